/*
 * Schedules, cancels and receives the reminder alarm, which is a broadcast to this receiver
 * carrying an action built as the package name plus ".notification". On receipt it shows the
 * reminder notification if reminders are enabled, then asks ReminderManager to schedule the next
 * one.
 */
package heb.apps.shnaimmikra.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import heb.apps.shnaimmikra.memory.MemorySettings;

public class AlarmReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction() != null){
			String actionShowNotification = getActionShowNotification(context);
			if(intent.getAction().equals(actionShowNotification)){
				MemorySettings ms = new MemorySettings(context);
				if(ms.isReminder()){
					ReminderNotification rn = new ReminderNotification(context);
					rn.show();
				}
			}
			// Runs for any non-null action, not only the notification one, so every delivery
			// reschedules the next alarm.
			ReminderManager.updateNextAlarm(context);
		}
	}
	
	public static void setNotificationAlarm(Context context, long time) {
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AlarmReceiver.class);
		String actionShowNotification = getActionShowNotification(context);
		i.setAction(actionShowNotification);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// The PendingIntent equals any earlier one built here (same class, action and request code
		// 0), so cancelling it first leaves at most one pending reminder. RTC_WAKEUP treats time
		// as wall-clock milliseconds and wakes the device.
		am.cancel(pi);
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
	}
	
	public static void stopNotificationAlarm(Context context){
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    Intent i = new Intent(context, AlarmReceiver.class);
	    String actionShowNotification = getActionShowNotification(context);
	    i.setAction(actionShowNotification);
	    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
	    am.cancel(pi);
	}

	private static String getActionShowNotification(Context context) {
		String actionShowNotification = new StringBuilder(context.getPackageName()).append(".notification").toString();
		return actionShowNotification;
	}
	
}
