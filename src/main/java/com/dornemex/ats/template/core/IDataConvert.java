package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.DataConvertException;
import com.dornemex.ats.template.exception.TemplateException;

/**
 * 
 * ProjectName: template
 *
 * ClassName: IDataConvert
 * 
 * Description: 数据转换器接口，用来处理网络数据的转换。当处理的数据为自定义类时，请实现{@link IDataConvert} 。
 */
public interface IDataConvert {
    /**
     * Description: 将数据转换为请求需要的数据格式。
     * @param request 请求对象。
     * @param response 网络返回结果。
     * @return 数据转换后结果。
     * @throws DataConvertException 数据转换异常。
     */
    Object convert(Request request, NetworkResponse response) throws DataConvertException;
    
    /**
     * Hook run on the request before it is sent, for example to encode parameters.
     */
    void encoder(Request request) throws TemplateException;

    /**
     * Hook run on the raw response before convert.
     */
    void decoder(Request request, NetworkResponse response) throws TemplateException;
}
