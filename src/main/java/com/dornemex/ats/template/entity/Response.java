/*
 * Result of one request, built either as a success carrying HTTP status, TemplateCode.OK, the
 * decoded object and cache and completeness flags, or as a failure carrying a TemplateException,
 * the acquire-cache flag and optionally the HTTP status. Setters let later steps adjust any field
 * after construction.
 */
package com.dornemex.ats.template.entity;

import com.dornemex.ats.template.core.TemplateCode;
import com.dornemex.ats.template.exception.TemplateException;

/**
 * 网络请求的响应
 */
public class Response {

    private int httpCode;//网络请求的返回码信息
    private int templateCode;//基本类库定义的返回码信息
    private Object resultObject;//返回的数据

    /**
     * True when resultObject came from the cache rather than from this network call.
     */
    private boolean isCache; //resultObject是否是缓存数据
    private TemplateException exception;
    private boolean isComplete;
    /**
     * Set only by the failure constructors or setIsAcquireCache; success responses leave it false.
     */
    private boolean isAcquireCache;

    /**
     * 正常的响应
     * @param response 存入网络请求后的数据信息
     * @param result 返回的数据
     * @param isCache 是否为缓存数据
     * @param isComplete 是否为完整数据
     */
    public Response(NetworkResponse response, Object result, boolean isCache, boolean isComplete) {
        // A null NetworkResponse leaves every field at its default, so templateCode stays 0
        // instead of OK and the given result is dropped.
        if(response==null) return;
        this.httpCode = response.getStatusCode();
        this.templateCode = TemplateCode.OK;
        this.resultObject = result;
        this.isCache = isCache;
        this.isComplete = isComplete;
    }

    /**
     * 异常的响应
     */
    public Response(TemplateException exception, boolean isAcquireCache) {
        // templateCode and httpCode both stay 0 here, a value no TemplateCode constant takes.
        this.exception = exception;
        this.isAcquireCache = isAcquireCache;
    }

    public Response(int httpCode, TemplateException exception, boolean isAcquireCache) {
        // Like the two-argument failure form but keeps the HTTP status, such as a 500 from the
        // server.
        this.httpCode = httpCode;
        this.exception = exception;
        this.isAcquireCache = isAcquireCache;
    }

    /**
     * 获取返回对象
     *
     * @return
     */
    public Object getResultObject() {
        return resultObject;
    }

    /**
     * 设置返回对象
     *
     * @param resultObject
     */
    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * 获取异常
     *
     * @return
     */
    public TemplateException getException() {
        return exception;
    }

    /**
     * 设置异常
     *
     * @param exception
     */
    public void setException(TemplateException exception) {
        this.exception = exception;
    }

    /**
     * 获取返回码
     *
     * @return
     */
    public int getTemplateCode() {
        return templateCode;
    }

    /**
     * 设置返回码
     *
     * @param code
     */
    public void setTemplateCode(int code) {
        this.templateCode = code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public boolean isAcquireCache() {
        return isAcquireCache;
    }

    public void setIsAcquireCache(boolean isAcquireCache) {
        this.isAcquireCache = isAcquireCache;
    }
}
