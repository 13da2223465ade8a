/*
 * Hotlink entries; they add no fields, so the JSON maps like CrossPlatformDatum.
 */
package com.talvora.ultravideoplayerhd.model;

public class AllHotlink extends CrossPlatformDatum {
}
