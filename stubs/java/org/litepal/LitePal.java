package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal (not served here): rows of a LitePalSupport class live in Android's SQLite,
 * in a table named after the class with a column for each field and an "id" key. Conditions are
 * a where clause followed by its values, which are bound as parameters.
 */
public class LitePal {
    private static SQLiteDatabase db;
    private static Context dbOwner;
    private static final Set<String> tables = new HashSet<>();

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }

    /** The stored fields of a model, superclasses below LitePalSupport included. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** Opens the application's database and creates the model's table the first time it is used. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (dbOwner != LitePalApplication.sContext) {
            if (db != null) {
                db.close();
            }
            dbOwner = LitePalApplication.sContext;
            // The database name is fixed here, where LitePal takes it, with the version and the
            // mapped classes, from litepal.xml.
            db = dbOwner.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            tables.clear();
        }
        String table = tableName(modelClass);
        // Tables are created on first use and never altered here, while LitePal creates them from
        // its mapping list and upgrades them when the version rises.
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                Class<?> t = f.getType();
                boolean integer = t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class || t == Boolean.class;
                sql.append(", \"").append(f.getName()).append("\" ").append(integer ? "INTEGER" : "TEXT");
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
