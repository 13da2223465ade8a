package com.talvora.ultravideoplayerhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.model.AppPrefrence;
import com.talvora.ultravideoplayerhd.model.Common;
import com.talvora.ultravideoplayerhd.utils.ConstData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Helpers shared by the tests: app state between tests, sample files, and taps on what is shown. */
final class TestSupport {
    private TestSupport() {
    }

    /** Clears the app's static state, which outlives a test in Robolectric's class loader. */
    static void reset() throws ReflectiveOperationException {
        ConstData.listSdkAllData.clear();
        Common.crossPlatformData.clear();
        Common.sdkAdData.clear();
        AllAdsKeyPlace.videoAds.clear();
        for (String name : new String[]{"interstitial", "betaInterstitial"}) {
            Field field = AllAdsKeyPlace.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Saves the ad settings the splash would save, with the ads flag on or off. */
    static AppPrefrence ads(boolean on) {
        AppPrefrence prefrence = new AppPrefrence(RuntimeEnvironment.getApplication());
        prefrence.setAds_On_Off(on ? "1" : "0");
        prefrence.setAM_FB_Priority("AM");
        prefrence.setAM_INTERTITIAL("am-interstitial");
        prefrence.setAM_BETA("am-beta");
        prefrence.setAM_NATIVE_BIG_HOME("am-native");
        prefrence.setAM_Adaptive_Banner("am-banner");
        prefrence.setFB_INTERTITIAL("fb-interstitial");
        return prefrence;
    }

    /** Writes a small MP4 file whose movie header gives the duration. */
    static File video(File folder, String name, int seconds) throws IOException {
        folder.mkdirs();
        ByteBuffer mp4 = ByteBuffer.allocate(52);
        mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0);
        mp4.putInt(36).put("moov".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(28).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0);
        mp4.putInt(1000).putInt(seconds * 1000);
        File file = new File(folder, name);
        Files.write(file.toPath(), mp4.array());
        return file;
    }

    /** The shown view holding the text, or the list row that holds it, once pending layout has run. */
    static View find(View root, String text, boolean row) {
        shadowOf(Looper.getMainLooper()).idle();
        return search(root, text, row);
    }

    private static View search(View root, String text, boolean row) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), text, row);
                if (found != null) {
                    return row && group instanceof androidx.recyclerview.widget.RecyclerView ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list down a row at a time and counts the rows below the first that are shown grey, as selected. */
    static int greyRowsBelowTheFirst(RecyclerView list) {
        int grey = list.getResources().getColor(R.color.bggrey);
        int count = 0;
        for (int step = 0; step < list.getAdapter().getItemCount(); step++) {
            list.scrollBy(0, list.getChildAt(0).getHeight());
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) > 0 && ((ColorDrawable) row.getBackground()).getColor() == grey) {
                    count++;
                }
            }
        }
        return count;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the first item of the popup menu on top. */
    static void clickFirstPopupItem() {
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = (ListView) firstOf(windows.getRootView(names[names.length - 1]), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View firstOf(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
