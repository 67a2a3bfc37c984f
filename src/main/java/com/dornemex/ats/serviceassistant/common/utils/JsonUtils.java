/*
 * Provides Jackson helpers for reading and writing objects, org.json field readers that turn
 * missing or null values into null or 0, and a streaming generator backed by an in-memory buffer.
 * Text written through createJsonGenerator is read back by passing the same generator to
 * closeAndGetJson, which also closes it. Processing errors are printed and reported as null.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.json.UTF8JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

public final class JsonUtils {

    /**
     * A new mapper is built per call and ignores unknown properties. Any parse error is printed
     * and gives null. The cast to T is unchecked, so a type mismatch surfaces at the caller as
     * ClassCastException.
     */
    public static <T> T fromJson(String jsonStr, Class cls) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        try {
            return (T) objectMapper.readValue(jsonStr, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null arguments, an absent or empty value, or the literal text "null".
     * optString yields "" for a missing key, so that case also ends in null.
     */
    public static String optNonEmptyString(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        String value = json.optString(key);
        if (value == null || value.length() == 0 || "null".equals(value)) {
            return null;
        }
        return value;
    }

    /**
     * isNull covers both missing keys and JSON null. optDouble gives NaN for a value it cannot
     * convert, and every one of these cases returns 0.
     */
    public static double optDoubleOrZero(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        if(json.isNull(key)){
            return 0;
        }
        Double value = json.optDouble(key);
        if (Double.isNaN(value)) {
            return 0;
        }
        return value;
    }

    /**
     * A null object gives "{}", an empty list gives "[]", and anything else gives Jackson text. A
     * serialization failure is printed and returns null.
     */
    public static String toJson(Object o){
        if (o != null && (!(o instanceof List) || !((List)o).isEmpty())) {
            try {
                ObjectMapper objectMapper  = new ObjectMapper();
                return objectMapper.writeValueAsString(o);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else {
            String otherwise;
            if (o != null) {
                otherwise = "[]";
            } else {
                otherwise = "{}";
            }
            return otherwise;
        }
        return null;
    }

    /**
     * Same as toJson except that a null object returns null instead of "{}".
     */
    public static String toJsonOrNull(Object o){
        if(o == null){
            return null;
        }

        if(o instanceof List && ((List) o).isEmpty()){
            return "[]";
        }

        try {
            ObjectMapper objectMapper  = new ObjectMapper();
            return objectMapper.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The generator writes into a ByteArrayOutputStream it alone references, and closeAndGetJson
     * reads that stream back. Returns null if creation fails.
     */
    public static JsonGenerator createJsonGenerator(){
        try {
            JsonFactory jsonFactory = new JsonFactory();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            JsonGenerator jsonGenerator = jsonFactory.createGenerator(output);
            return jsonGenerator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String closeAndGetJson(JsonGenerator jsonGenerator){
        if(jsonGenerator == null || jsonGenerator.isClosed()){
            return null;
        }

        String json = null;
        ByteArrayOutputStream output = null;
        try {
            // The casts expect a UTF8JsonGenerator writing to a ByteArrayOutputStream, which is
            // what createJsonGenerator's factory produces. Any other generator throws here, which
            // is printed, and null is returned.
            output = (ByteArrayOutputStream) ((UTF8JsonGenerator) jsonGenerator).getOutputTarget();
            output.flush();
            // The generator must be flushed before toByteArray, or its buffered output is missing.
            // The bytes are decoded with the platform default charset.
            jsonGenerator.flush();
            json = new String(output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The stream and the generator are closed whether reading succeeded or not. A second
            // call with the same generator therefore returns null through the isClosed check.
            try {
                if(output != null){
                    output.close();
                }

                if(!jsonGenerator.isClosed()){
                    jsonGenerator.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return json;
    }
}
