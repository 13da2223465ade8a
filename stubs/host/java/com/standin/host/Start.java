/*
 * The start: runs the app in its host here, Robolectric, as a phone would, and prints the screen it
 * lands on after the splash. -Dstart.json names the SDK data JSON (default stubs/sdk-data.json),
 * -Dstart.videos a folder whose video files the media store indexes.
 */
package com.standin.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        try (ConfigServer server = AppHost.serveConfig(Paths.get(System.getProperty("start.json", "stubs/sdk-data.json")))) {
            String videos = System.getProperty("start.videos");
            AppHost.indexVideos(videos == null ? new File("target/no-videos") : new File(videos));
            AppHost.grantVideoPermission();
            System.out.println(AppHost.describe(AppHost.launch()));
        }
    }
}
