/*
 * Turns a vehicle-configuration JSON object into three lists. topList and headerList are parsed
 * with Jackson from the TOPLIST and headList keys. configList gets one item list per header, read
 * from the key named by that header's NAME. Any header whose section is missing, empty, null or
 * unparseable is removed during the walk, so headerList and configList stay aligned index by
 * index. The "更多参数" section is a map of group names to items, flattened into one list with a
 * marker Item before each group.
 */
package com.dornemex.ats.serviceassistant.secondcar.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.MapType;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整车信息
 */
public class ConfigOriginal extends RE.Common {


    /**
     * Parsed from TOPLIST. It keeps its earlier value if that key is missing or fails to parse.
     */
    public List<Top> topList;

    public List<Header> headerList;

    /**
     * Holds one item list per header left in headerList, in the same order.
     */
    public List<List<Item>> configList;

    @JsonIgnore
    public void setResultJsonString(String jsonString) throws JSONException, IOException {
        if (TextUtils.isEmpty(jsonString))
            return;

        // The list is cleared in place when it already exists, so callers holding the same list
        // instance see the new contents.
        if (configList == null)
            configList = new ArrayList<>();
        else
            configList.clear();

        JSONObject object = new JSONObject(jsonString);

        convert(object);
    }

    private void convert(JSONObject object) {
        // optString returns an empty string for a missing key, so each absent section is skipped
        // by the isEmpty checks that follow.
        String topListJsonString = object.optString("TOPLIST");
        String headListJsonString = object.optString("headList");
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON fields are ignored rather than failing the whole parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JavaType list = null;
        if (!TextUtils.isEmpty(topListJsonString)) {
            list = objectMapper.getTypeFactory().constructParametricType(List.class, Top.class);
            try {
                // If parsing fails, the stack trace is printed and topList keeps its earlier
                // value.
                topList = objectMapper.readValue(topListJsonString, list);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(headListJsonString)) {
            list = objectMapper.getTypeFactory().constructParametricType(List.class, Header.class);
            try {
                headerList = objectMapper.readValue(headListJsonString, list);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If headList is missing this time, a headerList from an earlier call is walked again
        // against the new object.
        if (headerList != null) {
            list = objectMapper.getTypeFactory().constructParametricType(List.class, Item.class);
            // An explicit iterator is used so that headers can be removed while walking the list.
            Iterator<Header> iterator = headerList.iterator();
            while (iterator.hasNext()) {
                Header header = iterator.next();
                // Each header's NAME doubles as the key of its item section in the same JSON
                // object.
                String itemJsonString = object.optString(header.name);
                if (!TextUtils.isEmpty(itemJsonString)) {
                    if ("更多参数".equals(header.name)) {
                        JavaType keyType = objectMapper.getTypeFactory().constructType(new TypeReference<String>() {
                        });
                        // Builds a Map type from String keys to List<Item>, reusing the list type
                        // built above.
                        MapType type = objectMapper.getTypeFactory().constructMapType(Map.class, keyType, list);
                        try {
                            Map<String, List<Item>> itemListMap = objectMapper.readValue(itemJsonString, type);
                            if (itemListMap != null && !itemListMap.isEmpty()) {
                                List<Item> itemList = new ArrayList<>();
                                Set<String> keys = itemListMap.keySet();
                                // For example, {"A":[i1,i2],"B":[i3]} becomes [A marker, i1, i2, B
                                // marker, i3], where each marker has only paramName set and isType
                                // true. Jackson's default Map keeps JSON key order.
                                for (String key : keys) {
                                    Item item = new Item();
                                    item.paramName = key;
                                    item.isType = true;
                                    itemList.add(item);
                                    itemList.addAll(itemListMap.get(key));
                                }
                                // If this map fails to parse or is empty, the header is removed,
                                // so the two lists stay in step.
                                configList.add(itemList);
                            } else
                                iterator.remove();
                        } catch (IOException e) {
                            e.printStackTrace();
                            iterator.remove();
                        }
                    } else {
                        try {
                            List<Item> itemList = objectMapper.readValue(itemJsonString, list);
                            // A null list adds nothing, and its header is removed.
                            if (itemList != null) {
                                configList.add(itemList);
                            } else
                                iterator.remove();
                        } catch (IOException e) {
                            e.printStackTrace();
                            iterator.remove();
                        }
                    }
                } else
                    iterator.remove();
            }
        }

    }

    /**
     * One configuration row. Besides rows read from JSON, it also serves as the synthetic group
     * marker in the flattened "更多参数" list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        /**
         * 配置名称
         */
        @JsonProperty("PARAMNAME")
        public String paramName;
        /**
         * 参数值
         */
        @JsonProperty("PARAMVALUE")
        public String paramValue;
        /**
         * 类别名称
         */
        @JsonProperty("TYPENAME")
        public String typeName;

        /**
         * Never read from JSON; only convert sets it, to mark a group-name row.
         */
        @JsonIgnore
        public boolean isType;
    }

    /**
     * One entry of the TOPLIST summary, held as name/value strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Top {
        /**
         * 参数名称
         */
        @JsonProperty("PARAMNAME")
        public String paramName;
        /**
         * 参数值
         */
        @JsonProperty("PARAMVALUE")
        public String paramValue;
    }

    /**
     * A configuration category whose NAME is also the JSON key of its item section.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Header {
        /**
         * 类别id
         */
        @JsonProperty("ID")
        public String id;
        /**
         * 类别名称
         */
        @JsonProperty("NAME")
        public String name;
    }
}
