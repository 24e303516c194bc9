package com.cynoto.tms;

import java.io.PrintWriter;

public interface TmsError
{
    /**
     * The number in each comment equals the constant's ordinal(). Inserting, removing or
     * reordering constants shifts every later code, so any client that stores or compares numeric
     * codes would misread errors. New codes belong at the end with the next number.
     */
    public enum TmsErrorCode
    {
        /**
         * 0: an error occurred, the error message may be helpful to I.T. but
         * not the user.
         */
        ERROR,

        /**
         * 1: a required value was missing
         */
        INPUT_MISSING,

        /**
         * 2: the input value could not be used
         */
        INPUT_INVALID,

        /**
         * 3: the requested ticket could not be found
         */
        TICKET_NOT_FOUND,

        /**
         * 4: the session did not have permission to perform the operation
         */
        PERMISSION_DENIED,

        /**
         * 5: there was an error connecting to a 3rd party service, or during
         * functional processing (user not found, etc).
         */
        CONNECTION_FAILURE,

        /**
         * 6: the requested invoice ticket could not be found.
         */
        INVOICE_NOT_FOUND,

        /**
         * 7: the user could not be found.
         */
        USER_NOT_FOUND,

        /**
         * 8: The activation has expired
         */
        ACTIVATION_EXPIRED,

        /**
         * 9: Terms and conditions need approval
         */
        TOU_NOT_AGREED,

        /**
         * 10: Free trial already been activated
         */
        FREE_TRIAL_ALREADY_ACTIVATED,

        /**
         * 11: Failure activating free trial
         */
        TRIAL_ACTIVATION_FAILED,

        /**
         * 12: invalid user name or password
         */
        AUTHENTICATION_ERROR,

        /**
         * 13: access token has expired, user must re-authenticate
         */
        ACCESS_TOKEN_EXPIRED,

        /**
         * 14: an operation failed because the company owner needs to add more
         * credit, etc
         */
        NOT_ENOUGH_CREDIT,

        /**
         * 15: transferring funds from one account to another encountered an
         * error
         */
        FUNDS_TRANSFER_FAILURE,

        /**
         * 16: tried to delete a truck that is linked to an account
         */
        LINKED_TRUCK,

        /**
         * 17: driver not assigned
         */
        NO_DRIVER_ASSIGNED,

        /**
         * 18: truck required
         */
        TRUCK_REQUIRED,

        /**
         * 19: status requires driver
         */
        DRIVER_REQUIRED,

        /**
         * 20: ticket not in CLOSED status
         */
        TICKET_NOT_CLOSED,

        /**
         * 21: both driver and truck fields required
         */
        TRUCK_AND_DRIVER_REQUIRED,

        /**
         * 22: invoice attempting to bill tickets plus also has additional items
         */
        INVOICE_HAS_ITEMS,

        /**
         * 23: an operation encountered a paid/posted invoice
         */
        INVOICE_PAID,

        /**
         * 24: police hold was placed on the vehicle
         */
        POLICE_HOLD,

        /**
         * 25: the lot still has vehicles
         */
        LOT_HAS_VEHICLES,

        /**
         * 26: vehicle not released
         */
        VEHICLE_NOT_RELEASED,

        /**
         * 27: the vehicle is still on a lot
         */
        VEHICLE_ON_LOT,

        /**
         * 28: the invoice is not paid
         */
        NOT_PAID,

        /**
         * 29: not in terminated status
         */
        NOT_IN_TERMINATED_STATUS,

        /**
         * 30: parse exception
         */
        PARSE_ERROR,

        /**
         * 31: report not found
         */
        REPORT_NOT_FOUND,

        /**
         * 32: corrupt binary data
         */
        CORRUPT_FILE,

        /**
         * 33: backup failed
         */
        BACKUP_FAILED,

        /**
         * 34: The total amount differs from the sum of the items.
         */
        TOTAL_MISMATCH_ERROR,

        /**
         * 35: The ticket is marked as deleted and cannot be used
         */
        TICKET_IS_DELETED,

        /**
         * 36: The customer account could not be found
         */
        CUSTOMER_ACCOUNT_NOT_FOUND
    };

    /**
     * The remaining signatures match Throwable's public methods. An exception class implementing
     * this interface therefore satisfies them without extra code.
     */
    public TmsErrorCode getCode();

    public String getMessage();

    public String[] getValues();

    public Throwable getCause();

    public void printStackTrace(PrintWriter pw);
};
