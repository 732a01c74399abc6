/*
 * Keeps one app-wide SQLite table of lessons saved for download, with one row per directory id
 * together with its video URL. insert records a lesson or overwrites it. markAdded walks a
 * three-level directory tree and sets each lesson's add flag by looking its id up in the table, so
 * a tree freshly fetched from the server can show which lessons were already saved.
 */
package com.privitro.teacherqual.polyv.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privitro.teacherqual.bean.DirectTreeBean;

import java.util.List;

public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    private static PolyvDownloadSQLiteHelper instance;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, "downloads.db", null, 1);
    }

    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so that the singleton does not hold on to an
            // activity.
            instance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloads (directory_id TEXT PRIMARY KEY, video_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(DirectTreeBean.ChildrenBean lesson) {
        ContentValues values = new ContentValues();
        // Appending "" stores the id as text, matching both the TEXT key and the string argument
        // that markAdded queries with.
        values.put("directory_id", lesson.getDirectory_id() + "");
        values.put("video_url", lesson.getVideo_url());
        // With CONFLICT_REPLACE, saving the same directory id again replaces its row instead of
        // failing, so each id appears at most once.
        getWritableDatabase().insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks each lesson of the tree that is saved as a download with isAdd. */
    public void markAdded(List<DirectTreeBean> tree) {
        for (DirectTreeBean directory : tree) {
            for (DirectTreeBean.ChildrenBean child : directory.getChildren()) {
                for (DirectTreeBean.ChildrenBean lesson : child.getChildrenBean()) {
                    // There is one query per lesson, and moveToFirst is true only when a row
                    // exists; try-with-resources closes each cursor before the next query.
                    try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM downloads WHERE directory_id = ?", new String[]{lesson.getDirectory_id() + ""})) {
                        lesson.setAdd(cursor.moveToFirst());
                    }
                }
            }
        }
    }
}
