// Stand-in for RxPermissions2 (Permission): the answer for one permission (or a combined set).
package com.tbruyelle.rxpermissions2;

/** A permission name with whether it is granted and whether a rationale should be shown. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
