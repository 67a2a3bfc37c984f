/*
 * Bundles what one network call needs: the RequestEntity with URL and retry policy, the ClassType
 * to decode into, the cache mode, listener, caller session, progress and SSL factory. Cancellation
 * goes through two optional RequestControl objects, the library's own and the caller's, and either
 * one cancels the request. The cache key comes from the entity's link URL.
 */
package com.dornemex.ats.template.entity;

import com.dornemex.ats.template.core.RequestControl;
import com.dornemex.ats.template.core.RequestEntity;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.util.MD5Util;

import javax.net.ssl.SSLSocketFactory;

public class Request {
    private RequestEntity entity;
    private ClassType classType;
    private Object session;
    private Progress progress;
    private ResponseListener listener;
    /**
     * Network-only unless a caller picks another cache mode.
     */
    private CacheType cacheType = CacheType.NO_CACHE;
    private RequestControl templateControl;//基本类库控制信息
    private RequestControl control;//自定义控制信息配置
    private boolean isUseGlobalParams; //是否使用全局参数
    private SSLSocketFactory sslSocketFactory;

    /**
     * The entity starts non-null, so getCacheKey and the retry path in TemplateNetwork reach it
     * without extra setup.
     */
    public Request() {
        entity = new RequestEntity();
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public RequestControl getTemplateControl() {
        return templateControl;
    }

    public void setTemplateControl(RequestControl templateControl) {
        this.templateControl = templateControl;
    }

    public RequestControl getControl() {
        return control;
    }

    public void setControl(RequestControl control) {
        this.control = control;
    }

    public String getCacheKey(){
        // Computed from the entity's link URL alone; changing that URL changes the key.
        return MD5Util.parseStrToMd5U32(entity.getLinkURL());
    }

    public void setSession(Object session) {
        this.session = session;
    }
    
    public Progress getProgress(){
        return progress;
    }
    
    public ResponseListener getListener() {
        return listener;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public Object getSession(){
        return this.session;
    }

    public ClassType getClassType() {
        return classType;
    }

    public void setClassType(ClassType classType) {
        this.classType = classType;
    }

    public RequestEntity getEntity() {
        return entity;
    }

    public void setEntity(RequestEntity entity) {
        this.entity = entity;
    }

    public boolean isCancel(){
        // The non-short-circuit | evaluates both controls; a missing control counts as not
        // cancelled.
        return isTemplateCancel()|isRequestCancel();
    }

    public boolean isTemplateCancel(){
        if(templateControl==null) return false;
        return templateControl.isCancel();
    }

    /**
     * A non-static inner class, so each Progress is tied to its enclosing Request.
     */
    public class Progress{//进度信息
        public long progressLen;//当前已完成长度
        public long totalSize;
    }

    /**
     * Progress is created on the first update; before that getProgress returns null and both size
     * getters return 0.
     */
    public void setProgress(long progressLen, long totalSize){
        if(progress==null) progress = new Progress();
        progress.progressLen = progressLen;
        progress.totalSize = totalSize;
    }
    public long getTotalSize(){
        if(progress==null) return 0;
        return progress.totalSize;
    }

    public long getProgressLen(){
        if(progress==null) return 0;
        return progress.progressLen;
    }

    public boolean isRequestCancel(){
        if(control==null) return false;
        return control.isCancel();
    }

    public boolean isUseGlobalParams() {
        return isUseGlobalParams;
    }

    public void setUseGlobalParams(boolean isUseGlobalParams) {
        this.isUseGlobalParams = isUseGlobalParams;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }
}
