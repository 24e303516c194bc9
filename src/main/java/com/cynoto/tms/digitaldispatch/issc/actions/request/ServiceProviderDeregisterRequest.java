/*
 * Deregister message that adds no fields to the inherited client, contractor, location and token
 * fields.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.AbstractServiceProviderRequest;

public class ServiceProviderDeregisterRequest extends AbstractServiceProviderRequest {

}
