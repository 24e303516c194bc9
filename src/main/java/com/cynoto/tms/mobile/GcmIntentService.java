/*
 * Runs a server checkin when a GCM data message arrives, and holds a partial wake lock while it
 * runs. onHandleIntent first requires an active session. It then takes the wake lock, checks the
 * message type and extras, and starts a CheckinTask. The task's done and fail callbacks end the
 * receiver's wakeful intent and release the lock. Paths that start no checkin do the same cleanup
 * at once.
 */
package com.cynoto.tms.mobile;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.SessionManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles incoming GCM messages by running a checkin. When the checkin finishes, it calls
 * {@code completeWakefulIntent()} on {@code GcmBroadcastReceiver}.
 */
public class GcmIntentService extends IntentService
{
  public static final String TAG = "TOW123_" + GcmIntentService.class.getSimpleName();
  /**
   * Set only in onHandleIntent before enableWakeLock, which uses it.
   */
  private PowerManager powerManager;
  /**
   * Shared between enableWakeLock, releaseWakeLock and the checkin callbacks.
   */
  private PowerManager.WakeLock wakeLock;

  public GcmIntentService()
  {
    super("GcmIntentService");
  }

  /**
   * A lock that is still held is released before a new one is created, so this instance never
   * holds two locks at once.
   */
  private void enableWakeLock()
  {
    if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
      this.wakeLock.release();
    }

    this.wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
    this.wakeLock.acquire();
  }

  private void releaseWakeLock()
  {
    if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
      this.wakeLock.release();
      // Nulled only after a real release; a lock that is no longer held stays referenced until the
      // next enableWakeLock replaces it.
      this.wakeLock = null;
    }
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    SessionManager sessionManager = new SessionManager(this);
    // Without an active session no checkin runs and the wake lock is never touched; the
    // receiver's wakeful intent still ends.
    if (!sessionManager.isActive()) {
      Log.i(TAG, "Ignoring GCM message, not logged in.");
      GcmBroadcastReceiver.completeWakefulIntent(intent);
      return;
    }
    // Fetched before enableWakeLock because that method dereferences it.
    this.powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
    enableWakeLock();

    Bundle extras = intent.getExtras();
    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    String messageType = gcm.getMessageType(intent);

    // Only data messages with non-empty extras start a checkin. Other message types return
    // without one.
    if ((!extras.isEmpty()) && (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))) {
      Log.e(TAG, "GCM recieved: " + messageType);
      // Cleanup waits for the task's result, so the device stays awake until the checkin reports
      // done or fail.
      CheckinTask checkinTask = new CheckinTask(this, new TmsAbstractServiceTask.Callback<TmsResponse>()
      {

        @Override
        public void done(TmsResponse tmsResponse, Context context) {
          GcmBroadcastReceiver.completeWakefulIntent(intent);
          releaseWakeLock();
        }

        @Override
        public void fail(ErrorResponse errorResponse, Context context) {
          GcmBroadcastReceiver.completeWakefulIntent(intent);
          releaseWakeLock();
        }
      });
      // Turns off the task's progress broadcast for this background checkin.
      checkinTask.setProgressBroadcast(false);
      // An empty request array starts a plain checkin with no extra commands.
      checkinTask.execute(new TmsRequest[0]);
    } else {
      GcmBroadcastReceiver.completeWakefulIntent(intent);
      releaseWakeLock();
    }
  }
}
