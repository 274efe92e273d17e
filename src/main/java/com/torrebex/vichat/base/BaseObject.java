package com.torrebex.vichat.base;

import com.google.gson.JsonElement;

/**
 * A server answer: an error's message, or the data of a success.
 */
public class BaseObject {
    private String message;
    private JsonElement data;

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
