package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.Request;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;

/**
 * 
 * ProjectName: template
 *
 * ClassName: IHttpRequest
 * 
 * Description: 自定义HttpRequest接口，用来处理网络抽象的请求。自定义请求抽象时需要实现该接口。
 */
public interface IHttpRequest {
	/**
     * Description: 网络请求访问。
     * @param request 请求对象。
     * @param delivery 结果返回管理器。
     * @param sslFactory ssl配置信息。
     * @return {@link HttpResponse}
     * @throws Exception 请求过程中出现的异常。
     */
    HttpResponse httpRequest(Request request, IResponseDelivery delivery, SSLSocketFactory sslFactory) throws Exception;

}
