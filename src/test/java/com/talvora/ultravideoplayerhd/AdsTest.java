/*
 * Robolectric tests that build real activities and check which ads they show. TestSupport.ads
 * switches ads on or off and returns the preferences, so a test can change settings further.
 * AppHost.describe gives the screen text the checks search. Each test starts from
 * TestSupport.reset. The assertions match a kind and a unit id, such as Native banner ad
 * am-native. Renaming a kind in CommonAds, or changing the saved ids, breaks them.
 */
package com.talvora.ultravideoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.standin.host.AppHost;
import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.activity.ActivityStart;
import com.talvora.ultravideoplayerhd.activity.ActivityThankYou;
import com.talvora.ultravideoplayerhd.activity.ActivityVideoPlayer;
import com.talvora.ultravideoplayerhd.activity.ActivityVideoSelect;
import com.talvora.ultravideoplayerhd.activity.ActivityVideos;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 13: the ads follow the saved flag and unit ids. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static void closeAd() {
        // Clicks Close in the newest dialog. Closing runs the ad's close callback, which reloads
        // the ad and then runs any follow-up, such as starting the next screen.
        TestSupport.click(TestSupport.find(TestSupport.dialog().getWindow().getDecorView(), "Close", false));
    }

    @Test
    public void interstitialShowsOnCreateAndBeforeThePlayerOpens() throws Exception {
        // Switched on before any activity is built, because the ads code reads the flag when it
        // loads and places ads.
        TestSupport.ads(true);
        TestSupport.video(new File(storage.getRoot(), "Holiday"), "beach.mp4", 5);
        AppHost.indexVideos(storage.getRoot());
        Activity albums = Robolectric.buildActivity(ActivityVideos.class).setup().get();
        String screen = AppHost.describe(albums);
        assertTrue(screen, screen.contains("Native banner ad am-native") && screen.contains("Banner ad am-banner"));
        TestSupport.click(TestSupport.find(albums.getWindow().getDecorView(), "Holiday", true));

        ActivityVideoSelect videos = AppHost.next();
        // Opening an album shows an interstitial on the video screen.
        assertTrue(AppHost.describe(videos).contains("Interstitial ad am-interstitial"));
        closeAd();
        TestSupport.click(TestSupport.find(videos.getWindow().getDecorView(), "beach.mp4", true).findViewById(R.id.llItem));
        // This is a newly loaded interstitial: show empties the slot before showing, and the first
        // ad's close callback loaded a replacement.
        assertTrue(TestSupport.dialog().isShowing());
        // Nothing starts while the ad is open, because ShowInterstitialAds starts the player only
        // from the close callback.
        assertNull(shadowOf(videos).getNextStartedActivity());
        closeAd();
        // Closing runs the follow-up, which starts the player.
        assertEquals(ActivityVideoPlayer.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void betaInterstitialAndNativeAdShowOnThankYou() {
        TestSupport.ads(true);
        ActivityStart home = Robolectric.buildActivity(ActivityStart.class).setup().get();
        // Closes home's on-create interstitial before the beta one is loaded; the beta one has its
        // own separate slot.
        closeAd();
        // Loads only if no beta ad is already waiting.
        AllAdsKeyPlace.LoadInterstitialBetaAds(home);

        ActivityThankYou thankYou = Robolectric.buildActivity(ActivityThankYou.class).setup().get();
        String screen = AppHost.describe(thankYou);
        // am-beta shows that the beta slot took AM_BETA rather than the interstitial id, with
        // priority left on AdMob.
        assertTrue(screen, screen.contains("Interstitial ad am-beta") && screen.contains("Native ad am-native"));
    }

    @Test
    public void facebookPriorityTakesTheFacebookIds() {
        // Any case of FB works, since facebookFirst ignores case.
        TestSupport.ads(true).setAM_FB_Priority("FB");
        ActivityStart home = Robolectric.buildActivity(ActivityStart.class).setup().get();

        // Under this priority, home's on-create interstitial uses FB_INTERTITIAL.
        assertTrue(AppHost.describe(home).contains("Interstitial ad fb-interstitial"));
    }

    @Test
    public void adsOffShowNoAdAndHideTheContainers() {
        TestSupport.ads(false);
        ActivityThankYou thankYou = Robolectric.buildActivity(ActivityThankYou.class).setup().get();

        // With ads off, load returns null, so no interstitial dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        // With ads off, place hides both the container and its outer layout.
        assertEquals(View.GONE, thankYou.findViewById(R.id.adsContainer).getVisibility());
        assertEquals(View.GONE, thankYou.findViewById(R.id.rlBanner).getVisibility());
    }
}
