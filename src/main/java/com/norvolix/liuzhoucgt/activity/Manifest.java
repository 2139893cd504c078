/*
 * Exposes the app's custom permission name as a string constant, nested the way Android expects.
 */
package com.norvolix.liuzhoucgt.activity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.norvolix.liuzhoucgt.activity.permission.JPUSH_MESSAGE";
    }
}
