/*
 * Defines a keyed store of CacheEntry objects whose data is untyped. Readers must therefore check
 * the type of data before casting it.
 */
package com.dornemex.ats.fileloader.core.local;

/**
 * 内存缓存接口
 */
public interface IMemoryCache {

    /**
     * @param key 缓存键
     * @return 缓存数据，不存在时为null
     */
    CacheEntry get(String key);

    /**
     * 保存缓存，覆盖同一键的旧数据
     */
    void put(String key, CacheEntry entry);

    /**
     * 一条内存缓存：数据(Bitmap、File或byte[])，Bitmap时还有解码用的宽高
     */
    class CacheEntry {
        public Object data;
        public int width;
        public int height;
    }
}
