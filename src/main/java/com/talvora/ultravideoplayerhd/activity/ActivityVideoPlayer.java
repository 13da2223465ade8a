/*
 * Plays a list of local videos with MKPlayer and remembers where the user stopped in each one
 * through DatabaseHelper notes keyed by the video's image name. The list and starting index come
 * from Const.videolist and Const.pos. checkTimeStamp plays the entry at pos and, if a note exists,
 * asks whether to resume. Next, previous and closing the screen save the current position, while
 * finishing a video that is not the last deletes its note and advances. Lifecycle calls are passed
 * on to the player.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.model.ModelNote;
import com.talvora.ultravideoplayerhd.model.ModelVideoBean;
import com.talvora.ultravideoplayerhd.utils.Const;
import com.talvora.ultravideoplayerhd.utils.DatabaseHelper;
import com.khizar1556.mkvideoplayer.MKPlayer;

import java.io.File;
import java.util.ArrayList;

public class ActivityVideoPlayer extends AppCompatActivity {

    public MKPlayer player;
    /**
     * Replaced in initView by Const.videolist itself, so this screen reads and indexes the shared
     * list.
     */
    ArrayList<ModelVideoBean> vidList = new ArrayList<>();
    /**
     * Index of the video now playing. Next and previous keep it within 0 to size minus one, given
     * that Const.pos starts there.
     */
    int pos = 0;
    DatabaseHelper db;
    private ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer);
        initView();
    }

    private void initView() {
        db = new DatabaseHelper(this);
        vidList = Const.videolist;
        pos = Const.pos;
        player = new MKPlayer(this);

        player.onComplete(new Runnable() {
            @Override
            public void run() {
                // Only a finished video before the last one loses its saved note and advances. At
                // the last one nothing changes, and onDestroy later saves its position.
                if (pos < vidList.size() - 1) {
                    db.deleteNote(vidList.get(pos).getImageName());
                    pos++;
                    checkTimeStamp();
                }
            }
        }).onInfo(new MKPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        }).onError(new MKPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(ActivityVideoPlayer.this, "video play error", Toast.LENGTH_SHORT).show();
            }
        });

        player.setPlayerCallbacks(new MKPlayer.playerCallbacks() {
            @Override
            public void onNextClick() {
                if (pos < vidList.size() - 1) {
                    // Saves the position of the video being left before pos moves, so that video
                    // offers Resume when reached again. Example: leaving video 2 at 83500 stores
                    // "83500" under its name.
                    db.insertNote(vidList.get(pos).getImageName(), String.valueOf(player.getCurrentPosition()));
                    pos++;
                    checkTimeStamp();
                }
            }

            @Override
            public void onPreviousClick() {
                // Stops at the first video; pressing previous there does nothing.
                if (pos > 0) {
                    db.insertNote(vidList.get(pos).getImageName(), String.valueOf(player.getCurrentPosition()));
                    pos--;
                    checkTimeStamp();
                }
            }
        });

        checkTimeStamp();
    }

    /**
     * Expects vidList to hold an entry at pos. Called once from initView and again after each
     * move, and always ends in one play call, either at once or from a dialog button.
     */
    public void checkTimeStamp() {
        File video = new File(vidList.get(pos).getImagePath());
        // The title names the video played, whichever path below plays it.
        player.setTitle(video.getName());

        // A saved position exists: let the user resume or start over
        if (db.getNotesCount(vidList.get(pos).getImageName()) > 0) {
            final ModelNote n = db.getNote(vidList.get(pos).getImageName());
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(n.getNote());
            // Only the buttons close it, so playback always starts.
            dialog.setCancelable(false);
            dialog.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    player.play(vidList.get(pos).getImagePath());
                    // The timestamp was written as String.valueOf of the player position, so
                    // parseInt recovers it; a stored "83500" seeks to 83500.
                    player.seekTo(Integer.parseInt(n.getTimestamp()), true);
                }
            });

            dialog.setNegativeButton("Start Over", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    player.play(vidList.get(pos).getImagePath());
                    player.seekTo(0, true);
                }
            });
            dialog.create();
            dialog.show();
        } else {
            player.play(vidList.get(pos).getImagePath());
        }
    }

    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    public void onResume() {
        super.onResume();

        if (player != null) {
            player.onResume();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The position is read and saved before player.onDestroy is called on it.
            db.insertNote(vidList.get(pos).getImageName(), String.valueOf(player.getCurrentPosition()));
            player.onDestroy();
        }
    }

    private String getTimeString(long time) {
        StringBuffer timeBuffer = new StringBuffer();
        int hour = (int) (time / (60 * 60 * 1000));
        time %= 60 * 60 * 1000;
        int min = (int) (time / (60 * 1000));
        time %= 60 * 1000;
        int s = (int) (time / 1000);
        timeBuffer.append(String.format("%02d", hour)).append(":")
                .append(String.format("%02d", min)).append(":")
                .append(String.format("%02d", s));
        return timeBuffer.toString();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    public void onBackPressed() {
        if (player != null) {
            // When player.onBackPressed returns true, the player has handled Back and the activity
            // stays open.
            if (player.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
