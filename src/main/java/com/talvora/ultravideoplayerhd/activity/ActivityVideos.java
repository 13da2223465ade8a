/*
 * Lists the device's video folders, grouped by the media index's bucket, in a one-column
 * RecyclerView, with each row showing the folder name and its video count. getVideoFileList builds
 * the album list. The inner adapter takes that list and stores it in the activity's albums field,
 * which the row clicks, the delete button, the close button and back handling all read and change.
 * Tapping a row either opens ActivityVideoSelect for that bucket or, in selection mode, toggles
 * its mark, with filesCounter and the title tracking how many rows are marked. Deleting a folder
 * removes the indexed videos directly inside its directory, then the list is rebuilt or the row is
 * dropped.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.AdsCode.CommonAds;
import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.model.ModelAlbumBean;
import com.talvora.ultravideoplayerhd.model.ModelVideoBean;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity and its inner adapter share the fields below, so a mark set by a row click is what
 * the delete and close handlers later see.
 */
public class ActivityVideos extends AppCompatActivity {
    public LinearLayout progressBar;
    public TextView errorDisplay;
    ContentResolver cr;
    ArrayList<ModelAlbumBean> beans;
    VideoAlbumAdapter adapter;
    RecyclerView rvi_video_album;
    ImageView iv_back, delete, iv_close, menu;
    /**
     * Starts empty and is replaced by the list passed to each new VideoAlbumAdapter, so after
     * construction it is the same object as beans at that moment.
     */
    ArrayList<ModelAlbumBean> albums = new ArrayList<>();
    public TextView title;
    private TextView tvNoVideo;
    ArrayList<ModelVideoBean> delvids = new ArrayList<ModelVideoBean>();
    /**
     * Number of rows marked in selection mode. Row clicks raise and lower it, and the delete
     * button, close button and back handling all reset it to 0.
     */
    int filesCounter = 0;
    /**
     * True while selection mode is on. Row taps then toggle marks instead of opening the folder,
     * and back leaves the mode instead of finishing.
     */
    boolean selection = false;

    /**
     * Runs one grouped query that yields a row per bucket, turns each row with a non-empty bucket
     * name into a ModelAlbumBean, and runs one extra count query per bucket. A null cursor or an
     * empty result gives an empty list.
     */
    public ArrayList<ModelAlbumBean> getVideoFileList() {
        ArrayList<ModelAlbumBean> albumList = new ArrayList<>();
        try {
            String searchParams = null;

            final String[] projection = {MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATE_TAKEN,
                    MediaStore.Video.VideoColumns.DATA};
            // Closes the provider's WHERE parenthesis so the rows are grouped per bucket
            searchParams = "1) GROUP BY 1,(2";

            // Buckets are ordered by their newest DATE_TAKEN. A folder whose latest video was
            // taken most recently comes first.
            final String sortOrder = "MAX(" + MediaStore.Video.VideoColumns.DATE_TAKEN + ") DESC";
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, searchParams, null, sortOrder);


            if (cursor == null) {
                // error
            } else if (!cursor.moveToFirst()) {
                cursor.close();
            } else

            {
                // Column indexes are looked up once, before the loop, and reused for every row.
                int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                int bucketDateColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int bucketId = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);

                do {
                    String item_name = cursor.getString(bucketNameColumn);
                    String item_date = cursor.getString(bucketDateColumn);
                    String item_path = cursor.getString(dataColumn);
                    // The bucket id becomes the folder ID string. That string is later the
                    // bucket_id used by the count query and the "nameid" extra sent to
                    // ActivityVideoSelect.
                    long albumId = cursor.getInt(bucketId);


                    // Rows with a null or empty bucket name are skipped, so they produce no album.
                    if (item_name != null && item_name.length() > 0) {
                        ModelAlbumBean elem = new ModelAlbumBean();
                        elem.setFolderName(item_name);
                        try {
                            // A null or non-numeric DATE_TAKEN makes parseLong throw. The
                            // exception is swallowed, so setFolderDate is simply not called for
                            // that album.
                            elem.setFolderDate(Long.parseLong(item_date));
                        } catch (Exception e) {
                        }
                        // The folder path is the parent directory of that one video's file, and it
                        // is where the delete actions later remove the videos.
                        elem.setFolderPath(new File(item_path).getParent());
                        elem.setSelected(false);
                        // The grouped row's video path doubles as the album thumbnail.
                        elem.setImageThumb(item_path);
                        elem.setFolderID("" + albumId);
                        // Each album costs one more provider query to count its videos.
                        elem.setTotalFiles(videoCountByAlbum(albumId + ""));

                        if (albumList.size() != 0) {
                            for (int e = 0; e < albumList.size(); e++) {
                                if (albumList.get(e).getFolderPath().equals(elem.getFolderPath())) {
                                    break;
                                }
                            }
                        }

                        albumList.add(elem);
                    }
                }

                while (cursor.moveToNext());

                cursor.close();
            }

        } catch (Exception e) {
            // An exception ends the scan, but the albums gathered before it are still returned.
            e.printStackTrace();
        }


        return albumList;
    }

    /**
     * This only deletes the videos directly inside the folder, and it does not recurse. A folder
     * that is gone or unreadable is left as it is.
     */
    public void DeleteSelectedFolders(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File aFile : files) {
            // Only a file with a video row is removed, and its row is dropped once the file is
            // gone, so the album listing no longer counts it.
            DeleteViaQuary(aFile);


        }
    }

    /**
     * This deletes the file when the index has a video row whose DATA column equals its absolute
     * path, then that row. Only the first matching row is deleted.
     */
    private void DeleteViaQuary(File aFile) {
        String[] projection = { MediaStore.Video.Media._ID };


        // The path is bound as a selection argument and matched exactly against DATA, so a file
        // with no indexed video row finds nothing and is left on disk.
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = { aFile.getAbsolutePath() };


        ContentResolver contentResolver = getContentResolver();
        Uri filesUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        Cursor c = contentResolver.query(filesUri, projection, selection, selectionArgs, null);


        // The && short-circuits. The file is deleted only when a row was found, and the row is
        // deleted only when File.delete returned true, so a file that could not be removed keeps
        // its index row.
        if (c.moveToFirst() && aFile.delete()) {

            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            // Appending the row id to the content URI targets that single row, so the delete needs
            // no selection.
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();
    }

    /**
     * Deletes depth-first. Children of a directory go before the directory itself, because
     * File.delete cannot remove a non-empty directory.
     */
    public void recursiveDelete(File file) {

        if (!file.exists())

            return;
        if (file.isDirectory()) {

            for (File child : file.listFiles()) {
                recursiveDelete(child);
            }
        }
        file.delete();


        // After each removal the path is handed to the media scanner so the index can catch up
        // with the disk. The completion callback does nothing.
        MediaScannerConnection.scanFile(this,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        System.out.println("Deleted file/folder: " + file.getAbsolutePath());
    }

    // Loads the videos of one bucket
    public ArrayList<ModelVideoBean> fillVids(String nameId) {
        // Rows come back newest datetaken first, and each becomes one ModelVideoBean carrying the
        // path, display name, MIME type, duration and date_added.
        ArrayList<ModelVideoBean> videoList = new ArrayList<>();
        try {
            Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_data",
                            "_display_name", "date_added", "mime_type", "duration"}, "bucket_id = ?", new String[]{nameId},
                    "datetaken DESC");
            int ii = 1;
            while (videoCursor.moveToNext()) {
                ModelVideoBean elem = new ModelVideoBean();
                String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data"));
                String imagename = videoCursor.getString(videoCursor.getColumnIndexOrThrow("_display_name"));
                String time = videoCursor.getString(videoCursor.getColumnIndexOrThrow("date_added"));
                String type = videoCursor.getString(videoCursor.getColumnIndexOrThrow("mime_type"));
                String duration = videoCursor.getString(videoCursor.getColumnIndexOrThrow("duration"));


                elem.setSelected(false);
                elem.setImagePath(path);
                elem.setImageName(imagename);
                elem.setDuraction(duration);
                elem.setType(type);

                if (ii == 5) {
                    ii = 1;
                } else
                    ii++;
                // A null or non-numeric date_added makes parseLong throw. That ends the whole loop
                // and is only logged, and the videos read before it are still returned.
                elem.setImageTime(Long.parseLong(time));
                videoList.add(elem);
            }
            videoCursor.close();
        } catch (Exception e) {
            Log.e("exa", "" + e);
        }

        return videoList;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videos);

        // The ad calls look up their containers with findViewById, so they must run after
        // setContentView.
        AllAdsKeyPlace.LoadInterstitialAds(ActivityVideos.this);
        AllAdsKeyPlace.ShowBetaInterstitialAdsOnCreate(ActivityVideos.this);
        CommonAds.NativeBannerAds(ActivityVideos.this, findViewById(R.id.adsContainer),
                findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(ActivityVideos.this, findViewById(R.id.bannerContainer));

        // Found before initView because initView shows or hides it depending on whether any album
        // was found.
        tvNoVideo = findViewById(R.id.tvNoVideo);
        initView();
    }

    /**
     * Binds the views, hides the delete and close icons until selection mode starts, wires the
     * click handlers, and then does the first album load.
     */
    private void initView() {
        cr = getContentResolver();

        errorDisplay = findViewById(R.id.text_view_error);
        title = findViewById(R.id.title);
        errorDisplay.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar_album_select);
        iv_back = findViewById(R.id.iv_back);
        delete = findViewById(R.id.delete);
        iv_close = findViewById(R.id.iv_close);
        menu = findViewById(R.id.menu);
        delete.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);


        rvi_video_album = findViewById(R.id.rvi_video_album);
        // A span count of 1 makes the grid a single-column list.
        rvi_video_album.setLayoutManager(new GridLayoutManager(this, 1));
        beans = new ArrayList<>();
        progressBar.setVisibility(View.INVISIBLE);
        rvi_video_album.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The videos of every album flagged in selection mode are deleted on disk before
                    // the list is rebuilt.
                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).isSelected()) {
                            DeleteSelectedFolders(albums.get(i).getFolderPath());
                        }
                    }
                    // Once the files are gone, the screen leaves selection mode and resets the
                    // title and counter, then queries the albums again from the index.
                    selection = false;
                    delete.setVisibility(View.GONE);
                    iv_back.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.GONE);
                    title.setText(getString(R.string.name));
                    filesCounter = 0;
                    beans = getVideoFileList();
                    // The new adapter reassigns albums to the fresh list, whose beans all start
                    // unselected, so no old marks carry over.
                    adapter = new VideoAlbumAdapter(ActivityVideos.this, beans);
                    System.gc();
                    if (beans != null && !beans.isEmpty()) {
                        tvNoVideo.setVisibility(View.GONE);
                        rvi_video_album.setVisibility(View.VISIBLE);
                        rvi_video_album.setAdapter(adapter);
                    }else {
                        tvNoVideo.setVisibility(View.VISIBLE);
                        rvi_video_album.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    
                        PopupMenu popupMenu = new PopupMenu(ActivityVideos.this, menu);
                        popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Only the menu item R.id.one does anything: it turns on selection
                                // mode. Any click returns true, so it counts as handled.
                                if (item.getItemId() == R.id.one) {


                                    // Choosing the item again while already selecting changes
                                    // nothing.
                                    if (selection == false) {
                                        selection = true;
                                        delete.setVisibility(View.VISIBLE);
                                        iv_back.setVisibility(View.GONE);
                                        iv_close.setVisibility(View.VISIBLE);
                                        // The title starts at zero, matching filesCounter, which
                                        // every exit from selection mode resets.
                                        title.setText("0 Items Selected");

                                    }


                                }
                                return true;
                            }
                        });

                        popupMenu.show();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // Leaving selection mode clears every mark and resets the counter, so a later
                    // selection starts from zero.
                    selection = false;
                    title.setText(R.string.name);
                    delete.setVisibility(View.GONE);
                    iv_back.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.GONE);
                    filesCounter = 0;



                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).isSelected()) {
                            albums.get(i).setSelected(false);
                        }

                    }
                    // Setting the same adapter again rebinds all rows, so their backgrounds return
                    // to the unselected color.
                    rvi_video_album.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first load shows the list when albums exist. Otherwise it shows tvNoVideo, hides the
        // list and creates no adapter.
        try {
            beans = getVideoFileList();
            if (beans != null && !beans.isEmpty()) {
                tvNoVideo.setVisibility(View.GONE);
                rvi_video_album.setVisibility(View.VISIBLE);
                adapter = new VideoAlbumAdapter(ActivityVideos.this, beans);

                rvi_video_album.setAdapter(adapter);
            }else {
                tvNoVideo.setVisibility(View.VISIBLE);
                rvi_video_album.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts a bucket's videos by querying all its rows and taking the cursor's row count. An
     * empty bucket yields 0.
     */
    private int videoCountByAlbum(String name) {
        int result = 0;
        // The bucket id is written into the selection text itself rather than passed as a
        // selection argument.
        String selection = MediaStore.Video.Media.BUCKET_ID + " = \"" + name + "\"";
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if (cursor.getCount() > 0) {
            result = cursor.getCount();
            cursor.close();
            return result;
        }
        cursor.close();
        return 0;
    }


    public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.ViewHolder> {
        Context context;

        public VideoAlbumAdapter(Context mContext, ArrayList<ModelAlbumBean> list) {
            this.context = mContext;
            // The adapter keeps no list of its own. It stores the given list in the activity's
            // albums field, and every bind and click reads it from there.
            albums = list;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView videoCount;
            TextView atvn_album_name;
            ImageView dot;

            LinearLayout rlvid;

            public ViewHolder(View view) {
                super(view);
                this.atvn_album_name = view.findViewById(R.id.atvn_album_name);
                this.videoCount = view.findViewById(R.id.videoCount);
                this.rlvid = view.findViewById(R.id.rlvid);
                dot = view.findViewById(R.id.dot);

            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself. The parent
            // is still passed so the row's layout params apply.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_item_album_video_select, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {


            viewHolder.atvn_album_name.setText(albums.get(position).getFolderName());
            int total = albums.get(position).getTotalFiles();
            viewHolder.videoCount.setText(total + " Videos");
            viewHolder.atvn_album_name.setSelected(true);
            // The background follows the stored mark, so a rebind after the marks are cleared
            // restores the plain color.
            viewHolder.rlvid.setBackgroundColor(getResources().getColor(albums.get(position).isSelected() ? R.color.bggrey : R.color.bg));

            // The listener captures the bound position. For example, marking two rows and then
            // tapping one of them again leaves filesCounter at 1, and the title reads "1 Items
            // Selected".
            viewHolder.rlvid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selection) {
                        if (albums.get(position).isSelected()) {
                            albums.get(position).setSelected(false);
                            filesCounter--;
                            title.setText(filesCounter + " Items Selected");
                            viewHolder.rlvid.setBackgroundColor(getResources().getColor(R.color.bg));
                        } else {
                            albums.get(position).setSelected(true);
                            filesCounter++;
                            title.setText(filesCounter + " Items Selected");
                            viewHolder.rlvid.setBackgroundColor(getResources().getColor(R.color.bggrey));
                        }


                    } else {
                        // Outside selection mode, the row opens the folder's videos, passing the
                        // bucket id as "nameid" and the folder name as "name".
                        Intent intent = new Intent(context, ActivityVideoSelect.class);
                        intent.putExtra("nameid", albums.get(position).getFolderID());
                        intent.putExtra("name", albums.get(position).getFolderName());
                        context.startActivity(intent);
                    }
                }
            });
            // The dot opens a borderless translucent confirmation dialog that a touch outside
            // dismisses.
            viewHolder.dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dial = new Dialog(ActivityVideos.this, android.R.style.Theme_Translucent);
                    dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dial.setContentView(R.layout.mydeletedialog);
                    dial.getWindow().setBackgroundDrawable(new ColorDrawable(
                            android.graphics.Color.TRANSPARENT));
                    dial.setCanceledOnTouchOutside(true);
                    RelativeLayout rlDelete = dial.findViewById(R.id.rlDelete);
                    rlDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The folder's videos are deleted while its entry is still in the list,
                            // and only then is the entry removed.
                            DeleteSelectedFolders(albums.get(position).getFolderPath());
                            albums.remove(position);

                            // Every row holds listeners with captured positions, so a full refresh
                            // rebinds the rows after the removed one with their new positions.
                            adapter.notifyDataSetChanged();
                            dial.dismiss();
                        }
                    });
                    RelativeLayout rlNotNow = dial.findViewById(R.id.rlNotNow);
                    rlNotNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dial.dismiss();
                        }
                    });

                    dial.show();
                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count comes from the shared albums field, so it matches whatever list the
            // last adapter stored there.
            return albums.size();
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back does the same reset as the close button and stays on this
        // screen. Otherwise the activity finishes.
        if (selection) {
            iv_close.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            title.setText(R.string.name);
            selection = false;
            filesCounter = 0;

            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i).isSelected()) {
                    albums.get(i).setSelected(false);
                }
            }
            rvi_video_album.setAdapter(adapter);


        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change passes the new orientation on to orientationBasedUI.
        orientationBasedUI(newConfig.orientation);
    }

    public void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }
}
