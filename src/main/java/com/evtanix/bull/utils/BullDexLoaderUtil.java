/*
 * Appends the classes of an extra dex file to the app's own class loader at run time.
 * injectAboveEqualApiLevel14 builds a DexClassLoader for the file and checks that a named class
 * loads from it. It then reads the dexElements arrays of both loaders through reflection, joins
 * them, and writes the result back into the app loader's path list. A failure inside that sequence
 * returns false and is reported through the behavior-save service on the object bridge.
 */
package com.evtanix.bull.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.plugininterface.BullUserBehaviorSaveInterface;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 插装支持 BullDexLoaderUtil添加支持多dex插装
 */
public class BullDexLoaderUtil {
    private static final String TAG="BullDexLoaderUtil";
    private static final String PACKAGE_NAME = "guangdaExcption";
    private static final String SDK_SCHEME = "guangdasdk";
    /**
     * 动态添加dex文件路径
     *
     * @desc 反射修改 dalvik.system.BaseDexClassLoader.pathList 中的 dexElements 内容；
     */
    @SuppressLint("NewApi")
    public static synchronized Boolean injectAboveEqualApiLevel14(String dexPath, String optimizedDirectory,String libraryPath, String className) {
        // The method is synchronized on the class, so two injections cannot read the same
        // dexElements and then overwrite each other's result.
        Log.i(TAG, "--> injectAboveEqualApiLevel14");
        // The app loader must be a PathClassLoader; this cast is outside the try, so any other
        // loader type throws instead of returning false.
        PathClassLoader pathClassLoader = (PathClassLoader)BullDexLoaderUtil.class.getClassLoader();
        /**
         * 创建dex类的类加载器
         */
        DexClassLoader dexClassLoader = new DexClassLoader(dexPath, optimizedDirectory, libraryPath, pathClassLoader);
        String exceptionMsg ="";
        try{
            // Loading className first proves the dex is usable; a ClassNotFoundException jumps to
            // the catch before anything is merged.
            dexClassLoader.loadClass(className);
            // 将dexClassLoader的 pathList合并入pathClassLoader
            exceptionMsg = "pathList";
            // exceptionMsg holds the last step reached, so the error report names where reflection
            // stopped.
            Object pathList = getPathList(pathClassLoader);
            exceptionMsg = "dexElements";
            // Host elements come first, so for a class present in both, the host's copy is found
            // first.
            Object newDexElements = combineArray(
                    getDexElements(getPathList(pathClassLoader)),
                    getDexElements(getPathList(dexClassLoader)));

            exceptionMsg = "setFiled";
            // Replacing the field affects lookups for every class loaded later through this
            // loader.
            setField(pathList, pathList.getClass(), "dexElements", newDexElements);
        }catch (Exception e){
            saveBehaviorGuangdaLoadError(e.getClass().getName()+"+ exceptionMsg = "+exceptionMsg);
            e.printStackTrace();
            return false;
        }
        Log.i(TAG, "<-- injectAboveEqualApiLevel14 End.");
        return true;
    }

    private static Object getPathList(Object baseDexClassLoader) throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException, ClassNotFoundException {
        // Looked up on BaseDexClassLoader because getDeclaredField does not search superclasses,
        // and both loader types inherit pathList from it.
        return getField(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static Object getDexElements(Object PathList) throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        // Here the runtime class of the path list object declares dexElements directly.
        return getField(PathList, PathList.getClass(), "dexElements");
    }

    private static Object getField(Object obj, Class<?> cl, String field) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field localField = cl.getDeclaredField(field);
        localField.setAccessible(true);
        return localField.get(obj);
    }

    private static void setField(Object obj, Class<?> cl, String field, Object value)
            throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field localField = cl.getDeclaredField(field);
        localField.setAccessible(true);
        localField.set(obj, value);
    }

    private static Object combineArray(Object firstArray, Object secondArray) {
        // The result uses the first array's component type. Example: lengths 2 and 3 give 5 slots;
        // k 0 and 1 copy firstArray, and k 2 to 4 copy secondArray[k - 2].
        Class<?> localClass = firstArray.getClass().getComponentType();
        int firstArrayLength = Array.getLength(firstArray);
        int allLength = firstArrayLength + Array.getLength(secondArray);
        Object result = Array.newInstance(localClass, allLength);
        for (int k = 0; k < allLength; ++k) {
            if (k < firstArrayLength)
                Array.set(result, k, Array.get(firstArray, k));
            else {
                Array.set(result, k, Array.get(secondArray, k - firstArrayLength));
            }
        }
        return result;
    }
    /** 记录行为错误发生异常信息  */
    public static void saveBehaviorGuangdaLoadError(String errorExceptionInfo){
        // If nothing is registered under ACTION_USEBEHAVIOR_SAVE, the error is not recorded
        // anywhere.
        BullUserBehaviorSaveInterface behaviorSaveInterface = (BullUserBehaviorSaveInterface) ObjectBridge
                .getInstance().getObject(BullConstants.ObjectBridgeAction.ACTION_USEBEHAVIOR_SAVE);
        if (behaviorSaveInterface != null) {
            behaviorSaveInterface.savePluginLoaderErrorToZZ(PACKAGE_NAME,SDK_SCHEME,
                    "", "load_error",errorExceptionInfo);
        }
    }


}
