/*
 * Contract for turning objects into JSON strings and back, failing with the checked
 * ServiceParseException.
 */
package com.cynoto.restservice.util;

public interface RestServiceSerializer
{
    public <R> R deserialize(String json, Class<R> c) throws JsonSerializer.ServiceParseException;

    public String serialize(Object o) throws JsonSerializer.ServiceParseException;
}
