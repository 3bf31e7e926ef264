/*
 * Base state shared by every HTTP request: URL, charset, label, enabled flag, retry and pending
 * counters, a timestamp, a result callback and a sequence id. Subclasses add headers and bodies.
 * The scheduler field is transient, so it is dropped when a request is serialized while the other
 * fields travel with it.
 */
package app.http.request;

import lib.http.client.core.api.response.HttpResponse2;

import java.io.Serializable;

import unnamed.TaskScheduler;

public abstract class BaseRequest implements Serializable {
    private String charset = "UTF-8";
    public transient TaskScheduler dispatcher;
    /**
     * 是否可用
     */
    private boolean enabled = true;
    /**
     * 重试次数
     */
    private int retryCount = 0;
    private String url;
    /**
     * 当前的targets被调度数
     */
    private int pendingCount = 0;
    private Callback listener;
    private String label;

    public static short sequence;
    /**
     * Assigned from the shared static counter as each request is constructed, before the
     * constructor body runs.
     */
    private short requestId = nextSequence();

    public BaseRequest(String url) {
        this.url = url;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * 当前targets被调度到的taskPool
     */
    public TaskScheduler getDispatcher() {
        return dispatcher;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * target的标签
     */
    public String getLabel() {
        // Callers never see null: an unset label reads as an empty string.
        return label == null ? "" : label;
    }

    public Callback getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The retry count is the number of retries left; nothing in the app sets one, so none is made. */
    public boolean canRetry() {
        return retryCount > 0;
    }

    public void onRetry() {
        // With two retries left, two calls bring the count to 0 and canRetry turns false.
        retryCount--;
    }

    public boolean isPending() {
        return pendingCount > 0;
    }

    /**
     * target是否活动
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * update the timestamp
     */
    public void updateTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * 获取序号
     */
    public final synchronized short nextSequence() {
        // 到达上限后从0重新开始
        if (sequence >= Short.MAX_VALUE) {
            // Wraps before overflow: once the counter reaches Short.MAX_VALUE it restarts at 0, so
            // ids run from 0 to 32766.
            sequence = 0;
        }
        // Returns the current value and then advances it, e.g. 5 is returned and the counter
        // becomes 6.
        return sequence++;
    }

    /**
     * decrease the pending count
     */
    public void release() {
        // Pairs with isPending: the request stays pending while the count is above zero.
        pendingCount--;
    }

    public BaseRequest setLabel(final String label) {
        this.label = label;
        return this;
    }

    public BaseRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onSucc(String resultString);

        void onError(int errorCode, String message);
    }

    public interface ResponseListener extends Callback {
        /**
         * @param response
         *            详细请参考{@link HttpResponse2}
         */
        void onResponse(HttpResponse2 response);
    }

    /**
     * Listener whose success and error callbacks are final no-ops, so subclasses can only override
     * onResponse.
     */
    public static class EmptyListener implements ResponseListener {
        @Override
        public void onResponse(HttpResponse2 response) {
            throw null;
        }

        @Override
        public final void onSucc(String resultString) {
        }

        @Override
        public final void onError(int errorCode, String message) {
        }
    }
}
