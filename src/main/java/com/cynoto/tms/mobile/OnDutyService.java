/*
 * Keeps a repeating check-in with the server going while the session is active. Each start command
 * runs poll, which sends the access token, the latest location fix and a revision through
 * CheckinTask. The task's callback then sets an alarm that starts this service again to poll once
 * more, with a delay chosen from charging state, the in-progress flag and whether the check-in
 * failed. onCreate marks the session in progress and starts location tracking, and onDestroy
 * undoes both and cancels the pending alarm.
 */
package com.cynoto.tms.mobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.SystemClock;

import com.cynoto.tms.data.TmsTrackVector;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.LocationTracker;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

/**
 * manages all the server communication on duty
 * rev / location sync, etc.
 * also handles the battery contraints
 */
public class OnDutyService extends Service {
	
	private static final String TAG = "TOW123_"+OnDutyService.class.getSimpleName();

	/**
	 * Delays are in milliseconds and are checked in this order: charging waits 30 s, otherwise in
	 * progress waits 1 min, otherwise 4 min, and a failed check-in waits 4 + 8 = 12 min.
	 */
	private static final int POLL_DELAY_PLUGGED_IN = 30 * 1000; //30 seconds
	private static final int POLL_DELAY = 4 * 60 * 1000; //4 minutes
	private static final int POLL_DELAY_IN_PROGRESS = 1 * 60 * 1000;
	private static final int EXTRA_DELAY_AFTER_ERROR = 8 * 60 * 1000;
	
	private SessionManager sessionManager;
	/**
	 * Holds the last intent that started the service; wakeServiceIntent wraps it so the alarm
	 * re-sends that same intent.
	 */
	private Intent serviceIntent;
	private LocationTracker locationTracker;
	private long revision;
	private AlarmManager alarmManager;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		
		alarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
		sessionManager = new SessionManager(this);
		
		locationTracker = new LocationTracker(this);
		
		sessionManager.setInProgress(true);
		locationTracker.start();
	}

	@Override
	public void onDestroy() {
		// The alarm's PendingIntent is built from serviceIntent, and poll only runs after it is
		// set, so nothing can be scheduled if no start command arrived.
		if (serviceIntent != null) {
			alarmManager.cancel(wakeServiceIntent());
		}
		
		sessionManager.setInProgress(false);
		locationTracker.stop();
		
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		serviceIntent = intent;
		
		poll();
		
		// If the process is killed, the system restarts the service with the last intent, so
		// serviceIntent is set again and polling resumes.
		return START_REDELIVER_INTENT; 
	}
	
	private void poll() {
		
		// Once the session is inactive the chain ends here: no check-in runs and no further alarm
		// is set.
		if (!sessionManager.isActive()) {
			stopSelf();
			
			return;
		}
		
		CheckinTask checkin = new CheckinTask(OnDutyService.this, new TmsAbstractServiceTask.Callback<TmsResponse>() {
			@Override
			public void done(TmsResponse resp, Context context) {
				
				if (TmsUtils.isPowerConnected(OnDutyService.this)) {
					schedulePoll(POLL_DELAY_PLUGGED_IN);
				} else if (sessionManager.isInProgress()) {
					schedulePoll(POLL_DELAY_IN_PROGRESS);
				} else {
					schedulePoll(POLL_DELAY);
				}
			}

			@Override
			public void fail(ErrorResponse resp, Context context) {
				schedulePoll(POLL_DELAY+EXTRA_DELAY_AFTER_ERROR);
			}
		});
		
		checkin.setProgressBroadcast(false);
		
		TmsRequest tmsRequest = new TmsRequest();
		
		tmsRequest.setAccessToken(sessionManager.getAccessToken());
		
		Location location = locationTracker.getLocation();
		if (location != null) {
			TmsTrackVector ttv = new TmsTrackVector();
			ttv.setLat(location.getLatitude());
			ttv.setLng(location.getLongitude());
			ttv.setDirection((int)location.getBearing());
			// getSpeed is in metres per second, and multiplying by 3.6 gives km/h, e.g. 10 m/s
			// becomes 36.
			ttv.setSpeed(Math.round(location.getSpeed() * 3.6f));
			tmsRequest.setLocation(ttv);
		}
		
		tmsRequest.setRevision(revision);
		
		checkin.execute(tmsRequest);
	}
	
	private void schedulePoll(long delay) {
		// ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device, and set replaces
		// any pending alarm with a matching intent, so only one poll stays queued.
		alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delay,
                wakeServiceIntent());
	}
	
	private PendingIntent wakeServiceIntent() {
		return PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
