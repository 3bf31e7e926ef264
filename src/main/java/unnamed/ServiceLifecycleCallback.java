package unnamed;

import android.content.Intent;

/** Hooks around the communication service's lifecycle. */
public interface ServiceLifecycleCallback {
    void onBeforeCreate();

    void onAfterCreate();

    void onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
