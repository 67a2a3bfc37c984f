/*
 * Keeps a most-recent-first list of strings, capped at maxSize, in a Java-serialised file in the
 * app cache directory. The constructor loads the file once, and each mutating method changes the
 * in-memory list and then rewrites the whole file on AppFileUtils.threadPool. getItems hands out
 * the live list, so callers who change it directly bypass saving.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录存储
 */
public class HistoryStore {

    private Context context;
    private String fileName;
    private int maxSize;

    /**
     * Starts empty, so a missing, empty or unreadable file leaves an empty history.
     */
    private List<String> items = new ArrayList<String>();

    public HistoryStore(Context context, String fileName, int maxSize) {
        this.context = context;
        this.fileName = fileName;
        this.maxSize = maxSize;
        load();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * A duplicate moves to the front instead of appearing twice. With maxSize 3, adding "d" to [a,
     * b, c] gives [d, a, b], and adding "b" gives [b, a, c]. Only one item is trimmed per call.
     */
    public void add(String value) {
        int index = items.indexOf(value);
        if (index >= 0) {
            items.remove(index);
        }
        items.add(0, value);
        if (items.size() > maxSize) {
            items.remove(items.size() - 1);
        }
        save();
    }

    /**
     * An index outside the list throws from List.remove before anything is saved.
     */
    public void remove(int index) {
        items.remove(index);
        save();
    }

    public void moveToTop(int index) {
        String value = items.get(index);
        items.remove(index);
        items.add(0, value);
        save();
    }

    public void clear() {
        items.clear();
        save();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // Reads whatever list was serialised; the unchecked cast does not check the element types.
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists() || file.length() == 0) {
            return;
        }
        FileInputStream fis = null;
        ObjectInputStream is = null;
        try {
            fis = new FileInputStream(file);
            is = new ObjectInputStream(fis);
            List<String> temp = (List<String>) is.readObject();
            items = temp == null ? new ArrayList<String>() : temp;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the ObjectInputStream also closes fis, so fis is closed directly only
                // when the ObjectInputStream constructor failed, such as on a bad stream header.
                if (is != null) {
                    is.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * A copy of the list is taken here and serialised on the pool thread, so later changes do not
     * affect a write in progress.
     */
    private void save() {
        final List<String> snapshot = new ArrayList<String>(items);
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getCacheDir(), fileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ObjectOutputStream os = null;
                try {
                    // FileOutputStream truncates the file, so each save replaces the whole stored
                    // list.
                    os = new ObjectOutputStream(new FileOutputStream(file));
                    os.writeObject(snapshot);
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }

}
