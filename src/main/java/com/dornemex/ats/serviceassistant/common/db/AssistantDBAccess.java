/*
 * Adds nothing to BaseDBAccess; the constructor only forwards the entity class.
 */
package com.dornemex.ats.serviceassistant.common.db;

public class AssistantDBAccess<T, ID> extends BaseDBAccess<T, ID> {

    public AssistantDBAccess(Class c) {
        super(c);
    }
}
