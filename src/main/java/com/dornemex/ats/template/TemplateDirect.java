/*
 * Builds and sends a single request without an interface: the chained setters write URL,
 * parameters, listener, session and retry count into a Request created in the constructor, and
 * keep the network pieces in fields. request(cls) records the result class, then dispatches either
 * on the calling thread or on the executor or a new thread. Defaults for network, cache, converter
 * and delivery are filled in inside requestNet, so in asynchronous mode they are created on the
 * worker thread. Each instance owns one Request, so calling request again sends that same object
 * with all the parameters added so far.
 */
package com.dornemex.ats.template;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.ats.template.core.BaseDataConvert;
import com.dornemex.ats.template.core.DiskBasedCache;
import com.dornemex.ats.template.core.HttpRequest;
import com.dornemex.ats.template.core.ICache;
import com.dornemex.ats.template.core.IDataConvert;
import com.dornemex.ats.template.core.INetwork;
import com.dornemex.ats.template.core.IResponseDelivery;
import com.dornemex.ats.template.core.RequestDispatcher;
import com.dornemex.ats.template.core.ResponseDelivery;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.TemplateNetwork;
import com.dornemex.ats.template.entity.ClassType;
import com.dornemex.ats.template.entity.Request;

import java.io.File;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocketFactory;

/**
 * 
 * ProjectName: template
 * 
 * ClassName: TemplateDirect
 * 
 * Description: 网络请求直接使用的框架，提供同步或异步网络请求的抽象。
 */
public class TemplateDirect {
    /**
     * The single Request every setter mutates and requestNet dispatches.
     */
    private Request request;
    private ExecutorService service;
    private INetwork network;
    private ICache cache;
    private IDataConvert dataConvert;
    private IResponseDelivery delivery;
    /**
     * False means request(cls) returns at once and the dispatch runs in the background.
     */
    private boolean isSync;
    private SSLSocketFactory sslFactory;

    /**
     * The Request is created here, so all setters may be called in any order before request.
     */
    public TemplateDirect(){
        request = new Request();
        isSync = false;
    }
    
    /**
     * Description: 添加请求参数。
     * @param key 参数名称。
     * @param value 参数值。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect addParam(String key, Object value){
        // Goes through ParamsProvider.addParams, so strings are URL-encoded, media values go to
        // the multipart set, and values of other types are dropped without error.
        request.getEntity().getParamsProvider().addParams(key, value);
        return this;
    }
    
    /**
     * Description: 设置请求地址。
     * @param url 请求地址。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setURL(String url){
        request.getEntity().setUrl(url);
        return this;
    }
    
    /**
     * Sets only the URI part and leaves any URL already set.
     */
    public TemplateDirect setURI(String uri){
        request.getEntity().setUri(uri);
        return this;
    }
    
    /**
     * Sets both parts in one call, URL first, then URI.
     */
    public TemplateDirect setURL(String url, String uri){
        request.getEntity().setUrl(url);
        request.getEntity().setUri(uri);
        return this;
    }
        
    /**
     * Description: 设置网络访问抽象，默认使用{@link TemplateNetwork}网络库。
     * @param net 网络访问抽象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setNetwork(INetwork net){
        this.network = net;
        return this;
    }
    
    /**
     * Description: 设置缓存管理器，默认使用{@link DiskBasedCache}磁盘缓存器。
     * @param cache 缓存管理对象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setCache(ICache cache){
        this.cache = cache;
        return this;
    }
    
    /**
     * Description: 设置数据转换器，默认使用{@link BaseDataConvert}转换器。
     * @param dataConvert 数据转换器对象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setDataConvert(IDataConvert dataConvert){
        this.dataConvert = dataConvert;
        return this;
    }
    
    /**
     * Description: 设置结果返回管理器，默认使用{@link ResponseDelivery}结果管理器。
     * @param delivery 结果返回管理对象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setDelivery(IResponseDelivery delivery){
        this.delivery = delivery;
        return this;
    }
    
    /**
     * Description: 设置是否同步请求，默认为false，false为异步请求。
     * @param isSync 是否同步请求判断字段。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setSync(boolean isSync){
        this.isSync = isSync;
        return this;
    }
    
    /**
     * Description: 设置{@link ResponseListener}请求监听对象。
     * @param listener 请求监听对象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setResponseListener(ResponseListener listener){
        this.request.setListener(listener);
        return this;
    }
    
    /**
     * Description: 设置请求的Session对象。
     * @param session Session对象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setSession(Object session){
        this.request.setSession(session);
        return this;
    }
        
    /**
     * Description: 设置线程池，用于异步请求。
     * @param service 线程池对象。
     * @return {@link TemplateDirect}
     */
    public TemplateDirect setExecutorService(ExecutorService service) {
        this.service = service;
        return this;
    }
    
    /**
     * 设置重试次数。
     */
    public TemplateDirect setRetryCount(int count){
        // Forwards the count to the Request's retry policy; the count is stored by the policy, not
        // here.
        this.request.getEntity().getRetryPolicy().setRetryCount(count);
        return this;
    }
    
    public TemplateDirect setSSLSocketFactory(SSLSocketFactory sslFactory){
        this.sslFactory = sslFactory;
        return this;
    }
    
    /**
     * Description: 发起请求并处理数据返回结果。
     * @param cls 请求结果对应的Class对象。
     */
    public void request(Class cls){
        // The class type is set before dispatch; BaseDataConvert uses it to pick String,
        // JSONObject or JSONArray and yields null without one.
        request.setClassType(new ClassType(cls));
        if(isSync){
            // Synchronous: the call returns only after dispatcher.request completes.
            requestNet();
        }else{
            if(service != null){
                // Each call submits a new RequestRunnable, and all of them share this instance's
                // Request.
                service.execute(new RequestRunnable());
            }else{
                // With no executor set, a new thread is started for this request.
                new Thread(new RequestRunnable()).start();
            }
        }
    }
    
    private void requestNet(){
        // Defaults are stored back into the fields, so a later request call on this instance
        // reuses the same network, cache, converter and delivery.
        this.network = this.network != null ? this.network : new TemplateNetwork(new HttpRequest());
        this.cache = this.cache != null ? this.cache : new DiskBasedCache(new File(System.getProperty("java.io.tmpdir",  "."), "template/"));
        this.dataConvert = this.dataConvert != null ? this.dataConvert : new BaseDataConvert();
        // isSync is read at dispatch time; after setSync(true) the default is a plain
        // ResponseDelivery, otherwise one holding a Handler on the main Looper.
        this.delivery = this.delivery != null ? this.delivery : isSync ? new ResponseDelivery() : new ResponseDelivery(new Handler(Looper.getMainLooper()));
        RequestDispatcher dispatcher = new RequestDispatcher(request, network, cache, dataConvert, delivery, sslFactory);
        dispatcher.request();
    }
    
    /**
     * Runs requestNet on whichever thread executes it, so asynchronous dispatch and default
     * creation happen there.
     */
    private class RequestRunnable implements Runnable{
        @Override
        public void run() {
            requestNet();
        }
    }
}
