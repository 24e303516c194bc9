/*
 * Request contract that carries credentials: a username and password, a session UUID and an access
 * token.
 */
package com.cynoto.restservice.util;

import java.util.UUID;

public interface AuthenticatedRequest extends ServiceRequest
{
    public String getUsername();

    public String getPassword();

    public UUID getSessionId();

    public String getAccessToken();
}
