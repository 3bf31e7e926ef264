/*
 * Supplies a rebound SpringLooper that ticks the spring system once per frame: create picks a
 * Choreographer-driven looper on API 16 and above and a Handler-driven one below. Both loopers
 * follow one pattern. start sets running, stamps lastFrameTime and posts a self-reposting
 * callback. Each tick passes the milliseconds elapsed since the previous tick to
 * mSpringSystem.loop. stop clears running and removes the pending callback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.rebound.SpringLooper;

public abstract class SpringLooperFactory {

    @TargetApi(16)
    public static class ChoreographerSpringLooper extends SpringLooper {
        public final Choreographer choreographer;
        public final Choreographer.FrameCallback frameCallback;
        /**
         * Uptime in milliseconds of the last tick, or of start() before the first tick. It is the
         * base for each loop delta.
         */
        public long lastFrameTime;
        /**
         * Checked on each frame; once it is false, the callback stops reposting itself.
         */
        public boolean running;

        public static ChoreographerSpringLooper create() {
            return new ChoreographerSpringLooper(Choreographer.getInstance());
        }

        public ChoreographerSpringLooper(Choreographer choreographer) {
            this.choreographer = choreographer;
            this.frameCallback = new Choreographer.FrameCallback() {

                @Override // android.view.Choreographer.FrameCallback
                public void doFrame(long j) {
                    if (ChoreographerSpringLooper.this.running && ChoreographerSpringLooper.this.mSpringSystem != null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        ChoreographerSpringLooper.this.mSpringSystem.loop(uptimeMillis - ChoreographerSpringLooper.this.lastFrameTime);
                        ChoreographerSpringLooper.this.lastFrameTime = uptimeMillis;
                        ChoreographerSpringLooper.this.choreographer.postFrameCallback(ChoreographerSpringLooper.this.frameCallback);
                    }
                }
            };
        }

        @Override // com.facebook.rebound.SpringLooper
        public void start() {
            // The guard keeps a second start from resetting the running chain, and removing before
            // posting leaves only one callback queued.
            if (!this.running) {
                this.running = true;
                this.lastFrameTime = SystemClock.uptimeMillis();
                this.choreographer.removeFrameCallback(this.frameCallback);
                this.choreographer.postFrameCallback(this.frameCallback);
            }
        }

        @Override // com.facebook.rebound.SpringLooper
        public void stop() {
            this.running = false;
            this.choreographer.removeFrameCallback(this.frameCallback);
        }
    }

    public static class HandlerSpringLooper extends SpringLooper {
        public final Handler handler;
        public long lastFrameTime;
        public final Runnable runnable;
        public boolean running;

        public static SpringLooper create() {
            // new Handler() binds to the calling thread's Looper, so create must run on a thread
            // that has one.
            return new HandlerSpringLooper(new Handler());
        }

        public HandlerSpringLooper(Handler handler) {
            this.handler = handler;
            this.runnable = new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    if (HandlerSpringLooper.this.running && HandlerSpringLooper.this.mSpringSystem != null) {
                        // Reposts with no delay, so ticks come as fast as the handler's queue
                        // drains rather than at a frame rate.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        HandlerSpringLooper.this.mSpringSystem.loop(uptimeMillis - HandlerSpringLooper.this.lastFrameTime);
                        HandlerSpringLooper.this.lastFrameTime = uptimeMillis;
                        HandlerSpringLooper.this.handler.post(HandlerSpringLooper.this.runnable);
                    }
                }
            };
        }

        @Override // com.facebook.rebound.SpringLooper
        public void start() {
            if (!this.running) {
                this.running = true;
                this.lastFrameTime = SystemClock.uptimeMillis();
                this.handler.removeCallbacks(this.runnable);
                this.handler.post(this.runnable);
            }
        }

        @Override // com.facebook.rebound.SpringLooper
        public void stop() {
            this.running = false;
            this.handler.removeCallbacks(this.runnable);
        }
    }

    public static SpringLooper create() {
        if (Build.VERSION.SDK_INT >= 16) {
            return ChoreographerSpringLooper.create();
        }
        return HandlerSpringLooper.create();
    }
}
