/*
 * Queues paths of saved record files. When the network is up, it starts one thread per path to
 * send that file and then empties the queue. Both methods lock the class, so an add never
 * interleaves with a flush.
 */
package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.utils.NetWorkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息发送类，即发送存储好的文件
 */
public class InfoSender {

    /**
     * 保存文件的路径的list
     */
    private static List<String> fileList = new ArrayList<String>();

    /**
     * 添加待发送文件的路径
     */
    public static synchronized void addList(String filepath) {
        fileList.add(filepath);
    }

    /**
     * 网络可用时发送所有文件，并清空列表
     */
    public static synchronized void postAndDeleteInfoList() {
        boolean avaliable = NetWorkManager.isAvaliable(PerformanceMonitor.getPMContext().provideContext());
        if (avaliable) {
            for (String filePath : fileList) {
                new Thread(new SendRunnable(filePath)).start();
            }
            // Runs only on the available branch, so without network the paths stay queued for the
            // next call.
            fileList.clear();
        }
    }
}
