/*
 * Builds a PendingIntent for the ACTION_REFRESH_ALERT_ALARM broadcast when the service is created.
 * onStartCommand works out a refresh time one hour ahead, or cancels that PendingIntent when
 * alerts are off, and asks not to be restarted. The service allows no binding.
 */
package com.galnevan.krishnotepad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Service that prepares the note reminder alarm broadcast
 *
 */
public class NoteReminderAlarmService extends Service {
	 private AlarmManager alarms;     
	 private PendingIntent alarmIntent; 
	@Override
	public void onCreate()  
    {                    
           
       // The PendingIntent is built once per service instance and reused by every onStartCommand
       // call.
       alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
       Intent intentToFire = new Intent(NoteReminderAlarmReceiver.ACTION_REFRESH_ALERT_ALARM); 
       alarmIntent = PendingIntent.getBroadcast(this, 0, intentToFire, 0);
       
    }       
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	} 
	public void RemoveNotify(){
		
	
	}
	
	 @Override      
	    public int onStartCommand(Intent intent, int flags, int startId)  
	    {             
	            boolean alertsEnabled = true;
	            // INTERVAL_HOUR is 3,600,000 ms, added to the elapsed time since boot.
	            long updateFreq = AlarmManager.INTERVAL_HOUR;
	            if(alertsEnabled) 
	            {     
	                    long timeToRefresh = SystemClock.elapsedRealtime() + updateFreq;             
	            } 
	            else 
	            {                   
	                    // Cancelling matches alarms by an equal PendingIntent, meaning the same
	                    // action broadcast with request code 0.
	                    alarms.cancel(alarmIntent);             
	            }                   
	            // START_NOT_STICKY means the system does not recreate the service after killing it
	            // unless new start requests are pending.
	            return START_NOT_STICKY;     
	    }          

}
