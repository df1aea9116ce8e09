// Small replacement for LitePal on Android's SQLite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.BeanTables;

/**
 * Entry point of the LitePal replacement: one table per bean class, named after the class, with a
 * column per declared non-static field (int, long, float, double, boolean or String).
 */
public class LitePal {

    private LitePal() {
    }

    /** Remembers the application context that opens the database. */
    public static void initialize(Context context) {
        // No litepal.xml is read here, so the database name and version are fixed, unlike in
        // LitePal.
        BeanTables.init(context.getApplicationContext());
    }

    /** Starts a query whose rows come back in the given SQL order, e.g. "unLockTime desc". */
    public static FluentQuery order(String orderBy) {
        return new FluentQuery(orderBy);
    }

    /**
     * Deletes the rows of a bean's table. conditions[0] is the where clause, the rest its "?"
     * values; without conditions every row goes. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> beanClass, String... conditions) {
        SQLiteDatabase db = BeanTables.tableFor(beanClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db.delete(beanClass.getSimpleName(), where, args);
    }
}
