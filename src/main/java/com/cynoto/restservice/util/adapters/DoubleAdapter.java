/*
 * Gson adapter for Double that maps blank JSON strings to null and reports unparsable numbers as
 * JSON parse errors instead of raw NumberFormatExceptions.
 */
package com.cynoto.restservice.util.adapters;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

public class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double>
{
    private boolean isSet(String s)
    {
        return (s != null && s.trim().length() > 0);
    }

    @Override
    public Double deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            throws com.google.gson.JsonParseException
    {
        try
        {
            // The string form is checked first, so "" or "  " yields null; a string like "abc"
            // makes getAsDouble throw NumberFormatException, which is caught below.
            return ((json != null) && isSet(json.getAsString())) ? new Double(json.getAsDouble()) : null;
        }
        catch (NumberFormatException e)
        {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    @Override
    public com.google.gson.JsonElement serialize(Double src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
    {
        return (src == null) ? null : new com.google.gson.JsonPrimitive(src);
    }

}
