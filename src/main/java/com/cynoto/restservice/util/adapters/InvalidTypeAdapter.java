/*
 * Gson adapter whose serialize and deserialize both always throw. Registering it for a type makes
 * any conversion of that type fail with an unchecked IllegalArgumentException, which
 * JsonSerializer does not wrap.
 */
package com.cynoto.restservice.util.adapters;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;

public class InvalidTypeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T>
{

    @Override
    public T deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT, com.google.gson.JsonDeserializationContext context)
            throws com.google.gson.JsonParseException
    {
        @SuppressWarnings("unchecked")
        Class<T> requestClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        throw new IllegalArgumentException("Type " + requestClass.getName() + " is not allowed");
    }

    @Override
    public com.google.gson.JsonElement serialize(T src, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context)
    {
        @SuppressWarnings("unchecked")
        Class<T> requestClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        throw new IllegalArgumentException("Type " + requestClass.getName() + " is not allowed");
    }

}
