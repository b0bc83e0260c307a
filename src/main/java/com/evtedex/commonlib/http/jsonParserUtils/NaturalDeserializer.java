/*
 * Gson deserializer that turns any JSON tree into plain Java values: null, Boolean, String, an
 * Integer, Long or Double for numbers, Object[] for arrays and HashMap for objects. The requested
 * type is ignored and deserialize dispatches on the element kind. Arrays and objects hand each
 * child back to the context as Object.class, so nested values come back through this class when it
 * is registered for Object.
 */
package com.evtedex.commonlib.http.jsonParserUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NaturalDeserializer implements JsonDeserializer<Object> {
    private Object deserializeArray(final JsonArray json, final JsonDeserializationContext context) {
        final int length = json.size();
        final Object[] array = new Object[length];

        for (int i = 0; i < length; i++) {
            final Object element = context.deserialize(
                    json.get(i),
                    Object.class
            );

            array[i] = element;
        }

        return array;
    }

    /**
     * Keys land in a HashMap, so the JSON key order is not kept; each value is converted
     * recursively like an array element.
     */
    private Object deserializeObject(final JsonObject json, final JsonDeserializationContext context) {
        final Map<String, Object> map = new HashMap<>();
        final Set<Map.Entry<String, JsonElement>> entries = json.entrySet();

        for (Map.Entry<String, JsonElement> entry : entries) {
            final String key = entry.getKey();
            final JsonElement element = entry.getValue();
            final Object value = context.deserialize(
                    element,
                    Object.class
            );

            map.put(key, value);
        }

        return map;
    }

    private Object deserializePrimitive(final JsonPrimitive json) {

        if (json.isBoolean()) return json.getAsBoolean();
        if (json.isString()) return json.getAsString();

        // Only numbers reach this point, because booleans and strings already returned above.
        final BigDecimal bigDecimal = json.getAsBigDecimal();

        // Find out if it is an int type
        try {
            // toBigIntegerExact throws when a nonzero fraction exists: 1.5 falls to the double
            // branch, while 2.0 has none and becomes the Integer 2.
            bigDecimal.toBigIntegerExact();

            try {
                // intValueExact throws above int range, so 3000000000 becomes a Long; a value
                // beyond long range throws from longValueExact, and the outer catch turns it into
                // a double.
                return bigDecimal.intValueExact();
            } catch (ArithmeticException e) {
                return bigDecimal.longValueExact();
            }
        } catch (ArithmeticException e) {
            return bigDecimal.doubleValue();
        }
    }

    @Override
    public Object deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context) {

        if (json.isJsonNull()) return null;
        else if (json.isJsonPrimitive()) return deserializePrimitive(json.getAsJsonPrimitive());
        else if (json.isJsonArray()) return deserializeArray(json.getAsJsonArray(), context);
        else return deserializeObject(json.getAsJsonObject(), context);
    }
}
