package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.TemplateException;

import javax.net.ssl.SSLSocketFactory;

/**
 * 
 * ProjectName: template
 *
 * ClassName: INetwork
 * 
 * Description: 网络接口，用来处理网络抽象的请求。自定义网络抽象时需要实现该接口。
 */
public interface INetwork {

    /**
     * Description: 网络请求访问。
     * @param request 请求对象。
     * @param delivery 结果返回管理器。
     * @param sslFactory ssl配置信息。
     * @return {@link NetworkResponse}
     * @throws TemplateException 框架抛出的异常。
     */
    public NetworkResponse performRequest(Request request, IResponseDelivery delivery, SSLSocketFactory sslFactory) throws TemplateException;
}
