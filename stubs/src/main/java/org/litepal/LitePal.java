package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal on android.database.sqlite: one table per model class, named after it,
 * with an "id" key and a column for each plain field, created on first use. Every value is bound
 * as a parameter.
 */
public class LitePal {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreated = new HashSet<>();

    /**
     * This stub takes no database name, version or list of mapped classes, and always opens
     * litepal.db, unlike LitePal, which reads these from litepal.xml.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        if (sDatabase != null) sDatabase.close();
        sDatabase = null;
        sCreated.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Conditions (a where clause and its arguments) and an order, run by find. */
    public static class FluentQuery {
        private String mWhere;
        private String[] mArgs;
        private String mOrder;

        public FluentQuery where(String... conditions) {
            mWhere = conditions[0];
            mArgs = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, mArgs, 0, mArgs.length);
            return this;
        }

        public FluentQuery order(String column) {
            mOrder = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            try (Cursor c = table(modelClass).query(tableName(modelClass), null, mWhere, mArgs, null, null, mOrder)) {
                while (c.moveToNext()) {
                    T model = modelClass.newInstance();
                    // Only String, int, long, boolean, float and double fields, and their boxed
                    // types, are read back here, while LitePal also maps fields such as Date.
                    for (Field f : fields(modelClass)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(model, c.getString(i));
                        else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                        else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                        else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                        else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                        else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                    }
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list;
        }
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static Field idField(Class<?> modelClass) {
        for (Field f : fields(modelClass)) {
            if (f.getName().equals("id")) return f;
        }
        return null;
    }

    /** The model's stored fields: every instance field of its classes below LitePalSupport. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    public static ContentValues toValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            if (f.getName().equals("id")) continue;
            Object v = f.get(model);
            if (v == null) values.putNull(f.getName());
            else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) values.put(f.getName(), ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
            else if (v instanceof String) values.put(f.getName(), (String) v);
        }
        return values;
    }

    public static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        // Tables come from CREATE TABLE IF NOT EXISTS with untyped columns, so a field added to a
        // model later never gets a column in an existing table; LitePal declares typed columns and
        // alters its tables when the version in litepal.xml is raised.
        if (sCreated.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                if (!f.getName().equals("id")) sql.append(", ").append(f.getName());
            }
            sDatabase.execSQL(sql.append(")").toString());
        }
        return sDatabase;
    }
}
