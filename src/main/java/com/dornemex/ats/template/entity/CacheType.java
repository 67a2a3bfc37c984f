package com.dornemex.ats.template.entity;

/**
 * 定义当前启动的缓存类型
 */
public enum CacheType {
    /**
     * 只从网络获取数据
     */
    NO_CACHE,
    /**
     * 仅加载缓存中数据
     */
    CACHE,
    /**
     * 先加载缓存，再发起网络请求
     */
    CACHE_TO_NET,
    /**
     * 先从网络获取数据，如果网络错误再从缓存获取
     */
    NET_TO_CACHE;
}
