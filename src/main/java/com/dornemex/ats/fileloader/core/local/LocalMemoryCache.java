/*
 * Wraps Android's LruCache and weighs each entry by its real byte size. Once the total passes one
 * eighth of the VM's maximum heap, the least recently used entries are evicted.
 */
package com.dornemex.ats.fileloader.core.local;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 最近最少使用的内存缓存，最多占用虚拟机最大内存的1/8。
 */
public class LocalMemoryCache implements IMemoryCache {

    private final LruCache<String, CacheEntry> cache;

    public LocalMemoryCache() {
        // A 256 MB heap gives 33554432; the min with Integer.MAX_VALUE keeps the cast to int from
        // overflowing.
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, CacheEntry>(maxSize) {
            @Override
            protected int sizeOf(String key, CacheEntry entry) {
                // 按字节计算，文件只存路径，记为1
                if (entry.data instanceof Bitmap) {
                    return ((Bitmap) entry.data).getByteCount();
                } else if (entry.data instanceof byte[]) {
                    return ((byte[]) entry.data).length;
                }
                return 1;
            }
        };
    }

    @Override
    public CacheEntry get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, CacheEntry entry) {
        // LruCache throws NullPointerException for a null key or entry.
        cache.put(key, entry);
    }
}
