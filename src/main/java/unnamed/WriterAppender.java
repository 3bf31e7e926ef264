package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Appender that formats events through its layout and writes them to a Writer, either on the
 * calling thread or through a queue drained by one background thread. Every event is forwarded
 * down the chain afterwards.
 */
public class WriterAppender extends ChainBase {

    public String encoding = "UTF-8";

    public Writer writer;

    public boolean immediateFlush = true;

    public boolean closed = false;

    public boolean bufferedIO = false;

    public AsyncWriterThread writerThread;

    public final AtomicBoolean writing = new AtomicBoolean(false);

    /**
     * close this appender instance. The underling stream or writer is also closed.
     */
    @Override
    public synchronized void close() {
        // The writer is flushed and closed before the thread stops, so queued events are forwarded
        // rather than written.
        closeWriter();
        if (writerThread != null)
            writerThread.drainAndStop();
        closed = true;
    }

    /**
     * Actual writing occurs here.
     */
    @Override
    public void append(PooledEvent event) {
        // Events arriving before a writer is set, or after close, are only forwarded.
        if (!isWriterReady()) {// maybe not initialized yet.
            forward(event);
            return;
        }
        if (!bufferedIO) {
            writeEvent(event); // write by current thread.
        } else {
            // Checked outside the lock first so the common path takes no monitor. A dead thread is
            // replaced.
            ensureThreadStarted();  // the first invocation may create and launch a thread.
            // The queue holds 10 events. When it is full, offer returns false and the event is
            // only forwarded.
            if (!writerThread.enqueue(event))
                forward(event);
        }
    }

    /**
     * @param os        output stream
     * @return writer, or null if the stream is null
     */
    public OutputStreamWriter createWriter(OutputStream os) {

        OutputStreamWriter retval = null;

        if (os == null) {
            return null;
        }

        String enc = encoding;

        if (enc != null) {
            try {
                retval = new OutputStreamWriter(os, enc);
            } catch (UnsupportedEncodingException e) {
                // default to the system default if the given char set is not supported
                getErrorHandler().error("WriterAppender", e.getMessage(), 1);
            }
        }

        // Falls back to the platform charset when no encoding is set or the named one is
        // unsupported.
        if (retval == null) {
            retval = new OutputStreamWriter(os);
        }
        return retval;
    }

    public void setWriter(Writer writer) {
        // The previous writer is flushed and closed before being replaced. Setting a writer also
        // reopens a closed appender.
        this.closeWriter();
        this.writer = writer;
        this.closed = false;
    }


    public void setBufferedIO(boolean bufferedIO) {
        this.bufferedIO = bufferedIO;
    }

    public void setImmediateFlush(boolean value) {
        immediateFlush = value;
    }


    public void writeEvent(PooledEvent event) {
        int attempt = 0, maxAttempt = 5;

        while (attempt < maxAttempt) {
            try {
                // Only one writer at a time. A caller that loses the race retries up to 5 times
                // without waiting, then skips the write but still forwards the event.
                if (writing.compareAndSet(false, true)) {
                    if (isWriterReady()) {
                        String str = getLayout().format(event);
                        writer.write(str);
                        if (immediateFlush)
                            writer.flush();
                    }
                    // The flag must be released on every path, or every later write would be
                    // skipped.
                    writing.set(false);
                    break;
                }
                // maybe other threads are occupying current line now
            } catch (Exception e) {
                getErrorHandler().error("WriterAppender", e.getMessage(), 1);
                writing.set(false);
                break;
            }
            attempt++;
        }
        // The event is forwarded even when the write was skipped or failed.
        forward(event);
    }

    public void closeWriter() {
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
                // Left set if flush or close throws.
                writer = null;
            } catch (IOException e) {
                getErrorHandler().error("WriterAppender", e.getMessage(), 1);
            }
        }
        writing.set(false);
    }

    public boolean isWriterReady() {
        return (writer != null && !closed);
    }

    public final void ensureThreadStarted() {
        if (writerThread == null || !writerThread.isAlive()) {
            synchronized (this) {
                if (writerThread == null || !writerThread.isAlive()) {
                    writerThread = new AsyncWriterThread();
                    writerThread.start();
                }
            }
        }
    }

    public class AsyncWriterThread extends Thread {
        public BlockingQueue<PooledEvent> queue = new ArrayBlockingQueue<PooledEvent>(10);

        public void drainAndStop() {
            // Interrupted whether or not a writer is ready, so the thread stops blocking in take.
            interrupt();
            for (PooledEvent event : queue) {
                forward(event);
            }
            queue.clear();
        }

        public boolean enqueue(PooledEvent event) {
            if (!isWriterReady())
                return false;
            return queue.offer(event);
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    PooledEvent event = queue.take();
                    writeEvent(event);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that take cleared, which ends the loop.
                    interrupt();
                }
            }
        }
    }
}
