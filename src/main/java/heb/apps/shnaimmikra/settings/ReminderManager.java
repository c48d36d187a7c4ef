/*
 * Works out the next reminder moment from the stored timing, time of day and weekday, and hands it
 * to AlarmReceiver to schedule.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;

import heb.apps.shnaimmikra.memory.MemorySettings;

import java.util.Calendar;

public class ReminderManager {

	private static long calcuNextAlarmTime(Context context) {
		
		MemorySettings ms = new MemorySettings(context);
		
		TimingReminder tr = ms.getReminderTiming();
		
		Calendar c = Calendar.getInstance();
		long currentTime = c.get(Calendar.MINUTE) + c.get(Calendar.HOUR_OF_DAY)*60;
		long reminderTime = ms.getReminderTime();
		int reminderHour = (int)(reminderTime/60);
		int reminderMinute = (int)(reminderTime%60);
		if(tr == TimingReminder.DAILY){
			int currentHour = c.get(Calendar.HOUR_OF_DAY);
			// Times are minutes since midnight. For a stored 1230 (20:30) at 21:10 (1270), adding
			// 24-21=3 hours reaches 00:10 the next day, and the hour and minute are set below.
			if(currentTime >= reminderTime)
				c.add(Calendar.HOUR_OF_DAY, 24-currentHour);
		}
		if(tr == TimingReminder.WEEKLY){
			int currentDay = c.get(Calendar.DAY_OF_WEEK);
			int reminderDay = ms.getReminderDay()+1; //+1 because Calendar days start at SUNDAY=1
			// Example: stored day 2 becomes Calendar day 3. On day 5 the last branch adds
			// 7-(5-3)=5 days, landing on day 3 of the next week.
			if(currentDay < reminderDay)
				c.add(Calendar.DAY_OF_WEEK, reminderDay-currentDay);
			else if(currentDay == reminderDay){
				if(currentTime >= reminderTime)
					c.add(Calendar.DAY_OF_WEEK, 7);
			}
			else
				c.add(Calendar.DAY_OF_WEEK, 7-(currentDay-reminderDay));
		}
		
		// Any timing other than DAILY or WEEKLY keeps today's date. Seconds and milliseconds are
		// zeroed so the alarm fires on the exact minute.
		c.set(Calendar.HOUR_OF_DAY, reminderHour);
		c.set(Calendar.MINUTE, reminderMinute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
	
	public static void updateNextAlarm(Context context) {
		long time = calcuNextAlarmTime(context);
		AlarmReceiver.setNotificationAlarm(context,time);
	}
	
}
