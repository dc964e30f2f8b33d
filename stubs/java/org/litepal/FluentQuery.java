package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's query builder (LitePal is not served here).
 */
public class FluentQuery {
    private String[] conditions = new String[0];
    private String order;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public int count(Class<?> modelClass) {
        try (Cursor c = LitePal.database(modelClass).query(LitePal.tableName(modelClass), new String[]{"count(*)"},
                clause(conditions), args(conditions), null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = LitePal.database(modelClass).query(LitePal.tableName(modelClass), null,
                clause(conditions), args(conditions), null, null, order)) {
            while (c.moveToNext()) {
                T row = modelClass.newInstance();
                for (Field f : LitePal.columns(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    // Only int, long and boolean fields get typed values here; any other field is
                    // set from the column's string, while LitePal also reads float, double and
                    // Date columns.
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(row, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(row, c.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(row, c.getInt(i) != 0);
                    } else {
                        f.set(row, c.getString(i));
                    }
                }
                ((LitePalSupport) row).assignBaseObjId(c.getLong(c.getColumnIndex("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
