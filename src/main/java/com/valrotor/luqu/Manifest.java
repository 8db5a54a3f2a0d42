/*
 * Holds the custom permission name string used for push messages.
 */
package com.valrotor.luqu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valrotor.luqu.permission.JPUSH_MESSAGE";
    }
}
