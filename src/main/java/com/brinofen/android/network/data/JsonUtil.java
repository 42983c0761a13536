/*
 * Converts between JSON text and Java objects through one shared Jackson ObjectMapper, created on
 * first use and set to ignore unknown JSON properties. Parse and write failures are sent to
 * Crashlytics and come back as null, so callers must check the result for null instead of catching
 * exceptions.
 */
package com.brinofen.android.network.data;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Type;

public class JsonUtil {
    private static ObjectMapper objectMapper;

    public static <T> T getObject(final String jsonString, final Class<T> t) {
        // The canonical name is turned back into a JavaType and returned from the overridden
        // getType, so readValue targets class t instead of the unresolved type variable T.
        final JavaType javaType = getObjectMapper().getTypeFactory().constructFromCanonical(t
                .getCanonicalName());
        T returnValue = null;
        try {
            returnValue = getObjectMapper().readValue(
                    jsonString,
                    new TypeReference<T>() {
                        @Override
                        public Type getType() {
                            return javaType;
                        }
                    });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return returnValue;
    }

    public static <T> String writeValueAsString(final T t) {
        String returnValue = null;
        try {
            returnValue = getObjectMapper().writeValueAsString(t);
        } catch (JsonProcessingException e) {
            Crashlytics.logException(e);
        }
        return returnValue;
    }

    private static ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return objectMapper;
    }
}
