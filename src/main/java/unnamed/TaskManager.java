/*
 * Runs Task objects on a cached thread pool owned by a singleton. The caller's listener is wrapped
 * so that each task sits in a CallbackRegistry from onStart until onFinish. The wrapper forwards
 * item events unchanged, and a null listener is allowed.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述 任务管理类
 *
 */
public class TaskManager {
    public static TaskManager instance;
    public ExecutorService executor;
    public CallbackRegistry callbacks = new CallbackRegistry();

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                // Checking again inside the lock means two threads that both pass the first null
                // check still create only one instance.
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public <T> void execute(final Task<T> task, RequestListener<T> listener, int limitTimePerTask) {
        // The pool is created on the first execute and reused by every later task.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.execute(new TaskRunnable<T>(task, new RequestListener<T>() {

            @Override
            public void onFinish() {
            	// The task is dropped from the registry before the caller's onFinish runs, so the
            	// caller is notified after the task is gone.
            	TaskManager.this.callbacks.remove(task);
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onItemAdded(TaskResult<T> result) {
                if (listener != null) {
                    listener.onItemAdded(result);
                }
            }

            @Override
            public void onItemRemoved(TaskResult<T> result) {
                if (listener != null) {
                    listener.onItemRemoved(result);
                }
            }

            @Override
            public void onStart() {
            	// The task is registered before the caller's onStart runs.
            	TaskManager.this.callbacks.add(task);
                if (listener != null) {
                    listener.onStart();
                }
            }

        }, limitTimePerTask));
    }
}
