package com.dornemex.ats.template.annotation;

import com.dornemex.ats.template.entity.CacheType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * ProjectName: template
 *
 * ClassName: Cache
 * 
 * Description: 缓存管理注解，可注解接口或接口方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
public @interface Cache {
    /**
     * Description: 设置缓存处理方式。
     */
    CacheType value();
    
    /**
     * Description: 设置网络缓存的有效期。
     */
    int softCacheTime() default 0;
    
    /**
     * Description: 设置本地缓存的有效期。
     */
    int hardCacheTime() default -1;
}
