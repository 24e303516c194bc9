/*
 * Response returning one TmsRole with SUCCESS status; the role field is null until setRole assigns
 * it.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsRole;

public class RoleResponse extends TmsResponse {
    private TmsRole role;

    public RoleResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsRole getRole() {
        return role;
    }

    public void setRole(TmsRole role) {
        this.role = role;
    }
}
