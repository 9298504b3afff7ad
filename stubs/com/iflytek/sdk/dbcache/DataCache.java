package com.iflytek.sdk.dbcache;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's database cache SDK: each entity class is a table of an SQLite database
 * in the application's files, its columns the class's String, int and long fields.
 */
public class DataCache<T> {
    private static SQLiteDatabase database;

    private static synchronized SQLiteDatabase open(Class<?> cls) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            String path = app.getDatabasePath("dbcache.db").getPath();
            if (database == null || !path.equals(database.getPath())) {
                database = app.openOrCreateDatabase("dbcache.db", 0, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder columns = new StringBuilder();
        for (Field field : fields(cls)) {
            columns.append(columns.length() == 0 ? "" : ",").append(field.getName())
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (" + columns + ")");
        return database;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : cls.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (!Modifier.isStatic(field.getModifiers())
                    && (type == String.class || type == int.class || type == long.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public List<T> syncFind(Class<T> cls, ClusterQuery query) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = open(cls).query(cls.getSimpleName(), null, null, null, null, null, query.getOrder());
        try {
            while (cursor.moveToNext()) {
                T item = cls.newInstance();
                for (Field field : fields(cls)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (field.getType() == String.class) {
                        field.set(item, cursor.getString(column));
                    } else if (field.getType() == int.class) {
                        field.setInt(item, cursor.getInt(column));
                    } else {
                        field.setLong(item, cursor.getLong(column));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            cursor.close();
        }
        return list;
    }

    public void insert(T item) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(item.getClass())) {
                Object value = field.get(item);
                if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        open(item.getClass()).insert(item.getClass().getSimpleName(), null, values);
    }

    /** Returns the number of rows changed. */
    public int syncUpdate(Class<T> cls, ContentValues values, String where, String... args) {
        return open(cls).update(cls.getSimpleName(), values, where, args);
    }

    /** Returns the number of rows deleted. */
    public int syncDelete(Class<T> cls, String where, String... args) {
        return open(cls).delete(cls.getSimpleName(), where, args);
    }

    public void deleteAll(Class<T> cls) {
        open(cls).delete(cls.getSimpleName(), null, null);
    }
}
