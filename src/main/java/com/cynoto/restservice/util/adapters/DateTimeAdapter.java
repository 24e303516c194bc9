/*
 * Converts ServiceDateTime values to and from JSON strings in yyyy-MM-dd'T'HH:mm:ss'Z' form,
 * always read and written in GMT. Gson calls deserialize and serialize, and both hand off to the
 * static convertTo and convertFrom, which other code can also call directly.
 */
package com.cynoto.restservice.util.adapters;

import com.cynoto.restservice.data.ServiceDateTime;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateTimeAdapter implements JsonSerializer<ServiceDateTime>, JsonDeserializer<ServiceDateTime>
{
    /**
     * The Z is a quoted literal, so input must carry a Z in that place; a numeric offset such as
     * +02:00 there fails to parse.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private boolean isSet(String s)
    {
        return (s != null && s.trim().length() > 0);
    }

    @Override
    public ServiceDateTime deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            throws com.google.gson.JsonParseException
    {
        // A blank or whitespace-only string becomes null rather than a parse error.
        return ((json != null) && isSet(json.getAsString())) ? convertTo(json.getAsString()) : null;
    }

    @Override
    public com.google.gson.JsonElement serialize(ServiceDateTime src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
    {
        return (src == null) ? null : new com.google.gson.JsonPrimitive(convertFrom(src));
    }

    public static ServiceDateTime convertTo(String s)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try
        {
            return new ServiceDateTime(sdf.parse(s));
        }
        catch (ParseException e)
        {
            // Rethrown as Gson's unchecked parse exception, which JsonSerializer turns into
            // ServiceParseException.
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    public static String convertFrom(ServiceDateTime d)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(d.getDate());
    }
}
