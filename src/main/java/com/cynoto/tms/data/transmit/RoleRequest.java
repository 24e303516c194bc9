/*
 * Request wrapping a single TmsRole, which is null until setRole runs.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsRole;

public class RoleRequest extends TmsRequest {
    private TmsRole role;

    public TmsRole getRole() {
        return role;
    }

    public void setRole(TmsRole role) {
        this.role = role;
    }
}
