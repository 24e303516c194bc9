/*
 * Stores the logged-in session in a private SharedPreferences file: user identities, access and
 * refresh tokens, a revision counter, duty and trip flags, the last known location, and the push
 * registration id with the app version it was issued for. Every setter writes with apply, so the
 * new value is readable at once while the disk write finishes later. Booleans are kept as the
 * strings true or false and UUIDs as their string form, and the setMember overloads remove a key
 * when handed null. killSession clears the session but keeps the registration id and its version,
 * so getGcmRegIdToUnregister still works after logout.
 */
package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class SessionManager {

	private static final String TAG = "TMS_" + SessionManager.class.getSimpleName();
	/**
	 * Holds the integer version code stored with the registration id; it is read with getInt, so
	 * it must be written through the Integer setMember overload.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	
	private static final String PREFS_NAME = "SessionPrefs";
	
	private static final String KEY_USERID = "userid";
	private static final String KEY_DRIVERID = "driverid";
	private static final String KEY_TRUCKID = "truckid";
	private static final String KEY_DISPLAYNAME = "displayname";
	private static final String KEY_LAST_LAT = "lat";
	private static final String KEY_LAST_LNG = "lng";
	
	private static final String KEY_REVISION = "revision";
	private static final String KEY_ACCESSTOKEN = "authToken";
	private static final String KEY_REFRESHTOKEN = "refreshToken";
	private static final String KEY_GCM_REGID = "gcmRegId";
	private static final String KEY_ON_DUTY = "onduty";
	private static final String KEY_IN_PROGRESS = "inprogress";
	private static final String KEY_TOU_ACCEPTED = "touAccepted";
	private static final String KEY_USE_DEV_SERVER = "useDevServer";
	
	private SharedPreferences prefs;
	private Context context;
	
	public SessionManager (Context ctx) {
		this.context = ctx;
		this.prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	// Removes the cached session data
	public void killSession() {
		Editor et = prefs.edit();
		et.remove(KEY_ACCESSTOKEN);
		et.remove(KEY_REFRESHTOKEN);
		et.remove(KEY_REVISION);
		et.remove(KEY_ON_DUTY);
		et.remove(KEY_IN_PROGRESS);
		et.remove(KEY_TOU_ACCEPTED);
		et.remove(KEY_USE_DEV_SERVER);
		et.remove(KEY_DISPLAYNAME);
		et.remove(KEY_USERID);
		et.remove(KEY_DRIVERID);
		et.remove(KEY_TRUCKID);
		et.remove(KEY_LAST_LAT);
		et.remove(KEY_LAST_LNG);
		// All removals take effect together in one apply, so a reader never sees a half-cleared
		// session.
		et.apply();
	}
	
	/**
	 * Plain holder for the four identity values; any field may be null when it was never stored or
	 * could not be parsed.
	 */
	public static class UserInfo {
		public String displayName;
		public UUID userId;
		public UUID driverId;
		public UUID truckId;
	}
	
	// Gets all user info
	public UserInfo getUserInfo() {
		final UserInfo info = new UserInfo();
		info.displayName = prefs.getString(KEY_DISPLAYNAME, null);
		info.userId = parseUuid(prefs.getString(KEY_USERID, null));
		info.driverId = parseUuid(prefs.getString(KEY_DRIVERID, null));
		info.truckId = parseUuid(prefs.getString(KEY_TRUCKID, null));
		return info;
	}
	
	// Sets all user info 
	public void setUserInfo(final UserInfo info) {
		// info must be non-null, since its userId is read for this log line.
		Log.i(TAG, "setUserInfo() UID[" + info.userId + "]");
		
		final Editor et = prefs.edit();
		
		// Null fields are skipped, so they keep the value already stored instead of clearing it;
		// only killSession removes them.
		if (info.displayName != null) {
			et.putString(KEY_DISPLAYNAME, info.displayName);
		}
		
		if (info.userId != null) {
			et.putString(KEY_USERID, uuidToString(info.userId));
		}

		if (info.driverId != null) {
			et.putString(KEY_DRIVERID, uuidToString(info.driverId));
		}

		if (info.truckId != null) {
			et.putString(KEY_TRUCKID, uuidToString(info.truckId));
		}
		
		et.apply();
	}
	
	private String uuidToString(UUID uuid) {
		return uuid == null ? null : uuid.toString();
	}
	
	private UUID parseUuid(final String s) {
		UUID uuid = null;
		// A null or malformed string makes UUID.fromString throw, which yields null.
		try {uuid = UUID.fromString(s); } catch (Exception e) {}
		return uuid;
	}
	

	public String getLastLng() {
		return prefs.getString(KEY_LAST_LNG, null);
	}
	
	public String getLastLat() {
		return prefs.getString(KEY_LAST_LAT, null);
	}
	
	public void setLastLatLng(final String lat, final String lng) {
		final Editor et = prefs.edit();
		// Latitude and longitude go out in one apply so readers see them as a pair;
		// PlacesAutoCompleteAdapter parses them back to doubles.
		et.putString(KEY_LAST_LAT, lat);
		et.putString(KEY_LAST_LNG, lng);
		et.apply();
	}
	
	public String getAccessToken() {
		return prefs.getString(KEY_ACCESSTOKEN, null);
	}
	
	public void setAccessToken(final String accessToken){
		Log.i(TAG, "setAccessToken()");
		setMember(KEY_ACCESSTOKEN, accessToken);
	}
	
	// Retrieves the last used gcm registration id so that it can be unregistered
	public String getGcmRegIdToUnregister() {
		return prefs.getString(KEY_GCM_REGID, "");
	}
	
	// Gets registration id that can be sent to the server to register for push notifications, reset the cache if the app version has changed from the cached version
    public String getGcmRegId() {
    	String regId = prefs.getString(KEY_GCM_REGID, "");
    	
    	if (regId.isEmpty()) {
    		regId = "";
    	} else {
            // Check if app was updated; if so, it must clear the registration ID since the existing regID is not guaranteed to work with the new app version.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, 0);
            int currentVersion = getAppVersion(context);
            // A stored version of 0 means none was recorded, so the id is kept; for example,
            // stored 3 with current 4 stores 4, removes the id and returns an empty string, so
            // callers see no id.
            if (registeredVersion > 0 && registeredVersion != currentVersion) {
                Log.i(TAG, "App version changed.");
                
                setMember(PROPERTY_APP_VERSION, currentVersion);
                // Passing null removes the id without rewriting the version, which was set just
                // above.
                setGcmRegId(null);
                regId = "";
            }
    	}
    	
    	return regId;
	}
    
    // Retrieves application version code
    private static int getAppVersion(final Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode of this app's own package; a failed lookup becomes an unchecked
            // exception.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
	
	public void setGcmRegId(final String gcmRegId) {
		Log.i(TAG, "setGcmRegId(): [" + gcmRegId + "]");
		setMember(KEY_GCM_REGID, gcmRegId);
		// The version is recorded only alongside a real id, so getGcmRegId can tell when the app
		// has been updated since.
		if (gcmRegId != null) setMember(PROPERTY_APP_VERSION, getAppVersion(context));
	}
	
	public String getRefreshToken() {
		return prefs.getString(KEY_REFRESHTOKEN, null);
	}
	
	public void setRefreshToken(final String refreshToken) {
		setMember(KEY_REFRESHTOKEN, refreshToken);
	}
	
	public long getRevision() {
		return prefs.getLong(KEY_REVISION, 0L);
	}
	
	public void setRevision(final long revision) {
		// The long argument selects the Long overload, matching getLong; storing this key as
		// another type would make getLong throw ClassCastException.
		setMember(KEY_REVISION, revision);
	}
	
	public void setOnDuty(final boolean on) {
		setMember(KEY_ON_DUTY, Boolean.toString(on));
	}
	
	public boolean isOnDuty() {
		return Boolean.parseBoolean(prefs.getString(KEY_ON_DUTY, "false"));
	}
	
	public void setInProgress(final boolean ip) {
		setMember(KEY_IN_PROGRESS, Boolean.toString(ip));
	}
	
	public boolean isInProgress() {
		return Boolean.parseBoolean(prefs.getString(KEY_IN_PROGRESS, "false"));
	}
	
	public void setTouAccepted(final boolean tou) {
		setMember(KEY_TOU_ACCEPTED, Boolean.toString(tou));
	}
	
	public boolean isTouAccepted() {
		// Unlike the other flags, this defaults to true when nothing is stored, including right
		// after killSession.
		return Boolean.parseBoolean(prefs.getString(KEY_TOU_ACCEPTED, "true"));
	}
	
	public void setUseDevServer(final boolean dev) {
		setMember(KEY_USE_DEV_SERVER, Boolean.toString(dev));
	}
	
	public boolean isUseDevServer() {
		return Boolean.parseBoolean(prefs.getString(KEY_USE_DEV_SERVER, "false"));
	}
	
	/**
	 * A null value removes the key, so the matching getter falls back to its default.
	 */
	private void setMember(final String key, final String val) {
		final Editor et = prefs.edit();
		if (val == null) {
			et.remove(key);
		} else {
			et.putString(key, val);
		}
		et.apply();
	}
	
	private void setMember(final String key, final Long val) {
		final Editor et = prefs.edit();
		if (val == null) {
			et.remove(key);
		} else {
			et.putLong(key, val);
		}
		et.apply();
	}
	
	private void setMember(final String key, final Integer val) {
		final Editor et = prefs.edit();
		if (val == null) {
			et.remove(key);
		} else {
			et.putInt(key, val);
		}
		et.apply();
	}
	
	public boolean isActive() {
		final UserInfo info = getUserInfo();
		// getUserInfo never returns null; a session counts as active only with a parsable user id
		// and an access token, while the refresh token is not checked.
		return (info == null || info.userId == null || getAccessToken() == null) ? false : true;
	}
	
	// Starts a new login session
	public void createSession(final String accessToken, final String refreshToken) {
		Log.i(TAG, "createSession()");
		
		// Each token is applied separately; a null argument removes that token rather than storing
		// it.
		setAccessToken(accessToken);
		setRefreshToken(refreshToken);
	}

	public Context getContext() {
		return context;
	}
}
