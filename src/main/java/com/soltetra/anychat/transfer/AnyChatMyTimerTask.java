/*
 * Runs one background thread that checks the head of a node queue once a second and decides when
 * to fire that node's result callback. notifyResult records a success flag per key. The poller
 * fires the head node early when its key maps to true, or fires it with the stored value (false if
 * none) once its timeout has passed. Nodes are handled strictly in queue order, so a waiting head
 * holds back every later node. shutdown stops the loop and drops the executor and queue, so
 * startup must not be called after shutdown.
 */
package com.soltetra.anychat.transfer;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AnyChatMyTimerTask {
    private String mflag;// 标记
    private Boolean misSuccess;// 结果
    private boolean isWorking = false; // 标志任务的开关
    private long nowTime; // 记录当前系统时间
    public interface ResultEvent {
        void handlerMethod(Boolean misSuccess);
    }

    /**
     * A flag stays in this map after its node fires, so a later node reusing that flag fires at
     * once if the flag was last marked true.
     */
    private HashMap<String, Boolean> mHashMap = new HashMap <>();

    // 其他变量
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private LinkedBlockingQueue<Node> msgQueue = new LinkedBlockingQueue <>();

    // 重要组件之一,节点模型
    public static class Node {

        public ResultEvent onResultEvent;//监听

        public long sendTime;// 发送数据时间

        /**
         * Timeout in seconds, counted from sendTime, which is in milliseconds.
         */
        public int timeStamp;// 指定时间时间

        public String flag;//下载标识

        public Object object;//上传对象

        public AnyChatTransBufferReceivedEvent event;//回调事件
    }

    // 添加节点
    public void addNode(Node node) {
        msgQueue.add(node);
    }

    // 通知
    public void notifyResult(String flag, Boolean isSuccess) {
        misSuccess = isSuccess;
        mflag = flag;
        mHashMap.put(flag,isSuccess);

    }

    // 结束
    public void shutdown() {
        isWorking = false;
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        if (msgQueue != null){
            msgQueue.clear();
            msgQueue = null;
        }
    }
    // 后台轮询
    public void startup() {
        if (!isWorking) {
            isWorking = true;
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    while (isWorking) {
                        try {

                            // 间隔时间，请看情况
                            Thread.sleep(1000);
                            // 取第一个元素,但不删除第一个元素
                            Node node = msgQueue.peek();
                            // 检测当前系统的运行时间
                            nowTime = System.currentTimeMillis();
                            // With no recorded result for the flag, the node can only fire on
                            // timeout, and it fires with false.
                            Boolean  mStatus = false;



                            if (node != null) {

                                if(mHashMap.containsKey(node.flag)){
                                    mStatus  = mHashMap.get(node.flag);
                                }

                                // Example: sendTime 10000 and timeStamp 5 fire once nowTime
                                // reaches 15000, passing whatever result is stored, even false.
                                if (nowTime - node.sendTime >= node.timeStamp * 1000) {
                                    // 说明超出了阀值
                                    // 则移除node操作以及里面的排队


                                    node.onResultEvent.handlerMethod(mStatus);
                                    msgQueue.remove(node);
                                    // 下一个node

                                } else {
                                    // 状态
                                    if (mStatus) {

                                        node.onResultEvent.handlerMethod(mStatus);
                                        msgQueue.remove(node);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Exceptions are printed and the loop goes on. If a handler throws,
                            // its node stays at the head and is tried again on the next tick.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
