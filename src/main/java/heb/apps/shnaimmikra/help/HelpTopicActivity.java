/*
 * Shows one help topic's text, loaded as HTML from assets, in a scrolling TextView styled by the
 * user's saved reading settings. onCreate reads the font, text size, night mode and hide-menu
 * option from MemorySettings. It then builds the text from the file name passed in
 * EXTRA_HELP_FILE_PATH. When hide-menu is on, scroll and tap listeners show or hide the action
 * bar, and the scroll listener keeps lastScrollY between events.
 */
package heb.apps.shnaimmikra.help;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.settings.AssetFont;

public class HelpTopicActivity extends AppCompatActivity {
	
	/**
	 * Intent extra key for the topic file name, relative to the help asset directory; HelpActivity
	 * fills it in.
	 */
	public static final String EXTRA_HELP_FILE_PATH = "help_file_path";
	
	private TextView textView;
	private ScrollView scrollView;
	/**
	 * Scroll offset seen at the previous scroll event, compared with the current one to tell
	 * scrolling down from scrolling up.
	 */
	private float lastScrollY = 0;
	private ActionBar mActionBar;
	private LangManager langManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		langManager = new LangManager(this);
		langManager.updateResources();
		
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_help_topic);
		
		scrollView = (ScrollView)findViewById(R.id.scrollView_main);		
		textView = (TextView)findViewById(R.id.textView_data);
		
		mActionBar = getSupportActionBar();
		
		MemorySettings memorySettings = new MemorySettings(this);
		
		// The listeners are attached only when this setting is on; otherwise scrolling and tapping
		// leave the action bar alone.
		if(memorySettings.getHideMenuWhenScroll()){
			hideMenuWhenScroll();
		}
		
		String fontName = memorySettings.getFont();
		Typeface font = AssetFont.getFont(this, fontName);
		textView.setTypeface(font);
		
		int textSize = memorySettings.getTextSize();
		textView.setTextSize(textSize);
		
		// Night mode gives white text on a plain black window; otherwise the text is black on the
		// app's background drawable.
		if(memorySettings.getSaveNigthMode()){
			
			textView.setTextColor(Color.WHITE);
			window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		}
		else{
			
			textView.setTextColor(Color.BLACK);
			window.setBackgroundDrawableResource(R.drawable.background);
		}
		
		Bundle extras = getIntent().getExtras();
		
		String fileName = extras.getString(EXTRA_HELP_FILE_PATH);
	
		CharSequence text = HelpTopicFileBuilder.buildText(this, fileName);

		textView.setText(text);
	}
	
	private void hideMenuWhenScroll(){
		
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged() {

				float scrollY = scrollView.getScrollY();
				
				boolean isMenuShowing = mActionBar.isShowing();
				
				// Example: going from lastScrollY 0 to 50 with the bar shown hides it, then going
				// from 50 to 30 with the bar hidden shows it again. Reaching 0 always shows it.
				if((scrollY > lastScrollY) && isMenuShowing){
					mActionBar.hide();
				}
				else if((scrollY == 0) || (scrollY < lastScrollY && !isMenuShowing)){
					mActionBar.show();
				}
					
				// Updated on every event, even ones that change nothing, so the next comparison
				// uses the latest offset.
				lastScrollY = scrollY;
			}
		});
		
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				boolean isMenuShowing = mActionBar.isShowing();
				
				if(isMenuShowing){
					mActionBar.hide();
				}
				else{
					mActionBar.show();
				}
			}
		});
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    
        boolean isItemSelected;
        
        switch(item.getItemId()){
   		
    		case android.R.id.home:
    		
    			finish();
    			isItemSelected = true;
    			break;
    			
    		default:
                
                isItemSelected = super.onOptionsItemSelected(item);    
        }           
        
        return isItemSelected;
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {

    	super.onConfigurationChanged(newConfig);
    	
    	langManager.updateResources();
    }
}
