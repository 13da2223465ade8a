/*
 * Account app entries; they map from JSON exactly like CrossPlatformDatum.
 */
package com.talvora.ultravideoplayerhd.model;

public class AccountwiseApp extends CrossPlatformDatum {
}
