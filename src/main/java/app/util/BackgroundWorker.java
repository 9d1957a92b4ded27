/*
 * Runs work on one named HandlerThread at default priority. Call start or startWithCallback before
 * post: until then, and after stop, handler is null and post drops the runnable without notice.
 * startWithCallback installs a handler that passes each Message to the given MessageCallback on
 * the worker thread. stop clears both fields, so start can later make a fresh thread.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public final class BackgroundWorker {

    public HandlerThread thread;
    public Handler handler;
    public final String name;

    public BackgroundWorker(String name) {
        this.name = name;
    }

    // start a background thread with a plain handler for posted runnables
    public final void start() {
        this.thread = new HandlerThread(name, Process.THREAD_PRIORITY_DEFAULT);
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Same as start, except that messages sent to handler reach the callback on the worker thread;
     * a null callback throws only when the first message arrives.
     */
    public final void startWithCallback(final MessageCallback callback) {
        this.thread = new HandlerThread(name,
                Process.THREAD_PRIORITY_DEFAULT);
        this.thread.start();
        this.handler = new CallbackHandler(thread.getLooper(), callback);
    }

    // stop the background thread
    public final void stop() {
        // Null checks let stop run safely before start or twice in a row.
        if (handler != null) {
            handler.getLooper().quit();
        }
        handler = null;
        if (thread != null) {
            thread.quit();
        }
        thread = null;
    }

    /**
     * Runnables run one at a time, in the order posted, on the worker thread.
     */
    public final void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    private static final class CallbackHandler extends Handler {
        private final MessageCallback callback;
        CallbackHandler(Looper looper, MessageCallback callback) {
            super(looper);
            this.callback = callback;
        }
        @Override
        public final void handleMessage(Message msg) {
            this.callback.handleMessage(msg);
        }
    }

}
