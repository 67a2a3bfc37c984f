package com.dornemex.ats.fileloader.core.local;

import java.io.File;

/**
 * 磁盘缓存接口：先下载到临时文件，下载完成后再存入缓存。
 */
public interface IDiscCache {

    /**
     * @param key 缓存键
     * @return 缓存文件，不存在时为null
     */
    File get(String key);

    /**
     * @param key 缓存键
     * @return 下载用的临时文件(尚未创建)
     */
    File getTemp(String key);

    /**
     * 将下载完成的临时文件存入缓存
     * @param key 缓存键
     * @param temp 临时文件
     * @return 缓存文件，临时文件不存在或无法存入时为null
     */
    File saveTempToCache(String key, File temp);

    /**
     * 删除缓存文件
     */
    void remove(String key);

    /**
     * @return 缓存目录
     */
    File getDir();
}
