/*
 * Base activity that creates the session and helper on create, shows the app version, plus a beta
 * marker when the dev server is on, as the action bar subtitle, and forces the overflow menu to
 * show. On every resume it checks the session: an inactive one logs out, while an active one
 * prompts for terms, runs init when no revision is saved, warns when GPS is off and starts sending
 * location. It also builds the shared options menu, whose prod and dev groups follow the
 * dev-server flag and whose unread item is fed by a cursor loader, and gives null-tolerant string
 * and UUID helpers.
 */
package com.cynoto.tms.mobile;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import com.cynoto.tms.mobile.data.MessagesTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;
import com.cynoto.tms.mobile.view.SetTruckDialog;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Base activity that other activities should extend to get some common
 * functions.
 */
public abstract class AbstractActivity extends FragmentActivity {

	private static final String TAG = "TOW123_"
			+ AbstractActivity.class.getSimpleName();
	/**
	 * Both fields are set in onCreate, so a subclass that uses them before calling super.onCreate
	 * sees null.
	 */
	protected TmsUtils util;
	protected SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session must exist before the helper, which is built from it.
		session = new SessionManager(this);
		util = new TmsUtils(session);

		// getActionBar returns null when the theme has no action bar; the subtitle is then
		// skipped.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
			buildSubtitle();
		}
		forceShowOverflowMenu();
	}

	private void buildSubtitle() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// With versionName 2.3 and the dev server on, the subtitle becomes "v2.3" followed by
			// a space and the beta string.
			String subtitle = "v" + getAppVersionName();
			if (session.isUseDevServer()) {
				subtitle += " " + getString(R.string.beta_features_enabled);
			}
			actionBar.setSubtitle(subtitle);
		}
	}

	private String getAppVersionName() {
		try {
			// Flags 0 asks only for basic package info; failing to find the app's own package is
			// treated as unrecoverable and rethrown unchecked.
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	// show the overflow menu even on devices with a hardware menu key
	private void forceShowOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reads a private platform field by reflection; if it is absent or access is refused,
			// the exception is swallowed and the platform's own menu-key behaviour stays.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on each resume, so coming back to any subclass after the session lapses logs the
		// user out.
		if (!session.isActive()) {
			// log the user out...they need to log back in!
			Log.i(TAG, "Session is not active, logging out");
			util.logout();
		} else {

			// prompt for the Terms of Use if the user hasn't accepted yet
			showTouIfNotAccepted();

			// Per the log text, a revision below 1 means nothing has been saved yet, so data is
			// initialised now.
			if (session.getRevision() < 1) {
				Log.i(TAG, "there is no saved Revision, running init now");
				util.init(this);
			}

			// The dialog only informs: its button does nothing, and location sending still starts
			// below.
			if (!TmsUtils.isGpsOn(this)) {

				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("GPS is Off");
				b.setMessage("Please enable the GPS.");
				b.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

				b.show();
			}

			// Runs on every resume with an active session, whatever the GPS state.
			util.startSendingLocation();
		}
	}

	/**
	 * Clears local data and notifications before init so the reload starts from empty; both server
	 * switches in the menu use it.
	 */
	public void reload() {
		util.clearData();
		util.clearNotifications();
		util.init(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_base, menu);
		// Runs the prepare step right after inflating so group visibility and the unread item are
		// set on the first build too.
		onPrepareOptionsMenu(menu);
		return true;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setupUnReadMenuNotifier(menu);
		// Exactly one of the two groups is visible, chosen by the dev-server flag.
		menu.setGroupVisible(R.id.menu_prodgroup, !session.isUseDevServer());
		menu.setGroupVisible(R.id.menu_devgroup, session.isUseDevServer());

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_create:
			startActivity(new Intent(this, CreateTicketActivity.class));
			return true;
		case R.id.menu_settruck:
			setTruck();
			return true;
		case R.id.menu_usedev:
			showBetaFeaturesDialog();
			return true;
		// Switching back to prod acts at once, while switching to dev goes through a confirmation
		// dialog first.
		case R.id.menu_useprod:
			session.setUseDevServer(false);
			reload();
			buildSubtitle();
			return true;

		case R.id.menu_logout:
			util.logout();
			return true;

		case R.id.menu_refresh:
			// Uses the thread pool executor so the check-in need not wait behind other AsyncTasks
			// on the default serial executor.
			new CheckinTask(this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			return true;

		// Both the unread item and the plain messages item open the same screen.
		case R.id.menu_unread_messages:
		case R.id.menu_messages:
			startActivity(new Intent(this, MessageActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs on every menu prepare; the unread item starts hidden and is shown only once the loader
	 * reports at least one unread message.
	 */
	private void setupUnReadMenuNotifier(Menu menu) {

		final MenuItem item = menu.findItem(R.id.menu_unread_messages);
		if (item != null) {
			// Expects the item's action view to contain notif_count; the button gets its own click
			// handler because clicks on a custom action view do not reach onOptionsItemSelected.
			final Button notifCount = (Button) item.getActionView()
					.findViewById(R.id.notif_count);
			notifCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(AbstractActivity.this,
							MessageActivity.class));
				}

			});

			item.setVisible(false);

			// Without a user id there is nothing to match, so the unread item stays hidden.
			if (getUserUuid() != null) {
				// loads the unread messages of the user to show their count
				LoaderManager.LoaderCallbacks<Cursor> loader = new LoaderManager.LoaderCallbacks<Cursor>() {

					@Override
					public void onLoaderReset(Loader<Cursor> loader) {
					}

					@Override
					public void onLoadFinished(Loader<Cursor> loader,
							Cursor cursor) {
						// For example, 3 unread rows set the text to "3" and show the item; 0 rows
						// show "0" and hide it.
						int count = cursor.getCount();
						notifCount.setText(String.valueOf(count));

						if (count > 0) {
							item.setVisible(true);
						} else {
							item.setVisible(false);
						}

					}

					@Override
					public Loader<Cursor> onCreateLoader(int id, Bundle extras) {
						// A message counts as unread when read_on is null and it is addressed to
						// the current user, whose id is the only selection argument.
						String sel = MessagesTable.read_on
								+ " is null AND "
								+ MessagesTable.message_to
								+ "=? ";

						String[] args = { getUserUuid().toString() };

						return new CursorLoader(
								AbstractActivity.this,
								TmsContentProvider.CONTENT_MESSAGE_URI,
								MessagesTable.stringValues(), sel, args,
								MessagesTable.sort_revision + " ASC");
					}
				};

				// initLoader reuses an existing loader with id 20, so repeated menu prepares keep
				// one query while the new callbacks take the place of the old ones.
				getSupportLoaderManager().initLoader(20, null, loader);
			}
		}
	}

	private void showBetaFeaturesDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_dialog_alert_holo_light)
				.setTitle(R.string.dialog_title_enable_beta_features)
				.setMessage(R.string.dialog_body_enable_beta_features)
				.setPositiveButton(R.string.dialog_confirm_enable_beta_features,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The flag is set first so that reload and the rebuilt subtitle
								// both see the dev choice.
								session.setUseDevServer(true);
								reload();
								buildSubtitle();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() { // cancel
							public void onClick(DialogInterface dialog, int id) {
								// NOP
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns null when there is no session, no user info or no driver id.
	 */
	public UUID getDriverId() {
		UUID driverId = null;
		if (session != null) {
			SessionManager.UserInfo info = session.getUserInfo();
			if (info != null && info.driverId != null) {
				driverId = info.driverId;
			}
		}

		return driverId;
	}

	/**
	 * Returns null when there is no session, no user info or no user id.
	 */
	public UUID getUserUuid() {
		UUID userId = null;
		if (session != null) {
			SessionManager.UserInfo info = session.getUserInfo();
			if (info != null && info.userId != null) {
				userId = info.userId;
			}
		}

		return userId;
	}

	private void setTruck() {
		SetTruckDialog d = new SetTruckDialog();
		// The driver id may be null and is passed to the dialog as is.
		d.setDriverId(getDriverId());
		d.show(getSupportFragmentManager(), "settruck");

	}

	protected void showTouIfNotAccepted() {
		if (!session.isTouAccepted()) {
			util.showTou();
		}
	}

	/**
	 * Null stays null here, unlike s(String), which turns null into an empty string.
	 */
	protected String trim(String value) {
		return value == null ? value : value.trim();
	}

	/**
	 * Whitespace-only text counts as unset: "  " gives false, " a " gives true.
	 */
	protected boolean isSet(String value) {
		return value != null && value.trim().length() > 0;
	}

	protected String s(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Keeps null as null rather than mapping it to an empty string.
	 */
	protected String s(UUID value) {
		return value == null ? null : value.toString();
	}

	/**
	 * UUID.fromString throws on null and on malformed text; both are swallowed, so the result is
	 * null instead of an exception.
	 */
	protected UUID uuid(String value) {
		UUID rtn = null;
		try {
			rtn = UUID.fromString(value);
		} catch (Exception ex) {
			// ignore
		}
		return rtn;
	}
}
