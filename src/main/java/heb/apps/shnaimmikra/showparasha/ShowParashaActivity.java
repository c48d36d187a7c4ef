/*
 * Shows one parasha as a scrolling list of psukim, with a haftara after them, and restores the
 * saved reading position. onCreate reads the location from the intent extras and hands it to
 * loadParasha. loadParasha builds the text in the background, fills the list, scrolls to the saved
 * spot, and then sets the bookmark menu item from the stored bookmarks. onScroll keeps
 * currentIndex in step with the first visible row. Nikud toggling, bookmarks and the saved last
 * location all rebuild the position from currentIndex plus the pixel offset inside that row.
 * finish() stores that position before closing.
 */
package heb.apps.shnaimmikra.showparasha;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.bookmarks.AsynDeleteParashaId;
import heb.apps.shnaimmikra.bookmarks.AsynGetBookmarks;
import heb.apps.shnaimmikra.bookmarks.AsynInsertBookmark;
import heb.apps.shnaimmikra.bookmarks.Bookmark;
import heb.apps.shnaimmikra.bookmarks.ParashaLocationId;
import heb.apps.shnaimmikra.bookmarks.RenameDialog;
import heb.apps.shnaimmikra.colors.ColorScheme;
import heb.apps.shnaimmikra.memory.LastLocationMemory;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.parashot.PasukId;
import heb.apps.shnaimmikra.parashotinfo.ParashaFormatter;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;
import heb.apps.util.AutoScrollDialog;
import heb.apps.util.AutoScrollManager;
import heb.apps.widget.ScrollTextView;

import java.util.List;

public class ShowParashaActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

	public enum BookmarkMode {
		CREATE_BOOKMARK,
		REMOVE_BOOKMARK
	}

	public static final String EXTRA_PARASHA_LOCATION_ID = "extra_parasha_location_id";	

	private String[] aliyhotNames;

	/**
	 * Position of the first visible list row; onScroll updates it.
	 */
	protected int currentIndex = 0;

	protected AutoScrollManager asm;
	protected ActionBar mActionBar;

	protected ScrollTextView stv;
	protected RelativeLayout rl_main;
	protected MemorySettings ms;
	private ParashaFormatter pf;

	protected boolean showNikud = true;
	/**
	 * Offset inside the first visible row at the previous scroll event; hideMenuWhenScroll
	 * compares it with the new offset to tell the scroll direction.
	 */
	protected float lastScrollY = 0;
	/**
	 * The value currentIndex had before the latest onScroll call.
	 */
	protected int lastIndex = 0;

	/**
	 * Null until onCreateOptionsMenu runs, so every use checks it first.
	 */
	private MenuItem mi_bookmark;
	/**
	 * Kept also before the menu item exists; onCreateOptionsMenu applies it.
	 */
	private BookmarkMode bm = BookmarkMode.CREATE_BOOKMARK;
	private ParashaId currentParashaId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Resources are updated to the chosen language before setContentView, so the inflated
		// layout already uses that language.
		lm = new LangManager(this);
		lm.updateResources();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_show_text_list);

		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);
		stv = (ScrollTextView) findViewById(R.id.scrollTextView_texts);
		adView = (AdView) findViewById(R.id.adView);

		ms = new MemorySettings(this);

		asm = new AutoScrollManager();
		mActionBar = getSupportActionBar();
		aliyhotNames = getResources().getStringArray(R.array.aliyhotNames);
		pf = new ParashaFormatter(this);
		
		// With hiding on, the bar starts hidden and scrolling shows or hides it. Otherwise the
		// list gets a top margin of one action bar height.
		boolean hideMenuWhenScroll = ms.getHideMenuWhenScroll();
		if (hideMenuWhenScroll) {
			mActionBar.hide();
			hideMenuWhenScroll();
		} else {
			//resolve const padding margin
			TypedValue tv = new TypedValue();
	        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
	        	int actionBarHeight = TypedValue.complexToDimensionPixelSize(
	                    tv.data,getResources().getDisplayMetrics());
	        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stv.getLayoutParams();
	        	lp.topMargin = actionBarHeight;	        	
	        }
		}
		
		ColorScheme colorScheme = ColorScheme.createFromColorId(this, ms.getColorSchemeId());
		int backColor = colorScheme.getBackgroundColor();
		rl_main.setBackgroundColor(backColor);

		//get data
		Bundle bundle = getIntent().getExtras();
		// The location arrives as an int array and is parsed back into parasha, pasuk index and
		// scroll offset.
		int[] pliArray = bundle.getIntArray(EXTRA_PARASHA_LOCATION_ID);
		final ParashaLocationId parashaLocationId = 
				ParashaLocationId.parseParashaLocationId(pliArray);
		// Set before loadParasha, because the bookmark check in its callback compares bookmarks
		// against this id.
		currentParashaId = parashaLocationId.getParashaId();
		loadParasha(parashaLocationId, showNikud);

		stv.setOnScrollListener(this); 
		stv.setOnItemLongClickListener(stvItemLongClickListener);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	protected void hideMenuWhenScroll() {
		// Uses the offset inside the first visible row. The bar hides at offset 0, or when
		// scrolling down while shown and not auto-scrolling. The index must not have moved back
		// and the offset must grow. It shows when scrolling up while hidden. lastScrollY is
		// updated on every event.
		stv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {	        
	        @Override
	        public void onScrollChanged() {
	        	float y = getCurrentItemScrollY();
	        	boolean isShowing = mActionBar.isShowing();

	        	if (y == 0 || (lastIndex <= currentIndex && 
	        			y > lastScrollY && isShowing && !asm.isScrolling())) {
	        		mActionBar.hide();
			    } else if (lastIndex >= currentIndex &&
			    		y < lastScrollY && !isShowing) {
			    	mActionBar.show();
			    }
	        	lastScrollY = y;
	        }
	    });
		// In this mode a tap on any row toggles the action bar.
		stv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean isShowing = mActionBar.isShowing();
				if (isShowing) {
					mActionBar.hide();
				} else {
					mActionBar.show();
				}
			}
		});
	}
	
	protected void scrollTo(int index, int scrollY) {
		// The offset is negated so that scrollY pixels of the row stay hidden above the top. For
		// example, scrollTo(5, 30) places row 5's top 30 px above the list's top edge.
		stv.setSelectionFromTop(index, -scrollY);
	}

	protected int getCurrentItemScrollY() {
		int scrollY = 0;
		// Child 0 is the first visible row, and its top goes negative as it scrolls out. Negating
		// it gives a positive offset. With no children the result is 0.
		View currentChild = stv.getChildAt(0);
		if (currentChild != null)
			scrollY = -currentChild.getTop();
		return scrollY;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
	    int id = item.getItemId();
	    switch (id) {
	    case android.R.id.home:
	    	finish();
	        return true;
	    case R.id.item_nikud:
	    	// The offset is read before the nikud change, because changeNikud captures the
	    	// location that the reloaded text is scrolled back to.
	    	int scrollY = getCurrentItemScrollY();
	    	if (showNikud) {
				showMessageBox(getString(R.string.hiding_nikud));
				changeNikud(false);
				scrollTo(currentIndex, scrollY);
				item.setTitle(R.string.show_nikud);
				showNikud = false;
	    	} else {
	    		showMessageBox(getString(R.string.showing_nikud));
	    		changeNikud(true);
	    		scrollTo(currentIndex, scrollY);
	    		item.setTitle(R.string.hide_nikud);
	    		showNikud = true;
	    	}
	        break;
	    case R.id.item_auto_scroll:
	    	if (asm.isScrolling()) {
				asm.stop();
				item.setTitle(getString(R.string.start_auto_scroll));
				Toast.makeText(getApplicationContext(), getString(R.string.auto_scroll_stop_message), 
						Toast.LENGTH_SHORT).show();
	    	} else {
	    		AutoScrollDialog asd = new AutoScrollDialog(this);
	    		asd.setOnSetValueListener(new AutoScrollDialog.OnSetValueListener() {
					@Override
					public void onSetValue(int value) {
						final int maxScroll = 2;
						final int minScroll = 20;
						// A higher dialog value gives a smaller number passed to asm.start. For
						// example, value 5 gives (20-5)*2+2 = 32, and value 20 gives 2.
						int millisScrollPx = (minScroll - value) * maxScroll + maxScroll;
						asm.start(stv, millisScrollPx);
						item.setTitle(R.string.stop_auto_scroll);
					}
				});
	    		asd.create().show();
	    	}
	    	break;
	    case R.id.item_create_bookmark:
	    	onMenuItemBookmarkClicked();
	    	break;
	    case R.id.item_goTo:
	    	final int currentAliyahIndex = getCurrentAliyahIndex();
	    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	    	dialog.setTitle(R.string.go_to_index);
	    	// The current aliyah is preselected. Picking an aliyah scrolls to its first row index
	    	// from parashaData and closes the dialog.
	    	dialog.setSingleChoiceItems(aliyhotNames, currentAliyahIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					Integer[] aliyohtIndexes = parashaData.getAliyhotIndexes();
					int index = aliyohtIndexes[item];
					stv.scrollToId(index);
					dialog.dismiss();
				}
			});
	    	dialog.create().show();
	    	break;
	    }
	    // Every handled item except home also falls through to the superclass.
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returns the first aliyah whose next aliyah starts after currentIndex, or the last aliyah if
	 * none does. For example, with starts {0,10,25}: currentIndex 12 gives 1, because 25 > 12
	 * while 10 is not, and currentIndex 30 gives 2.
	 */
	private int getCurrentAliyahIndex() {
		int currentAliyahIndex = 0;
		Integer[] aliyhotIndexes = parashaData.getAliyhotIndexes();
		boolean aliyahSet = false;
		for (int i = 0; i < aliyhotIndexes.length - 1; i++) {
			int nextAliyahIndex = aliyhotIndexes[i+1];
			if (nextAliyahIndex > currentIndex) {
				currentAliyahIndex = i;
				aliyahSet = true;
				break;
			}
		}
		if (!aliyahSet) {
			currentAliyahIndex = aliyhotIndexes.length - 1;
		}
		return currentAliyahIndex;
	}
	
	//utility function
	protected void showMessageBox(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * The bookmark item is disabled until the bookmark lookup ends, so its mode can't be toggled
	 * while it may be stale.
	 */
	protected void loadParasha(final ParashaLocationId parashaLocationId, final boolean showNikud) {
		if (mi_bookmark != null)
			mi_bookmark.setEnabled(false);
		BuildParashaDataTask bpdt = new BuildParashaDataTask();
		bpdt.setOnFinishListener(new BuildParashaDataTask.OnFinishListener() {
			@Override
			public void onFinish(ParashaData parashaData) {
				// Replaces the shared parashaData, which the go-to dialog and long-click handler
				// read later.
				ShowParashaActivity.this.parashaData = parashaData; //update
				setTitle(parashaData.getParashaName());
				stv.setTexts(parashaData.getPsukim());
				scrollTo(parashaLocationId.getPasukIndex(), parashaLocationId.getPasukScrollY());

				AsynGetBookmarks agb = new AsynGetBookmarks();
				agb.setOnFinishListener(new AsynGetBookmarks.OnFinishListener() {	
					@Override
					public void onFinish(List<Bookmark> bookmarks) {
						// The parasha counts as bookmarked if any stored bookmark has the same
						// ParashaId, whatever its pasuk or offset.
						boolean isBookmark = false;
						for(int i = 0; i < bookmarks.size(); i++) {
							Bookmark bookmark = bookmarks.get(i);
							ParashaId dbParashaId = bookmark.getParashaLocationId().getParashaId();
							isBookmark = currentParashaId.equals(dbParashaId);
							if (isBookmark)
								break;
						}
						
						BookmarkMode bm = BookmarkMode.CREATE_BOOKMARK;
						if (isBookmark)
							bm = BookmarkMode.REMOVE_BOOKMARK;
						updateBookmarkMI(bm);
						if (mi_bookmark != null)
							mi_bookmark.setEnabled(true);
					}
				});
				agb.asynGetBookmarks(ShowParashaActivity.this);
			}
			
			@Override
			public void onCancel() {
				// Cancelling the build closes the activity, and the overridden finish() still
				// saves the location.
				ShowParashaActivity.this.finish(); //close the activity
			}
		});
		bpdt.asycBuildParashaDataWithDialog(this, parashaLocationId.getParashaId(),
				showNikud);
	}

	/**
	 * Reloads the whole parasha at the current location with the new nikud setting.
	 */
	protected void changeNikud(boolean showNikud) {
		this.showNikud = showNikud;

		//change the text
		ParashaLocationId parashaLocationId = getCurrentParashaLocationId();
		loadParasha(parashaLocationId, showNikud);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_text_list, menu);
		mi_bookmark = menu.findItem(R.id.item_create_bookmark);
		// Applies the mode stored in bm, because the bookmark lookup can finish before the menu
		// exists.
		updateBookmarkMI(bm);
		return super.onCreateOptionsMenu(menu);
	}

	//****************** TextView ***********************************

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shifting the old value into lastIndex gives hideMenuWhenScroll the previous first row
		// for its direction test.
		lastIndex = currentIndex;
		currentIndex = firstVisibleItem;
	}

	private ParashaLocationId getCurrentParashaLocationId() {
		int pasukScrollY = getCurrentItemScrollY();
		ParashaLocationId parashaLocationId = new ParashaLocationId(currentParashaId,
				currentIndex, pasukScrollY);
		return parashaLocationId;
	}
	
	/**
	 * Each call to finish, including the home button and a cancelled load, stores the current
	 * location in LastLocationMemory first.
	 */
	@Override
	public void finish() {
		ParashaLocationId parashaLocationId = getCurrentParashaLocationId();
		LastLocationMemory llm = new LastLocationMemory(this);
		llm.setParashaLocationId(parashaLocationId);
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the chosen language after a configuration change, so later strings keep it.
		lm.updateResources(); //fix translation
	}

	private AdapterView.OnItemLongClickListener stvItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				                       int position, long id) {
			PasukId[] psukimIds = parashaData.getPsukimIds();
			String dialogTitle;
			// Rows below the number of psukim are psukim, and any row after them is the haftara. A
			// pasuk title reads "parasha, chapter, pasuk", for example "Bereshit, Aleph, Bet" when
			// using these formatter names.
			if (position < psukimIds.length) { //pasuk
				PasukId pasukId = psukimIds[position];
				String parashaName = getTitle().toString();
				dialogTitle = new StringBuilder(parashaName)
				   .append(", ")
				   .append(pf.getChapName(pasukId.getChapId().getNumOfChap()))
				   .append(", ")
				   .append(pf.getPasukName(pasukId.getNumOfPasuk()))
				   .toString();
			} else { //haftara
				dialogTitle = getString(R.string.haftara);
			}

			//get text
			ListAdapter adapter = stv.getAdapter();
			// The row's text is taken from the list adapter, not from parashaData.
			CharSequence text = (CharSequence) adapter.getItem(position);
			String str = text.toString();
			
			// Returning true consumes the long press, so no item click follows it.
			showPasukOptionsDialog(dialogTitle, str);
			return true;
		}
	};

	private void showPasukOptionsDialog(final String dialogTitle, final String text) {
		// show dialog
		PasukOptionsDialog.Options[] options = {PasukOptionsDialog.Options.COPY_TEXT, PasukOptionsDialog.Options.SHARE_TEXT};
		PasukOptionsDialog pod = new PasukOptionsDialog(this, dialogTitle);
		pod.setOptions(options);
		pod.setOnOptionClickListener(new PasukOptionsDialog.OnOptionClickListener() {
			@Override
			public void onOptionClicked(PasukOptionsDialog.Options opt) {
				// Both options prefix the text with the dialog title and ":\n", so the copied or
				// shared text names its source.
				String startText = new StringBuilder(dialogTitle)
						.append(":\n")
						.toString();
				switch (opt) {
					case COPY_TEXT: {
						String copyText = new StringBuilder(startText).append(text).toString();
						// Before Honeycomb only the older android.text ClipboardManager exists.
						// Later versions store a plain-text ClipData.
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
						{
							android.text.ClipboardManager cm = 
									(android.text.ClipboardManager) 
									getSystemService(Context.CLIPBOARD_SERVICE);
							cm.setText(copyText);
						}
						else
						{
							android.content.ClipboardManager cm = 
									(android.content.ClipboardManager) 
									getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData cd = android.content.ClipData.newPlainText("text", copyText);
							cm.setPrimaryClip(cd);
						}
						Toast.makeText(getApplicationContext(), getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
						break;
					}
					case SHARE_TEXT: {
						Intent intent = new Intent(Intent.ACTION_SEND);
						String title = new StringBuilder(getString(R.string.share))
						   .append(" ")
						   .append(dialogTitle)
						   .toString();
						// The shared text adds a message and the store link prefix joined with
						// this app's package name after the pasuk.
						String shareText = new StringBuilder(startText)
							.append(text)
							.append("\n\n")
							.append(getString(R.string.share_message)).append("\n")
							.append(getString(R.string.google_play_app)).append(getPackageName())
							.toString();
						intent.putExtra(Intent.EXTRA_TEXT, shareText);
						intent.setType("text/plain");
						startActivity(Intent.createChooser(intent, title));
						break;
					}
					default:
						break;
				}
			}
		});
		AlertDialog d = pod.create();
		d.show();
	}

	//************** Bookmark *******************
	private void onMenuItemBookmarkClicked() {
		if (bm == BookmarkMode.CREATE_BOOKMARK) { //create bookmark 
			String createBookmark = getString(R.string.create_bookmark);
			RenameDialog rd = new RenameDialog(ShowParashaActivity.this, createBookmark);
			rd.setOnNameChangeListener(new RenameDialog.OnNameChangeListener() {
				@Override
				public void onNameChanged(String newName) {
					ParashaLocationId currentPli = getCurrentParashaLocationId();			
					// A new RenameDialog name is saved with the current pasuk and offset. The mode
					// switches to remove only after the insert finishes.
					Bookmark bookmark =	new Bookmark(-1L, newName, currentPli);
					AsynInsertBookmark aib = new AsynInsertBookmark();
					aib.setOnFinishListener(new AsynInsertBookmark.OnFinishListener() {				
						@Override
						public void onFinish() {
							updateBookmarkMI(BookmarkMode.REMOVE_BOOKMARK);
							AlertDialog.Builder dialog = new AlertDialog.Builder(ShowParashaActivity.this);
							dialog.setMessage(R.string.bookmark_was_add);
							dialog.setPositiveButton(android.R.string.ok, null);
							dialog.create().show();
						}
					});
					aib.asynInsertBookmarkWithDialog(ShowParashaActivity.this, bookmark);
				}
			});
			rd.show();
		} else { //remove bookmark
			AsynDeleteParashaId adpi = new AsynDeleteParashaId();
			adpi.setOnFinishListener(new AsynDeleteParashaId.OnFinishListener() {			
				@Override
				public void onFinish() {
					updateBookmarkMI(BookmarkMode.CREATE_BOOKMARK);
					AlertDialog.Builder dialog = new AlertDialog.Builder(ShowParashaActivity.this);
					dialog.setMessage(R.string.bookmark_was_remove);
					dialog.setPositiveButton(android.R.string.ok, null);
					dialog.create().show();
				}
			});
			// The removal is keyed by the parasha id, matching the id-only test that set the
			// remove mode.
			adpi.asynDeleteBookmarkWithDialog(this, currentParashaId);
		}
	}

	/**
	 * Sets the item's title and star icon from the mode.
	 */
	private void updateBookmarkMI(BookmarkMode bm) {
		// The mode is always stored; the item changes only while the menu exists.
		this.bm = bm;
		if (mi_bookmark != null) {
			if (bm == BookmarkMode.REMOVE_BOOKMARK) {
				mi_bookmark.setTitle(R.string.remove_bookmark);
				mi_bookmark.setIcon(R.drawable.ic_action_star_y);
			} else {
				mi_bookmark.setTitle(R.string.create_bookmark);
				mi_bookmark.setIcon(R.drawable.ic_action_star_w);
			}
		}
	}


	//****************** Ad *************************
	protected AdView adView;
	protected LangManager lm;
	/**
	 * Null until the first load finishes. Each later load replaces it.
	 */
	private ParashaData parashaData;
}
