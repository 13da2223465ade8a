/*
 * Shows the videos of one MediaStore bucket, chosen by the "nameid" and "name" intent extras, as a
 * single-column list where each video can be played, inspected or deleted. fillList queries
 * MediaStore into ModelVideoBean rows, and the inner adapter binds them and handles taps. The
 * images list, the selection flag and filesCounter are shared between the toolbar listeners and
 * the adapter's row listeners. The popup menu turns selection mode on, row taps then mark or
 * unmark videos, and delete, close or back end the mode. Every deletion goes through
 * DeleteSelectedFiles, which removes the file and then its MediaStore row.
 */
package com.talvora.ultravideoplayerhd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvora.ultravideoplayerhd.AdsCode.AllAdsKeyPlace;
import com.talvora.ultravideoplayerhd.AdsCode.CommonAds;
import com.talvora.ultravideoplayerhd.R;
import com.talvora.ultravideoplayerhd.model.ModelVideoBean;
import com.talvora.ultravideoplayerhd.utils.Const;

import java.io.File;
import java.util.ArrayList;

public class ActivityVideoSelect extends AppCompatActivity {

    RecyclerView riv_video_select;
    /**
     * The list the adapter shows for the current album. The adapter is built with this same list
     * object, so in-place removals are seen by both, while a bulk delete replaces it with a fresh
     * fillList result and a new adapter.
     */
    public ArrayList<ModelVideoBean> images;
    /**
     * Bucket id parsed from the "nameid" extra; a missing or non-numeric extra makes
     * Integer.parseInt throw in onCreate.
     */
    public int     albumid;
    public String  album;

    public TextView              errorDisplay;

    VideoSelectAdapter adapter;


    TextView title;
    ImageView iv_back,delete,iv_close,menu;

    /**
     * Number of marked rows shown in the title. Every path that leaves selection mode resets it to
     * 0, so "0 Items Selected" is correct when the mode starts again.
     */
    int filesCounter = 0;

    int k = 0;
    /**
     * True while in multi-select mode; row taps then toggle marks instead of opening the player.
     */
    boolean selection = false;
    ContentResolver contentResolver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView is called, which is why these
        // window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_select);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeBannerAds(this, findViewById(R.id.adsContainer), findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(this, findViewById(R.id.bannerContainer));

        // The album name is only used for the title and is restored there whenever selection mode
        // ends.
        albumid = Integer.parseInt(getIntent().getStringExtra("nameid"));
        album = getIntent().getStringExtra("name");
        title = findViewById(R.id.title);
        title.setText(album);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_back = findViewById(R.id.iv_back);
        delete = findViewById(R.id.delete);
        iv_close = findViewById(R.id.iv_close);
        menu = findViewById(R.id.menu);

        // Leaves selection mode without deleting anything: the toolbar goes back to the back arrow
        // and album title, and every mark is cleared.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection = false;
                title.setText(album);
                delete.setVisibility(View.GONE);
                iv_back.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);
                filesCounter = 0;
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).isSelected()) {
                        images.get(i).setSelected(false);
                    }
                }
                // Setting the same adapter again makes the RecyclerView rebind all its rows, so
                // grey "selected" backgrounds go back to the normal colour.
                riv_video_select.setAdapter(adapter);
            }
        });

        // Deletes every marked video whose file still exists on disk. Marked rows whose file is
        // already gone are skipped, so their MediaStore entries are left alone.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).isSelected()) {
                        String path = images.get(i).getImagePath();
                        File file = new File(path);
                        if (file.exists()) {
                            DeleteSelectedFiles(images.get(i).getImagePath());
                        }
                    }
                }

                selection = false;
                title.setText(album);
                delete.setVisibility(View.GONE);
                iv_back.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);

                filesCounter = 0;

                // The list is reloaded from MediaStore instead of removing rows one by one, so
                // rows whose entries were deleted drop out. A new adapter is needed because images
                // is now a different list object.
                images = fillList();

                adapter = new VideoSelectAdapter(ActivityVideoSelect.this, images);
                System.gc();
                riv_video_select.setAdapter(adapter);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(ActivityVideoSelect.this, menu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the R.id.one item does anything, and only when selection mode is
                        // off; any other item, or a second tap while selecting, is still consumed
                        // by returning true.
                        if (item.getItemId() == R.id.one && !selection) {
                            selection = true;
                            delete.setVisibility(View.VISIBLE);
                            iv_back.setVisibility(View.GONE);
                            iv_close.setVisibility(View.VISIBLE);
                            title.setText("0 Items Selected");
                        }
                        return true;
                    }
                });
                //displaying the popup

                popup.show();
            }
        });

        errorDisplay = findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        riv_video_select = findViewById(R.id.riv_video_select);
        // A span count of 1 makes the grid behave as a single-column list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        riv_video_select.setLayoutManager(mLayoutManager);

        // The first load runs on the main thread inside onCreate.
        images = fillList();

        adapter = new VideoSelectAdapter(ActivityVideoSelect.this, images);
        riv_video_select.setAdapter(adapter);
        riv_video_select.setVisibility(View.VISIBLE);

    }

    /**
     * Reads path, display name, date added, MIME type and duration for each video in the albumid
     * bucket, newest DATE_TAKEN first, and turns each cursor row into an unmarked ModelVideoBean.
     */
    public ArrayList<ModelVideoBean> fillList() {
        ArrayList<ModelVideoBean> listOfAllVideos = new ArrayList<>();

        // Any failure here, such as a null cursor or a value that does not parse, is logged and
        // ends the loop. The rows read so far are still returned, so the result can be partial or
        // empty rather than an exception.
        try {
            ContentResolver cr = getContentResolver();
            Cursor cursor = null;
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.DURATION
            };
            // The album id is written into the filter string itself, and no selection arguments
            // are passed to the query.
            String selection = MediaStore.Video.Media.BUCKET_ID + " = \"" + albumid + "\"";

            cursor = cr.query(uri, projection, selection, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            int count = 1;
            while (cursor.moveToNext()) {
                ModelVideoBean video = new ModelVideoBean();
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                String duraction = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                video.setSelected(false);
                video.setImagePath(path);
                video.setImageName(name);
                // A null duration becomes 0 and shows as "00:00". A non-numeric duration throws,
                // which ends the loop through the catch below and leaves out that row and all
                // later ones.
                video.setDuraction(timeConversion(duraction == null ? 0 : Long.parseLong(duraction)));
                video.setType(mimetype);
                if (count == 5) {
                    count = 1;
                } else {
                    count = count + 1;
                }

                // DATE_ADDED is seconds since the epoch. A null value makes parseLong throw, with
                // the same early stop as a bad duration.
                video.setImageTime(Long.parseLong(date));

                listOfAllVideos.add(video);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("exa", String.valueOf(e));
        }
        return listOfAllVideos;
    }


    /**
     * Turns a duration in milliseconds into "mm:ss", or into "hh:mm:ss" once it reaches an hour.
     * For example, 125000 gives 0 hours, 2 minutes and 5 seconds, which is "02:05", and 3725000
     * gives "01:02:05". The cast to int wraps values above 2147483647 ms.
     */
    public String timeConversion(long time) {
        int seconds = (int) time;
        int milliseconds = (int) time;
        int hours = milliseconds / (1000 * 60 * 60);
        int minutes = (milliseconds / (1000 * 60)) % 60;
        // The remainder after whole minutes, divided by 1000, gives the leftover seconds; for
        // example, 3725000 % 60000 is 5000, which gives 5.
        seconds = ((milliseconds % (1000 * 60)) % 60000) / 1000;
        String songTime = "";
        if (hours > 0) {
            songTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            songTime = String.format("%02d:%02d", minutes, seconds);
        }
        return songTime;
    }

    /**
     * The boolean returned by File.delete is not checked, so the MediaStore entry is looked up and
     * removed whether or not the file was deleted.
     */
    public void DeleteSelectedFiles(String path) {
        File fileOrDirectory = new File(path);
        fileOrDirectory.delete();
        DeleteViaQuary(fileOrDirectory);
    }


    /**
     * Finds the MediaStore _ID whose DATA column equals the file's absolute path and deletes that
     * row through its content URI. Removing the row keeps the video from showing up again when
     * fillList runs next.
     */
    private void DeleteViaQuary(File file) {
        final String[] projection = new String[]{MediaStore.Video.Media._ID};


        // Match on the file path
        final String selection = MediaStore.Video.Media.DATA + " = ?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};


        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        // With no matching row nothing is deleted. Only the first match is removed if several rows
        // share the path.
        if (c.moveToFirst()) {
            // We found the ID; remove the matching media store entry
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * An inner, non-static class, so its listeners read and change the activity's selection,
     * filesCounter, title and adapter fields directly.
     */
    public class VideoSelectAdapter extends RecyclerView.Adapter<VideoSelectAdapter.ViewHolder> {

        ArrayList<ModelVideoBean> images;
        Activity activity;

        public VideoSelectAdapter(Activity activity, ArrayList<ModelVideoBean> images) {
            this.activity = activity;
            this.images = images;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_item_image_select, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // A marquee only scrolls while the TextView is selected, so setSelected(true) is
            // needed to make long names move.
            holder.songname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.songname.setSelected(true);
            // Glide decodes a preview frame from the video file path and shows the logo until it
            // is ready.
            Glide.with(activity).load(images.get(position).getImagePath()).placeholder(R.drawable.logo).into(holder.image_view_image_select);
            holder.songname.setText(images.get(position).getImageName());
            holder.duration.setText(images.get(position).getDuraction());
            // The background is set from the mark state on every bind, so a recycled row never
            // keeps the grey colour of the item it showed before.
            holder.rlmain.setBackgroundColor(getResources().getColor(images.get(position).isSelected() ? R.color.bggrey : R.color.bg));

            // The listeners capture the bind-time position. They stay correct after a removal only
            // because the rows that follow are rebound, as done after a single delete.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared tap counter goes up on every row tap, in either mode.
                    Const.CouterAds++;
                    if (selection) {
                        // Toggles the row's mark and keeps filesCounter, the title and the row
                        // colour in step without rebinding the list.
                        if (images.get(position).isSelected()) {
                            images.get(position).setSelected(false);
                            filesCounter--;
                            title.setText(filesCounter+" Items Selected");
                            holder.rlmain.setBackgroundColor(getResources().getColor(R.color.bg));
                        } else {
                            images.get(position).setSelected(true);
                            filesCounter++;
                            title.setText(filesCounter+" Items Selected");
                            holder.rlmain.setBackgroundColor(getResources().getColor(R.color.bggrey));
                        }
                    } else {
                        // The tapped index and the whole list are passed to the player through
                        // static fields in Const rather than intent extras.
                        Const.pos = position;
                        Const.videolist = images;
                        // Both branches make the same call to open the player and differ only in
                        // their log message.
                        if (Const.CouterAds == 4) {
                            Log.e("TAG", "On Ads: " );
                            AllAdsKeyPlace.ShowInterstitialAds(ActivityVideoSelect.this, ActivityVideoPlayer.class, "False");
                        } else {
                            Log.e("TAG", "No Ads: " );
                            AllAdsKeyPlace.ShowInterstitialAds(ActivityVideoSelect.this, ActivityVideoPlayer.class, "False");
                        }

                    }

                }
            });


            holder.img_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options dialog for one video with Properties and Delete entries; touching
                    // outside it closes it.
                    final Dialog dial_1 = new Dialog(activity, android.R.style.Theme_Translucent);
                    dial_1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dial_1.setContentView(R.layout.layout_dialog_info);
                    dial_1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dial_1.setCanceledOnTouchOutside(true);
                    TextView name = dial_1.findViewById(R.id.tvTitle);
                    final File file=new File(images.get(position).getImagePath());
                    name.setText(""+file.getName());
                    RelativeLayout llProperties = dial_1.findViewById(R.id.llProperties);
                    RelativeLayout llDelete = dial_1.findViewById(R.id.llDelete);
                    llProperties.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dial_1.dismiss();
                            // The properties dialog cannot be cancelled, so only the txtok button
                            // closes it.
                            final Dialog dialog = new Dialog(ActivityVideoSelect.this, R.style.fulldialog);
                            dialog.setContentView(R.layout.properties);
                            dialog.setCancelable(false);
                            File file1=new File(images.get(position).getImagePath());
                            TextView songname=dialog.findViewById(R.id.filename);
                            songname.setText(" "+file1.getName());
                            TextView location=dialog.findViewById(R.id.txtloc);
                            location.setText(" "+file1.getParent());
                            TextView date=dialog.findViewById(R.id.txtdate);
                            // The txtdate view shows the stored MIME type.
                            date.setText(" "+images.get(position).getType());
                            TextView size=dialog.findViewById(R.id.txtsize);
                            size.setText(" "+ getFileSizeMegaBytes(file1));
                            TextView duration=dialog.findViewById(R.id.txtduration);
                            duration.setText(" "+images.get(position).getDuraction());
                            RelativeLayout tvok=dialog.findViewById(R.id.txtok);
                            tvok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                    });
                    llDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            dial_1.dismiss();

                            // Confirmation dialog; only rlDelete goes on to remove the file, and
                            // rlNotNow or an outside touch just closes it.
                            final Dialog dial_2 = new Dialog(ActivityVideoSelect.this, android.R.style.Theme_Translucent);
                            dial_2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dial_2.setContentView(R.layout.mydeletedialog);
                            dial_2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dial_2.setCanceledOnTouchOutside(true);

                            RelativeLayout rlDelete = dial_2.findViewById(R.id.rlDelete);
                            RelativeLayout rlNotNow = dial_2.findViewById(R.id.rlNotNow);
                            rlDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // Removes the file and its MediaStore row, then removes the
                                    // item from the list in place. The adapter holds the same
                                    // list, so the notify calls match its contents.
                                    DeleteSelectedFiles(images.get(position).getImagePath());
                                    ActivityVideoSelect.this.images.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    // Rebinding from the removed index onward gives the later rows
                                    // their new positions. With 6 items, deleting position 2
                                    // leaves 5 items, and the rows that were at 3 to 5 rebind as 2
                                    // to 4, so their captured positions point at the right
                                    // entries.
                                    adapter.notifyItemRangeChanged(position, ActivityVideoSelect.this.images.size());
                                    dial_2.dismiss();
                                }
                            });
                            rlNotNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dial_2.dismiss();
                                }
                            });
                            dial_2.show();
                        }
                    });

                    dial_1.show();
                }
            });




        }

        /**
         * Caches the row views that onBindViewHolder fills, so findViewById runs once per row view
         * rather than on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image_view_image_select, img_menu;
            TextView songsize, songname, duration;
            LinearLayout rlmain;
            LinearLayout llItem;

            public ViewHolder(View itemView) {
                super(itemView);
                image_view_image_select = itemView.findViewById(R.id.image_view_image_select);
                img_menu = itemView.findViewById(R.id.img_menu);
                songname = itemView.findViewById(R.id.songname);
                duration = itemView.findViewById(R.id.duration);
                rlmain = itemView.findViewById(R.id.rlmain);
                llItem = itemView.findViewById(R.id.llItem);
            }


        }
        /**
         * Divides the byte length by 1024 twice and rounds to two decimals; for example, 5242880
         * bytes gives "5.00 mb". File.length returns 0 for a missing file, which gives "0.00 mb".
         */
        public String getFileSizeMegaBytes(File file) {
            double bytes = file.length();
            double kilobytes = bytes / 1024;
            double megabytes = kilobytes / 1024;
            return String.format("%.2f",megabytes)+" mb";
        }

        /**
         * Returns the unrounded kilobyte value followed by "  kb"; for example, 1536 bytes gives
         * "1.5  kb".
         */
        private String getFileSizeKiloBytes(File file) {
            double bytes = file.length();
            double kilobytes = bytes / 1024;
            return kilobytes + "  kb";
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    @Override
    public void onBackPressed() {
        if (selection) {
            iv_close.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            title.setText(album);
            selection = false;
            filesCounter = 0;
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).isSelected()) {
                    images.get(i).setSelected(false);
                }
            }
            // Setting the adapter again rebinds the rows so the cleared marks show at once.
            riv_video_select.setAdapter(adapter);
        } else {
            finish();
        }
    }
}
