/*
 * Stand-in for Android's media store, which the Robolectric host lacks: a content provider on
 * authority "media" over SQLite holding the video table. A query wraps the caller's selection in
 * parentheses, as a device's provider does; a delete removes the row whose id ends the URI; an insert
 * indexes the video file named by _data as a device's scanner would.
 */
package com.standin.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * Keeps an in-memory SQLite video table. scan walks folders recursively and inserts each file
 * whose extension maps to a video MIME type, and insert derives every column from the file itself,
 * reading the duration from an MP4 mvhd box. Any URI queries this same table.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER,"
                + " datetaken INTEGER, duration INTEGER)");
        return true;
    }

    /** Indexes every video file under root, as the scanner does for a device's storage. */
    public static void scan(ContentResolver resolver, File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(resolver, file);
            } else if (mimeType(file).startsWith("video/")) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(MediaStore.Video.Media.DATA));
        File folder = file.getParentFile();
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("bucket_id", folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", folder.getName());
        row.put("mime_type", mimeType(file));
        row.put("date_added", System.currentTimeMillis() / 1000);
        row.put("datetaken", file.lastModified());
        row.put("duration", durationMs(file));
        return ContentUris.withAppendedId(uri, db.insert("video", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM video"
                + (TextUtils.isEmpty(selection) ? "" : " WHERE (" + selection + ")")
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes only the row whose id ends the URI and ignores the selection, unlike Android's
        // media provider, which also deletes the rows a selection matches on a collection URI.
        return db.delete("video", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0, where Android's media provider updates the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The duration in ms from an MP4 file's movie header (moov/mvhd); null, as a device leaves it, when it has none. */
    static Long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long duration = findDuration(in, 0, in.length());
            return duration < 0 ? null : duration;
        } catch (IOException e) {
            return null;
        }
    }

    private static long findDuration(RandomAccessFile in, long start, long end) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return -1;
            }
            if (type == MOOV) {
                return findDuration(in, pos + header, pos + size);
            }
            if (type == MVHD) {
                int version = in.readUnsignedByte();
                in.skipBytes(version == 1 ? 19 : 11);
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? 0 : duration * 1000 / timescale;
            }
            pos += size;
        }
        return -1;
    }
}
