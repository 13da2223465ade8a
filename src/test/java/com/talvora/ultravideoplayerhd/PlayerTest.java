/*
 * Exercises ActivityVideoPlayer with a three-item playlist that setUp places directly in the
 * static Const.videolist and Const.pos. These are the same statics the album screen fills before
 * opening the player. Tests move through the list with the Previous and Next buttons, found by
 * their text, and by firing the VideoView's completion listener. They then read the playing path
 * from the ShadowVideoView and the saved positions from DatabaseHelper, keyed by file name.
 * Leaving a video at a nonzero position saves that position. Returning to it shows an AlertDialog
 * whose positive button resumes and whose negative button starts over.
 */
package com.talvora.ultravideoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.talvora.ultravideoplayerhd.activity.ActivityVideoPlayer;
import com.talvora.ultravideoplayerhd.model.ModelVideoBean;
import com.talvora.ultravideoplayerhd.utils.Const;
import com.talvora.ultravideoplayerhd.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;

/** Job 11: the player moves through the album's list and offers to resume a saved position. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final ArrayList<File> files = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // A new list replaces any left by an earlier test, since Const statics outlive a test and
        // TestSupport.reset does not clear them.
        Const.videolist = new ArrayList<>();
        for (String name : new String[]{"one.mp4", "two.mp4", "three.mp4"}) {
            File file = TestSupport.video(storage.getRoot(), name, 10);
            ModelVideoBean bean = new ModelVideoBean();
            bean.setImagePath(file.getAbsolutePath());
            bean.setImageName(name);
            Const.videolist.add(bean);
            files.add(file);
        }
        // Playback starts at one.mp4, index 0.
        Const.pos = 0;
    }

    /**
     * Returns the shadow of the first VideoView in the window, which records the path set on it
     * and its completion listener.
     */
    private static ShadowVideoView video(ActivityVideoPlayer player) {
        return shadowOf((VideoView) TestSupport.firstOf(player.getWindow().getDecorView(), VideoView.class));
    }

    /**
     * The title is the second child of the bar that holds Previous, so this depends on that layout
     * order.
     */
    private static String title(ActivityVideoPlayer player) {
        ViewGroup bar = (ViewGroup) TestSupport.find(player.getWindow().getDecorView(), "Previous", false).getParent();
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    @Test
    public void nextPreviousAndCompletionMoveThroughTheListSavingPositions() {
        ActivityController<ActivityVideoPlayer> controller = Robolectric.buildActivity(ActivityVideoPlayer.class).setup();
        ActivityVideoPlayer player = controller.get();
        // Reads, from the test's side, the rows the player writes.
        DatabaseHelper db = new DatabaseHelper(player);
        assertEquals(files.get(0).getAbsolutePath(), video(player).getVideoPath());
        assertEquals("one.mp4", title(player));

        // Seeking to 4000 ms before Next makes the player save 4000 for one.mp4 as it leaves.
        player.player.seekTo(4000, true);
        TestSupport.click(TestSupport.find(player.getWindow().getDecorView(), "Next", false));
        assertEquals(files.get(1).getAbsolutePath(), video(player).getVideoPath());
        assertEquals("two.mp4", title(player));
        assertEquals("4000", db.getNote("one.mp4").getTimestamp());

        // Calling the listener mimics two.mp4 finishing. Playback moves to three.mp4, and a video
        // that ends leaves no saved row.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(files.get(2).getAbsolutePath(), video(player).getVideoPath());
        assertEquals(0, db.getNotesCount("two.mp4"));

        player.player.seekTo(7000, true);
        // Tearing the activity down saves 7000 for the video playing at that moment.
        controller.pause().stop().destroy();
        assertEquals("7000", db.getNote("three.mp4").getTimestamp());
    }

    @Test
    public void aSavedPositionOffersResumeAndStartOver() {
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class).setup().get();
        player.player.seekTo(4000, true);
        TestSupport.click(TestSupport.find(player.getWindow().getDecorView(), "Next", false));
        // Previous will save 2000 for two.mp4 before moving back.
        player.player.seekTo(2000, true);

        TestSupport.click(TestSupport.find(player.getWindow().getDecorView(), "Previous", false));
        AlertDialog resume = (AlertDialog) TestSupport.dialog();
        // one.mp4 has 4000 saved, so the dialog appears; the positive button resumes at 4000.
        TestSupport.click(resume.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(files.get(0).getAbsolutePath(), video(player).getVideoPath());
        assertEquals(4000, player.player.getCurrentPosition());
        assertEquals("one.mp4", title(player));

        // two.mp4 has 2000 saved, so the dialog appears again; the negative button restarts at 0.
        TestSupport.click(TestSupport.find(player.getWindow().getDecorView(), "Next", false));
        AlertDialog startOver = (AlertDialog) TestSupport.dialog();
        TestSupport.click(startOver.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(files.get(1).getAbsolutePath(), video(player).getVideoPath());
        assertEquals(0, player.player.getCurrentPosition());
        assertEquals("two.mp4", title(player));
    }
}
