package com.dornemex.ats.template.core;

/**
 * 
 * ProjectName: template
 *
 * ClassName: ICache
 * 
 * Description: 缓存接口，按请求的缓存键保存响应数据。自定义缓存时需要实现该接口。
 */
public interface ICache {

    /**
     * Description: 读取缓存。
     * @param key 缓存键。
     * @return 缓存数据，不存在时为null。
     */
    Entry get(String key);

    /**
     * Description: 保存缓存，覆盖同一键的旧数据。
     * @param key 缓存键。
     * @param entry 缓存数据。
     */
    void put(String key, Entry entry);

    /**
     * Description: 缓存是否存在。
     * @param key 缓存键。
     */
    boolean isExist(String key);

    /**
     * 一条缓存数据：响应的原始字节。
     */
    class Entry {
        public byte[] data;
    }
}
