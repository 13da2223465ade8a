/*
 * Checks the home screen's navigation and the thank-you screen under Robolectric. The first test
 * taps Videos before the permission is granted and checks that READ_MEDIA_VIDEO is requested. It
 * then grants the permission through AppHost and feeds the result back by calling
 * onRequestPermissionsResult with request code 1. After that, the same tap opens the albums
 * directly. The second test checks the store Intent for rating, then the toast shown when nothing
 * can handle it, and that Exit finishes the screen.
 */
package com.talvora.ultravideoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.standin.host.AppHost;
import com.talvora.ultravideoplayerhd.activity.ActivityMore;
import com.talvora.ultravideoplayerhd.activity.ActivityStart;
import com.talvora.ultravideoplayerhd.activity.ActivityThankYou;
import com.talvora.ultravideoplayerhd.activity.ActivityVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 12: the home screen and the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Returns the class name of the oldest recorded start not yet read. Each call consumes one
     * start, so calls must follow the order in which the screens were opened.
     */
    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeAsksForTheVideoPermissionThenOpensAlbumsMoreAndThankYou() {
        ActivityStart home = Robolectric.buildActivity(ActivityStart.class).setup().get();

        TestSupport.click(home.findViewById(R.id.tvVideos));
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Asking for the permission also records an ACTION_REQUEST_PERMISSIONS start. Reading it
        // here clears it, so the next read sees the albums screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        AppHost.grantVideoPermission();
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivityVideos.class.getName(), nextStarted());

        TestSupport.click(home.findViewById(R.id.tvVideos));
        assertEquals(ActivityVideos.class.getName(), nextStarted());
        TestSupport.click(home.findViewById(R.id.tvMore));
        assertEquals(ActivityMore.class.getName(), nextStarted());
        // Back on home opens the thank-you screen instead of just closing.
        home.onBackPressed();
        assertEquals(ActivityThankYou.class.getName(), nextStarted());
    }

    @Test
    public void thankYouRatesTheAppAndExits() {
        ActivityThankYou thankYou = Robolectric.buildActivity(ActivityThankYou.class).setup().get();

        TestSupport.click(thankYou.findViewById(R.id.llRate));
        assertEquals("market://details?id=com.talvora.ultravideoplayerhd",
                shadowOf(thankYou).getNextStartedActivity().getDataString());
        // With checkActivities(true), starting an Intent that nothing resolves throws. The second
        // Rate tap therefore reaches the app's fallback toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.click(thankYou.findViewById(R.id.llRate));
        assertEquals("unable to find app", ShadowToast.getTextOfLatestToast());

        TestSupport.click(thankYou.findViewById(R.id.tvBtnExit));
        assertTrue(thankYou.isFinishing());
    }
}
