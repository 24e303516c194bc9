/*
 * Request carrying one dispatch status in a public field with no accessors.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsDispatchStatus;

public class DigitalDispatchStatusUpdateRequest extends TmsRequest {
	public TmsDispatchStatus dispatchStatus;
}
