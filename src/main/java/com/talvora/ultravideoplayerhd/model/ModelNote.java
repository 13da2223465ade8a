package com.talvora.ultravideoplayerhd.model;

/** A saved playback position: the video's name and the position in ms as text. */
public class ModelNote {
    private final String note;
    private final String timestamp;

    public ModelNote(String note, String timestamp) {
        this.note = note;
        this.timestamp = timestamp;
    }

    public String getNote() {
        return note;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
