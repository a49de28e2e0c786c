package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ActiveAndroid's Model: a row of the table its class names. save() inserts the row
 * the first time and updates it later; delete() removes it. The row id is serialized with the
 * model, so a copy sent through an Intent and saved again updates the same row.
 */
public abstract class Model implements Serializable {
	static final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	private Long id;

	public final void save() {
		ContentValues values = new ContentValues();
		// Only public fields are read here, while the library also maps private annotated fields.
		for (Field field : getClass().getFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column != null) {
				try {
					Object value = field.get(this);
					// Every value is stored as its toString text, while the library binds each
					// field by its Java type.
					values.put(column.name(), value == null ? null : value.toString());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		SQLiteDatabase db = database(getClass());
		if (id == null) {
			id = db.insert(tableName(getClass()), null, values);
		} else {
			db.update(tableName(getClass()), values, "Id = ?", new String[] { id.toString() });
		}
	}

	public final void delete() {
		database(getClass()).delete(tableName(getClass()), "Id = ?", new String[] { String.valueOf(id) });
		id = null;
	}

	/** The rows of the model's table that match where, in the given order, as models. */
	public static <T extends Model> List<T> find(Class<T> type, String where, String[] args, String orderBy) {
		List<T> models = new ArrayList<T>();
		Cursor cursor = database(type).query(tableName(type), null, where, args, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				models.add(fromCursor(type, cursor));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return models;
	}

	private static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
		T model = type.getDeclaredConstructor().newInstance();
		((Model) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
		for (Field field : type.getFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column != null) {
				int index = cursor.getColumnIndexOrThrow(column.name());
				if (field.getType() == int.class) {
					field.setInt(model, cursor.getInt(index));
				} else {
					field.set(model, cursor.getString(index));
				}
			}
		}
		return model;
	}

	private static String tableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	/** The database, with the model's table made if this is its first use. */
	private static SQLiteDatabase database(Class<?> type) {
		SQLiteDatabase db = ActiveAndroid.getDatabase();
		synchronized (createdTables) {
			// Tables are made on each class's first use here, while the library creates them all
			// when the database is first opened.
			if (createdTables.add(type)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
						.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
				for (Field field : type.getFields()) {
					Column column = field.getAnnotation(Column.class);
					if (column != null) {
						sql.append(", ").append(column.name()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
					}
				}
				db.execSQL(sql.append(")").toString());
			}
		}
		return db;
	}
}
