/*
 * Polls a queue of pending requests once a second on a single background thread and reports each
 * request's outcome through its ResultEvent. addNode appends a Node, and notifyResult records a
 * success value under the request's flag. The loop started by startup looks only at the queue
 * head, so later nodes wait until the head is resolved. shutdown stops the loop and releases the
 * queue, and after that the instance cannot take new nodes.
 */
package com.soltetra.anychat.transfer;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 业务转发超时处理类
 *
 */
public class AnyChatBusinessTimerTask {
    public interface ResultEvent {
        void handlerMethod(Boolean isSuccess);
    }

     /**
      * One pending request: flag is matched against notifyResult, sendTime is in milliseconds and
      * timeStamp is the timeout in seconds.
      */
     public static class Node {
        public HashMap<String, BusinessTransferCallBack> event;
        public long                                                 sendTime;
        public String                                               flag;
        public int                                                  timeStamp;
        public ResultEvent                                          onResultEvent;
    }

    private boolean isWorking = false;
    private ExecutorService                         executorService = Executors.newSingleThreadExecutor();
    private LinkedBlockingQueue<Node> msgQueue = new LinkedBlockingQueue<Node>();
    private long nowTime;
    private String mflag;
    private Boolean mIsSuccess;
    private HashMap<String, Boolean> mHashMap = new HashMap<String, Boolean>();
    
    public void addNode(Node node) {
        msgQueue.add(node);
    }
    
    public void notifyResult(String flag, Boolean isSuccess) {
        mIsSuccess = isSuccess;
        mflag = flag;
        // The polling loop reads this map to find a node's result, and a flag not present here
        // counts as false.
        mHashMap.put(flag, isSuccess);
    }
    
    public void shutdown() {
        isWorking = false;
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        if (msgQueue != null) {
            msgQueue.clear();
            msgQueue = null;
        }
    }

    public void startup() {
        // Prevents a second polling loop from being submitted if startup is called again.
        if (!isWorking) {
            isWorking = true;
            executorService.submit(new Runnable() {
                public void run() {
                    while (isWorking) {
                        try {
                            // 每秒检测请求队列队首节点是否超时
                            Thread.sleep(1000);
                            Node node = msgQueue.peek();
                            nowTime = System.currentTimeMillis();
                            Boolean result = false;
                            
                            if (node != null){
                                if (mHashMap.containsKey(node.flag)) {
                                    result = mHashMap.get(node.flag);
                                }
                                
                                // Compares in milliseconds. With timeStamp 10 and sendTime 1000, a
                                // poll at 11000 or later reports the stored result (false unless
                                // notifyResult gave true) and removes the node.
                                if ((nowTime - node.sendTime) >= node.timeStamp*1000) { // 超时了
                                    node.onResultEvent.handlerMethod(result);
                                    msgQueue.remove(node);
                                } else if (result) {// 没超时，结果为true
                                    node.onResultEvent.handlerMethod(result);
                                    msgQueue.remove(node);
                                }
                            }
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
