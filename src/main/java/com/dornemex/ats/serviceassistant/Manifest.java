/*
 * Exposes the custom message permission name as a constant for code to reference.
 */
package com.dornemex.ats.serviceassistant;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dornemex.ats.serviceassistant.permission.JPUSH_MESSAGE";
    }
}
