/*
 * Lets the user reorder perushim by drag and drop and tick which ones are visible, saving each
 * change through PerushimSortDataSource. The data source is opened in onCreate and closed in
 * onDestroy. After every drop or check change, the affected rows are written and updateList
 * rebuilds psdList from the database in sort order, then rebuilds the adapter of rabbi names and
 * the checked states.
 */
package heb.apps.shnaimmikra.sortperushim;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.mobeta.android.dslv.DragSortListView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.parashot.Perush;
import heb.apps.shnaimmikra.parashot.PerushimXmlParser;

import java.util.ArrayList;
import java.util.List;

public class SortPerushimActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener {
	private DragSortListView dslv;
	private PerushimSortDataSource psds;
	/**
	 * Index i holds the row whose sort location is i, so list positions and stored positions stay
	 * the same.
	 */
	private List<PerushSortData> psdList; // use this list to drag and drop
	private ArrayAdapter<String> adapter;
	private LangManager lm;

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

		// Writes new positions straight to the database and then rereads them, instead of
		// reordering psdList in place. For example, moving from 1 to 3 gives the moved row 3 and
		// shifts rows 2 and 3 to 1 and 2, while moving from 3 to 1 gives it 1 and shifts rows 2
		// and 1 to 3 and 2.
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				PerushSortData psd1 = psdList.get(from);
				psd1.setSortLocation(to);
				psds.update(psd1);
				if (from < to) {
					for (int i = from + 1; i <= to; i++) {
						PerushSortData psd = psdList.get(i);
						psd.setSortLocation(i - 1);
						psds.update(psd);
					}
				}
				if (from > to) {
					for (int i = from - 1; i >= to; i--) {
						PerushSortData psd = psdList.get(i);
						psd.setSortLocation(i + 1);
						psds.update(psd);
					}
				}
				updateList();

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lm = new LangManager(this);
		lm.updateResources();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		setContentView(R.layout.checkable_main);
		dslv = (DragSortListView) findViewById(R.id.dragSortListView);
		psds = new PerushimSortDataSource(this);
		psds.open();
		updateList();
		dslv.setOnItemClickListener(this);
		dslv.setDropListener(onDrop);
	}

	/**
	 * Placing each row at its sort location needs the stored locations to be exactly 0 to n-1 with
	 * no repeats, which the seeding and the drop handler keep.
	 */
	private void updateList() {
		// get the info from the db
		List<PerushSortData> dbResult = psds.getAll();

		// copy the values to psdList
		psdList = new ArrayList<PerushSortData>();
		// Fills the list with placeholders first so that set can place rows at any index, whatever
		// order the query returned them in.
		for (int i = 0; i < dbResult.size(); i++) {
			PerushSortData psd = new PerushSortData();
			psdList.add(psd);
		}
		for (int i = 0; i < psdList.size(); i++) {
			PerushSortData psd = dbResult.get(i);
			psdList.set(psd.getSortLocation(), psd);
		}

		// get the perushim from the xml
		PerushimXmlParser pxp = new PerushimXmlParser(this);
		List<Perush> perushim = pxp.parseAll();

		ArrayList<String> perushimNames = new ArrayList<String>();
		// Names follow psdList order; a row whose perushId matches no parsed perush adds no name.
		for (PerushSortData psd : psdList) {
			int perushId = psd.getPerushId();
			for (Perush perush : perushim) {
				if (perushId == perush.getId()) {
					perushimNames.add(perush.getRabbiName());
					break;
				}
			}
		}
		// create a ArrayAdapter<String> (need for the dragSortListView)
		adapter = new ArrayAdapter<String>(this,
				R.layout.list_item_sort_perushim, R.id.checkedTextView_text,
				perushimNames);
		dslv.setAdapter(adapter);
		// set the initial checked state of the perushim
		for (int i = 0; i < psdList.size(); i++) {
			PerushSortData psd = psdList.get(i);
			dslv.setItemChecked(i, psd.isVisable());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// get the psd
		PerushSortData psd = psdList.get(position);

		// The list has already toggled this position's check before calling the listener, so
		// reading it gives the new visibility.
		SparseBooleanArray checked = dslv.getCheckedItemPositions();
		boolean visable = checked.get(position);
		psd.setVisable(visable);
		psds.update(psd);
		updateList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean out;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			out = true;
			break;

		default:
			out = super.onOptionsItemSelected(item);
			break;
		}
		return out;
	}

	@Override
	protected void onDestroy() {
		psds.close();
		super.onDestroy();
	}
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        lm.updateResources();
    }
}
