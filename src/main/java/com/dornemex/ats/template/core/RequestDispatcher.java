/*
 * Runs one Request to completion and reports every outcome through IResponseDelivery. request()
 * validates the url and listener type first. requestData then logs, encodes, reads the cache
 * unless the cache type forbids it, and delivers any cached result. When the cache type requires
 * it, it also goes to the network and converts, caches and delivers that result. Any exception is
 * reported as an error, after a NET_TO_CACHE request has first tried to deliver cached data.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.CacheType;
import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.entity.RequestMethod;
import com.dornemex.ats.template.entity.Response;
import com.dornemex.ats.template.exception.ParamException;
import com.dornemex.ats.template.exception.ServerException;
import com.dornemex.ats.template.exception.TemplateException;

import javax.net.ssl.SSLSocketFactory;

/**
 * 功能：请求的调度对象，用于加密前的数据拼接，参数验证处理，缓存分配,读取
 * 网络请求的调度，解密，对象转换
 *
 */
public class RequestDispatcher {
    private Request request;
    private INetwork network;
    private ICache cache;
    private IDataConvert dataConvert;
    private IResponseDelivery delivery;
    private SSLSocketFactory sslFactory;

    public RequestDispatcher(Request request, INetwork network,
                             ICache cache,
                             IDataConvert dataConvert,
                             IResponseDelivery delivery,
                             SSLSocketFactory sslFactory) {
        this.request = request;
        this.network = network;
        this.cache = cache;
        this.dataConvert = dataConvert;
        this.delivery = delivery;
        this.sslFactory = sslFactory;
    }

    /**
     * 功能：发动请求
     */
    public void request() {
        if (verifyParams()) {
            requestData();
        } else {
            deliverError(request, new Response(new ParamException("参数错误"), false));
        }
    }

    /**
     * 功能：请求的处理核心,已完整的实现网络请求的调度，解密，对象转换,
     */
    private void requestData() {
        NetworkResponse networkResponse = null;
        ICache.Entry entry = null;
        Response response;
        try {
            //加密前的请求信息
            TemplateLog.v("加密前的请求信息\nURL：%s\nMethod：%s\nBody：%s",
                    request.getEntity().getLinkURL(),
                    request.getEntity().getMethod() == RequestMethod.GET ? "GET" : "POST",
                    request.getEntity().getParamsProvider().getParams());
            dataConvert.encoder(request);
            // Cache types trace as follows. NO_CACHE reads no cache and hits the network. CACHE
            // delivers a found entry as complete and skips the network, or hits the network when
            // none exists. CACHE_TO_NET delivers a found entry marked incomplete, then the network
            // result. NET_TO_CACHE skips the cache here and uses it only after a failure.
            if (!isNotNeedCache()) {
                entry = getCacheEntry();
                if (entry != null) {
                    networkResponse = new NetworkResponse(entry);
                }
            }
            boolean isNeedNetwork = isNeedNetwork(entry);
            if (networkResponse != null) {
                // isComplete is true only when no network call follows, telling the listener
                // whether more callbacks are coming.
                response = convertAndDecoder(networkResponse, true, !isNeedNetwork);
                deliverResponse(request, response);
            }
            if (isNeedNetwork) {
                networkResponse = getNetResponse();
                response = convertAndDecoder(networkResponse, false, true);
                // Cached before delivery; saveToCache itself skips non-2xx codes and null results.
                saveToCache(request, response, networkResponse);
                deliverResponse(request, response);
            }
        } catch (Exception e) {
            // The third argument is evaluated before handlerExceptionDeliver runs, so any cached
            // fallback reaches the listener before the error, and the error's acquireCache flag
            // tells whether it did.
            handlerExceptionDeliver(networkResponse, e, handlerExceptionIsNeedCache());
        }

    }

    /**
     * 功能：处理异常的缓存读取
     */
    private boolean handlerExceptionIsNeedCache() {
        // Only NET_TO_CACHE falls back to the cache on failure; a missing or unconvertible entry
        // yields false.
        if (isExceptionNeedCache()) {
            if (cache.isExist(request.getCacheKey())) {
                Response response;
                NetworkResponse networkResponse = null;
                ICache.Entry entry = getCacheEntry();
                if (entry != null) {
                    networkResponse = new NetworkResponse(entry);
                }
                if (networkResponse != null) {
                    try {
                        response = convertAndDecoder(networkResponse, true, false);
                        deliverResponse(request, response);
                        return true;
                    } catch (Exception e) {
                        // 缓存数据无法使用时忽略，按无缓存返回
                    }
                }
                // Returns true only when cached data was actually delivered.
                return false;
            }
        }
        return false;
    }


    private void handlerExceptionDeliver(NetworkResponse networkResponse, Exception e, boolean acquireCache) {
        // Other exceptions are wrapped, so delivery always receives a TemplateException.
        TemplateException exception = e instanceof TemplateException ? (TemplateException) e :
                new TemplateException(e);
        // A status code is attached only when a response had been obtained before the failure; it
        // may also be one built from a cache entry.
        if (networkResponse != null) {
            deliverError(request, new Response(networkResponse.getStatusCode(), exception, acquireCache));
        } else {
            deliverError(request, new Response(exception, acquireCache));
        }
        e.printStackTrace();
    }


    private void saveToCache(Request request, Response response, NetworkResponse networkResponse) {
        if (networkResponse == null) {
            return;
        }
        // Only 2xx responses whose conversion produced an object are stored, and NetworkResponse
        // decides whether an entry can be built at all.
        if (!isSucceedStatusCode(networkResponse.getStatusCode()) ||
                response.getResultObject() == null) {
            return;
        }
        ICache.Entry entry = networkResponse.getConvertCacheEnter(request);
        if (entry == null) {
            return;
        }
        //缓存
        cache.put(request.getCacheKey(), entry);
    }

    private Response convertAndDecoder(NetworkResponse networkResponse, boolean isCache, boolean isComplete) throws TemplateException {
        // Decoding runs before the data is read as a string and converted.
        dataConvert.decoder(request, networkResponse);
        String dataStr = networkResponse.getDataToString();
        TemplateLog.v("解密的%s数据\nURL：%s：\nDADA：%s",
                isCache ? "缓存" : "网络"
                , request.getEntity().getLinkURL(), dataStr);
        Object object = dataConvert.convert(request, networkResponse);
        return new Response(networkResponse, object, isCache, isComplete);
    }


    private void deliverResponse(Request request, Response response) {
        delivery.deliverResponse(request, response);
    }


    private void deliverError(Request request, Response response) {
        delivery.deliverError(request, response);
    }

    /**
     * 功能：是否需要加载网络数据
     */
    private boolean isNeedNetwork(ICache.Entry entry) {
        CacheType cacheType = request.getCacheType();
        // CACHE with a found entry is the only listed case that yields false; any unlisted cache
        // type also yields false.
        return cacheType == CacheType.NO_CACHE||
                (entry == null&&cacheType== CacheType.CACHE)||
                cacheType == CacheType.CACHE_TO_NET ||
                cacheType == CacheType.NET_TO_CACHE;
    }

    /**
     * 功能：是否不需要读取缓存
     */
    private boolean isNotNeedCache() {
        CacheType cacheType = request.getCacheType();
        return cacheType == CacheType.NO_CACHE || cacheType == CacheType.NET_TO_CACHE;
    }


    /**
     * 功能：在网络请求出现异常的时候，是否需要读取缓存
     */
    private boolean isExceptionNeedCache() {
        return request.getCacheType() == CacheType.NET_TO_CACHE;
    }

    /**
     * 功能：验证参数的合法性
     */
    private boolean verifyParams() {
        // Validation fails when the url is empty, or when a listener is set but no entity
        // ClassType was derived from its generic argument or from an explicit Class argument.
        String url = request.getEntity().getUrl();
        if (url == null || url.length() == 0) {
            TemplateLog.e("参数错误,url==null");
            return false;
        }
        if (request.getListener() != null &&
                request.getClassType() == null) {
            TemplateLog.e("参数错误,未发现Listener回调的Entity Class，" +
                    "在传参数可以显示的指定Entity Class，如：Class entityClass");
            return false;
        }
        return true;
    }


    /**
     * 功能：获取缓存{@link ICache.Entry}
     */
    private ICache.Entry getCacheEntry() {
        return cache.get(request.getCacheKey());
    }


    /**
     * 功能：获取返回网络的完整数据
     *
     * @throws TemplateException 如果网络HTTP状态字段不属于200 and 299
     *                           抛出TemplateException
     */
    private NetworkResponse getNetResponse() throws TemplateException {
        NetworkResponse networkResponse = network.performRequest(request, delivery, sslFactory);
        int statusCode = networkResponse.getStatusCode();
        // 304 means the data is unchanged, so the stored cache entry is rebuilt in place of the
        // network body; this is checked before the 2xx test, which 304 would fail.
        if (statusCode == 304) {
            TemplateLog.v("响应状态码为：%d ,网络数据没有变更，返回缓存数据", statusCode);
            return new NetworkResponse(getCacheEntry());
        }
        if (!isSucceedStatusCode(statusCode)) {
            TemplateException exception = new ServerException(statusCode);
            TemplateLog.e(exception, "响应状态码为：%d, 状态码不在200 <= httpCode < 300，数据错误：",
                    statusCode, networkResponse.getData());
            throw exception;
        }
        return networkResponse;
    }

    /**
     * Inclusive range of 200 to 299.
     */
    private boolean isSucceedStatusCode(int statusCode) {
        return statusCode >= 200 && statusCode <= 299;
    }


}
