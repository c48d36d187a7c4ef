/*
 * Stores and reads the user's order and visibility of perushim in the sort_perushim table through
 * SortPerushimSQLiteHelper. open must be called before any insert, query, update or delete,
 * because they use the database field that open sets; close releases the helper. On first use,
 * getAll seeds the table from PerushimXmlParser with one visible row per perush in parse order,
 * then reads those rows back.
 */
package heb.apps.shnaimmikra.sortperushim;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import heb.apps.shnaimmikra.parashot.Perush;
import heb.apps.shnaimmikra.parashot.PerushimXmlParser;

import java.util.ArrayList;
import java.util.List;

public class PerushimSortDataSource { // used for save perushim sort locations
										

	// Database fields
	private SQLiteDatabase database;
	private SortPerushimSQLiteHelper dbHelper;
	/**
	 * Column order matters, because cursorToPSD reads the values by index 0 to 3 in this order.
	 */
	private String[] allColumns = { SortPerushimSQLiteHelper.COLUMN_ID,
			SortPerushimSQLiteHelper.COLUMN_PERUSH_ID,
			SortPerushimSQLiteHelper.COLUMN_SORT_LOCATION,
			SortPerushimSQLiteHelper.COLUMN_VISABLE };
	
	private Context context;

	public PerushimSortDataSource(Context context) {
		this.context = context;
		dbHelper = new SortPerushimSQLiteHelper(context);

	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insert(PerushSortData psd) {
		ContentValues values = PSDToContentValues(psd);
		database.insert(SortPerushimSQLiteHelper.TABLE_SORT_PERUSHIM, null,
				values);
	}

	public void insert(List<PerushSortData> psds) {
		for (PerushSortData psd : psds) {
			insert(psd);
		}
	}

	public void insert(PerushSortData[] psds) {
		for (PerushSortData psd : psds) {
			insert(psd);
		}
	}

	/**
	 * Builds the default rows: the id is -1 because it is never written, and sort positions follow
	 * the order of the parsed list.
	 */
	private List<PerushSortData> createEmptyList() {
		PerushimXmlParser pxp = new PerushimXmlParser(context);
		List<Perush> perushim = pxp.parseAll();
		List<PerushSortData> psdList = new ArrayList<PerushSortData>();
		for (int i = 0; i < perushim.size(); i++) {
			Perush perush = perushim.get(i);
			// With three parsed perushim, for example, the rows get positions 0, 1 and 2, all
			// visible.
			PerushSortData psd = new PerushSortData(-1, perush.getId(), i, true);
			psdList.add(psd);
		}
		return psdList;
	}

	public List<PerushSortData> getAll() {
		List<PerushSortData> psds = new ArrayList<PerushSortData>();
		Cursor cursor = database.query(
				SortPerushimSQLiteHelper.TABLE_SORT_PERUSHIM, allColumns, null,
				null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PerushSortData psd = cursorToPSD(cursor);
			psds.add(psd);
			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();
		List<PerushSortData> all;
		// An empty table means first use, so defaults are inserted and the table is queried again,
		// this time with rows and their database ids.
		if (psds.size() == 0) {
			insert(createEmptyList());
			all = getAll();
		} else {
			all = psds;
		}
		return all;
	}

	/**
	 * Matches on the row id, so psd must carry an id read back from the table; the -1 of an
	 * unsaved object matches no autoincrement row.
	 */
	public void update(PerushSortData psd) {
		ContentValues values = PSDToContentValues(psd);
		database.update(SortPerushimSQLiteHelper.TABLE_SORT_PERUSHIM, values,
				SortPerushimSQLiteHelper.COLUMN_ID + " = " + psd.getId(), null);
	}

	public void deleteAll() {
		database.delete(SortPerushimSQLiteHelper.TABLE_SORT_PERUSHIM, null,
				null);

	}

	/**
	 * The id is left out, so inserts let SQLite assign it and updates never change it.
	 */
	private ContentValues PSDToContentValues(PerushSortData psd) {
		ContentValues values = new ContentValues();
		values.put(SortPerushimSQLiteHelper.COLUMN_PERUSH_ID, psd.getPerushId());
		values.put(SortPerushimSQLiteHelper.COLUMN_SORT_LOCATION,
				psd.getSortLocation());
		// The flag is stored as 1 or 0, and cursorToPSD treats only 1 as visible.
		values.put(SortPerushimSQLiteHelper.COLUMN_VISABLE, psd.isVisable());
		return values;

	}

	private PerushSortData cursorToPSD(Cursor cursor) {
		PerushSortData psd = new PerushSortData();
		psd.setId(cursor.getLong(0));
		psd.setPerushId(cursor.getInt(1));
		psd.setSortLocation(cursor.getInt(2));
		psd.setVisable((cursor.getInt(3) == 1));
		return psd;
	}
}
