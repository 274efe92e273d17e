package com.torrebex.vichat.base;

import com.google.gson.JsonArray;

/**
 * A server answer whose data is a list.
 */
public class BaseList {
    private JsonArray data;

    public JsonArray getData() {
        return data;
    }
}
