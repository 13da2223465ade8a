package com.talvora.ultravideoplayerhd.utils;

import com.talvora.ultravideoplayerhd.model.ModelVideoBean;

import java.util.ArrayList;

public class Const {
    /** The album's videos and the one tapped, handed to the player. */
    public static ArrayList<ModelVideoBean> videolist = new ArrayList<>();
    public static int pos = 0;
    /** Counts the taps on video rows. */
    public static int CouterAds = 0;
}
