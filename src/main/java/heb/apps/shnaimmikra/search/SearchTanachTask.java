/*
 * Searches the whole Tanach for a phrase on a background thread and reports progress and matches
 * to a listener. startSearch normalizes the query and starts a new thread running run(). run()
 * parses each book in turn, walks its chapters and verses, normalizes each verse the same way and
 * asks the PasukMatcher whether it matches. Every listener callback is posted through the Handler,
 * so it runs on the creating thread rather than on the worker. The volatile flags are what the
 * caller and the worker share: stopSearching sets flag_stop, and the worker clears both flags when
 * it stops or finishes.
 */
package heb.apps.shnaimmikra.search;

import android.content.Context;
import android.os.Handler;

import heb.apps.shnaimmikra.parashot.BookElement;
import heb.apps.shnaimmikra.parashot.BookXmlParser;
import heb.apps.shnaimmikra.parashot.ChapElement;
import heb.apps.shnaimmikra.parashot.ChapId;
import heb.apps.shnaimmikra.parashot.PasukId;
import heb.apps.shnaimmikra.parashot.TanachFileExplorer;
import heb.apps.shnaimmikra.parashot.TanachFormatter;
import heb.apps.shnaimmikra.utils.NikudManager;

import java.io.InputStream;

public class SearchTanachTask implements Runnable{

	private Context context;
	private Thread thread;
	private SearchOption searchOption;
	private SearchTanachListener stl = null;
	private SearchResultTextBuilder srlb;
	private String searchText;
	private PasukMatcher pasukMatcher;
	/**
	 * Volatile so that a stop request or state change made on one thread is seen by the other
	 * without locking.
	 */
	private volatile boolean flag_stop,isSearching;
	/**
	 * Created with no looper argument, so it binds to the thread that constructs the task. That
	 * thread must have a looper, and every listener callback runs there.
	 */
	private Handler handler = new Handler();
	public SearchTanachTask(Context context){
		this.context = context;
		srlb = new SearchResultTextBuilder(context);
		searchText = null;
		searchOption = SearchOption.ONLY_SOME_EXPRESSION;
		pasukMatcher = new PasukMatcher(searchOption);
		flag_stop = false;
		isSearching = false;
 	}
	
	/**
	 * Clears any leftover stop request before the thread starts, so an earlier stopSearching call
	 * cannot cancel this new search. The query is trimmed and stripped of nikud to match the
	 * normalization applied to each verse; a null text throws here.
	 */
	public void startSearch(String searchText) {
		this.searchText = searchText;
		isSearching = true;
		flag_stop = false;
		this.searchText = this.searchText.trim();
		this.searchText = NikudManager.removeNikud(this.searchText);
		thread = new Thread(this);
		thread.start();
	}
	@Override
	public void run() {
		TanachFormatter tf = new TanachFormatter(context);
		int numOfBooks = TanachFileExplorer.getNumOfBooks();
		for (int bookIndex = 0; bookIndex<numOfBooks; bookIndex++) {
			InputStream bookIS = TanachFileExplorer.openBookInputStream(context, bookIndex);
			BookElement bookElement = new BookXmlParser(bookIS).parseBookElement();
			int numOfChaps = bookElement.getNumOfChaps();
			for (int chapIndex = 0; chapIndex < numOfChaps; chapIndex++) {	
				ChapElement chapElement = bookElement.getChapElement(chapIndex);
				final ChapId chapId = new ChapId(bookIndex, chapIndex);
				final String formatChap = chapElement.getChapName();
				if(stl != null){
					handler.post(new Runnable() {
		                 public void run() {
		                	 stl.onSearchLocationChanged(chapId,formatChap);
		                 }
		             });
				}
				int numOfPsukim = chapElement.getNumOfPsukim();
				for (int pasukIndex = 0; pasukIndex < numOfPsukim; pasukIndex++) {
					String pasukText = chapElement.getPasukElement(pasukIndex).getText();
					
					// Brackets, nikud and outer whitespace are removed so the verse is compared on
					// the same footing as the normalized query.
					pasukText = pasukText.replace("[", "");
					pasukText = pasukText.replace("]", "");
					pasukText = NikudManager.removeNikud(pasukText);
					pasukText = pasukText.trim();
					
					if(pasukMatcher.matchPasuk(searchText, pasukText)){
						final PasukId pasukId = new PasukId(chapId, pasukIndex);
						CharSequence text = srlb.buildSearchResultText(searchText,pasukText,searchOption);
						String pasukPath = tf.formatPasukPath(pasukId);
						final SearchResult sr = new SearchResult(text,pasukId,pasukPath);

						if(stl != null){
								handler.post(new Runnable() {
			                         public void run() {
			                        	 stl.onFoundText(sr);
			                         }
			                     });
						}
					}
					// The stop flag is checked only after each verse, so a stop takes effect after
					// the current verse and its match report. Both flags are reset before
					// onSearchStoped is posted.
					if(flag_stop){
						isSearching = false;
						flag_stop = false;
						if(stl != null){
								handler.post(new Runnable() {
			                         public void run() {
			                        	 stl.onSearchStoped();
			                         }
			                     });
						}
						return;
					}
				}
			}
		}
		isSearching = false;
		flag_stop = false;
		if(stl != null){
				handler.post(new Runnable() {
                    public void run() {
                    	stl.onSearchFinished();
                    }
                });
		}
	}

	public SearchOption getSearchOption() {
		return searchOption;
	}

	/**
	 * Keeps the field, which is passed when building result text, and the matcher's own option in
	 * step.
	 */
	public void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
		pasukMatcher.setSearchOption(searchOption);
	}

	public void setSearchTanachListener(SearchTanachListener stl) {
		this.stl = stl;
	}
	public void stopSearching() {
		flag_stop = true;
	}

	public boolean isSearching() {
		return isSearching;
	}

	public interface SearchTanachListener {
		
		public void onFoundText(SearchResult sr);

		public void onSearchLocationChanged(ChapId chapId, String formatChap);

		public void onSearchStoped();
		
		public void onSearchFinished();

	}

	
}
