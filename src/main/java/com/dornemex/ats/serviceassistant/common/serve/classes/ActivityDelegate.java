/*
 * Keeps a registry of IDelegate callbacks in push order, plus a separate map from tags to
 * arbitrary objects. Both collections are static, so every ActivityDelegate instance reads and
 * changes the same registry. push and addTag register delegates, and a tag groups them to receive
 * onUpdate or onFinish. pop and popRange unwind from the newest end calling onFinish, while
 * removeTag and removeTagDelegate drop entries silently.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import com.dornemex.ats.serviceassistant.common.activity.IDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity委托协作器
 * 作用:将回调委托给别人，整合不同的Activity
 */
public class ActivityDelegate {

    /**
     * The last element is the newest; the pop methods and all lookups work from that end.
     */
    private static List<DelegateEntity> delegateEntityList = new ArrayList<>();
    /**
     * Kept apart from delegate tags; removeTag, sendFinish and sendFinishAll also clear matching
     * entries here.
     */
    private static Map<String, Object> tagMap = new HashMap<>();


    /**
     * Matching is by identity, so pushing an already registered delegate keeps its original
     * position and tag.
     */
    public void push(IDelegate delegate) {
        if (findDelegateEntity(delegate) == null) {
            DelegateEntity entity = createDelegateEntity(delegate, null);
            delegateEntityList.add(entity);
        }
    }

    /**
     * A negative count is ignored. Entries come off newest first, and each delegate gets onFinish
     * after it is already out of the list.
     */
    public void pop(int num) {
        if (num < 0 || delegateEntityList.size() == 0) {
            return;
        }
        for (int i = delegateEntityList.size() - 1; i >= 0 && num >= 0; i--, num--) {
            DelegateEntity delegateEntity = delegateEntityList.remove(i);
            delegateEntity.delegate.onFinish();
        }
    }

    /**
     * 通知并删除指定位置下标以下的 IDelegate
     */
    public void popRange(int index) {
        popRange(index, false);
    }

    /**
     * Removes every entry at position index and above, newest first. Example: with 5 entries,
     * popRange(2) removes positions 4, 3, 2 and leaves 0 and 1; an index at or past the size
     * removes nothing. With isRefresh, each delegate gets onResult(200) before onFinish.
     */
    public void popRange(int index, boolean isRefresh) {
        if (index < 0 || delegateEntityList.size() == 0) {
            return;
        }
        for (int i = delegateEntityList.size() - 1; i >= index; i--) {
            DelegateEntity delegateEntity = delegateEntityList.remove(i);
            if (isRefresh) {
                delegateEntity.delegate.onResult(200);
            }
            delegateEntity.delegate.onFinish();
        }
    }

    /**
     * 给IDelegate添加Tag，可以根据Tag删除IDelegate
     * 如果IDelegate没有添加过直接添加Tag
     */
    public void addTag(String tag, IDelegate delegate) {
        // A delegate holds at most one tag; tagging a registered delegate replaces its old tag.
        DelegateEntity entity = findDelegateEntity(delegate);
        if (entity == null) {
            entity = createDelegateEntity(delegate, null);
            delegateEntityList.add(entity);
        }
        entity.tag = tag;
    }

    public void addOrSetTagObject(String tag, Object obj) {
        tagMap.put(tag, obj);
    }

    @SuppressWarnings("unchecked")
    public <T> T getTagObject(String tag) {
        return (T) tagMap.get(tag);
    }

    /**
     * Drops the tagged entries without calling onFinish, unlike sendFinish. Walking backwards
     * keeps indices of unvisited entries stable after a removal. The tag must be non-null.
     */
    public void removeTag(String tag) {
        for (int i = delegateEntityList.size() - 1; i >= 0; i--) {
            DelegateEntity delegateEntity = delegateEntityList.get(i);
            if (tag.equals(delegateEntity.tag)) {
                delegateEntityList.remove(i);
            }
        }
        tagMap.remove(tag);
    }

    /**
     * Only the newest matching entry is removed, and no callback is made.
     */
    public void removeTagDelegate(IDelegate delegate) {
        for (int i = delegateEntityList.size() - 1; i >= 0; i--) {
            DelegateEntity delegateEntity = delegateEntityList.get(i);
            if (delegate == delegateEntity.delegate) {
                delegateEntityList.remove(i);
                break;
            }
        }
    }

    /**
     * 发送tag对应的更新回调，onUpdate没有数据返回。
     */
    public void sendUpdateTag(String tag) {
        sendUpdateTag(tag, null);
    }

    /**
     * 发送tag对应的更新回调, onUpdate(Object object):有数据返回
     */
    public void sendUpdateTag(String tag, Object object) {
        // The size is read once, so the delegates are updated in push order.
        int len = delegateEntityList.size();
        for (int i = 0; i < len; i++) {
            DelegateEntity delegateEntity = delegateEntityList.get(i);
            if (tag.equals(delegateEntity.tag)) {
                delegateEntity.delegate.onUpdate(object);
            }
        }
    }

    /**
     * 发送tag对应的结束回调，调用 IDelegate.onFinish 删除添加该tag的IDelegate
     */
    public void sendFinish(String tag) {
        // Runs backwards so removing an entry does not shift the ones still to be checked.
        for (int i = delegateEntityList.size() - 1; i >= 0; i--) {
            DelegateEntity delegateEntity = delegateEntityList.get(i);
            if (tag.equals(delegateEntity.tag)) {
                delegateEntity.delegate.onFinish();
                delegateEntityList.remove(i);
            }
        }
        tagMap.remove(tag);
    }

    /**
     * 发送所有结束回调，删除Activity下所有IDelegate
     */
    public void sendFinishAll() {
        // Every delegate gets onFinish, newest first, before both collections are emptied.
        for (int i = delegateEntityList.size() - 1; i >= 0; i--) {
            DelegateEntity delegateEntity = delegateEntityList.get(i);
            delegateEntity.delegate.onFinish();
        }
        delegateEntityList.clear();
        tagMap.clear();
    }

    private DelegateEntity createDelegateEntity(IDelegate delegate, String tag) {
        DelegateEntity delegateEntity = new DelegateEntity();
        delegateEntity.delegate = delegate;
        delegateEntity.tag = tag;
        return delegateEntity;
    }

    private DelegateEntity findDelegateEntity(IDelegate delegate) {
        DelegateEntity delegateEntity;
        for (int i = delegateEntityList.size() - 1; i >= 0; i--) {
            delegateEntity = delegateEntityList.get(i);
            if (delegate == delegateEntity.delegate) {
                return delegateEntity;
            }
        }
        return null;
    }

    private class DelegateEntity {
        String tag;
        IDelegate delegate;
    }

}
