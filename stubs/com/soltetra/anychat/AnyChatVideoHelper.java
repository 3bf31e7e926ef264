package com.soltetra.anychat;

import android.util.SparseArray;
import android.view.SurfaceHolder;

/**
 * Stand-in for the video engine's render helper (the engine is a native SDK that no registry serves):
 * it keeps which surface shows which user's stream; nothing is drawn, as no stream arrives.
 */
public class AnyChatVideoHelper {
    private final SparseArray<SurfaceHolder> holders = new SparseArray<>();
    private final SparseArray<int[]> users = new SparseArray<>();
    private int nextIndex;

    /** Binds a surface; returns its index. */
    public synchronized int bindVideo(SurfaceHolder holder) {
        int index = nextIndex++;
        holders.put(index, holder);
        return index;
    }

    public synchronized void SetVideoUser(int index, int userId) {
        SetVideoUserEx(index, userId, 0);
    }

    public synchronized void SetVideoUserEx(int index, int userId, int streamIndex) {
        if (holders.get(index) != null) users.put(index, new int[]{userId, streamIndex});
    }

    public synchronized void UnBindVideo(int index) {
        holders.remove(index);
        users.remove(index);
    }
}
