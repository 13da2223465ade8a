/*
 * SQLite store in video_positions.db: one notes table keyed by video name, with the position held
 * as text. Saving uses the replace conflict rule, so getNotesCount gives 0 or 1. getNote returns
 * that row as a ModelNote, or null when there is none. Each call opens the database through the
 * helper, which creates the table on first use.
 */
package com.talvora.ultravideoplayerhd.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvora.ultravideoplayerhd.model.ModelNote;

/** Keeps one saved playback position per video name. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "notes";
    private static final String COLUMN_NOTE = "note";
    private static final String COLUMN_TIMESTAMP = "timestamp";

    public DatabaseHelper(Context context) {
        // Version 1. onUpgrade is empty, so raising the version alone leaves the existing table as
        // it is.
        super(context, "video_positions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on note is what lets CONFLICT_REPLACE swap out an existing row instead
        // of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_NOTE + " TEXT PRIMARY KEY, " + COLUMN_TIMESTAMP + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the position for the name, replacing an earlier one. */
    public void insertNote(String note, String timestamp) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NOTE, note);
        values.put(COLUMN_TIMESTAMP, timestamp);
        // Replace removes the old row with the same name before inserting. For example, saving
        // beach.mp4 at 1200 and then at 5300 leaves one row holding 5300.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteNote(String note) {
        getWritableDatabase().delete(TABLE, COLUMN_NOTE + " = ?", new String[]{note});
    }

    public int getNotesCount(String note) {
        // The name is bound as an argument, so quotes in file names need no escaping.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, COLUMN_NOTE + " = ?", new String[]{note});
    }

    public ModelNote getNote(String note) {
        // try-with-resources closes the cursor on every path, including when reading it throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_TIMESTAMP},
                COLUMN_NOTE + " = ?", new String[]{note}, null, null, null)) {
            // Only the timestamp column is queried, so it is column 0; the name comes back from
            // the argument.
            return cursor.moveToFirst() ? new ModelNote(note, cursor.getString(0)) : null;
        }
    }
}
