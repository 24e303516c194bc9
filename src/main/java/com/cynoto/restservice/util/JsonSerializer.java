/*
 * Converts objects to and from JSON with a single Gson instance, built once in the constructor.
 * Construction registers the core adapters, then calls a subclass hook for extra ones, and turns
 * on pretty printing, so the output is indented over several lines. deserialize and serialize pass
 * straight to Gson. They rewrap Gson's parse exceptions, including those thrown inside the
 * registered adapters, as the checked ServiceParseException.
 */
package com.cynoto.restservice.util;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.adapters.DateAdapter;
import com.cynoto.restservice.util.adapters.DateTimeAdapter;
import com.cynoto.restservice.util.adapters.DoubleAdapter;
import com.cynoto.restservice.util.adapters.IntegerAdapter;
import com.cynoto.restservice.util.adapters.UuidAdpater;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.UUID;
import java.util.logging.Logger;

public class JsonSerializer implements RestServiceSerializer
{
    private static final Logger log = Logger.getLogger(JsonSerializer.class.getName());
    private Gson gson;

    /**
     * Checked wrapper that copies the Gson exception's message and keeps that exception as its
     * cause.
     */
    public static class ServiceParseException extends Exception
    {
        private static final long serialVersionUID = -7303203390381024079L;

        public ServiceParseException(JsonSyntaxException e)
        {
            super(e.getMessage(), e);
        }

        public ServiceParseException(JsonParseException e)
        {
            super(e.getMessage(), e);
        }

    }

    public JsonSerializer()
    {
        GsonBuilder builder = new GsonBuilder();

        registerCoreTypes(builder);
        // Runs after the core registrations and inside this constructor, so an override must not
        // depend on its own subclass fields, which are not yet initialized.
        registerExtraTypes(builder);

        builder.setPrettyPrinting();
        this.gson = builder.create();
    }

    protected void registerExtraTypes(GsonBuilder builder)
    {

    }

    protected void registerCoreTypes(GsonBuilder builder)
    {
        // Register adapters for serializing and deserializing core data types
        builder.registerTypeAdapter(UUID.class, new UuidAdpater());
        builder.registerTypeAdapter(Double.class, new DoubleAdapter());
        builder.registerTypeAdapter(Integer.class, new IntegerAdapter());
        builder.registerTypeAdapter(ServiceDate.class, new DateAdapter());
        builder.registerTypeAdapter(ServiceDateTime.class, new DateTimeAdapter());
    }

    @Override
    public <R> R deserialize(String json, Class<R> c) throws ServiceParseException
    {
        try
        {
            return gson.fromJson(json, c);
        }
        catch (JsonSyntaxException e)
        {
            // JsonSyntaxException is a subclass of JsonParseException, so this catch must stay
            // ahead of the broader one; both paths end as ServiceParseException.
            throw new ServiceParseException(e);
        }
        catch (JsonParseException e)
        {
            throw new ServiceParseException(e);
        }
    }

    @Override
    public String serialize(Object o) throws ServiceParseException
    {
        try
        {
            return gson.toJson(o);
        }
        catch (JsonParseException e)
        {
            throw new ServiceParseException(e);
        }
    }
}
