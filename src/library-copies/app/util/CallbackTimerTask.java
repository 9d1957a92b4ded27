/*
 * Adapts a callback to java.util.Timer: each run calls the callback's report method, and a null
 * callback makes the run do nothing.
 */
package app.util;

import app.mirror.ErrorNotifier;

import java.util.TimerTask;

public final class CallbackTimerTask extends TimerTask {
    public final TimerCallback callback;

    public CallbackTimerTask(ErrorNotifier callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.report();
        }
    }
}
