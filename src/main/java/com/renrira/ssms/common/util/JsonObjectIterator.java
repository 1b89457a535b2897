/*
 * Adapts a Gson element iterator. hasNext delegates, and next casts each element with
 * getAsJsonObject, which throws IllegalStateException when an element is not a JSON object.
 */
package com.renrira.ssms.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Iterates the objects of a JSON array.
 */
public class JsonObjectIterator implements Iterator<JsonObject> {
    private final Iterator<JsonElement> elements;

    public JsonObjectIterator(Iterator<JsonElement> elements) {
        this.elements = elements;
    }

    @Override
    public boolean hasNext() {
        return elements.hasNext();
    }

    @Override
    public JsonObject next() {
        return elements.next().getAsJsonObject();
    }
}
