package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's LitePalSupport: a model saved as one row of its class's table. save()
 * inserts the row and stores the new id in the model's "id" field, or updates the row when that id
 * is already set.
 */
public class LitePalSupport {

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.table(getClass());
            ContentValues values = LitePal.toValues(this);
            Field idField = LitePal.idField(getClass());
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0) {
                return db.update(LitePal.tableName(getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            long newId = db.insert(LitePal.tableName(getClass()), null, values);
            if (newId < 0) return false;
            if (idField != null) {
                if (idField.getType() == int.class) idField.setInt(this, (int) newId);
                else idField.setLong(this, newId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
