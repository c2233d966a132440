/*
 * Stores favourite song numbers in one SQLite table of auto-numbered rows, which is created on
 * first open. create appends a row, delete removes rows by song number, and MusicExiste and count
 * query the table. getAllMusics returns the numbers ordered by row id, which is the order they
 * were saved in. The screens and the tests all reach the same data through the database name
 * below.
 */
package com.belderix.eljasmih;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites table. Each row holds one song number, and rows come back in the order they were
 * saved.
 */
public class TableControllerMusic extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MusicDatabase";
    private static final int DATABASE_VERSION = 1;

    public TableControllerMusic(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each insert a larger id than any before it, and getAllMusics relies
        // on that for its ORDER BY. Nothing here stops the same musicID from being stored twice.
        db.execSQL("CREATE TABLE musics (id INTEGER PRIMARY KEY AUTOINCREMENT, musicID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean create(MusicObject musicObject) {
        ContentValues values = new ContentValues();
        values.put("musicID", musicObject.musicID);
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row could not be written, so false means
        // nothing was saved.
        return db.insert("musics", null, values) != -1;
    }

    public boolean delete(int musicID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on musicID, not id, so every row holding that song goes at once. Returns true
        // when at least one row was removed.
        return db.delete("musics", "musicID = ?", new String[]{String.valueOf(musicID)}) > 0;
    }

    public boolean MusicExiste(int musicID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM musics WHERE musicID = ?", new String[]{String.valueOf(musicID)});
        boolean existe = cursor.getCount() > 0;
        cursor.close();
        return existe;
    }

    public ArrayList<Integer> getAllMusics() {
        ArrayList<Integer> musics = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Saving 7 and then 3 gives rows with ids 1 and 2, so this returns [7, 3].
        Cursor cursor = db.rawQuery("SELECT musicID FROM musics ORDER BY id", null);
        while (cursor.moveToNext()) {
            musics.add(cursor.getInt(0));
        }
        cursor.close();
        return musics;
    }

    public int count() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM musics", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
