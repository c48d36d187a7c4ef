/*
 * Lists the help topics read from an asset XML file and opens the chosen one in HelpTopicActivity.
 * onCreate applies the saved language, builds a ListView whose rows are the topic names, and keeps
 * the parsed HelpTopic array, so a clicked row position indexes straight into it. The topic's file
 * path travels to the next screen as an intent extra. The options menu closes the screen on Home
 * and opens AboutActivity for the about item.
 */
package heb.apps.shnaimmikra.help;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.RandomInterstitialAd;

public class HelpActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	/**
	 * Kept parallel to the adapter's rows: row i shows helpTopics[i].getTopic(), so onItemClick
	 * can index by position with no lookup.
	 */
	private HelpTopic[] helpTopics;
	private LangManager langManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		langManager = new LangManager(this);
		// Applied before any views or adapter strings are created, so they are built under the
		// language LangManager sets.
		langManager.updateResources();
		
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		window.setBackgroundDrawableResource(R.drawable.background);
		
		listView = new ListView(this);
		setContentView(listView);
		
		HelpTopicsXmlParser parser = new HelpTopicsXmlParser(this);
		helpTopics = parser.parseHelpTopics();
		
		String[] topicsNames = new String[helpTopics.length];
		
		for(int i = 0; i < topicsNames.length; i++){
			HelpTopic helpTopic = helpTopics[i];
			topicsNames[i] = helpTopic.getTopic();
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, topicsNames);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		
		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		HelpTopic helpTopic = helpTopics[position];
		
		Intent intent = new Intent(this, HelpTopicActivity.class);
		// Only the relative file name is passed; HelpTopicFileBuilder adds the help directory, so
		// "x.html" becomes "text/help/x.html".
		intent.putExtra(HelpTopicActivity.EXTRA_HELP_FILE_PATH, helpTopic.getFilePath());
		startActivity(intent);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    
        boolean isItemSelected;
        
        // Home finishes the activity and reports the item as handled. Every other item, including
        // about after it starts AboutActivity, returns whatever the superclass reports.
        switch(item.getItemId()){
   		
    		case android.R.id.home:
    		
    			finish();
    			isItemSelected = true;
    			break;
    			
    		case R.id.item_about:
    		
    			startActivity(new Intent(this, AboutActivity.class));
    			// falls through to the default handling
        		
            default:
                
                isItemSelected = super.onOptionsItemSelected(item);    
        }           
        
        return isItemSelected;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    	super.onConfigurationChanged(newConfig);
    	
    	// Runs after the superclass has applied the new configuration, so LangManager's language
    	// is set again on top of it.
    	langManager.updateResources();
    }
}
