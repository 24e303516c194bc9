/*
 * Request carrying the TmsEvent to confirm. The event is held by reference and is null until set.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsEvent;

/**
 * Confirmation of event
 *
 */
public class EventConfirmRequest extends TmsRequest{
	private TmsEvent event;
	
	public TmsEvent getEvent(){
		return event;
	}
	
	public void setEvent(TmsEvent event){
		this.event = event;
	}
}
