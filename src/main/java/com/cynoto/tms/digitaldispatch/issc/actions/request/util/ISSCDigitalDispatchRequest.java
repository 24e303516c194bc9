package com.cynoto.tms.digitaldispatch.issc.actions.request.util;

import com.cynoto.restservice.util.ServiceRequest;
import com.cynoto.restservice.util.ServiceResponse;

/**
 * tag interface
 *
 */
public interface ISSCDigitalDispatchRequest extends ServiceRequest, ServiceResponse {
	
	
}
