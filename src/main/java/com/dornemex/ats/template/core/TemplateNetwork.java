/*
 * Sends a request through the injected IHttpRequest and turns the reply into a NetworkResponse
 * holding the status code and body bytes. performRequest loops: timeouts, unknown hosts and
 * refused connections go to attemptRetryOnException, which advances the request entity's retry
 * policy and either returns for another pass or throws the given exception once the policy stops
 * retrying. Any other failure leaves the loop at once. entityToBytes drains the body and releases
 * the entity in a finally block.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.NetworkException;
import com.dornemex.ats.template.exception.ServerException;
import com.dornemex.ats.template.exception.TemplateException;
import com.dornemex.ats.template.exception.TimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Performs requests over HTTP, retrying on timeouts.
 */
public class TemplateNetwork implements INetwork {
    
    private IHttpRequest httpRequest;
    
    /**
     * @param httpRequest
     */
    public TemplateNetwork(IHttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    @Override
    public NetworkResponse performRequest(Request request, IResponseDelivery delivery, SSLSocketFactory sslSocketFactory) throws TemplateException {
        int statusCode;
        //1.将request中的属性转换成HttpResponse中需要的内容，并请求。
        while (true){
            // The loop ends only by returning a response or by throwing; a retried failure just
            // falls through to the next pass.
            try {
                HttpResponse resultResponse =  httpRequest.httpRequest(request, delivery, sslSocketFactory);
                statusCode = resultResponse.getStatusLine().getStatusCode();
                byte[] responseContents = null;
                // A response without an entity gives a NetworkResponse with null contents, not an
                // empty array.
                if (resultResponse.getEntity() != null) {
                    responseContents = entityToBytes(resultResponse);
                }
                return new NetworkResponse(statusCode, responseContents);
            } catch (SocketTimeoutException | ConnectTimeoutException | UnknownHostException te) {
                // Socket and connect timeouts and unresolved hosts all draw on the same retry
                // budget.
                attemptRetryOnException(request, new TimeoutException("连接超时"));
            } catch(ConnectException te){
                // A refused connection is retried too, but surfaces as ServerException when
                // retries run out.
                attemptRetryOnException(request, new ServerException("服务器连接不上"));
            } catch (Exception e) {
                e.printStackTrace();
                // TemplateExceptions, including the ServerException from entityToBytes on a null
                // stream, pass through unchanged; anything else is wrapped.
                if(e instanceof TemplateException){
                    throw (TemplateException) e;
                }else{
                    throw new NetworkException(e);
                }
            }
        }
    }
    
    /**
     * 读取响应中的Set-Cookie头
     * @param httpResponse
     */
    protected void readCookie(HttpResponse httpResponse){ 
	    	Map<String, String> headers = convertHeaders(httpResponse.getAllHeaders());
            headers.get("Set-Cookie");
     }
    /**
     * 读取响应中的Set-Cookie头
     * @param httpResponse
     */
	protected void storeCookie(HttpResponse httpResponse)
	{
		Map<String, String> headers = convertHeaders(httpResponse.getAllHeaders());
        headers.get("Set-Cookie");
	}
	/**
	 * 将Header数组转换成Map
	 * @param headers
	 * @return
	 */
	protected Map<String, String> convertHeaders(Header[] headers) {
        // Header names compare case-insensitively, so "set-cookie" finds "Set-Cookie"; a repeated
        // name keeps the later value.
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }
    
    /**
     * 重连机制
     * @param request
     * @param exception 重连次数用完时抛出的异常
     * @throws TemplateException 
     */
    private static void attemptRetryOnException(Request request, TemplateException exception) throws TemplateException {
        // The counter lives in the entity's policy, so it carries across loop passes. With
        // RetryPolicy's default of 1, the first timeout logs 0 and returns; the second logs 1 and
        // throws.
        IRetryPolicy retryPolicy = request.getEntity().getRetryPolicy();
        TemplateLog.v("连接超时，重连连接%s：%d", request.getEntity().getUri(), retryPolicy.getCurrentRetryCount());
        retryPolicy.retry(exception);
    }

    /**
     * 将HttpEntity转换成字节数组
     * @param resultResponse 网络请求反馈的响应
     * @return
     * @throws Exception 
     */
    private byte[] entityToBytes(HttpResponse resultResponse) throws Exception {
        // Copies the body in 1024-byte chunks, holding all of it in memory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream inputStream = null;
        HttpEntity entity = resultResponse.getEntity();
        try {
            inputStream = entity.getContent();
            // A missing content stream is reported as a server error carrying the HTTP status.
            if (inputStream == null) {
                throw new ServerException(resultResponse.getStatusLine().getStatusCode());
            }
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            // An IOException from consumeContent is only printed, so the stream still gets closed.
            try {
                entity.consumeContent();
            } catch (IOException e) {
                // This can happen if there was an exception above that left the entity in
                // an invalid state.
                e.printStackTrace();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            out.close();
        }
    }
}
