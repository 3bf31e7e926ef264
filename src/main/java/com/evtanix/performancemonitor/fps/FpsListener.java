package com.evtanix.performancemonitor.fps;

/** Hears the frame rate measured over each interval. */
public interface FpsListener {
    /**
     * Called once per interval with that interval's rate, in whole frames per second.
     */
    void onFpsUpdate(int fps);
}
