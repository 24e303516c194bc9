/*
 * Gson adapter for Integer that treats blank JSON strings as null and turns any text that is not a
 * whole number in int range into a JsonParseException.
 */
package com.cynoto.restservice.util.adapters;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

public class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer>
{
    private boolean isSet(String s)
    {
        return (s != null && s.trim().length() > 0);
    }

    @Override
    public Integer deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            throws com.google.gson.JsonParseException
    {
        // The value is parsed from its string form, so a decimal such as 1.5 is rejected, as a
        // JsonParseException, rather than truncated.
        try
        {
            // Whitespace counts only in the blank check: "  " gives null, but " 5" reaches new
            // Integer untrimmed and fails. So does "3000000000", which exceeds the int range.
            return ((json != null) && isSet(json.getAsString())) ? new Integer(json.getAsString()) : null;
        }
        catch (NumberFormatException e)
        {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    @Override
    public com.google.gson.JsonElement serialize(Integer src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
    {
        return (src == null) ? null : new com.google.gson.JsonPrimitive(src);
    }

}
