// Stand-in for the afinal ORM (net.tsz.afinal.FinalDb): a small working ORM over the app's SQLite
// database. One table per class, created on first use; the columns are the class's non-static
// fields of simple types (fields marked @f and fields of the cloud base classes are not stored);
// `id` is the autoincrement primary key and is set on the object after save.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import net.tsz.afinal.a.a.f;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

    private static final String DB_NAME = "afinal.db";
    private static FinalDb instance;

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Set<String> tables = Collections.synchronizedSet(new HashSet<String>());

    private FinalDb(Context appContext) {
        this.appContext = appContext;
        this.db = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static FinalDb create(Context context) {
        return create(context, false);
    }

    // 同一个应用共用一个数据库连接
    public static synchronized FinalDb create(Context context, boolean debug) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app || !instance.db.isOpen()) {
            instance = new FinalDb(app);
        }
        return instance;
    }

    /**
     * This stub writes the generated id back to the entity on every save, which afinal's own save
     * leaves to saveBindId.
     */
    public void save(Object entity) {
        String table = checkTable(entity.getClass());
        List<Field> fields = columns(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : fields) {
            if (names.length() > 0) {
                names.append(',');
                marks.append(',');
            }
            names.append('"').append(field.getName()).append('"');
            marks.append('?');
        }
        String sql = fields.isEmpty() ? "INSERT INTO \"" + table + "\" DEFAULT VALUES"
                : "INSERT INTO \"" + table + "\" (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, fields, entity);
            setId(entity, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    public void update(Object entity) {
        String table = checkTable(entity.getClass());
        Field idField = idField(entity.getClass());
        List<Field> fields = columns(entity.getClass());
        if (idField == null || fields.isEmpty()) return;
        StringBuilder sets = new StringBuilder();
        for (Field field : fields) {
            if (sets.length() > 0) sets.append(',');
            sets.append('"').append(field.getName()).append("\"=?");
        }
        SQLiteStatement statement = db.compileStatement("UPDATE \"" + table + "\" SET " + sets + " WHERE id=?");
        try {
            bind(statement, fields, entity);
            statement.bindString(fields.size() + 1, String.valueOf(read(idField, entity)));
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void delete(Object entity) {
        String table = checkTable(entity.getClass());
        Field idField = idField(entity.getClass());
        if (idField == null) return;
        db.delete("\"" + table + "\"", "id=?", new String[]{String.valueOf(read(idField, entity))});
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM \"" + checkTable(clazz) + "\"", null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, "SELECT * FROM \"" + checkTable(clazz) + "\" ORDER BY " + orderBy, null);
    }

    // where 按调用方给出的原样拼接（可以带 order by）
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, "SELECT * FROM \"" + checkTable(clazz) + "\" WHERE " + where, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "SELECT * FROM \"" + checkTable(clazz) + "\" WHERE id=?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(clazz);
        Field idField = idField(clazz);
        if (idField != null) fields.add(idField);
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) load(field, entity, cursor, index);
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private String checkTable(Class<?> clazz) {
        String table = clazz.getName().replace('.', '_');
        if (!tables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table
                    + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(clazz)) {
                Class<?> type = field.getType();
                String sqlType = type == String.class ? "TEXT"
                        : type == float.class || type == Float.class || type == double.class || type == Double.class
                        ? "REAL" : "INTEGER";
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType);
            }
            db.execSQL(sql.append(')').toString());
            tables.add(table);
        }
        return table;
    }

    private static boolean isCloudBase(Class<?> c) {
        String name = c.getName();
        return c == Object.class || name.startsWith("com.avos.avoscloud.") || name.startsWith("cn.bmob.v3.")
                || name.startsWith("com.dorlaria.kot32.tomatotime.fakeleancloud.");
    }

    private static boolean isSimple(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class || t == String.class || t == Date.class;
    }

    // 存储的列（不含 id）
    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; !isCloudBase(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(f.class) || !isSimple(field.getType())
                        || field.getName().equals("id")) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /**
     * Only a field literally named id counts as the key in this stub, unlike afinal, which also
     * takes a field marked with its Id annotation or one named _id.
     */
    private static Field idField(Class<?> clazz) {
        for (Class<?> c = clazz; !isCloudBase(c); c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static void setId(Object entity, long id) {
        Field field = idField(entity.getClass());
        if (field == null) return;
        try {
            Class<?> t = field.getType();
            if (t == long.class || t == Long.class) {
                field.set(entity, id);
            } else if (t == int.class || t == Integer.class) {
                field.set(entity, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object read(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void bind(SQLiteStatement statement, List<Field> fields, Object entity) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = read(fields.get(i), entity);
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Date) {
                statement.bindLong(index, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    private static void load(Field field, Object entity, Cursor cursor, int index) {
        Class<?> t = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) field.set(entity, null);
            } else if (t == int.class || t == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (t == Date.class) {
                field.set(entity, new Date(cursor.getLong(index)));
            } else if (t == String.class) {
                field.set(entity, cursor.getString(index));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("FinalDb needs a no-arg constructor: " + clazz.getName(), e);
        }
    }
}
