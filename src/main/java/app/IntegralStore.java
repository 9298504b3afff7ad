/*
 * Keeps points tasks and user status in the SQLite database integral.db at version 1, whose tables
 * onCreate makes on first open. Tasks are keyed by task_type and users by user_id. addTask fails
 * on a duplicate type, and updateTask changes only an existing row. User status is written with
 * replace-on-conflict, so one call both inserts and overwrites.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.inputmethod.service.data.interfaces.IIntegralTask;
import com.iflytek.inputmethod.service.data.interfaces.IIntegralUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分数据：任务表（每种任务一行）和用户状态表，存在应用的数据库里。
 */
public class IntegralStore extends SQLiteOpenHelper implements IIntegralTask, IIntegralUser {

    private static final String TASK = "integral_task";
    private static final String USER = "integral_user";

    public IntegralStore(Context context) {
        super(context, "integral.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // task_type is an INTEGER PRIMARY KEY, which allows one row per task type.
        db.execSQL("CREATE TABLE " + TASK + " (task_type INTEGER PRIMARY KEY, task_id TEXT, integral INTEGER, task_name TEXT,"
                + " status INTEGER, start_time TEXT, end_time TEXT, complete_count INTEGER, user_id TEXT, extra TEXT)");
        db.execSQL("CREATE TABLE " + USER + " (user_id TEXT PRIMARY KEY, integral TEXT, sign_status INTEGER, sign_date TEXT,"
                + " request_integral_status INTEGER, request_integral_date TEXT)");
    }

    /**
     * Empty and at version 1, so if the version is raised the existing tables stay as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 任务表的各行，JSON 数组
     */
    @Override
    public String getParams() {
        JSONArray rows = new JSONArray();
        // Rows come back ordered by task_type.
        Cursor cursor = getReadableDatabase().query(TASK, null, null, null, null, null, "task_type");
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as a string, so status 2 becomes "2". A SQL NULL puts
                    // null, which removes the key, so null columns are left out of that row's
                    // object.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            return null;
        } finally {
            cursor.close();
        }
        // An empty table gives "[]". null is returned only when a JSONException occurs.
        return rows.toString();
    }

    @Override
    public boolean addTask(IntegralTaskData data) {
        // insert returns -1 on failure, for example when a row with the same task_type already
        // exists.
        return getWritableDatabase().insert(TASK, null, values(data)) != -1;
    }

    @Override
    public boolean updateTask(IntegralTaskData data) {
        // Matches by task_type and rewrites all ten columns. It returns false when no such row
        // exists, so a new type needs addTask first.
        return getWritableDatabase().update(TASK, values(data), "task_type = ?", new String[]{String.valueOf(data.getTaskType())}) > 0;
    }

    /**
     * 没有这种任务时为 0
     */
    @Override
    public int getTaskStatus(int taskType) {
        Cursor cursor = getReadableDatabase().query(TASK, new String[]{"status"}, "task_type = ?",
                new String[]{String.valueOf(taskType)}, null, null, null);
        try {
            // A missing task and a task whose status is 0 both give 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public UserStatusData getUserStatus(String userId) {
        Cursor cursor = getReadableDatabase().query(USER, null, "user_id = ?", new String[]{userId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                // null means no status has been stored for this user.
                return null;
            }
            UserStatusData data = new UserStatusData();
            data.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            data.setIntegral(cursor.getString(cursor.getColumnIndex("integral")));
            data.setSignStatus(cursor.getInt(cursor.getColumnIndex("sign_status")));
            data.setSignDate(cursor.getString(cursor.getColumnIndex("sign_date")));
            data.setRequestIntegralStatus(cursor.getInt(cursor.getColumnIndex("request_integral_status")));
            data.setRequestIntegralDate(cursor.getString(cursor.getColumnIndex("request_integral_date")));
            return data;
        } finally {
            cursor.close();
        }
    }

    /**
     * 写入（或替换）这个用户的状态
     */
    @Override
    public boolean updateUserStatus(UserStatusData data, int type) {
        ContentValues values = new ContentValues();
        values.put("user_id", data.getUserId());
        values.put("integral", data.getIntegral());
        values.put("sign_status", data.getSignStatus());
        values.put("sign_date", data.getSignDate());
        values.put("request_integral_status", data.getRequestIntegralStatus());
        values.put("request_integral_date", data.getRequestIntegralDate());
        // Replace removes any row with the same user_id and inserts the new one, so any null field
        // in data clears that column.
        return getWritableDatabase().insertWithOnConflict(USER, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * Maps all ten task fields, so both insert and update write every column.
     */
    private static ContentValues values(IntegralTaskData data) {
        ContentValues values = new ContentValues();
        values.put("task_type", data.getTaskType());
        values.put("task_id", data.getTaskId());
        values.put("integral", data.getIntegral());
        values.put("task_name", data.getTaskName());
        values.put("status", data.getStatus());
        values.put("start_time", data.getStartTime());
        values.put("end_time", data.getEndTime());
        values.put("complete_count", data.getCompleteCount());
        values.put("user_id", data.getUserId());
        values.put("extra", data.getExtra());
        return values;
    }
}
