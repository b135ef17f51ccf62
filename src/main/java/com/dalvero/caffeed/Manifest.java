/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.dalvero.caffeed;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalvero.caffeed.permission.JPUSH_MESSAGE";
    }
}
