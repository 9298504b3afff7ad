/*
 * Keeps each download task as one row of a single SQLite table and turns rows back into
 * DownloadInfo objects. values() maps the stored fields to columns, with booleans as 1 or 0, and
 * read() maps them back by column name, so the column names in onCreate, values and read must stay
 * the same. The persisted and autoResume fields have no column, so a reloaded info gets their
 * defaults (true and false). Each write opens the database through the helper at the time of the
 * call.
 */
package com.iflytek.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The download tasks kept across restarts, one row per task; the row id is the task id.
 */
class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Table name used by every statement below.
     */
    private static final String TABLE = "downloads";

    DownloadDatabase(Context context) {
        // Database file "download.db" at schema version 1; raising the version makes the helper
        // call onUpgrade with the old and new numbers.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so a task id stays unique.
        // The columns must match the keys written by values() and read by read().
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT,"
                + " file_path TEXT, mime_type TEXT, etag TEXT, total_size INTEGER, downloaded_size INTEGER,"
                + " state INTEGER, error_code INTEGER, retry_count INTEGER, visible INTEGER, timestamp INTEGER,"
                + " priority INTEGER, type INTEGER, network_policy INTEGER, retryable INTEGER,"
                + " remove_on_finish INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Leaves out _id: insert adds it only when the info already has one, and update uses it as the
     * row to match.
     */
    private static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("title", info.title);
        values.put("file_path", info.filePath);
        values.put("mime_type", info.mimeType);
        values.put("etag", info.eTag);
        values.put("total_size", info.totalSize);
        values.put("downloaded_size", info.downloadedSize);
        values.put("state", info.state);
        values.put("error_code", info.errorCode);
        values.put("retry_count", info.retryCount);
        values.put("visible", info.visible ? 1 : 0);
        values.put("timestamp", info.timestamp);
        values.put("priority", info.priority);
        values.put("type", info.type);
        values.put("network_policy", info.networkPolicy);
        values.put("retryable", info.retryable ? 1 : 0);
        values.put("remove_on_finish", info.removeOnFinish ? 1 : 0);
        return values;
    }

    /**
     * The cursor must already sit on a row. getColumnIndexOrThrow throws IllegalArgumentException
     * when a column is missing, and integer flags read back as true for any nonzero value.
     */
    private static DownloadInfo read(Cursor c) {
        DownloadInfo info = new DownloadInfo();
        info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        info.url = c.getString(c.getColumnIndexOrThrow("url"));
        info.title = c.getString(c.getColumnIndexOrThrow("title"));
        info.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
        info.mimeType = c.getString(c.getColumnIndexOrThrow("mime_type"));
        info.eTag = c.getString(c.getColumnIndexOrThrow("etag"));
        info.totalSize = c.getLong(c.getColumnIndexOrThrow("total_size"));
        info.downloadedSize = c.getLong(c.getColumnIndexOrThrow("downloaded_size"));
        info.state = c.getInt(c.getColumnIndexOrThrow("state"));
        info.errorCode = c.getInt(c.getColumnIndexOrThrow("error_code"));
        info.retryCount = c.getInt(c.getColumnIndexOrThrow("retry_count"));
        info.visible = c.getInt(c.getColumnIndexOrThrow("visible")) != 0;
        info.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        info.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
        info.type = c.getInt(c.getColumnIndexOrThrow("type"));
        info.networkPolicy = c.getInt(c.getColumnIndexOrThrow("network_policy"));
        info.retryable = c.getInt(c.getColumnIndexOrThrow("retryable")) != 0;
        info.removeOnFinish = c.getInt(c.getColumnIndexOrThrow("remove_on_finish")) != 0;
        return info;
    }

    /** The new row id, or -1 when the insert fails. */
    long insert(DownloadInfo info) {
        ContentValues values = values(info);
        // A positive id is written as given, so a task keeps its id. An id of 0 or less lets
        // SQLite pick the next one. An id already taken makes the insert fail, and it then returns
        // -1.
        if (info.id > 0) {
            values.put("_id", info.id);
        }
        return getWritableDatabase().insert(TABLE, null, values);
    }

    void update(DownloadInfo info) {
        // Rewrites every stored column of the row whose _id equals info.id; when no row matches,
        // nothing changes and nothing is inserted.
        getWritableDatabase().update(TABLE, values(info), "_id = ?", new String[]{String.valueOf(info.id)});
    }

    void delete(long id) {
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    void clear() {
        // Deletes every row; with AUTOINCREMENT the next ids still continue after the highest one
        // ever used.
        getWritableDatabase().delete(TABLE, null, null);
    }

    DownloadInfo queryByUrl(String url) {
        // url is not unique in the schema and no order is given, so with several matching rows
        // this returns whichever comes first; no match returns null. The cursor is closed by
        // try-with-resources.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    ArrayList<DownloadInfo> loadAll() {
        ArrayList<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        // Ordered by _id, so tasks come back in the order their ids were assigned; an empty table
        // gives an empty list.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                infos.add(read(c));
            }
        }
        return infos;
    }
}
