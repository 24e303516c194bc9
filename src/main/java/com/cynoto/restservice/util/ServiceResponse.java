/*
 * Empty marker interface with no methods, for tagging response types.
 */
package com.cynoto.restservice.util;

public interface ServiceResponse {
}
