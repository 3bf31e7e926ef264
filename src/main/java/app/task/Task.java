package app.task;

import android.util.Log;

import com.evtanix.plat.kaihu.util.LogUtil;

import unnamed.TaskListener;
import unnamed.TaskScheduler;

/**
 * Runnable with ordering: higher Priority comes first, then the lower order within the same
 * priority.
 */
public abstract class Task implements Runnable, Comparable<Task> {
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /**
     * Passed to listener callbacks unchanged.
     */
    public int taskId;
    private static short sequence;
    private int group; // group ID
    private boolean cancelled;
    /**
     * task优先级
     */
    private Priority priority = Priority.NORMAL;
    /**
     * 任务顺序号，按创建先后递增
     * <p>
     * 1. 相同级别情况下，数字越小顺序越前
     */
    private int order;

    public TaskScheduler taskPool;
    private boolean finished;
    private TaskListener listener;

    public Task(int group, TaskScheduler taskPool) {
        super();
        // Taken from a static counter shared by all tasks, so order increases with creation until
        // it wraps.
        this.order = nextOrder();
        this.group = group;
        this.taskPool = taskPool;
    }

    /**
     * This is an instance-level lock on a static field, so two tasks created at the same moment
     * can draw the same order.
     */
    private synchronized short nextOrder() {
        // 到达上限后从0重新开始
        if (sequence >= Short.MAX_VALUE) {
            sequence = 0;
        }
        // Pre-increment, so values run from 1 to Short.MAX_VALUE; after wrapping, newer tasks sort
        // ahead of older ones.
        return ++sequence;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * update the state of the background
     * 
     */
    public final void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    public final void sendMessage(int what, Object obj) {
        dispatchMessage(what, getOrder(), getGroup(), obj);
    }

    public final int getGroup() {
        return group;
    }

    /**
     * Whether the task was cancelled
     */
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /**
     * Check task status
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Removes all pending messages of the listener
     */
    public void clearListener() {
        TaskListener listener = this.listener;
        if (listener != null) {
            listener.removeAllMessage();
        }
    }

    /*
     * finish a task and report the status to the dispatcher
     */
    public void finish() {
        finished = true;
        // Throws NullPointerException if run has already cleared taskPool.
        taskPool.onTaskFinished(this);
    }

    @Override
    public void run() {
        try {
            if (isCancelled()) {
                // A cancelled task still goes through finally: finish is reported and its
                // references are cleared.
                return;
            }
            execute();
        } catch (Exception e) {
            String tag = getClass().getSimpleName();
            LogUtil.log(tag, Log.getStackTraceString(e));

            // Failures go to the listener as error code -1 with the exception message, which may
            // be null.
            handleException(e);
            return;
        } finally {
            // Runs on success, cancellation and failure alike, so onTaskFinished is called exactly
            // once for each run.
            finish();
            setListener((TaskListener)null);
            // Dropped so a finished task does not keep the scheduler reachable.
            taskPool = null;
        }
    }

    /**
     * The real task to do. It is skipped when the task is cancelled; an
     * exception thrown here is passed to {@link #handleException(Exception)}.
     */
    public abstract void execute() throws Exception;

    /**
     * Reports an error with the given code and reason
     * 
     * @return always true
     */
    public boolean notifyFailure(int errorCode, String reason) {
        reportError(errorCode, reason);
        return true;
    }

    /**
     * Handles exception occurred during {@link #execute()} by reporting its
     * message as an error.
     * 
     * @param e
     *            the catched exception
     * @return always true
     */
    public final boolean handleException(Exception e) {
        reportErrorText(e.getMessage());
        return true;
    }

    public final void dispatchMessage(int what, int order, int group, Object obj) {
        // Once cancelled, a task delivers nothing to the listener but still logs.
        if (listener != null && !isCancelled()) {
            listener.onTaskMessage(what, order, group, taskId, obj);
        }
        LogUtil.log(getClass().getSimpleName(), "notifyMessage " + what + ",hex:" + Integer.toHexString(what));
    }

    public final void reportErrorText(String msg) {
        reportError(-1, msg);
    }

    public final void reportError(int what, Object obj) {
        dispatchError(what, getOrder(), getGroup(), obj);
    }

    public final int getOrder() {
        return order;
    }

    public final void dispatchError(int what, int order, int group, Object obj) {
        if (listener != null && !isCancelled()) {
            listener.onTaskError(what, order, group, taskId, obj);
        }
        String tag = getClass().getSimpleName();
        StringBuilder str = new StringBuilder();
        str.append("notifyError what: ");
        str.append(what);
        // Only String payloads are added to the log line.
        if (obj instanceof String) {
            String value = (String)obj;
            str.append(", obj: ").append(value);
        }
        LogUtil.logError(tag, str.toString());
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    @Override
    public int compareTo(Task task) {
        if (priority == task.priority) {
            // Orders lie between 1 and Short.MAX_VALUE, so this subtraction cannot overflow; for
            // example, order 3 compared with 5 gives -2, so order 3 runs first.
            return order - task.order;
        } else {
            // Reversed subtraction puts the higher ordinal first; for example, HIGH (2) against
            // LOW (0) gives -2, so HIGH sorts ahead.
            return task.priority.ordinal() - priority.ordinal();
        }
    }
}
