package com.talvora.ultravideoplayerhd.utils;

import com.talvora.ultravideoplayerhd.model.CrossPlatformDatum;

import java.util.ArrayList;

public class ConstData {
    /** The promoted apps that BgApiCallService fetched; the skip and more screens show them. */
    public static ArrayList<CrossPlatformDatum> listSdkAllData = new ArrayList<>();
}
