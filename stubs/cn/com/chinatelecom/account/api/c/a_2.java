/*
 * Stand-in for the telecom sign-in SDK's background runner (a sign-in service's library, not rebuilt):
 * a(Runnable) runs the task on one background thread, in the order given.
 */
package cn.com.chinatelecom.account.api.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void a(Runnable task) {
        EXECUTOR.execute(task);
    }
}
