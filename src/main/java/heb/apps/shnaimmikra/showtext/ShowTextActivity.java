/*
 * Shows a text from the launching intent, either a literal string or an asset path, loading it
 * through AsynTextLoader into a TextView inside a ScrollView. onCreate reads the extras, applies
 * the font, size, alignment and night colours kept in MemorySettings, and then loads the text with
 * nikud. The menu later reloads the same text with or without nikud, and it starts or stops
 * AutoScrollManager on the ScrollView. When the hide-on-scroll setting is on, the scroll and tap
 * listeners toggle the action bar, sharing lastScrollY and the auto scroller's state. A banner ad
 * is loaded at creation and destroyed with the activity.
 */
package heb.apps.shnaimmikra.showtext;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.settings.AssetFont;
import heb.apps.shnaimmikra.utils.AsynTextLoader;
import heb.apps.util.AutoScrollDialog;
import heb.apps.util.AutoScrollManager;

public class ShowTextActivity extends AppCompatActivity {
	
	private TextView tv;
	private ScrollView sv;
	
	private ActionBar mActionBar;
	
	/**
	 * Tracks the nikud state currently shown; the menu handler flips it after each reload.
	 */
	private boolean showNikud = true;
	
	public static final String TEXT_PATH_ID = "textId", TEXT_ID = "text", TITLE_ID = "title";
	
	/**
	 * loadText reads textType and text together: text holds the asset path for ASSET_FILE and the
	 * literal string for TEXT.
	 */
	private AsynTextLoader.TextType textType;
	private String text;
	
	private AutoScrollManager asm; // auto scroll manager
	private LangManager lm;
	private MemorySettings ms;
	/**
	 * Scroll position from the previous scroll event, compared with the new one to tell whether
	 * the user is scrolling down or up.
	 */
	private float lastScrollY = 0;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lm = new LangManager(this);
		lm.updateResources();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_show_text);
		tv = (TextView)findViewById(R.id.textView1);
		sv = (ScrollView)findViewById(R.id.scrollView1);

		adView = (AdView)findViewById(R.id.adView);

		mActionBar = getSupportActionBar();
		asm = new AutoScrollManager();
		
		ms = new MemorySettings(this);
		
		Bundle extras = getIntent().getExtras();
		
		// getExtras is dereferenced directly, so this activity expects to be started with extras
		// such as those set by ShowTextIntent.
		String title = extras.getString(ShowTextActivity.TITLE_ID);
		setTitle(title);
		
		if (ms.getHideMenuWhenScroll())
			hideMenuWhenScroll();
		
		Typeface tf = AssetFont.getFont(this, ms.getFont());
		tv.setTypeface(tf);
		tv.setTextSize(ms.getTextSize());
		
		// The text keeps its layout gravity unless the align setting is on, in which case it is
		// left-aligned.
		if(ms.getSaveAlignText())
			tv.setGravity(Gravity.LEFT);
		
		int textColor = Color.BLACK; // default
		if (ms.getSaveNigthMode()) {
			getWindow().getDecorView().setBackgroundColor(Color.BLACK);
			textColor = Color.parseColor("#F5FFFA"); // make the eyes easier.. 
		}
		tv.setTextColor(textColor);

		String textPath = extras.getString(ShowTextActivity.TEXT_PATH_ID);
		
		// An asset path takes priority; the literal text extra is read only when no path was
		// given.
		if (textPath != null) {
			textType = AsynTextLoader.TextType.ASSET_FILE;
			text = textPath;
			loadText(true);
		} else {
		
			textType =AsynTextLoader.TextType.TEXT;
			text = extras.getString(ShowTextActivity.TEXT_ID);
			loadText(true);
		}

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	private void hideMenuWhenScroll() {
		sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				float y = sv.getScrollY();
				boolean isShowing = mActionBar.isShowing();
				// Scrolling down hides the bar, except while auto scroll is running.
				if (y > lastScrollY && isShowing && !asm.isScrolling()) {
					mActionBar.hide();
				} else if (y == 0
						|| (y < lastScrollY && !isShowing)) {
					mActionBar.show();
				}
				lastScrollY = y;
			}
		});
		// With the bar hidden by scrolling, a tap on the text is the other way to bring it back,
		// and it also hides the bar.
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isShowing = mActionBar.isShowing();
				if (isShowing) {
					mActionBar.hide();
				} else {
					mActionBar.show();
				}
			}
		});
	}
	@Override
	public void onDestroy() {
	  if (adView != null) {
	    adView.destroy();
	  }
	  super.onDestroy();
	}
	
	private void showMessageBox(String text) {
		Context context = getApplicationContext();
		CharSequence tostText = text;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, tostText, duration);
		toast.show();
	}
	/**
	 * Each call creates a new loader that redraws the whole text into tv with the requested nikud
	 * setting.
	 */
	private void loadText(boolean showNikud) {
		if (textType == AsynTextLoader.TextType.ASSET_FILE) {
			AsynTextLoader atl = new AsynTextLoader();
			atl.loadAsynTextPath(this, tv, text, showNikud);
		}
		if (textType == AsynTextLoader.TextType.TEXT) {
			AsynTextLoader atl = new AsynTextLoader();
			atl.loadAsynText(this, tv, text, showNikud);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_text, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean out = true;
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return out;
		case R.id.item_nikud:
			// The message, the reload and the menu title describe the new state, and showNikud is
			// updated last.
			if (showNikud) {
				showMessageBox(getString(R.string.hiding_nikud));
				loadText(false);
				item.setTitle(R.string.show_nikud);
				showNikud = false;
			} else {
				showMessageBox(getString(R.string.showing_nikud));
				loadText(true);
				item.setTitle(R.string.hide_nikud);
				showNikud = true;
			}
			break;
		case R.id.item_auto_scroll:
			// The same menu item stops a running scroll, or opens the speed dialog when no scroll
			// is running.
			if (asm.isScrolling()) {
				asm.stop();
				item.setTitle(getString(R.string.start_auto_scroll));
				Toast.makeText(getApplicationContext(), getString(R.string.auto_scroll_stop_message), Toast.LENGTH_SHORT).show();
			} else {
				AutoScrollDialog asd = new AutoScrollDialog(this);
				asd.setOnSetValueListener(new AutoScrollDialog.OnSetValueListener() {
					
					@Override
					public void onSetValue(int value) {
						// value to sleep time formula
						int millisScrollPx = (20-value)*2 + 2;
						asm.start(sv, millisScrollPx);
						item.setTitle(R.string.stop_auto_scroll);
					}
				});
				asd.create().show();
			}
			break;
		default:
			break;
		}

		// Only the home item returns early; the nikud and auto scroll items fall through, and the
		// result of the superclass is returned for them.
		out = super.onOptionsItemSelected(item);
		return out;
		

	}
    /**
     * Reapplies the chosen language after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        lm.updateResources();
    }

}
