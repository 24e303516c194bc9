/*
 * The tabs and the pager follow each other in both directions: selecting a tab moves the pager,
 * and swiping the pager selects the matching tab. The tabs array sets the page count, the tab
 * labels and their positions.
 */
package com.cynoto.tms.mobile;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The start screen: the driver's active and completed tickets as two tabs over a ViewPager,
 * kept in step with the action bar tabs.
 */
public class TicketListActivity extends AbstractActivity implements ActionBar.TabListener {

	/**
	 * The order here must match the indices in getItem: 0 active, 1 completed.
	 */
	private String[] tabs = new String[] { "Active", "Completed" };

	private ViewPager viewPager;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findViewById, which searches only the inflated layout.
		setContentView(R.layout.activity_ticket_list);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
		// runs only when a page's fragment does not exist yet.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public Fragment getItem(int index) {
				// Any index other than 0 gives the completed list, so adding a third tab needs a
				// change here as well as in tabs.
				return index == 0 ? new TicketListFragment() : new TicketListCompletedFragment();
			}
		});

		// Tabs are added after the adapter is set because adding the first tab in tab mode selects
		// it, and onTabSelected then moves the pager.
		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (String tab_name : tabs) {
			// Tabs are added in array order, so each tab's position equals its page index.
			actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
		}

		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Selecting the tab calls onTabSelected, which sets the same page again; the pager
				// does nothing for a move to its current item, so the two listeners do not loop.
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Works because tab positions and page indices match one for one.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
