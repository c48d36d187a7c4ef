/*
 * Base screen for drill-down lists: each level is a NavigateData kept on a stack, shown as a
 * breadcrumb title in NavigatorView and as a text list in the ListView. push and pop keep the
 * stack, breadcrumb and list in step, and back presses and breadcrumb taps both unwind through
 * pop. A loading overlay can be shown on top.
 */
package heb.apps.navigator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import heb.apps.support.R;

import java.util.Stack;

public class NavigatorActivity extends AppCompatActivity implements NavigatorView.OnNavigateChangeListener, AdapterView.OnItemClickListener {

	protected NavigatorView nv;
	protected ListView lv;
	
	protected LinearLayout ll_load;
	protected ProgressBar pb_load;
	protected RelativeLayout rl_main;

	/**
	 * The top entry is the level whose list is on screen; the stack size matches the breadcrumb's
	 * title count.
	 */
	protected Stack<NavigateData> stack = new Stack<NavigateData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigator);
		
		//link with view
		rl_main = (RelativeLayout)findViewById(R.id.relativeLayout_main);
		nv = (NavigatorView)findViewById(R.id.navigatorView1);
		lv = (ListView)findViewById(R.id.listView1);
		
		ll_load = (LinearLayout)findViewById(R.id.linearLayout_load);
		pb_load = (ProgressBar)findViewById(R.id.progressBar_load);
		
		// swallows clicks so the views under the loading overlay can't be touched
		ll_load.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		nv.setOnNavigateChangeListener(this);
		lv.setOnItemClickListener(this);
		
	}
	
	public void push(NavigateData nd){
		stack.push(nd);
		nv.push(nd.getNavigateTitle());
		ArrayAdapter<String> aa = 
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nd.getNavigateTextList());
		lv.setAdapter(aa);
	}
	
	public void pop(){
		// Needs at least two entries: after removing the top, peek reads the new top to redisplay
		// its list, and it throws EmptyStackException if none is left.
		stack.pop();
		nv.pop();
		NavigateData nd = stack.peek();
		ArrayAdapter<String> aa = 
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nd.getNavigateTextList());
		lv.setAdapter(aa);
	}
	
	
	
	public void showLoadingView(boolean isShow){
		if(isShow)
			ll_load.setVisibility(View.VISIBLE);
		else
			ll_load.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		// The root level is never popped; from it, back falls through to the default behaviour.
		if(stack.size()==1 || stack.empty()){
			super.onBackPressed();
		}else{
			pop();	
		}
	}
	
	
	@Override
	public void onNavigateChange(int navigateIndex) {
		// navigateIndex is the tapped title's stack position; this pops until the size is
		// navigateIndex+1. For example, size 4 with index 1 pops twice, leaving size 2.
		for(int i=stack.size(); i>navigateIndex+1; i--)
			pop();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	

	
	

}
