/*
 * Empty marker interface that request types, such as AuthenticatedRequest, extend.
 */
package com.cynoto.restservice.util;

public interface ServiceRequest
{
}
