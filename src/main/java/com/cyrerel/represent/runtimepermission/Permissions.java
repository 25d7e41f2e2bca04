/*
 * Lists the three outcomes a runtime permission check can report.
 */
package com.cyrerel.represent.runtimepermission;

/**
 * 动态申请权限的枚举类型
 */
enum Permissions {
    GRANTED, DENIED, NOT_FOUND;
}
