/*
 * Holds a Date and renders it as yyyy-MM-dd in the JVM's default time zone, with no time part, or
 * as null when no date is held.
 */
package com.cynoto.restservice.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceDate extends ServiceAbstractDate
{

    public ServiceDate(Date date)
    {
        super(date);
    }

    @Override
    public String toString()
    {
        String s;
        if (getDate() == null)
        {
            s = null;
        }
        else
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            s = df.format(getDate());
        }
        return s;
    }

}
