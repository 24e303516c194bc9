package com.cynoto.tms.mobile;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;

/**
 * TOW123 TmsApplication
 *         <p/>
 *         This class logs uncaught exceptions before passing them on to the
 *         previous handler. Additionally, this class takes care of
 *         some messy setup for the application, such as determining if the user
 *         has google play services installed and updated.
 *         <p/>
 *         This also creates two directories on external storage (the app
 *         directory and its photos_to_upload subdirectory)
 */
public class TmsApplication extends Application implements Thread.UncaughtExceptionHandler {

    static final String TAG = "TOW123_" + TmsApplication.class.getSimpleName();

    private static final String EXT_DIRECTORY_S = "/com.cynoto.tms.mobile";
    private static final String PHOTOS_TO_UPLOAD_DIRECTORY_S = EXT_DIRECTORY_S + "/photos_to_upload";

    public static final String EXTRA_MESSAGE = "message";

    SessionManager session;
    TmsUtils util;
    Context context;
    public File photosToUploadDirectory;

    private Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w(TAG, "Starting up TOW123 Driver");
        // The old handler must be read before this one is installed. Read afterwards, it would be
        // this object, and uncaughtException would call itself.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Runs before anything else in the app can ask for the photo directory.
        createTow123Directories();
        session = new SessionManager(this);
        util = new TmsUtils(session);
        context = getApplicationContext();
        checkPlayServices();
    }

    /**
     * The parent must be created first because createDir makes only one level.
     */
    private void createTow123Directories() {
        createDir(EXT_DIRECTORY_S);
        photosToUploadDirectory = createDir(PHOTOS_TO_UPLOAD_DIRECTORY_S);
    }

    /**
     * Builds the path under external storage and makes only the last level. The File is returned
     * even if it still does not exist.
     */
    private File createDir(String directoryStr) {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + directoryStr);

        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public File getPhotoToUploadDirectory() {
        return photosToUploadDirectory;
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false. Only errors the user cannot recover from
        // are logged.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.e(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Uncaught Exception", ex);
        // Passes the crash on after logging it, so the usual crash handling still runs.
        previousHandler.uncaughtException(thread, ex);
    }

}
