package com.dornemex.ats.template.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * ProjectName: template
 *
 * ClassName: Connect
 * 
 * Description: 网络链接注解，可注解接口或接口方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface Connect {
    /**
     * Description: 设置是否允许参数为空。
     */
    boolean nullable() default false;
    
    /**
     * Description: 设置重试次数。
     */
    int retryCount() default -1;
    
    /**
     * Description: 设置超时时间。
     */
    int timeout() default -1;
    
    /**
     * Description: 设置是否使用全局公共参数。
     */
    boolean isUseGlobalParams() default true;
}
