package heb.apps.shnaimmikra;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import heb.apps.language.LangManager;
import heb.apps.navigator.NavigateData;
import heb.apps.navigator.NavigatorActivity;
import heb.apps.shnaimmikra.parashotinfo.GetBooksNamesTask;
import heb.apps.shnaimmikra.parashotinfo.GetParashotNamesTask;

import java.util.ArrayList;

/**
 * The start: the five books, then a tapped book's parashot.
 */
public class MainActivity extends NavigatorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Nothing else stores the first language, and every getLang() is null until it is stored.
		LangManager lm = new LangManager(this);
		lm.initLang();
		lm.updateResources();
		super.onCreate(savedInstanceState);

		showLoadingView(true);
		GetBooksNamesTask gbnt = new GetBooksNamesTask();
		gbnt.setOnFinishListener(new GetBooksNamesTask.OnFinishListener() {
			@Override
			public void onFinish(ArrayList<String> booksNames) {
				push(new NavigateData(getString(R.string.app_name), booksNames));
				showLoadingView(false);
			}
		});
		gbnt.asycGetBooksNames(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (stack.size() == 1) {
			final String bookName = (String) parent.getItemAtPosition(position);
			showLoadingView(true);
			GetParashotNamesTask gpnt = new GetParashotNamesTask();
			gpnt.setOnFinishListener(new GetParashotNamesTask.OnFinishListener() {
				@Override
				public void onFinish(ArrayList<String> parashotNames) {
					push(new NavigateData(bookName, parashotNames));
					showLoadingView(false);
				}
			});
			gpnt.asycGetParashotNames(this, position);
		}
	}
}
