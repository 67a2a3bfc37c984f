/*
 * Default converter: reads the response body as text and returns it as a String, JSONObject or
 * JSONArray according to the request's ClassType; encoder and decoder do nothing.
 */
package com.dornemex.ats.template.core;

import com.dornemex.ats.template.entity.ClassType;
import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.DataConvertException;
import com.dornemex.ats.template.exception.TemplateException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * ProjectName: template
 *
 * ClassName: BaseDataConvert
 * 
 * Description: String、JSONObject和JSONArray数据转换器。当处理的数据为自定义类时，请实现{@link IDataConvert}，该转换器不支持自定义类和集合。
 */
public class BaseDataConvert implements IDataConvert {

    @Override
    public Object convert(Request request, NetworkResponse response) throws DataConvertException {
        ClassType classType = request.getClassType();
        // No class type means no result: null is returned and the body is never read.
        if(classType == null){
            return null;
        }
        
        Class clazz = classType.getClazz();
        String resultStr;
        try {
            // The body is read inside the try block, so a failure while reading it is also wrapped
            // as DataConvertException.
            resultStr = response.getDataToString();
            if(clazz == String.class){
                return resultStr;
            }else if(clazz == JSONObject.class){
                return new JSONObject(resultStr);
            }else if(clazz == JSONArray.class){
                return new JSONArray(resultStr);
            }else{
            	// Any other target class, such as a custom bean, yields null rather than an
            	// exception.
            	return null;
            }
        } catch (Exception e) {
            // Parse failures are wrapped here, for example a body of {"a":1} requested as
            // JSONArray.
            throw new DataConvertException(e);
        }
    }

	/**
	 * Nothing is encoded before sending, so the request is sent as built.
	 */
	@Override
	public void encoder(Request request) throws TemplateException {
	}

	/**
	 * The response is not decoded; convert works on the raw body text.
	 */
	@Override
	public void decoder(Request request, NetworkResponse response) throws TemplateException {
	}

}
