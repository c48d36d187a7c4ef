/*
 * Reads and writes bookmark rows in SQLite and maps each row to a Bookmark and back. open must be
 * called before any other method, since the database field stays null until then; close releases
 * it through the helper. The location is kept in one text column: it is written with toStringData
 * and read back with parseParashaLocationId.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookmarksDataSource {
	// Database fields
	private SQLiteDatabase database;
	private BookmarksSQLiteHelper dbHelper;
	/**
	 * The order matters: cursorToBookmark reads the columns by index 0, 1 and 2.
	 */
	private String[] allColumns = {
			BookmarksSQLiteHelper.COLUMN_ID,
			BookmarksSQLiteHelper.COLUMN_NAME,
			BookmarksSQLiteHelper.COLUMN_PARASHA_LCAOTION_ID};

	public BookmarksDataSource(Context context) {
		dbHelper = new BookmarksSQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insert(Bookmark bookmark) {
		ContentValues values = bookmarkToContentValues(bookmark);
		// No id is put, so SQLite assigns the next autoincrement id to the new row.
		database.insert(BookmarksSQLiteHelper.TABLE_BOOKMARKS, null, values);
	}

	public void update(Bookmark bookmark) {
		ContentValues values = bookmarkToContentValues(bookmark);
		// The id is the primary key, so at most one row matches; an id with no row changes
		// nothing.
		database.update(BookmarksSQLiteHelper.TABLE_BOOKMARKS, values, BookmarksSQLiteHelper.COLUMN_ID + " = " + bookmark.getId(), null);
	}

	public void delete(Bookmark bookmark) {
		database.delete(BookmarksSQLiteHelper.TABLE_BOOKMARKS, BookmarksSQLiteHelper.COLUMN_ID + " = " + bookmark.getId(), null);
	}

	public void deleteAll() {
		// A null where clause deletes every row in the table.
		database.delete(BookmarksSQLiteHelper.TABLE_BOOKMARKS, null, null);
	}

	public List<Bookmark> getAll() {
		List<Bookmark> bookmarks = new ArrayList<>();
		Cursor cursor = database.query(BookmarksSQLiteHelper.TABLE_BOOKMARKS, allColumns, null, null, null, null, null);
		// On an empty table moveToFirst finds no row and isAfterLast is true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Bookmark bookmark = cursorToBookmark(cursor);
			bookmarks.add(bookmark);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return bookmarks;
	}

	/**
	 * The id is left out, so the same values work for insert (SQLite picks the id) and for update
	 * (the id goes in the where clause).
	 */
	private ContentValues bookmarkToContentValues(Bookmark bookmark) {
		ContentValues values = new ContentValues();
		String data = bookmark.getParashaLocationId().toStringData();
		values.put(BookmarksSQLiteHelper.COLUMN_NAME, bookmark.getName());
		values.put(BookmarksSQLiteHelper.COLUMN_PARASHA_LCAOTION_ID, data);
		return values;
	}

	private Bookmark cursorToBookmark(Cursor cursor) {
		Bookmark bookmark = new Bookmark();
		bookmark.setId(cursor.getLong(0));
		bookmark.setName(cursor.getString(1));
		String data = cursor.getString(2);
		ParashaLocationId parashaLocationId = ParashaLocationId.parseParashaLocationId(data);
		bookmark.setParashaLocationId(parashaLocationId);
		return bookmark;
	}
}
