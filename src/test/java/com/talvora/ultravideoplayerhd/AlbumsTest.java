/*
 * Drives the albums screen (ActivityVideos) under Robolectric against real files in a temporary
 * folder. setUp writes two videos into Holiday and one into Party. Each test calls
 * AppHost.indexVideos before building the activity, so the rows the screen lists come from that
 * index. Rows are found by their shown folder name through TestSupport.find with row set to true.
 * That returns the RecyclerView child rather than the TextView, so clicks and
 * findViewById(R.id.dot) act on the whole row. Assertions read the screen text from
 * AppHost.describe, the files left on disk, the MediaStore row count and the Intent the screen
 * starts.
 */
package com.talvora.ultravideoplayerhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.standin.host.AppHost;
import com.talvora.ultravideoplayerhd.activity.ActivityVideoSelect;
import com.talvora.ultravideoplayerhd.activity.ActivityVideos;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Jobs 6 and 7: the albums list and deleting albums. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    /**
     * JUnit gives each test a fresh root and deletes it afterwards, so files written or removed by
     * one test never reach the next.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File holiday;
    private File party;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        holiday = new File(storage.getRoot(), "Holiday");
        party = new File(storage.getRoot(), "Party");
        // Durations are 5, 65 and 3 seconds. Holiday holds two files, so its row reads "2 Videos",
        // and Party's reads "1 Videos".
        TestSupport.video(holiday, "beach.mp4", 5);
        TestSupport.video(holiday, "sunset.mp4", 65);
        TestSupport.video(party, "dance.mp4", 3);
    }

    /**
     * setup() takes a new activity through create, start and resume and makes it visible, so its
     * list exists before a test reads it.
     */
    private static ActivityVideos albums() {
        return Robolectric.buildActivity(ActivityVideos.class).setup().get();
    }

    /**
     * Counts every row in the external video table, with no selection. try-with-resources closes
     * the cursor even if getCount throws.
     */
    private static int indexedVideos() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Idles the main looper, then returns the list row whose shown text equals the folder name, or
     * null if none is shown.
     */
    private static View row(ActivityVideos activity, String name) {
        return TestSupport.find(activity.getWindow().getDecorView(), name, true);
    }

    @Test
    public void listsEachFolderWithItsCountAndOpensOne() {
        AppHost.indexVideos(storage.getRoot());
        ActivityVideos activity = albums();

        String screen = AppHost.describe(activity);
        assertTrue(screen, screen.contains("row: [Holiday] [2 Videos]") && screen.contains("row: [Party] [1 Videos]"));
        TestSupport.click(row(activity, "Party"));
        // getNextStartedActivity hands back the oldest recorded start and removes it, so it sees
        // the album tap's Intent here.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideoSelect.class.getName(), open.getComponent().getClassName());
        assertEquals("Party", open.getStringExtra("name"));
        // The album id passed on is String.valueOf of the hashCode of the folder's lower-cased
        // absolute path, so paths that differ only in case give the same id.
        assertEquals(String.valueOf(party.getAbsolutePath().toLowerCase().hashCode()), open.getStringExtra("nameid"));
    }

    @Test
    public void emptyMediaStoreShowsNoVideoText() {
        // The folder "none" is never created, so nothing is indexed and the screen must show the
        // no-video text and hide the list.
        AppHost.indexVideos(new File(storage.getRoot(), "none"));
        ActivityVideos activity = albums();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvi_video_album).getVisibility());

        // Entering selection mode through the menu's first item and pressing back must still
        // restore the "Videos" title when there are no rows.
        TestSupport.click(activity.findViewById(R.id.menu));
        TestSupport.clickFirstPopupItem();
        activity.onBackPressed();
        assertEquals("Videos", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void dotDeletesTheFolderVideosAndTheirRowsAndKeepsOtherFiles() throws Exception {
        // A non-video file in the album folder must survive deleting the album; afterwards
        // holiday.list() holds only it.
        new File(holiday, "photo.jpg").createNewFile();
        AppHost.indexVideos(storage.getRoot());
        ActivityVideos activity = albums();

        // The row's dot opens a dialog, and its rlDelete confirms the delete.
        TestSupport.click(row(activity, "Holiday").findViewById(R.id.dot));
        TestSupport.click(TestSupport.dialog().findViewById(R.id.rlDelete));

        assertArrayEquals(new String[]{"photo.jpg"}, holiday.list());
        // Three videos were indexed; removing Holiday's two leaves 1.
        assertEquals(1, indexedVideos());
        String screen = AppHost.describe(activity);
        assertFalse(screen, screen.contains("Holiday"));
    }

    @Test
    public void dotOnAnAlbumWhoseFolderIsGoneRemovesTheRow() {
        AppHost.indexVideos(storage.getRoot());
        // The file and folder go after indexing, so MediaStore still lists Party while its folder
        // no longer exists on disk; the delete must still drop the row.
        new File(party, "dance.mp4").delete();
        party.delete();
        ActivityVideos activity = albums();

        TestSupport.click(row(activity, "Party").findViewById(R.id.dot));
        TestSupport.click(TestSupport.dialog().findViewById(R.id.rlDelete));

        String screen = AppHost.describe(activity);
        assertTrue(screen, screen.contains("Holiday") && !screen.contains("Party"));
    }

    @Test
    public void selectedAlbumLeavesNoGreyOnRowsScrolledIntoItsPlace() throws Exception {
        // Twenty extra one-video folders make the list longer than the screen, so rows are
        // recycled while it scrolls.
        for (int i = 0; i < 20; i++) {
            TestSupport.video(new File(storage.getRoot(), "Trip " + i), "clip.mp4", 1);
        }
        AppHost.indexVideos(storage.getRoot());
        ActivityVideos activity = albums();
        RecyclerView list = activity.findViewById(R.id.rvi_video_album);

        TestSupport.click(activity.findViewById(R.id.menu));
        TestSupport.clickFirstPopupItem();
        // Only the first row is selected. greyRowsBelowTheFirst counts grey rows at adapter
        // positions above 0, so a selection colour left on a recycled view counts as a failure.
        TestSupport.click(list.getChildAt(0));
        assertEquals(0, TestSupport.greyRowsBelowTheFirst(list));
    }

    @Test
    public void selectionModeCountsTapsLeavesOnBackAndDeletesSelectedAlbums() {
        AppHost.indexVideos(storage.getRoot());
        ActivityVideos activity = albums();
        TextView title = activity.findViewById(R.id.title);

        TestSupport.click(activity.findViewById(R.id.menu));
        TestSupport.clickFirstPopupItem();
        assertEquals("0 Items Selected", title.getText().toString());
        TestSupport.click(row(activity, "Holiday"));
        TestSupport.click(row(activity, "Party"));
        assertEquals("2 Items Selected", title.getText().toString());
        // Tapping a selected row again deselects it, taking the count from 2 to 1.
        TestSupport.click(row(activity, "Holiday"));
        assertEquals("1 Items Selected", title.getText().toString());
        // In selection mode, back leaves the mode and restores the title; the activity must not
        // finish.
        activity.onBackPressed();
        assertEquals("Videos", title.getText().toString());
        assertFalse(activity.isFinishing());

        TestSupport.click(activity.findViewById(R.id.menu));
        TestSupport.clickFirstPopupItem();
        TestSupport.click(row(activity, "Party"));
        // Deleting with only Party selected removes its video, keeps Holiday's two files and
        // leaves selection mode.
        TestSupport.click(activity.findViewById(R.id.delete));

        assertFalse(new File(party, "dance.mp4").exists());
        assertEquals(2, holiday.list().length);
        assertEquals("Videos", title.getText().toString());
        String screen = AppHost.describe(activity);
        assertTrue(screen, screen.contains("row: [Holiday] [2 Videos]") && !screen.contains("Party"));
    }
}
