/*
 * Lets Gson turn ServiceDate fields into JSON strings and back. Gson calls deserialize when
 * reading and serialize when writing; the two are linked only by the shared yyyy-MM-dd text.
 */
package com.cynoto.restservice.util.adapters;

import com.cynoto.restservice.data.ServiceDate;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes ServiceDate as yyyy-MM-dd in the default time zone, as ServiceDate.toString()
 * prints it. Blank text reads as null.
 */
public class DateAdapter implements JsonSerializer<ServiceDate>, JsonDeserializer<ServiceDate>
{
    /**
     * Only deserialize uses this pattern; serialize writes src.toString(), so a change here must
     * be matched there.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private boolean isSet(String s)
    {
        // Whitespace-only text such as "  " counts as unset, the same as null.
        return (s != null && s.trim().length() > 0);
    }

    @Override
    public ServiceDate deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            throws com.google.gson.JsonParseException
    {
        // An absent element and blank text both give a null ServiceDate rather than an error.
        if (json == null || !isSet(json.getAsString()))
        {
            return null;
        }
        try
        {
            // A new SimpleDateFormat is built for each call because that class keeps parse state
            // and is not thread-safe. It is lenient by default, so "2021-13-05" reads as
            // 2022-01-05, and text after the date is ignored.
            return new ServiceDate(new SimpleDateFormat(DATE_FORMAT).parse(json.getAsString()));
        }
        catch (ParseException e)
        {
            // Text that cannot be parsed, such as "05/01/2021", reaches Gson as a
            // JsonParseException with the ParseException kept as its cause.
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    @Override
    public com.google.gson.JsonElement serialize(ServiceDate src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
    {
        // A wrapper holding no date is written as null, the same as a missing wrapper.
        return (src == null || src.getDate() == null) ? null : new com.google.gson.JsonPrimitive(src.toString());
    }
}
