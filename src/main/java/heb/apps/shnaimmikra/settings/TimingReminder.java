/*
 * Two reminder timings, stored as 0 for DAILY and 1 for WEEKLY; parse turns 0 into DAILY and every
 * other number into WEEKLY.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;

import heb.apps.shnaimmikra.R;

public enum TimingReminder{
	DAILY, WEEKLY;
	
	public int toInt(){
		return (this == DAILY) ? 0:1;
	}
	public String toString(Context c){
		return (this == DAILY) ? c.getString(R.string.daily) : c.getString(R.string.weekly); 
	}
	
	public static TimingReminder parse(int timingInt){
		return (timingInt == 0) ? DAILY : WEEKLY;
	}
}
