/*
 * Mutable holder for one request's connection data: method (POST unless set), base url and uri,
 * timeouts, retry policy and its own ParamsProvider. The public static defaults are read by the
 * field initializers, so changing them affects only entities created afterwards. getLinkURL and
 * getContentType derive wire values from these fields and the provider.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.RequestMethod;

import java.util.Collections;
import java.util.Map;

/**
 * 功能：网络请求的核心实体对象，维护着网络请求中，基础信息:
 * 1:参数
 * 2:网络连接超时等
 * 3:请求方式
 * 4:网络链接的完整格式
 *
 */
public class RequestEntity {

    /**
     * 默认的连接超时时间
     */
    public static int DEFAULT_CONNECT_TIMEOUT = 3 * 1000;
    /**
     * 默认的读取超时时间
     */
    public static int DEFAULT_READ_TIMEOUT = 7 * 1000;
    /**
     * 默认的编码格式
     */
    public static String DEFAULT_ENCODING = "utf-8";

    private RequestMethod method = RequestMethod.POST;
    private String url;
    private String uri;
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int readTimeout = DEFAULT_READ_TIMEOUT;
    /**
     * Each entity starts with its own default policy, which setRetryPolicy may replace or clear.
     */
    private IRetryPolicy retryPolicy = new RetryPolicy();
    private ParamsProvider paramsProvider = new ParamsProvider();

    /**
     * 功能：获取拼接后的请求链接
     */
    public String getLinkURL() {
        // url and uri are concatenated directly; a null uri adds nothing.
        String linkURL = this.url + (this.uri == null ? "" : this.uri);
        // For GET the provider's query content is appended; for example, url "a/" and uri "b" give
        // "a/b" followed by that content.
        if (this.method == RequestMethod.GET) {
            linkURL += paramsProvider.getGetContent();
        }
        return linkURL;
    }

    /**
     * 功能：分配获取的超时时间，其中连接时间(connectTimeout)取 timeout/3
     * 读取时间(readTimeout)取剩余部分
     *
     * @param timeout 毫秒
     */
    public void setTimeout(int timeout) {
        if (timeout <= 0) {
            return;
        }
        // Integer division: 10000 ms gives connectTimeout 3333 and readTimeout 6667, so the two
        // always sum to timeout. Zero or negative input leaves both unchanged.
        connectTimeout = timeout / 3;
        readTimeout = timeout - connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public RequestMethod getMethod() {
        return method;
    }


    public String getContentEncoding() {
        return DEFAULT_ENCODING;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setMethod(RequestMethod method) {
        // A null method is ignored and the previous one is kept.
        if (method != null) {
            this.method = method;
        }
    }

    public IRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(IRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }


    public Map<String, String> getHeader() {
        return Collections.emptyMap();
    }


    public String getContentType() {
        // Form-urlencoded is chosen when the provider reports a medium request; otherwise
        // multipart with the provider's boundary is used.
        if (paramsProvider.isMediumRequest()) {
            return "application/x-www-form-urlencoded;charset=" + getContentEncoding();
        }
        return "multipart/form-data; boundary=" + paramsProvider.getBoundary();
    }

    public long getContentLength() {
        return 0;
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }


}
