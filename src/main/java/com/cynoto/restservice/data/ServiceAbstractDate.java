package com.cynoto.restservice.data;

import java.util.Date;

/**
 * Holds the date that ServiceDate and ServiceDateTime wrap; their text forms differ.
 */
public abstract class ServiceAbstractDate
{
    private Date date;

    public ServiceAbstractDate(Date date)
    {
        this.date = date;
    }

    public Date getDate()
    {
        return date;
    }
}
