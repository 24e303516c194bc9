package com.cynoto.tms.mobile;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsWaypoint.WaypointPhase;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;
import com.cynoto.tms.mobile.service.MarkCompletedTask;
import com.cynoto.tms.mobile.service.MarkUncompletedTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.service.UpdateStatusTask;
import com.cynoto.tms.mobile.util.TmsUtils;
import com.cynoto.tms.mobile.view.LoaderButton;
import com.cynoto.tms.mobile.view.LoaderButton.LoadDone;
import com.cynoto.tms.mobile.view.OdoDialog;
import com.cynoto.tms.mobile.view.OdoDialog.OdoDialogListener;
import com.cynoto.tms.mobile.view.RouteItemView;
import com.cynoto.tms.mobile.view.RouteItemView.RouteItemType;
import com.cynoto.tms.mobile.view.TicketCardView;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class primarily handles a top level view of the ticket. This means that we show contact info
 * as well as statuses.
 */
public class TicketSummaryFragment extends AbstractTicketFragment {

	private static final String TAG = "TOW123_"
			+ AbstractTicketFragment.class.getSimpleName();

	private TicketCardView ticketCard;
	private LoaderButton buttonCompleted;
	private LoaderButton buttonUncompleted;
	private LoaderButton buttonEnRoute;
	private LoaderButton buttonOnSite;
	private LoaderButton buttonServiced;
	private LoaderButton buttonLoaded;
	private LoaderButton buttonOnLot;
	private LoaderButton buttonDropped;
	private ViewGroup buttonLayout;
	private Set<View> routeItemSet = new HashSet<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.ticket_summary, container, false);
		setup(v);
		return v;
	}

	/**
	 * Lists the photo upload directory held by TmsApplication; the application must have run
	 * onCreate so that directory is set.
	 */
	private void listFiles() {
		File folder = ((TmsApplication) getActivity().getApplication())
				.getPhotoToUploadDirectory();
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
		}
	}

	/**
	 * Looks up every status button and routes its click to the matching handler. Must run before
	 * update(), which assumes all buttons and buttonLayout are set.
	 */
	private void setup(View v) {

		ticketCard = (TicketCardView) v.findViewById(R.id.ticket_card);

		buttonEnRoute = (LoaderButton) v.findViewById(R.id.button_en_route);
		buttonOnSite = (LoaderButton) v.findViewById(R.id.button_on_site);
		buttonLoaded = (LoaderButton) v.findViewById(R.id.button_loaded);
		buttonDropped = (LoaderButton) v.findViewById(R.id.button_dropped);
		buttonOnLot = (LoaderButton) v.findViewById(R.id.button_on_lot);
		buttonServiced = (LoaderButton) v.findViewById(R.id.button_serviced);

		buttonCompleted = (LoaderButton) v.findViewById(R.id.button_completed);
		buttonUncompleted = (LoaderButton) v
				.findViewById(R.id.button_uncompleted);

		buttonEnRoute.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				enRoute(done);
			}
		});
		buttonOnSite.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				onSite(done);

			}
		});
		buttonServiced.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				serviced(done);
			}
		});
		buttonLoaded.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				loaded(done);
			}
		});
		buttonDropped.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				dropped(done);
			}
		});
		buttonOnLot.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				onLot(done);
			}
		});
		buttonCompleted.setOnClickListener(new LoaderButton.OnClickListener() {

			@Override
			public void onClick(View v, LoadDone done) {
				completed(done);

			}
		});
		buttonUncompleted
				.setOnClickListener(new LoaderButton.OnClickListener() {

					@Override
					public void onClick(View v, LoadDone done) {
						unCompleted(done);
					}
				});

		// The parent of any button should be the grouping of buttons
		buttonLayout = (ViewGroup) buttonEnRoute.getParent();

	}

	@Override
	public void update() {
		// The card is refreshed before the buttons; updateStatusButtons reads the ticket again
		// itself.
		ticketCard.set(getTicket());
		updateStatusButtons();
	}

	/**
	 * A null location adds nothing. Each view goes directly after the given button and is recorded
	 * in routeItemSet so clearRouteItems can remove it later. If the button is not a child here,
	 * indexOfChild gives -1 and the item lands at index 0.
	 */
	private void insertRouteItem(RouteItemType type, TmsLocation location,
			View after) {
		if (location != null) {
			RouteItemView v = new RouteItemView(getActivity());
			v.setRoute(type, location);
			routeItemSet.add(v);
			buttonLayout.addView(v, buttonLayout.indexOfChild(after) + 1);
		}
	}

	/**
	 * Removes only the views this fragment inserted and leaves the buttons in place.
	 */
	private void clearRouteItems() {
		for (View v : routeItemSet) {
			buttonLayout.removeView(v);
		}
		routeItemSet.clear();
	}

	/**
	 * This is called by the view when the user hits the 'En Route' button
	 */
	public void enRoute(LoadDone done) {
		buttonEnRoute.setEnabled(false);
		handleStatusSet(TmsTicketStatus.outbound, done);

	}

	/**
	 * This is called by the view when the user hits the 'On Site' button
	 */
	public void onSite(LoadDone done) {
		buttonOnSite.setEnabled(false);
		handleStatusSet(TmsTicketStatus.onsite, done);

	}

	/**
	 * This is called by the view when the user hits the 'Serviced' button
	 */
	private void serviced(LoadDone done) {
		buttonServiced.setEnabled(false);
		handleStatusSet(TmsTicketStatus.serviced, done, false);
	}

	/**
	 * This is called by the view when the user hits the 'Loaded' button
	 */
	public void loaded(LoadDone done) {
		buttonLoaded.setEnabled(false);
		handleStatusSet(TmsTicketStatus.inbound, done, false);
	}

	/**
	 * This is called by the view when the user hits the 'Dropped' button
	 */
	public void dropped(LoadDone done) {
		buttonDropped.setEnabled(false);
		handleStatusSet(TmsTicketStatus.dropped, done);
	}

	/**
	 * This is called by the view when the user hits the 'On Lot' button
	 */
	public void onLot(LoadDone done) {
		buttonOnLot.setEnabled(false);
		handleStatusSet(TmsTicketStatus.on_lot, done);
	}

	/**
	 * This is called by the view when the user hits the 'Completed' button
	 */
	public void completed(LoadDone done) {
		buttonCompleted.setEnabled(false);
		handleMarkCompleted(done);
	}

	/**
	 * This is called by the view when the user hits the 'Uncompleted' button
	 */
	public void unCompleted(LoadDone done) {
		buttonUncompleted.setEnabled(false);
		handleMarkUncompleted(done);
	}

	/**
	 * This creates a task to "mark" the ticket as completed
	 */
	private void handleMarkCompleted(final LoadDone done) {
		MarkCompletedTask task = new MarkCompletedTask(getActivity(),
				new TmsAbstractServiceTask.Callback<TicketResponse>() {

					@Override
					public void done(TicketResponse resp, Context context) {
						done.done(false);
					}

					@Override
					public void fail(ErrorResponse resp, Context context) {
						done.done(true);
						updateStatusButtons();
					}
				});
		TicketRequest req = new TicketRequest();
		req.setTicket(new TmsTicket());
		req.getTicket().setId(getTicket().getId());
		task.execute(req);
	}

	/**
	 * This creates a task to "mark" the ticket as uncompleted
	 */
	private void handleMarkUncompleted(final LoadDone done) {
		MarkUncompletedTask task = new MarkUncompletedTask(getActivity(),
				new TmsAbstractServiceTask.Callback<TicketResponse>() {

					@Override
					public void done(TicketResponse resp, Context context) {
						done.done(false);
					}

					@Override
					public void fail(ErrorResponse resp, Context context) {
						done.done(true);
						updateStatusButtons();
					}
				});
		TicketRequest req = new TicketRequest();
		req.setTicket(new TmsTicket());
		req.getTicket().setId(getTicket().getId());
		task.execute(req);
	}

	private void handleStatusSet(TmsTicketStatus status, LoadDone done) {
		handleStatusSet(status, done, true);
	}

	/**
	 * This handles the status set. The odometer dialog is disabled, so the
	 * status is always sent without an odometer reading.
	 * 
	 * @param status
	 *            - the status change requested by the user
	 * @param done
	 *            - some button have a listening callback. It is used to change
	 *            the look of the button after it responds to user input
	 */
	private void handleStatusSet(final TmsTicketStatus status,
			final LoadDone done, boolean needsOdo) {

		if (false) {
			OdoDialog dialog = new OdoDialog();
			dialog.setTicketId(getTicketId());
			dialog.setListener(new OdoDialogListener() {

				@Override
				public void ok(int odometer) {
					sendStatusRequest(status, odometer, done);
				}

				@Override
				public void cancel() {
					done.done(true);
					updateStatusButtons();
				}
			});
			dialog.show(getActivity().getSupportFragmentManager(), "odo");
		} else {
			sendStatusRequest(status, null, done);
		}
	}

	/**
	 * This sends the "status set" to the service
	 * 
	 * @param status
	 *            - the status to send to the service
	 * @param odo
	 *            - the odometer reading, or null if there is none
	 * @param done
	 *            - some buttons have listening callback to change the look of
	 *            the button after it responds to the status set
	 */
	private void sendStatusRequest(final TmsTicketStatus status,
			final Integer odo, final LoadDone done) {
		UpdateStatusTask task = new UpdateStatusTask(getActivity(),
				new TmsAbstractServiceTask.Callback<TicketResponse>() {

					@Override
					public void done(TicketResponse resp, Context context) {
						done.done(false);
					}

					@Override
					public void fail(ErrorResponse resp, Context context) {
						done.done(true);
						updateStatusButtons();
					}
				}, odo);
		// Only the id and the new status go into the request ticket; other fields of the current
		// ticket are not sent.
		TicketRequest req = new TicketRequest();
		req.setTicket(new TmsTicket());
		req.getTicket().setId(getTicket().getId());
		req.getTicket().setStatus(status);
		task.execute(req);
	}

	/**
	 * A null ticket, a null drop location or a null isLot all count as not a lot.
	 */
	private boolean destIsLot(TmsTicket ticket) {
		boolean result = false;

		if (ticket != null) {
			if (ticket.getDropLocation() != null) {
				TmsLocation drop = ticket.getDropLocation();
				if (drop.getIsLot() != null && drop.getIsLot() == true) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Defaults to true: a null ticket, a missing drop location, or a drop without both lat and lng
	 * counts as a service call.
	 */
	private boolean isServiceCall(TmsTicket ticket) {
		boolean result = true;

		if (ticket != null) {
			if (ticket.getDropLocation() != null) {
				TmsLocation drop = ticket.getDropLocation();
				if (drop.getLat() != null && drop.getLng() != null) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Needs some status already set and no completion mark yet.
	 */
	private boolean isCompleteable(TmsTicket ticket) {
		return ticket != null && ticket.getStatus() != null
				&& ticket.getCompleted() == null;
	}

	/**
	 * This will show / hide the statuses
	 */
	private void updateStatusButtons() {
		final TmsTicket ticket = getTicket();
		clearRouteItems();
		buttonEnRoute.setEnabled(true);
		buttonOnSite.setEnabled(true);
		buttonLoaded.setEnabled(true);
		buttonDropped.setEnabled(true);
		buttonOnLot.setEnabled(true);
		buttonServiced.setEnabled(true);
		buttonCompleted.setEnabled(true);
		buttonUncompleted.setEnabled(true);

		buttonEnRoute.setVisibility(View.GONE);
		buttonOnSite.setVisibility(View.GONE);
		buttonLoaded.setVisibility(View.GONE);
		buttonDropped.setVisibility(View.GONE);
		buttonOnLot.setVisibility(View.GONE);
		buttonServiced.setVisibility(View.GONE);
		buttonCompleted.setVisibility(View.GONE);
		buttonUncompleted.setVisibility(View.GONE);

		if (ticket != null) {
			// A completed ticket shows only the Uncompleted button.
			if (ticket.getCompleted() != null) {
				buttonUncompleted.setVisibility(View.VISIBLE);
			} else {
				buttonEnRoute.setVisibility(View.VISIBLE);
				buttonOnSite.setVisibility(View.VISIBLE);

				if (isCompleteable(ticket)) {
					buttonCompleted.setVisibility(View.VISIBLE);
				}

				// The buttons shown depend on the drop: no usable drop gives Serviced; a lot drop
				// gives Loaded and On Lot; any other drop gives Loaded and Dropped.
				if (isServiceCall(ticket)) {
					buttonServiced.setVisibility(View.VISIBLE);
				} else {
					if (destIsLot(ticket)) {
						buttonLoaded.setVisibility(View.VISIBLE);
						buttonOnLot.setVisibility(View.VISIBLE);
					} else {
						buttonLoaded.setVisibility(View.VISIBLE);
						buttonDropped.setVisibility(View.VISIBLE);
					}
				}
				if (ticket.getStatus() != null) {
					switch (ticket.getStatus()) {
					case outbound:
						buttonEnRoute.setEnabled(false);
						// The location is inserted first and the waypoints after it, each right
						// after the button. The result reads button, waypoints, location.
						insertRouteItem(RouteItemType.LOCATION, getTicket()
								.getLocation(), buttonEnRoute);
						insertWaypoints(TmsUtils.getWaypoints(ticket,
								WaypointPhase.enroute),
								RouteItemType.WAYPOINT_ENROUTE, buttonEnRoute);
						break;
					case onsite:
						buttonOnSite.setEnabled(false);
						break;
					case inbound:
						buttonLoaded.setEnabled(false);
						insertRouteItem(RouteItemType.DROP, getTicket()
								.getDropLocation(), buttonLoaded);
						insertWaypoints(TmsUtils.getWaypoints(ticket,
								WaypointPhase.loaded),
								RouteItemType.WAYPOINT_LOADED, buttonLoaded);
						break;
					case dropped:
						buttonDropped.setEnabled(false);
						insertWaypoints(TmsUtils.getWaypoints(ticket,
								WaypointPhase.unloaded),
								RouteItemType.WAYPOINT_UNLOADED,
								buttonDropped);
						break;
					case on_lot:
						buttonOnLot.setEnabled(false);
						insertWaypoints(TmsUtils.getWaypoints(ticket,
								WaypointPhase.unloaded),
								RouteItemType.WAYPOINT_UNLOADED, buttonOnLot);
						break;
					case serviced:
						buttonServiced.setEnabled(false);
						insertWaypoints(TmsUtils.getWaypoints(ticket,
								WaypointPhase.unloaded),
								RouteItemType.WAYPOINT_UNLOADED,
								buttonServiced);
						break;
					default:
					}
				}
			}
		}
	}

	/**
	 * Walks the list backwards because each item is inserted right after the same view. For [A, B,
	 * C], C goes in first, then B ahead of it, then A, giving A, B, C.
	 */
	private void insertWaypoints(List<TmsLocation> waypoints,
			RouteItemType type, View after) {
		for (int i = waypoints.size() - 1; i > -1; i--) {
			insertRouteItem(type, waypoints.get(i), after);
		}
	}

	@Override
	public void updateLocation(Location location) {
		// The cast holds because routeItemSet only ever receives RouteItemView instances from
		// insertRouteItem.
		for (View v : routeItemSet) {
			((RouteItemView) v).setLocation(location);
		}
	}
}
