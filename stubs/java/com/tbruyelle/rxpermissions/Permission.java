/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which no package registry serves.
 * Written from this app's callers: one permission's name and whether it is granted.
 */
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return name + (granted ? " granted" : " denied");
    }
}
