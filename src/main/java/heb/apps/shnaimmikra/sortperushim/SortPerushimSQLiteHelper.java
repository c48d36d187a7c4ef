/*
 * Creates and versions sort_perushim.db, which holds one table of perush id, sort position and
 * visibility keyed by an autoincrement id. Its column constants are shared with
 * PerushimSortDataSource, which reads them by position.
 */
package heb.apps.shnaimmikra.sortperushim;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SortPerushimSQLiteHelper extends SQLiteOpenHelper {
	
	public static final String TABLE_SORT_PERUSHIM = "sort_perushim";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_PERUSH_ID = "perush_id";
	public static final String COLUMN_SORT_LOCATION = "sort_location";
	public static final String COLUMN_VISABLE = "visable";

	private static final String DATABASE_NAME = "sort_perushim.db";
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_SORT_PERUSHIM 
			+ "(" 
			+ COLUMN_ID + " integer primary key autoincrement, " 
			+ COLUMN_PERUSH_ID + " text not null, " 
			+ COLUMN_SORT_LOCATION + " text not null, "
			+ COLUMN_VISABLE + " text not null"
			+ ");";

	public SortPerushimSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * A version bump drops the table and recreates it empty, so the next getAll reseeds the
	 * default order and loses the user's sort.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(SortPerushimSQLiteHelper.class.getName(),
		        "Upgrading database from version " + oldVersion + " to "
		            + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SORT_PERUSHIM);
		onCreate(db);
	}

}
