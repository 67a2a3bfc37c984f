/*
 * Holds a raw HTTP result, a status code and the body bytes, and converts it both ways with the
 * cache. One constructor rebuilds a response from an ICache.Entry with status 304.
 * getConvertCacheEnter wraps the body in a new Entry for storing. Both paths hand over the same
 * byte array rather than a copy.
 */
package com.dornemex.ats.template.entity;

import com.dornemex.ats.template.core.ICache;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

/**
 * 网络请求返回的原始数据：HTTP状态码和响应内容。
 */
public class NetworkResponse {

    private final int statusCode;
    private final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    /**
     * 由缓存数据构造，状态码为304(未修改)，不是2xx，所以不会被重新写入缓存。
     * @param entry 缓存数据，可以为null。
     */
    public NetworkResponse(ICache.Entry entry) {
        // A null entry gives a 304 response with a null body, so getData and getDataToString
        // return null for it.
        this(HttpURLConnection.HTTP_NOT_MODIFIED, entry == null ? null : entry.data);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * 响应内容按UTF-8转换的字符串，没有内容时为null。
     */
    public String getDataToString() {
        if (data == null) {
            return null;
        }
        try {
            // The body is decoded as UTF-8, and the catch falls back to the platform default
            // charset if that name is refused.
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    /**
     * 转换为保存到缓存的数据，没有内容时为null。
     * @param request 对应的请求。
     */
    public ICache.Entry getConvertCacheEnter(Request request) {
        // With no body there is nothing to store, so the caller gets null instead of an empty
        // entry.
        if (data == null) {
            return null;
        }
        ICache.Entry entry = new ICache.Entry();
        entry.data = data;
        return entry;
    }
}
