/*
 * A concrete BaseDao for entities that need no extra queries.
 */
package com.dornemex.ats.serviceassistant.common.dao;

public class DefaultDao<T, ID> extends BaseDao<T, ID> {
    public DefaultDao(Class cls) {
        super(cls);
    }
}
