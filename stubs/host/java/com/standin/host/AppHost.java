/*
 * The Robolectric host's part in running the app as a phone would, for the start and the tests:
 * the config server and media store stand-ins, the permission a user grants, the service that the
 * splash starts, the splash's timer, and a print of what a screen shows. Every job runs through the
 * app's own classes.
 */
package com.standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvora.ultravideoplayerhd.activity.ActivitySplash;
import com.talvora.ultravideoplayerhd.utils.BgApiCallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;

public final class AppHost {
    private AppHost() {
    }

    /** Starts the config server stand-in on this machine and points the app's setting at it. */
    public static ConfigServer serveConfig(Path json) throws IOException {
        ConfigServer server = new ConfigServer(json);
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Registers the media store stand-in and indexes the video files under root. */
    public static void indexVideos(File root) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.scan(app().getContentResolver(), root);
    }

    public static void grantVideoPermission() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the launcher activity, runs the service it starts, and returns the screen after the splash. */
    public static Activity launch() throws InterruptedException {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        Intent serviceIntent = shadowOf(app()).getNextStartedService();
        ServiceController<BgApiCallService> service =
                Robolectric.buildService(BgApiCallService.class, serviceIntent).create().startCommand(0, 1);
        // The requests run on OkHttp's threads and hand their callbacks to the main looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            settle(20);
        }
        settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return next();
    }

    /** Runs what the main looper was handed during the given real time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    /** Creates and shows the activity started last, as the system would; null when none was. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the activity shows: its texts and list rows, then those of a dialog over it. */
    public static String describe(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                out.append("  row:");
                rowTexts(list.getChildAt(i), out);
                out.append('\n');
            }
        } else if (view instanceof TextView) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void rowTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rowTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
