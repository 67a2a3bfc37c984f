/*
 * Caches responses on disk as one file per key under a root directory, holding only the entry's
 * data bytes. get reads a file back into a new Entry, put writes one, and isExist checks for it.
 * The methods synchronize on the instance, so calls on the same cache do not interleave.
 */
package com.dornemex.ats.template.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.dornemex.ats.template.util.Util;

/**
 * 磁盘缓存，每个缓存键在根目录下存一个文件，文件内容为响应的原始字节。
 */
public class DiskBasedCache implements ICache {

    private final File rootDirectory;

    public DiskBasedCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    @Override
    public synchronized Entry get(String key) {
        // The key is used directly as the file name under the root directory.
        File file = new File(rootDirectory, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream is = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                Util.writeStream(is, out);
            } finally {
                is.close();
            }
            Entry entry = new Entry();
            entry.data = out.toByteArray();
            return entry;
        } catch (IOException e) {
            TemplateLog.e(e, "读取缓存失败：%s", file.getPath());
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // The directory is created on the first put; if that fails, the entry is not stored.
        if (!rootDirectory.exists() && !rootDirectory.mkdirs()) {
            TemplateLog.e("无法创建缓存目录：%s", rootDirectory.getPath());
            return;
        }
        File file = new File(rootDirectory, key);
        try {
            FileOutputStream os = new FileOutputStream(file);
            try {
                os.write(entry.data);
                os.flush();
            } finally {
                os.close();
            }
        } catch (IOException e) {
            TemplateLog.e(e, "写入缓存失败：%s", file.getPath());
            // A partly written file is deleted, so a later get does not return truncated data.
            file.delete();
        }
    }

    @Override
    public synchronized boolean isExist(String key) {
        // Checks only that the file exists; it does not read the file or check its contents.
        return new File(rootDirectory, key).exists();
    }
}
