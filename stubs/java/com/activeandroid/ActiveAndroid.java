package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for ActiveAndroid (no registry serves it): a small model store over the platform's
 * SQLite. initialize opens the app's database; each model's table is made on first use from its
 * annotations.
 */
public final class ActiveAndroid {
	private static SQLiteDatabase database;

	public static synchronized void initialize(Context context) {
		// Fixed name here, while the library reads it from the manifest's AA_DB_NAME and uses this
		// name only by default.
		database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
		Model.createdTables.clear();
	}

	public static synchronized void dispose() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	static synchronized SQLiteDatabase getDatabase() {
		return database;
	}
}
