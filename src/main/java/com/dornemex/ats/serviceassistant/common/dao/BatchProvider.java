/*
 * Declares getBatch, which hands out a BatchOperator for one entity type. The methods in
 * BatchOperator do nothing and return 0, so a subclass such as BaseDao.DaoBatch overrides them to
 * write rows.
 */
package com.dornemex.ats.serviceassistant.common.dao;

import java.util.List;

public interface BatchProvider {

    public BatchOperator getBatch();

    /**
     * Because this is a class with defaults, a subclass may override only the operations it
     * supports, and the rest report 0 rows.
     */
    public static class BatchOperator<T, ID> {

        public synchronized int create(T t) {
            return 0;
        }

        public synchronized int createAll(List<T> tList) {
            return 0;
        }

        public synchronized int createOrUpdate(T t) {
            return 0;
        }

        public synchronized int createOrUpdateAll(List<T> tList) {
            return 0;
        }

        public synchronized int delete(T t) {
            return 0;
        }

        public synchronized int clearAll() {
            return 0;
        }

        public synchronized int deleteAll(List<T> tList) {
            return 0;
        }

        public synchronized int update(T t) {
            return 0;
        }

        public synchronized int save(T t) {
            return 0;
        }
    }


}
