/*
 * Turns annotated interfaces into network clients: create returns a dynamic proxy, and every call
 * on it goes to ProxyHandler. Each call is parsed by ReflectProcessor into a Request. That Request
 * gets the shared RequestControl and, when it allows them, the base parameters, and is then handed
 * to a new RequestDispatcher along with the shared network, cache, converter, delivery and SSL
 * factory. Instances come only from Builder, whose builder method supplies defaults for an unset
 * network, cache, converter or delivery. A proxy call always returns null, so results reach
 * callers only through the delivery and the request's listener path.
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
import com.dornemex.ats.template.core.ReflectProcessor;
import com.dornemex.ats.template.core.RequestControl;
import com.dornemex.ats.template.core.RequestDispatcher;
import com.dornemex.ats.template.core.ResponseDelivery;
import com.dornemex.ats.template.core.TemplateNetwork;
import com.dornemex.ats.template.entity.Request;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocketFactory;

/**
 * 
 * ProjectName: template
 * 
 * ClassName: Template
 * 
 * Description: 网络请求处理框架，提供同步与异步网络访问的抽象。
 */
public class Template {
    /**
     * Executor for asynchronous calls; when null, each asynchronous call starts its own Thread
     * instead.
     */
    private final ExecutorService service;
    private final INetwork network;
    private final ICache cache;
    private final IDataConvert dataConvert;
    private final IResponseDelivery delivery;
    /**
     * Merged into every request whose isUseGlobalParams is true; may be null, in which case
     * nothing is merged.
     */
    private final Map<String, Object> baseParams;
    /**
     * Global base address, passed to each ReflectProcessor only when it is neither null nor empty.
     */
    private final String url;
    private final RequestControl control;
    /**
     * Chooses, for every proxy call, between running on the calling thread (true) and running in
     * the background (false).
     */
    private final boolean isSync;
    private SSLSocketFactory sslFactory;

    private Template(ExecutorService service, INetwork network, ICache cache, IDataConvert dataConvert, IResponseDelivery delivery, String url, Map<String, Object> baseParams
            , RequestControl control, boolean isSync, SSLSocketFactory sslFactory) {
        super();
        this.service = service;
        this.network = network;
        this.cache = cache;
        this.dataConvert = dataConvert;
        this.delivery = delivery;
        this.url = url;
        this.baseParams = baseParams;
        this.control = control;
        this.isSync = isSync;
        this.sslFactory = sslFactory;
    }

    /**
     * Description: 代理方法，通过源代码中的接口生成代理对象，以供调用接口中的方法。
     * @param clazz 接口源类型对象。
     * @return 代理对象。
     */
    public <T> T create(Class clazz){
        // The cast is unchecked: T is taken from the assignment target, so it must be an interface
        // type matching clazz or the assignment fails with ClassCastException.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),new Class[]{clazz},new ProxyHandler());
    }

    /**
     * 解析请求参数
     */
    private Request createRequest(Object proxy, java.lang.reflect.Method method, Object[] args){
        // A fresh processor per call reads the invoked method and its argument values, so no
        // parsing state is shared between calls.
        ReflectProcessor processor = new ReflectProcessor(proxy,method,args);
        // The global URL is set before parseCreateRequest so it is already in place when the
        // Request is built; an empty string is treated like null.
        if(url != null && url.length() != 0){
            processor.setGlobalURL(url);
        }
        return processor.parseCreateRequest();
    }
    
    /**
     * Collects optional settings. Only network, cache, dataConvert and delivery get defaults;
     * service, url, baseParams, control and sslFactory pass through as given, including null.
     */
    public static final class Builder{
        private ExecutorService service;
        private INetwork network;
        private ICache cache;
        private IDataConvert dataConvert;
        private IResponseDelivery delivery;
        private String url;
        private Map<String, Object> baseParams;
        private RequestControl control;   
        private boolean isSync = false;
        private SSLSocketFactory sslFactory;

        /**
         * Description: 设置基本的请求地址。
         * @param url 基本的请求地址。
         * @return {@link Template.Builder}
         */
        public Builder setBaseURL(String url){
            this.url = url;
            return this;
        }
        /**
         * Description: 设置基本的请求参数，一般用于存放公共参数。
         * @param baseParams 基本的请求参数。
         * @return {@link Template.Builder}
         */
        public Builder setBaseParams(Map<String, Object> baseParams){
            this.baseParams = baseParams;
            return this;
        }

        /**
         * Description: 设置请求管理。
         * @param control 请求管理对象
         * @return {@link Template.Builder}
         */
        public Builder setRequestControl(RequestControl control){
            this.control = control;
            return this;
        }
            
        /**
         * Description: 设置线程池，用于异步请求。
         * @param service 线程池对象。
         * @return {@link Template.Builder}
         */
        public Builder setService(ExecutorService service){
            this.service = service;
            return this;
        }
        
        /**
         * Description: 设置网络访问抽象，默认使用{@link TemplateNetwork}网络库。
         * @param net 网络访问抽象。
         * @return {@link Template.Builder}
         */
        public Builder setNetwork(INetwork net){
            this.network = net;
            return this;
        }
        
        /**
         * Description: 设置缓存管理器，默认使用{@link DiskBasedCache}磁盘缓存器。
         * @param cache 缓存管理对象。
         * @return {@link Template.Builder}
         */
        public Builder setCache(ICache cache){
            this.cache = cache;
            return this;
        }
        
        /**
         * Description: 设置数据转换器，默认使用{@link BaseDataConvert}转换器。
         * @param dataConvert 数据转换器对象。
         * @return {@link Template.Builder}
         */
        public Builder setDataConvert(IDataConvert dataConvert){
            this.dataConvert = dataConvert;
            return this;
        }
        
        /**
         * Description: 设置结果返回管理器，默认使用{@link ResponseDelivery}结果管理器。
         * @param delivery 结果返回管理对象。
         * @return {@link Template.Builder}
         */
        public Builder setDelivery(IResponseDelivery delivery){
            this.delivery = delivery;
            return this;
        }
        
        /**
         * Description: 设置是否同步请求，默认为false，false为异步请求。
         * @param isSync 是否同步请求判断字段。
         * @return {@link Template.Builder}
         */
        public Builder setSync(boolean isSync){
            this.isSync = isSync;
            return this;
        }
        
        /**
         * Description: 设置整个框架的ssl配置信息。
         * @param sslFactory ssl配置信息
         * @return {@link Template.Builder}
         */
        public Builder setSSLSocketFactory(SSLSocketFactory sslFactory){
            this.sslFactory = sslFactory;
            return this;
        }
        
        public Template builder(){
            // Each default is used only when the matching setter was not called, or was called
            // with null.
            this.network = network != null ? network : new TemplateNetwork(new HttpRequest());
            // Default disk cache sits in a template/ folder under java.io.tmpdir, or under the
            // current directory when that property is unset.
            this.cache = cache != null ? cache : new DiskBasedCache(new File(System.getProperty("java.io.tmpdir",  "."), "template/"));
            this.dataConvert = dataConvert != null ? dataConvert : new BaseDataConvert();
            // The default delivery follows isSync, so setSync must be called before builder. With
            // isSync true it is a plain ResponseDelivery; with false it is given a Handler on the
            // main Looper, which needs a running Android main thread.
            this.delivery = delivery != null ? delivery : isSync ? new ResponseDelivery() : new ResponseDelivery(new Handler(Looper.getMainLooper()));
            return new Template(service, network, cache, dataConvert, delivery, url, baseParams, control, isSync, sslFactory);
        }
    }
    
    
    /**
     * 
     * ProjectName: template
     * 
     * ClassName: ProxyHandler
     * 
     * Description: 接口代理处理程序，处理接口中的方法。
     */
    private class ProxyHandler implements InvocationHandler{
        @Override
        public Object invoke(final Object proxy, final java.lang.reflect.Method method, final Object[] args)
                throws Throwable {
         // 在非同步状态下，采用异步方式处理该请求
            if(!isSync){
                // Asynchronous path: returns null at once while the request runs elsewhere.
                return asyncHandle(proxy, method, args);
            }else{
                // Synchronous path: dispatches on the calling thread and returns only after
                // dispatcher.request finishes.
                return startHandle(proxy, method, args);
            }
        }
        
        /**
         * Wraps startHandle in a Runnable so parsing, parameter merging and dispatch all happen
         * off the calling thread.
         */
        private Object asyncHandle(final Object proxy, final java.lang.reflect.Method method, final Object[] args){
            Runnable run = new Runnable() {
                
                @Override
                public void run() {
                    // 提交具体方法处理
                    startHandle(proxy, method, args);                
                }
            };
            
            // 提交运行
            if(service != null){
                // Without an executor, every call creates a new unpooled thread, for example ten
                // rapid calls start ten threads.
                service.execute(run);
            }else{
                new Thread(run).start();                
            }
            // The interface method gets null as its result; the outcome arrives later through the
            // delivery.
            return null;
        }
        
        private Object startHandle(Object proxy, java.lang.reflect.Method method, Object[] args){
            // Parsing happens here rather than in invoke, so in asynchronous mode annotation
            // errors surface on the worker thread and not to the caller.
            Request request = createRequest(proxy, method, args);
            // Runs after createRequest, so the control and base parameters are added on top of
            // whatever the parsed Request already holds.
            setTemplateParams(request);
            // A new dispatcher per request, sharing the Template's network, cache, converter,
            // delivery and SSL factory across all requests.
            RequestDispatcher dispatcher = new RequestDispatcher(request, network, cache, dataConvert, delivery, sslFactory);
            dispatcher.request();
            return null;
        }
        
        private void setTemplateParams(Request request){
            // Set even when control is null, so every request carries the Template's control
            // value.
            request.setTemplateControl(control);
            // Base parameters go through addParams, which uses Map.put, so a base value replaces
            // any same-named value already in the provider; values of unsupported types are
            // skipped.
            if(baseParams != null && request.isUseGlobalParams()){
                request.getEntity().getParamsProvider().addParams(baseParams);
            }            
        }
    }

}
