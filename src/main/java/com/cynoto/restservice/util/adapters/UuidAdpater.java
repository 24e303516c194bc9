/*
 * Maps UUID values to JSON strings and back for Gson: UUID.fromString when reading and
 * UUID.toString when writing.
 */
package com.cynoto.restservice.util.adapters;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import java.util.UUID;

/**
 * Reads and writes UUID as its text form; blank text reads as null.
 */
public class UuidAdpater implements JsonSerializer<UUID>, JsonDeserializer<UUID>
{
    private boolean isSet(String s)
    {
        // Whitespace-only text counts as unset, the same as null.
        return (s != null && s.trim().length() > 0);
    }

    @Override
    public UUID deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            throws com.google.gson.JsonParseException
    {
        try
        {
            // The text is trimmed before parsing, so a UUID with spaces around it still reads;
            // blank text gives null.
            return ((json != null) && isSet(json.getAsString())) ? UUID.fromString(json.getAsString().trim()) : null;
        }
        catch (IllegalArgumentException e)
        {
            // Malformed text, which fromString rejects with IllegalArgumentException, reaches Gson
            // as a JsonParseException.
            throw new com.google.gson.JsonParseException(e.getMessage(), e);
        }
    }

    @Override
    public com.google.gson.JsonElement serialize(UUID src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
    {
        // A set UUID is written as its 36-character dashed hex form.
        return (src == null) ? null : new com.google.gson.JsonPrimitive(src.toString());
    }
}
