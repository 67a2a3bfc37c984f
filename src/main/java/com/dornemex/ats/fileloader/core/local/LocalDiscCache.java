/*
 * Maps each cache key to a file named after the key in one directory. A download is written to a
 * uniquely named temporary file in the same directory and moved into place by renaming once it
 * completes.
 */
package com.dornemex.ats.fileloader.core.local;

import java.io.File;

/**
 * 本地磁盘缓存，每个缓存键在目录下存一个文件。
 */
public class LocalDiscCache implements IDiscCache {

    private static final String TEMP_SUFFIX = ".temp";
    private final File dir;

    public LocalDiscCache(File dir) {
        this.dir = dir;
    }

    @Override
    public File get(String key) {
        File file = new File(dir, key);
        return file.exists() ? file : null;
    }

    @Override
    public File getTemp(String key) {
        // 每个任务一个临时文件，同一地址同时加载时不会写入同一个文件
        return new File(dir, key + "." + System.nanoTime() + TEMP_SUFFIX);
    }

    @Override
    public File saveTempToCache(String key, File temp) {
        if (temp == null || !temp.exists()) {
            return null;
        }
        File file = new File(dir, key);
        // A rename inside one directory moves the finished file into place without copying it.
        if (temp.renameTo(file)) {
            return file;
        }
        // When the rename fails, the temporary file is dropped; a file already stored under the
        // key, for example by another task for the same address, is still returned.
        temp.delete();
        return file.exists() ? file : null;
    }

    @Override
    public void remove(String key) {
        new File(dir, key).delete();
    }

    @Override
    public File getDir() {
        return dir;
    }
}
