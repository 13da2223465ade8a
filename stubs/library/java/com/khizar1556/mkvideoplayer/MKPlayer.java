/*
 * Stand-in for the MKPlayer video player library (no registry here serves it), written from what
 * ActivityVideoPlayer calls: it plays through Android's own VideoView and MediaController, with a
 * title and previous / next buttons above the video.
 */
package com.khizar1556.mkvideoplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Adds a full-size VideoView with a MediaController to the activity's content, with a top bar
 * holding a title and Previous / Next buttons. Playback calls go straight to the VideoView.
 * onPause records whether the video was playing, so onResume restarts it only in that case.
 */
public class MKPlayer {
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface playerCallbacks {
        void onNextClick();

        void onPreviousClick();
    }

    private final VideoView videoView;
    private final TextView title;
    private final Button previous;
    private final Button next;
    private boolean playing;

    /** Puts the player's views into the activity's content. */
    public MKPlayer(Activity activity) {
        videoView = new VideoView(activity);
        videoView.setMediaController(new MediaController(activity));
        title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        previous = new Button(activity);
        previous.setText("Previous");
        next = new Button(activity);
        next.setText("Next");

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(previous);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public MKPlayer play(String path) {
        videoView.setVideoPath(path);
        videoView.start();
        playing = true;
        return this;
    }

    public MKPlayer seekTo(int msec, boolean showControlPanel) {
        videoView.seekTo(msec);
        return this;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public MKPlayer setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public MKPlayer onComplete(final Runnable callback) {
        videoView.setOnCompletionListener(mp -> callback.run());
        return this;
    }

    public MKPlayer onInfo(final OnInfoListener listener) {
        videoView.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(what, extra);
            return false;
        });
        return this;
    }

    public MKPlayer onError(final OnErrorListener listener) {
        videoView.setOnErrorListener((mp, what, extra) -> {
            listener.onError(what, extra);
            return true;
        });
        return this;
    }

    public void setPlayerCallbacks(final playerCallbacks callbacks) {
        previous.setOnClickListener(v -> callbacks.onPreviousClick());
        next.setOnClickListener(v -> callbacks.onNextClick());
    }

    public void onPause() {
        playing = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (playing) {
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /** The VideoView fits itself to the new size; nothing else changes. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The player has no full-screen mode of its own to leave, so Back is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }
}
