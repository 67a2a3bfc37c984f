/*
 * Runtime-retained annotation giving the request method for an interface or for one of its
 * methods.
 */
package com.dornemex.ats.template.annotation;

import com.dornemex.ats.template.entity.RequestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * ProjectName: template
 *
 * ClassName: Method
 * 
 * Description: 请求方式注解，可注解接口或接口方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface Method {
    // Has no default, so every use must name a RequestMethod.
    RequestMethod value();
}
