/*
 * Names the kinds of status a dispatch can report, from acceptance through en route, on scene,
 * destination and storage to GPS; the status message carries it as a string.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request.util;

public enum StatusType {

	DispatchAccepted,
	DriverAssigned,
	Enroute,
	MinutesAway,
	OnScene,
	ServiceDelay,
	ProviderCancel,
	MotorClubCancelReceived,
	ServiceComplete,
	GOANeeded,
	ExtendedETA,
	AdditionalService,
	ServiceFailed,
	EnrouteToDestination,
	MinutesToDestination,
	OnSceneDestination,
	VehicleAtDestination,
	VehicleInStorage,
	GPS
	
}
