/*
 * Checks the splash flow and the promoted-app screens. launchWithSample serves stubs/sdk-data.json
 * through AppHost.serveConfig for one AppHost.launch, then closes the server. Anything a later
 * screen shows must therefore already be loaded by then. With the sample, the app lands on
 * ActivitySkip, and the statics in ConstData, Common and AllAdsKeyPlace, plus the AppPrefrence ad
 * keys, hold the sample's values. With the server already closed, it lands on ActivityStart with
 * those lists empty. reset clears those statics before each test, since they would otherwise carry
 * over.
 */
package com.talvora.ultravideoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.standin.host.AppHost;
import com.standin.host.ConfigServer;
import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.activity.ActivityMore;
import com.talvora.ultravideoplayerhd.activity.ActivitySkip;
import com.talvora.ultravideoplayerhd.activity.ActivitySplash;
import com.talvora.ultravideoplayerhd.activity.ActivityStart;
import com.talvora.ultravideoplayerhd.model.AppPrefrence;
import com.talvora.ultravideoplayerhd.model.Common;
import com.talvora.ultravideoplayerhd.utils.ConstData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

/** Jobs 1, 2, 3 and 5: the splash, the background data, the promoted apps grids. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static Activity launchWithSample() throws Exception {
        // try-with-resources closes the server once launch returns; the Activity returned is the
        // one the launch ended on.
        try (ConfigServer server = AppHost.serveConfig(Paths.get("stubs/sdk-data.json"))) {
            return AppHost.launch();
        }
    }

    @Test
    public void splashWithSampleFillsTheListsAndSettingsAndLandsOnSkip() throws Exception {
        Activity landed = launchWithSample();

        assertTrue(landed instanceof ActivitySkip);
        assertEquals(3, ConstData.listSdkAllData.size());
        // Hotlinks lead, then the shuffled cross-platform and account apps; two hotlinks go to sdkAdData.
        assertEquals(6, Common.crossPlatformData.size());
        assertEquals("Hot Camera", Common.crossPlatformData.get(0).getAppName());
        assertEquals("Hot Editor", Common.crossPlatformData.get(1).getAppName());
        assertEquals(2, Common.sdkAdData.size());
        assertEquals("1", Common.CF);
        assertEquals(1, AllAdsKeyPlace.videoAds.size());
        assertEquals("Music Box", AllAdsKeyPlace.videoAds.get(0).getAppName());
        // A new AppPrefrence on the landed activity reads back the settings the splash saved.
        AppPrefrence prefrence = new AppPrefrence(landed);
        assertEquals("1", prefrence.getAds_On_Off());
        assertEquals("am-interstitial-1", prefrence.getAM_INTERTITIAL());
        assertEquals("am-beta-1", prefrence.getAM_BETA());
        assertEquals("fb-native-banner-1", prefrence.getFB_Native_Banner_HOME());
    }

    @Test
    public void splashWithServerDownLandsOnHome() throws Exception {
        // Opening and at once closing the server leaves nothing answering, so the fetch fails and
        // the splash falls back to home.
        ConfigServer server = AppHost.serveConfig(Paths.get("stubs/sdk-data.json"));
        server.close();

        assertTrue(AppHost.launch() instanceof ActivityStart);
        assertTrue(Common.crossPlatformData.isEmpty());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        splash.onBackPressed();
        // Six seconds of main-looper time let any delayed start the splash posted run. After back,
        // that start must not happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
    }

    @Test
    public void skipGridOpensStoreListingAndNextOpensHome() throws Exception {
        Activity skip = launchWithSample();
        // The skip screen shows a dialog on landing; dismissing it lets taps reach the grid.
        TestSupport.dialog().dismiss();
        View root = skip.getWindow().getDecorView();

        TestSupport.click(TestSupport.find(root, "Music Box", true));
        Intent store = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.musicbox", store.getDataString());

        // Next must open home and finish the skip screen, so back cannot return to it.
        TestSupport.click(skip.findViewById(R.id.rlBtnNext));
        assertEquals(ActivityStart.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void moreShowsThePromotedApps() throws Exception {
        launchWithSample();
        // ActivityMore is built after the launch and shows the lists that launch filled.
        Activity more = Robolectric.buildActivity(ActivityMore.class).setup().get();

        String screen = AppHost.describe(more);
        assertTrue(screen, screen.contains("row: [Photo Frames]") && screen.contains("row: [Notes Pad]"));
    }
}
