/*
 * Lists the runtime permissions the app asks for. Each has its manifest name, a Chinese label for
 * display and whether it may be refused; only LOCATION is optional. isGranted asks ContextCompat
 * for the current grant state, and two mutable flags per constant record rationale and denial
 * status.
 */
package com.evtanix.plat.kaihu.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public enum  Permission {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "定位", true),
    PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "获取手机信息", false),
    CAMERA(Manifest.permission.CAMERA, "相机", false),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, "录音", false),
    EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写手机存储", false);

    private final String permissionName;
    private final String permissionDesc;
    private final boolean optional;

    /**
     * Mutable state on enum constants, so each value is shared by every caller in the process
     * until it is set again.
     */
    private boolean hasNotShownRationale = true;
    private boolean hasNotDenied = true;

    Permission(String name, String desprition, boolean optional) {
        this.permissionName = name;
        this.permissionDesc = desprition;
        this.optional = optional;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setHasNotDenied(boolean hasNotDenied) {
        this.hasNotDenied = hasNotDenied;
    }

    /**
     * Checks the live grant on every call rather than caching it, so it reflects changes the user
     * makes in settings.
     */
    public boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    public void setHasNotShownRationale(boolean fl) {
        this.hasNotShownRationale = fl;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + permissionName + '\'' +
                ", desprition='" + permissionDesc + '\'' +
                ", optional=" + optional +
                ", hasNotShownRationale=" + hasNotShownRationale +
                ", hasNotDenied=" + hasNotDenied +
                '}';
    }

    static {
        // Runs once when the class loads, after every constant has been constructed, and sets both
        // flags of each constant to true.
        Permission[] permissions = values();

        for(Permission permission : permissions) {
            permission.setHasNotDenied(true);
            permission.setHasNotShownRationale(true);
        }
    }
}
