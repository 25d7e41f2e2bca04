/*
 * Declares the app-scoped custom permission name, prefixed with the application id, that push
 * messaging requires.
 */
package com.cyrerel.represent;

public final class Manifest {
    public static final class permission {
        /**
         * 极光推送所需权限
         */
        public static final String JPUSH_MESSAGE = "com.cyrerel.represent.permission.JPUSH_MESSAGE";
    }
}
