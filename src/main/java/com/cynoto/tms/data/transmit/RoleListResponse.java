/*
 * Response carrying a list of TmsRole; the constructor sets SUCCESS status and roles stays null
 * until setRoles.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsRole;

import java.util.List;

public class RoleListResponse extends TmsResponse {
    private List<TmsRole> roles;

    public RoleListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsRole> getRoles() {
        return roles;
    }

    public void setRoles(List<TmsRole> roles) {
        this.roles = roles;
    }
}
