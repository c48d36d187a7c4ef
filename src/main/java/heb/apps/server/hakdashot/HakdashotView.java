package heb.apps.server.hakdashot;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A view that diaplay hakdashot and refresh them constantly. 
 */
public class HakdashotView extends TextView implements Runnable{
	
	private static final long DEFAULT_HAKDASHA_DELAY_MILLIS = 4 * 1000;
	
	//the arrayList of all hakdashot.
	private ArrayList<Hakdasha> hakdashot = null; 
	
	//the index of the current hakdasha in displays
	private int currentHakdashaIndex; 
	
	//the delay time (millis) between two hakdashot.
	private long delayMillis;
	
	private Handler handler;
	
	public HakdashotView(Context context) {
		super(context);
		init();
	}
	
	public HakdashotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HakdashotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init(){
		handler = new Handler();
		
		// set the default text color
		setTextColor(Color.BLACK);
		
		// -1 means nothing is shown yet. run() increments before reading, so the first tick shows
		// index 0.
		currentHakdashaIndex = -1;
		delayMillis = DEFAULT_HAKDASHA_DELAY_MILLIS;
	}
	
	/**
	 * Load hakdashot into memory and start display them.
	 */
	public void loadHakdashot(ArrayList<Hakdasha> hakdashot){
		//first, stop refresh text.
		stopRefreshHakdashot();
		
		// A null or empty list is ignored. The earlier refresh is already stopped by then, so the
		// view keeps its last text.
		if (hakdashot != null && hakdashot.size() > 0){
			this.hakdashot = hakdashot;
			currentHakdashaIndex = -1;
			// run() always executes on the thread that created the handler in init.
			handler.post(this); // run this now!
		}
	}
	
	/**
	 * Stop the hakdashot refresh.
	 */
	public void stopRefreshHakdashot(){
		// Removes only pending posts of this Runnable and leaves the shown text as it is.
		handler.removeCallbacks(this);
	}

	/**
	 * set the time between two hakdashot in millis.
	 */
	public void setRefreshTime(long delayMillis){
		// Takes effect from the next scheduled tick, not the one already pending.
		this.delayMillis = delayMillis;
	}

	/**
	 * Get the time between two hakhdasha in millis.
	 */
	public long getRefreshTime(){
		return delayMillis;
	}
	
	/**
	 * Get the arrayList of all hakdashot
	 */
	public ArrayList<Hakdasha> getHakdashot(){
		return hakdashot;
	}
	
	/**
	 * Get the Hakdasha that displayed. 
	 */
	public Hakdasha getCurrentHakdasha(){
		//after the last hakdasha is displayed the index is already reset to -1
		int index = (currentHakdashaIndex == -1) ? hakdashot.size() - 1 : currentHakdashaIndex;
		Hakdasha currentHakdasha = hakdashot.get(index);
		return currentHakdasha;
	}
	
	@Override
	public void run() {
		// Each tick advances and then wraps. With 3 items the index goes 0, 1, 2, then is set back
		// to -1, so the next tick shows 0 again.
		currentHakdashaIndex++;
		//get the current Hakdasha 
		Hakdasha currentHakdasha = getCurrentHakdasha();
		//display the hakdasha text
		setText(currentHakdasha.getHakdashaText());
		//if last hakdasha
		if (hakdashot.size() == (currentHakdashaIndex + 1)){
			//return to first Hakdasha
			currentHakdashaIndex = -1;	
		}
		//run this again.
		handler.postDelayed(this, delayMillis);
	}
}
