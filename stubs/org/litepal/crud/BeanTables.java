// Small replacement for LitePal on Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The storage behind LitePal and LitePalSupport: one table per bean class, named after the class,
 * with a column per declared non-static field (int, long, float, double, boolean or String).
 */
public final class BeanTables {

    private static final String DATABASE_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private BeanTables() {
    }

    /** Remembers the application context that opens the database; a new application opens its own. */
    public static synchronized void init(Context context) {
        appContext = context;
        if (helper != null) {
            helper.close();
            helper = null;
        }
        createdTables.clear();
    }

    /** The database, with the bean's table created on its first use. */
    public static synchronized SQLiteDatabase tableFor(Class<?> beanClass) {
        if (helper == null) {
            // The database name is fixed and the version stays at 1. CREATE TABLE IF NOT EXISTS
            // leaves an existing table as it is, so a field added to a bean later gets no column.
            // LitePal instead takes the name, version and classes from litepal.xml and alters
            // tables when the version goes up.
            helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per bean class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // There is only version 1.
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(beanClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(beanClass.getSimpleName()).append(" (");
            List<Field> fields = columnsOf(beanClass);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ")
                        .append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(beanClass);
        }
        return db;
    }

    /** The declared non-static fields of a bean (and of its superclasses below LitePalSupport) of a stored type. */
    public static List<Field> columnsOf(Class<?> beanClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = beanClass; c != null && c != LitePalSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Fields of other types, such as Date, which LitePal stores, are silently left
                // without a column here.
                if (!Modifier.isStatic(field.getModifiers()) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    /** The bean's field values as a row. */
    public static ContentValues valuesOf(Object bean) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columnsOf(bean.getClass())) {
            Class<?> type = field.getType();
            String name = field.getName();
            if (type == int.class) {
                values.put(name, field.getInt(bean));
            } else if (type == long.class) {
                values.put(name, field.getLong(bean));
            } else if (type == boolean.class) {
                values.put(name, field.getBoolean(bean) ? 1 : 0);
            } else if (type == float.class) {
                values.put(name, field.getFloat(bean));
            } else if (type == double.class) {
                values.put(name, field.getDouble(bean));
            } else {
                values.put(name, (String) field.get(bean));
            }
        }
        return values;
    }

    /** Reads the rows of a bean's table in the given order into new beans. */
    public static <T> List<T> findAll(Class<T> beanClass, String orderBy) {
        SQLiteDatabase db = tableFor(beanClass);
        List<Field> fields = columnsOf(beanClass);
        String[] columns = new String[fields.size() + 1];
        for (int i = 0; i < fields.size(); i++) {
            columns[i] = '"' + fields.get(i).getName() + '"';
        }
        // Tables have no id column of their own, unlike LitePal's. The SQLite rowid is read into
        // rowId instead.
        columns[fields.size()] = "rowid";
        List<T> beans = new ArrayList<>();
        try (Cursor cursor = db.query(beanClass.getSimpleName(), columns, null, null, null, null, orderBy)) {
            Constructor<T> constructor = beanClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (int column = 0; column < fields.size(); column++) {
                    Field field = fields.get(column);
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(bean, cursor.getInt(column));
                    } else if (type == long.class) {
                        field.setLong(bean, cursor.getLong(column));
                    } else if (type == boolean.class) {
                        field.setBoolean(bean, cursor.getInt(column) != 0);
                    } else if (type == float.class) {
                        field.setFloat(bean, cursor.getFloat(column));
                    } else if (type == double.class) {
                        field.setDouble(bean, cursor.getDouble(column));
                    } else {
                        field.set(bean, cursor.getString(column));
                    }
                }
                if (bean instanceof LitePalSupport) {
                    ((LitePalSupport) bean).rowId = cursor.getLong(fields.size());
                }
                beans.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + beanClass.getName() + " from its table", e);
        }
        return beans;
    }
}
