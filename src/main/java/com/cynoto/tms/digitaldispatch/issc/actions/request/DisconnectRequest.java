/*
 * Field-less message type; its class alone marks a disconnect call.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.ISSCDigitalDispatchRequest;

public class DisconnectRequest implements ISSCDigitalDispatchRequest {

}
