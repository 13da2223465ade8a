package com.talvora.ultravideoplayerhd.model;

import java.util.ArrayList;

/** What the splash gathers from the config server for the rest of the app. */
public class Common {
    public static ArrayList<CrossPlatformDatum> crossPlatformData = new ArrayList<>();
    public static ArrayList<CrossPlatformDatum> sdkAdData = new ArrayList<>();
    public static String CF;
    public static String CURL;
}
