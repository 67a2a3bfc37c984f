package com.dornemex.ats.template.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * ProjectName: template
 *
 * ClassName: URL
 * 
 * Description: 配置请求的地址。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface URL {
   /**
    * Description: 配置URI地址。
    */
    String uri() default "";
   /**
    * Description: 设置请求的地址。
    */
    String url() default "";
}
