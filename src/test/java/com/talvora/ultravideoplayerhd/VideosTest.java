/*
 * Covers the album screen ActivityVideoSelect, reached as a user reaches it. setUp writes
 * beach.mp4 (5 s) and sunset.mp4 (3725 s) into Holiday, indexes the storage, opens the albums
 * list, taps the Holiday row and takes the started screen from AppHost.next. reopen indexes again
 * and rebuilds the screen from the same Intent, so files added after setUp appear. Tests check row
 * text, the playlist and position handed to the player, the per-video menu dialogs, selection mode
 * and deletion. Deletion is checked both on disk and through what fillList returns afterwards.
 */
package com.talvora.ultravideoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.standin.host.AppHost;
import com.talvora.ultravideoplayerhd.activity.ActivityVideoPlayer;
import com.talvora.ultravideoplayerhd.activity.ActivityVideoSelect;
import com.talvora.ultravideoplayerhd.activity.ActivityVideos;
import com.talvora.ultravideoplayerhd.utils.Const;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Jobs 8, 9 and 10: an album's videos, their info dialog and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File beach;
    private File sunset;
    private ActivityVideoSelect videos;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        File holiday = new File(storage.getRoot(), "Holiday");
        beach = TestSupport.video(holiday, "beach.mp4", 5);
        // 3725 s is 1 h 2 min 5 s, shown as 01:02:05, while 5 s shows as 00:05, so the hour part
        // appears only for the longer clip.
        sunset = TestSupport.video(holiday, "sunset.mp4", 3725);
        AppHost.indexVideos(storage.getRoot());
        Activity albums = Robolectric.buildActivity(ActivityVideos.class).setup().get();
        TestSupport.click(TestSupport.find(albums.getWindow().getDecorView(), "Holiday", true));
        videos = AppHost.next();
    }

    /** Indexes the storage again and opens the same album anew. */
    private void reopen() {
        AppHost.indexVideos(storage.getRoot());
        // The old Intent carries the album's name and nameid, so the rebuilt screen shows the same
        // album with the fresh index.
        videos = Robolectric.buildActivity(ActivityVideoSelect.class, videos.getIntent()).setup().get();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void tapMenu(String name) {
        // Opens the row's own menu through its img_menu, inside the row found by the video's shown
        // name.
        TestSupport.click(TestSupport.find(videos.getWindow().getDecorView(), name, true).findViewById(R.id.img_menu));
    }

    @Test
    public void rowsShowNameAndDurationAndATapOpensThePlayer() {
        String screen = AppHost.describe(videos);
        assertTrue(screen, screen.contains("row: [beach.mp4] [00:05]") && screen.contains("row: [sunset.mp4] [01:02:05]"));

        TestSupport.click(TestSupport.find(videos.getWindow().getDecorView(), "sunset.mp4", true).findViewById(R.id.llItem));
        assertEquals(ActivityVideoPlayer.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        // Tapping a row sets Const.pos to that video's index in Const.videolist, which is the
        // playlist the player reads.
        assertEquals("sunset.mp4", Const.videolist.get(Const.pos).getImageName());
    }

    @Test
    public void aVideoWithoutDurationLeavesTheOthersListed() throws Exception {
        File broken = new File(beach.getParentFile(), "broken.mp4");
        // Four zero bytes hold no movie header, so no duration can be read. The row must still
        // show its name while the other rows keep their durations.
        Files.write(broken.toPath(), new byte[]{0, 0, 0, 0});
        broken.setLastModified(System.currentTimeMillis() + 60000);
        reopen();

        String screen = AppHost.describe(videos);
        assertTrue(screen, screen.contains("row: [broken.mp4]") && screen.contains("row: [beach.mp4] [00:05]")
                && screen.contains("row: [sunset.mp4] [01:02:05]"));
    }

    @Test
    public void selectedVideoLeavesNoGreyOnRowsScrolledIntoItsPlace() throws Exception {
        // Twenty more one-second clips make the list scroll and recycle rows.
        for (int i = 0; i < 20; i++) {
            TestSupport.video(beach.getParentFile(), "clip" + i + ".mp4", 1);
        }
        reopen();
        RecyclerView list = videos.findViewById(R.id.riv_video_select);

        TestSupport.click(videos.findViewById(R.id.menu));
        TestSupport.clickFirstPopupItem();
        // Only the first row is selected, through its llItem; any grey found below it comes from a
        // recycled view.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.llItem));
        assertEquals(0, TestSupport.greyRowsBelowTheFirst(list));
    }

    @Test
    public void infoDialogShowsPropertiesAndDeletesTheVideo() {
        tapMenu("beach.mp4");
        assertEquals("beach.mp4", text(TestSupport.dialog(), R.id.tvTitle));
        // The first dialog's Properties entry opens a second dialog whose fields each begin with a
        // space.
        TestSupport.click(TestSupport.dialog().findViewById(R.id.llProperties));
        Dialog properties = TestSupport.dialog();
        assertEquals(" beach.mp4", text(properties, R.id.filename));
        assertEquals(" " + beach.getParent(), text(properties, R.id.txtloc));
        // txtdate holds the MIME type, not a date.
        assertEquals(" video/mp4", text(properties, R.id.txtdate));
        // The file is 52 bytes, which rounds to 0.00 at two decimals.
        assertEquals(" 0.00 mb", text(properties, R.id.txtsize));
        assertEquals(" 00:05", text(properties, R.id.txtduration));
        TestSupport.click(properties.findViewById(R.id.txtok));

        tapMenu("beach.mp4");
        // Delete in the row menu opens a confirm dialog, and its rlDelete removes the file.
        TestSupport.click(TestSupport.dialog().findViewById(R.id.llDelete));
        TestSupport.click(TestSupport.dialog().findViewById(R.id.rlDelete));
        assertFalse(beach.exists());
        String screen = AppHost.describe(videos);
        assertTrue(screen, !screen.contains("beach.mp4") && screen.contains("sunset.mp4"));
        // After the delete, the album's scan returns only sunset.mp4.
        assertEquals(1, videos.fillList().size());
    }

    @Test
    public void selectionModeDeletesTheSelectedVideosAndKeepsTheAlbumTitle() {
        TestSupport.click(videos.findViewById(R.id.menu));
        TestSupport.clickFirstPopupItem();
        for (String name : new String[]{"beach.mp4", "sunset.mp4"}) {
            TestSupport.click(TestSupport.find(videos.getWindow().getDecorView(), name, true).findViewById(R.id.llItem));
        }
        TextView title = videos.findViewById(R.id.title);
        assertEquals("2 Items Selected", title.getText().toString());

        // Deleting with both videos selected empties the album and leaves selection mode. The
        // title returns to the album name, not to "Videos".
        TestSupport.click(videos.findViewById(R.id.delete));
        assertFalse(beach.exists() || sunset.exists());
        assertEquals("Holiday", title.getText().toString());
        assertTrue(videos.fillList().isEmpty());
    }
}
