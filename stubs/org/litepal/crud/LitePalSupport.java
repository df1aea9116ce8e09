// Small replacement for LitePal on Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base class of a stored bean. save() inserts the bean as a new row of its class's table; saving
 * the same bean again (or a bean read back with find) updates its row instead.
 */
public class LitePalSupport {

    /** SQLite rowid of this bean's row, 0 while it is not stored. */
    transient long rowId;

    /** Stores the bean's fields; true when the row was written. */
    public boolean save() {
        SQLiteDatabase db = BeanTables.tableFor(getClass());
        ContentValues values;
        try {
            values = BeanTables.valuesOf(this);
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = getClass().getSimpleName();
        // Unlike LitePal, a stored bean whose row is gone is inserted again here.
        if (rowId > 0 && db.update(table, values, "rowid = ?", new String[] {String.valueOf(rowId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        rowId = id;
        return true;
    }
}
