/*
 * Holds a Date as a distinct type, which lets JsonSerializer give it a full timestamp format
 * through DateTimeAdapter.
 */
package com.cynoto.restservice.data;

import java.util.Date;

public class ServiceDateTime extends ServiceAbstractDate
{

    public ServiceDateTime(Date date)
    {
        super(date);
    }
}
