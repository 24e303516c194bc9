/*
 * Shows one ticket across four swipeable tabs that stay in step with the action bar tabs, and acts
 * as a hub for the tab fragments. The fragments register as listeners, and each ticket update or
 * location fix is passed to them in registration order. The options menu takes a photo, calls the
 * customer's first phone number or opens the edit screen. A photo is written to a timestamped path
 * in the upload directory, that path is kept across recreation, and the photo is uploaded once the
 * camera returns OK. While the activity is resumed, the pull-to-refresh state follows status
 * broadcasts from the service tasks.
 */
package com.cynoto.tms.mobile;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cynoto.tms.data.TmsPhone;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.LocationTracker;
import com.cynoto.tms.mobile.util.PhotoUploadTask;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class TicketDetailActivity extends AbstractTicketActivity 
					implements ActionBar.TabListener, LocationListener, 
					GooglePlayServicesClient.ConnectionCallbacks, OnRefreshListener {
	
	/**
	 * Implemented by parts of the screen that redraw when the ticket changes; onTicketUpdate calls
	 * it with the current ticket, which may be null.
	 */
	public interface TicketUpdateListener {
		void onTicketUpdate(TmsTicket ticket);
	}
	
	private static final String TAG = "TOW123_"+TicketDetailActivity.class.getSimpleName();
	private static final int TAKE_PICTURE_REQUEST = 100;
	
	/**
	 * The number of titles drives getCount, and their order must match the fragment switch in
	 * getItem.
	 */
	private String[] tabs = new String[] { "Summary", "Details", "Route", "Files" };
	
	private ViewPager viewPager; 
	private ActionBar actionBar;
	private FragmentPagerAdapter mAdapter;
	private PullToRefreshLayout pullRefresh;
	/**
	 * Target file of the pending camera capture; it is saved in onSaveInstanceState because the
	 * activity may be recreated while the camera app is open.
	 */
	private String photoPath;
	
	private LocationTracker locationTracker;
	
	private List<TicketUpdateListener> ticketUpdateListeners = new ArrayList<TicketUpdateListener>();
	private List<LocationListener> locationListeners = new ArrayList<LocationListener>();
	
	/**
	 * Latest fix, set by onLocationChanged or from the last known location on connect; it is null
	 * until one arrives.
	 */
	private android.location.Location location;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_details);
		
		locationTracker = new LocationTracker(this);
		locationTracker.setOnLocationChanged(this);
		locationTracker.setConnectionCallbacks(this);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
            public int getCount() {
                return tabs.length;
            }
            
            @Override
            public Fragment getItem(int index) {
            	AbstractTicketFragment fragment; 
            	        
                // Indexes 0 to 3 match tabs, and getCount returns 4, so the null default is never
                // reached.
                switch(index) {
                case 0:
                	fragment = new TicketSummaryFragment();
                	break;
                case 1:
                	fragment = new TicketDetailFragment();
                	break;
                case 2:
                	fragment = new RouteFragment();
                	break;
                case 3:
                	fragment = new FilesFragment();
                	break;
                default:
                	fragment = null;
                 	break;
                }
                
                return fragment;
            }
        };
        
        actionBar = getActionBar();
        
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        for (String tab_name : tabs) {
            actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
        }
        
        viewPager.setAdapter(mAdapter);
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Swiping selects the matching tab, and onTabSelected then sets the pager to the
				// page it already shows, so the two stay in step without looping.
				actionBar.setSelectedNavigationItem(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
        
        pullRefresh = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        
        ActionBarPullToRefresh.SetupWizard setup = ActionBarPullToRefresh.from(this);
        // Pulling works from any child view, and this activity is the listener through
        // onRefreshStarted.
        setup.allChildrenArePullable();
        setup.listener(this);
        setup.setup(pullRefresh);
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		locationTracker.start();
		
		// The receiver is unregistered while paused, so a DONE broadcast sent then is missed;
		// resetting here and in onPause keeps the indicator from staying on.
		pullRefresh.setRefreshComplete();
		
		// Registered only between onResume and onPause, so progress broadcasts are ignored while
		// the activity is in the background.
		registerReceiver(refreshBroadcastReceiver, new IntentFilter(TmsAbstractServiceTask.BROADCAST_INTENT));
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		unregisterReceiver(refreshBroadcastReceiver);
		
		pullRefresh.setRefreshComplete();
		
		locationTracker.stop();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		getMenuInflater().inflate(R.menu.ticket_detail, menu);
		
		// Prepared straight after inflation, so any state set there applies before the menu first
		// shows.
		onPrepareOptionsMenu(menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.menu_ticket_details_photo:
			takePicture();
			break;
		case R.id.menu_ticket_details_call:
			callContact();
			break;
		case R.id.menu_ticket_details_edit:
			editTicket();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	public void callContact() {
		
		// Nothing happens on devices without telephony, or when the customer, the phone list, its
		// first entry or that entry's number is missing.
		if (getPackageManager().
				hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			
			TmsTicket ticket = getTicket();
			
			if (ticket != null && ticket.getCustomer() != null 
					&& ticket.getCustomer().getPhone() != null) {
				
				List<TmsPhone> phone = ticket.getCustomer().getPhone();
				
				if (phone.size() >= 1 && phone.get(0) != null && 
						phone.get(0).getNumber() != null) {
					String number = phone.get(0).getNumber();
					
					// ACTION_CALL places the call directly instead of just opening the dialer.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + number));
					startActivity(callIntent);
				}
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat") public void takePicture() {
		File uploadPath = ((TmsApplication)getApplication()).getPhotoToUploadDirectory().getAbsoluteFile();
		// The pattern yields 17 digits down to the millisecond, which become the JPEG file name.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		
		photoPath = uploadPath.getAbsolutePath()+"/"+df.format(new Date())+".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to photoPath, so the returned data
		// intent is not used.
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(intent, TAKE_PICTURE_REQUEST);
	}
	/**
	 * Opens up the Edit Ticket Activity. 
	 */
	public void editTicket() {
		Intent editIntent = new Intent(this, EditTicketActivity.class);
		editIntent.putExtra(INTENT_KEY_TICKET_ID, getTicket().getId().toString());
		startActivity(editIntent);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("photoPath", photoPath);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
        case TAKE_PICTURE_REQUEST:
        	// A cancelled capture uploads nothing, and photoPath keeps the unused path until the
        	// next takePicture overwrites it.
        	if (resultCode == RESULT_OK) {
        		uploadPicture();
        	}
            break;

        }
	}
	
	private void uploadPicture() {
		// photoPath is null when no capture path was set or restored; in that case the failure is
		// only logged.
		if (photoPath == null) {
			Log.e(TAG, "photo not found from camera");
		} else {
			PhotoUploadTask t = new PhotoUploadTask(this, photoPath, getTicketId());
			t.execute();
		}
	}

	public void addTicketUpdateListener(TicketUpdateListener l) {
		ticketUpdateListeners.add(l);
	}
	
	public void removeTicketUpdateListener(TicketUpdateListener l) {
		ticketUpdateListeners.remove(l);
	}
	
	public void addLocationListener(LocationListener l) {
		locationListeners.add(l);
	}
	
	public void removeLocationListener(LocationListener l) {
		locationListeners.remove(l);
	}
	
	@Override
	protected void onTicketUpdate() {
		if (getTicket() != null && getTicket().getNumber() != null) {
			// The subtitle shows the ticket number when one is known and is cleared otherwise; the
			// listeners then receive the same ticket.
			actionBar.setSubtitle("TICKET #: "+s(getTicket().getNumber()));
		} else {
			actionBar.setSubtitle(null);
		}
		
		for(TicketUpdateListener l : ticketUpdateListeners) {
			l.onTicketUpdate(getTicket());
		}
	}
	
	@Override
	public void onLocationChanged(android.location.Location location) {
		// Stored before the fan-out, so getLocation can return it to views created later.
		this.location = location;
		
		for (LocationListener l : locationListeners) {
			l.onLocationChanged(location);
		}
	}
	
	public android.location.Location getLocation() {
		return location;
	}
	
	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}

	@Override
	public void onConnected(Bundle arg0) {
		// Pushes the last known fix through the same path as live updates, so listeners get a
		// position without waiting for the first change.
		onLocationChanged(locationTracker.getLastLocation());
	}

	@Override
	public void onDisconnected() {
	}
	
	@Override
	public void onRefreshStarted(View view) { 
		// The gesture starts no reload here; the indicator is reset at once and comes back only
		// through progress broadcasts.
		pullRefresh.setRefreshComplete();
	}
	
	private BroadcastReceiver refreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Guards against a broadcast that arrives before the layout has been looked up.
			if (pullRefresh == null) {
				return;
			}
			
			// A DONE status ends the indicator; any other status turns it on unless it is already
			// showing.
			if (intent.getStringExtra(TmsAbstractServiceTask.BROADCAST_INTENT_STATUS_KEY).equals("DONE")) {
				pullRefresh.setRefreshComplete();
			} else if (!pullRefresh.isRefreshing()) {
				pullRefresh.setRefreshing(true);
			}
			
		}
	};
}
