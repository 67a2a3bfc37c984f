package com.dornemex.ats.template.annotation;

import com.dornemex.ats.template.entity.ParamType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * ProjectName: template
 *
 * ClassName: Param
 * 
 * Description: 配置请求参数。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.PARAMETER, ElementType.FIELD})
public @interface Param {
    /**
     * Description: 设置参数名称。
     */
    String value() default "";
    /**
     * Description: 设置{@link Param}的注解属性。
     */
    ParamType type() default ParamType.PARAM;
}
