/*
 * Stand-in for hjq GsonFactory's JsonCallback (com.hjq.gson.factory), a replacement written for
 * this project: told when a JSON value did not have the type of the field it was read into.
 */
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {

    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
