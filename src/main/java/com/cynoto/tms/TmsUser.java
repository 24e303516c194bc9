package com.cynoto.tms;

import com.cynoto.tms.data.CompanyData;
import com.cynoto.tms.data.UserData;

import java.util.List;
import java.util.UUID;

/**
 * Represents a user or an api session used by a user to make service calls.
 */
public interface TmsUser
{
    /**
     * Every member here except setDriverUuid only reads state, so the driver UUID is the one
     * session value this interface lets a caller change.
     */
    public boolean isAdmin();

    public UUID getUserUuid();

    public String getUserName();

    public String getRealName();

    public CompanyData getCompanyData();

    public String getCompanyName();

    public UUID getCompanyUuid();

    public UUID getSessionUuid();

    public String getSessionAuthToken();

    public UUID getShadowingUserUUID();

    /**
     * Returns the Driver UUID associated with this session.
     */
    public UUID getDriverUuid();

    /**
     * Sets the Driver UUID associated with this session.
     */
    public void setDriverUuid(UUID driverUuid);

    /**
     * Each flag check takes an int whose meaning is fixed by the implementation, not by this
     * interface.
     */
    public boolean hasCompanyFlag(int bit);

    public boolean hasUserFlag(int bit);

    public boolean hasDPPAFlag(int bit);

    public UserData getUserData();

    public boolean checkSystemPermission(String permission);

    public boolean checkPermission(String permission);

    public List<UUID> getCompanyUserUuids();

    public List<String> getCompanyUserNames();

    public void log(String action, String details, String companyGroup, UUID requestUuid);

    public String getPrimaryGroup();

    public List<String> getGroupNames();
}
