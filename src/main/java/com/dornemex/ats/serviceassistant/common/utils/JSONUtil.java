/*
 * Wraps Jackson and org.json for the app's JSON work: Jackson turns JSON text into objects and
 * objects into text, org.json values are read with null-style defaults, and a generator pair
 * writes JSON into memory. createJsonGenerator and closeJsonGenerator are used as a pair: the
 * first makes a generator over a ByteArrayOutputStream, the caller writes into it, and the second
 * reads those bytes back as the result. Every failure is printed and turned into a null result
 * instead of being thrown.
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

/**
 * JSON解析工具类
 */
public final class JSONUtil {

    /**
     * 解析json
     * @param objectJson
     * @param clazz
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseJsonToObject(String objectJson, Class clazz) {

        // A new ObjectMapper is built on each call, and unknown JSON fields are ignored instead of
        // failing. Any exception, such as malformed text, leaves the result null.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        T object = null;
        try {
            object = (T) objectMapper.readValue(objectJson, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String optString(JSONObject jsonObject, String key) {
        String value = null;
        if (jsonObject != null && key != null) {
            // org.json gives an empty string for a missing key and the text "null" for a JSON
            // null. Both of these, and a real literal "null" string, come back as null.
            value = jsonObject.optString(key);
            if (value == null
                    || value.length() == 0
                    || "null".equals(value)) {
                value = null;
            }
        }
        return value;
    }

    public static double optDouble(JSONObject jsonObject, String key) {
        double value = 0D;
        // isNull is true both for a missing key and for a JSON null, so either gives 0.
        if (jsonObject != null && key != null && !jsonObject.isNull(key)) {
            Double _value = jsonObject.optDouble(key);
            // optDouble returns NaN for a value it cannot read as a number, so non-numeric text
            // also gives 0.
            if (_value != null && ! _value.isNaN()) {
                value = _value;
            }
        }
        return value;
    }

    public static String convertObjectToJson(Object object) {
        String jsonString = null;
        // Only non-null objects that are not empty Lists reach Jackson. A null gives "{}" and an
        // empty List gives "[]". A serialization error returns null.
        if (object != null && (!(object instanceof List) || !((List) object).isEmpty())) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                jsonString = mapper.writeValueAsString(object);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else {
            if (object instanceof List) {
                jsonString = "[]";
            } else {
                jsonString = "{}";
            }
        }
        return jsonString;
    }

    public static JsonGenerator createJsonGenerator() {
        JsonGenerator jsonGenerator = null;
        try {
            JsonFactory jsonFactory = new JsonFactory();
            // The generator writes into an in-memory byte stream that closeJsonGenerator reads
            // back later. If creation throws, null is returned.
            jsonGenerator = jsonFactory.createGenerator(new ByteArrayOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonGenerator;
    }

    /**
     * 关闭相应的Generator.
     *
     * @param jsonGenerator Generator.
     * @return jsonString json string
     * @see JsonGenerator
     */
    public static String closeJsonGenerator(JsonGenerator jsonGenerator) {
        String jsonString = null;
        if (jsonGenerator != null && !jsonGenerator.isClosed()) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                // The cast and the stream lookup assume the generator came from
                // createJsonGenerator. Any other kind lands in the catch and gives null.
                UTF8JsonGenerator generator = (UTF8JsonGenerator) jsonGenerator;
                byteArrayOutputStream = (ByteArrayOutputStream) generator.getOutputTarget();
                byteArrayOutputStream.flush();
                // The generator's flush pushes its buffered output into the stream, and it must
                // run before toByteArray or the last bytes would be lost.
                jsonGenerator.flush();
                jsonString = new String(byteArrayOutputStream.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 为了保证资源释放，必须在finally中执行
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (jsonGenerator != null && !jsonGenerator.isClosed()) {
                        jsonGenerator.close();
                    }
                } catch (Exception e) {
                    // 关闭失败时忽略
                }
            }
        }
        return jsonString;
    }
}
