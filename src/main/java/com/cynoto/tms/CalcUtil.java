/*
 * Static helpers that round doubles to six decimal places or to cents, and that parse any object
 * into a rounded double, falling back to 0.
 */
package com.cynoto.tms;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CalcUtil
{
    private static Logger log = Logger.getLogger(CalcUtil.class.getName());

    public static double d(double d)
    {
        // The value is scaled, rounded and scaled back: 1.23456789 becomes 1234567.89, rounds to
        // 1234568, and gives 1.234568.
        return Math.round(d * 1000000) / (double) 1000000;
    }

    public static double cents(double d)
    {
        // Rounds to six places first, then to two: 1.23456789 gives 1.234568, then 123.4568 rounds
        // to 123, so 1.23.
        return Math.round(d(d) * 100) / (double) 100;
    }

    public static double d(Object o)
    {
        double d = 0D;
        try
        {
            // A null gives "" here and so returns 0 without a warning; text such as "abc" fails
            // parseDouble, is logged, and also returns 0.
            String s = s(o);
            if (isSet(s))
            {
                d = d(Double.parseDouble(s));
            }
        }
        catch (Exception e)
        {
            log.log(Level.WARNING, "parseDouble on: " + s(o), e);
        }
        return d;
    }

    private static String s(Object o)
    {
        String s = "";
        try
        {
            s = o.toString();
        }
        catch (Exception e)
        {
        }
        return s;
    }

    private static boolean isSet(String s)
    {
        return (s != null && s.length() > 0);
    }
}
