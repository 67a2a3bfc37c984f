/*
 * Callback contract through which a dispatched request reports its result, its error and its
 * progress; Template and TemplateDirect default to ResponseDelivery.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.entity.Response;

/**
 * 
 * ProjectName: template
 *
 * ClassName: IResponseDelivery
 * 
 * Description: 返回结果处理接口，处理从网络库中返回的数据和出现的异常。
 */
public interface IResponseDelivery {
    void deliverResponse(Request request, Response response);

    void deliverError(Request request, Response error);

    void deliverProgress(Request request);
}
