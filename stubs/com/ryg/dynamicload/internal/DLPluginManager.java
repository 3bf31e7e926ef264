// Stand-in for the DL dynamic-load framework's DLPluginManager (not served by Maven Central): loads
// a plug-in APK through the platform's public APIs (package info, a DexClassLoader, its
// resources), keeps it by package name, and starts its activities through DLActivityProxy.
package com.ryg.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.ryg.dynamicload.proxy.DLActivityProxy;

import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

public class DLPluginManager {
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;

    private static DLPluginManager instance;
    private final Context context;
    private final Map<String, DLPluginPackage> packages = new HashMap<>();

    private DLPluginManager(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) instance = new DLPluginManager(context);
        return instance;
    }

    /** Loads the APK at dexPath; null when it is not a readable plug-in. */
    public synchronized DLPluginPackage loadApk(String dexPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(dexPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (info == null || info.packageName == null) return null;
        DLPluginPackage pkg = packages.get(info.packageName);
        if (pkg != null) return pkg;
        try {
            String out = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
            ClassLoader loader = new DexClassLoader(dexPath, out, null, context.getClassLoader());
            Resources res = null;
            if (info.applicationInfo != null) {
                info.applicationInfo.sourceDir = dexPath;
                info.applicationInfo.publicSourceDir = dexPath;
                res = pm.getResourcesForApplication(info.applicationInfo);
            }
            pkg = new DLPluginPackage(info, loader, res);
        } catch (Exception | LinkageError e) {
            return null;
        }
        packages.put(info.packageName, pkg);
        return pkg;
    }

    public synchronized DLPluginPackage getPackage(String packageName) { return packages.get(packageName); }

    public synchronized void clearPackage(String packageName) { packages.remove(packageName); }

    public int startPluginActivity(Context context, DLIntent dlIntent) {
        return startPluginActivityForResult(context, dlIntent, -1);
    }

    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        DLPluginPackage pkg = getPackage(dlIntent.getPluginPackage());
        if (pkg == null) return START_RESULT_NO_PKG;
        String cls = dlIntent.getPluginClass();
        try {
            // Only whether the class loads is checked, never its type, so any loadable class
            // counts as success; the DL framework instead reports a type error for a class that is
            // not a plug-in activity.
            if (cls == null || Class.forName(cls, false, pkg.classLoader) == null) return START_RESULT_NO_CLASS;
        } catch (ClassNotFoundException e) {
            return START_RESULT_NO_CLASS;
        }
        Intent intent = new Intent(dlIntent);
        // Every start goes to DLActivityProxy, which here only carries the package and class
        // names, so the plug-in activity's own code never runs.
        intent.setClass(context, DLActivityProxy.class);
        intent.putExtra(DLActivityProxy.EXTRA_PACKAGE, pkg.packageName);
        intent.putExtra(DLActivityProxy.EXTRA_CLASS, cls);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return START_RESULT_SUCCESS;
    }
}
