/*
 * Defines the bookmarks table and creates it the first time the database is opened. When
 * DATABASE_VERSION differs from the stored version, onUpgrade drops the table and creates it
 * again, so all saved bookmarks are lost.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BookmarksSQLiteHelper extends SQLiteOpenHelper {
	public static final String TABLE_BOOKMARKS = "bookmarks";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_PARASHA_LCAOTION_ID = "parasha_location_id";

	private static final String DATABASE_NAME = "bookmarks.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
	 * every bookmark.
	 */
	private static final int DATABASE_VERSION = 4;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_BOOKMARKS + "("
			+ COLUMN_ID + " integer primary key autoincrement, "
			+ COLUMN_NAME + " text not null, "
			+ COLUMN_PARASHA_LCAOTION_ID + " text not null"
			+ ");";

	public BookmarksSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(BookmarksSQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS keeps this from failing when the table is missing; onCreate then builds the
		// current schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARKS);
		onCreate(db);
	}
}
