package com.evtanix.bull.outinterface;

import android.content.Context;

import com.evtanix.bull.config.BullBundleEntity;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;

/**
 * 外部调用插件管理类接口
 *
 */
public interface IBullBundleManager {

    /**
     * 判断URL的scheme是否被插件使用
     * @param scheme
     * @return
     */
    public boolean isSchemeHasReceiver(String scheme);

    /**
     * 启动插件Activity
     * @param context
     * @param packageName 插件的包名（插件manifiest的package）
     * @param requestCls 插件Activity类名，请与插件中的类名保持一致
     */
    public void startBundleActivity(Context context, String packageName, String requestCls);
    /**
     * 启动插件Activity
     * @param context
     * @param intent 插件执行的intent
     */
    public void startBundleActivity(Context context, DLIntent intent);
    /**
     * 启动插件Activity并等待返回结果
     * @param context
     * @param intent 插件执行的intent
     * @param requestCode 请求码
     * @param packageName 插件包名
     * @param requestCls 插件Activity类名
     */
    public void startBundleActivityForResult(Context context, DLIntent intent, int requestCode, String packageName, String requestCls);
    /**
     * 获取当前通过配置文件获得的插件信息列表
     * @return
     */
    public ArrayList<BullBundleEntity> getBullBundleEntities();

    /**
     * 获取插件 Class
     * 如果插件未下载，返回Null
     * @param context
     * @return
     */
    public Class peekClassInstance(Context context, String packageName, String requestCls);

    /**
     *
     * @param context
     * @param packageName 插件包名
     * @param requestCls 要获取的插件类
     * @param isCreateNew 在判断dex文件完整性时，是否是完全新创建。（比如第一次重新下载，必须为true）
     * @param onDownloadFinish 插件下载完成的结果回调
     */
    public void peekClassInstanceWithMessage(Context context, String packageName, String requestCls,
                                             boolean isCreateNew,OnDownloadFinish onDownloadFinish);

    /**
     * 返回服务Service实例，
     * 如果返回的object==null,就说明没有这个service,有异常
     * @param serviceName
     * @return
     */
    public Object peekServiceInstance(int serviceName);
    /**
     * Overload that resolves the service from a bundle class rather than a ServiceAction id;
     * callers should handle a null result.
     */
    public Object peekServiceInstance(Context context,String packageName, String requestCls);

}
