/*
 * Runs decoding on a dedicated thread: the caller takes an input buffer from a pool, fills it and
 * queues it, and later collects decoded output buffers, while DecodeThread keeps calling
 * decodeNextBuffer to pair the oldest queued input with a free output and hand both to the
 * subclass's decode. The pools, queues and flags are shared between the caller's thread and the
 * decode thread and are changed only while holding lock, and wait/notify on that same object wakes
 * the decode thread. A decode failure is stored and rethrown to the caller on its next dequeue or
 * queue call. flush returns pending inputs to the pool and discards undelivered outputs, and
 * release stops the thread and waits for it to end.
 */
package decoder;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayDeque;

import playerutil.Checks;
import subtitle.SubtitleDecoder;
import subtitle.SubtitleInputBuffer;
import subtitle.SubtitleOutputBuffer;

@Deprecated
public abstract class SimpleDecoder<I extends DecoderInputBuffer, O extends OutputBuffer, E extends DecoderException> implements Decoder<I, O, E> {
    /**
     * Used as a stack of free input buffers: slots below availableInputCount are free, and the top
     * one is handed out first.
     */
    public final I[] availableInputBuffers;
    public int availableInputCount;
    /**
     * Stack of free output buffers, used the same way, with availableOutputCount as its top.
     */
    public final O[] availableOutputBuffers;
    public int availableOutputCount;
    public final DecodeThread decodeThread;
    /**
     * The one input buffer the caller currently holds, or null; only one may be out at a time.
     */
    public I dequeuedInputBuffer;
    /**
     * Set by the decode thread when decoding fails; from then on every dequeue or queue call
     * throws it.
     */
    public SubtitleDecoderException exception;
    /**
     * Set by flush and read-and-cleared by the decode thread, so the next decode call gets reset
     * true and the output of a decode already running is discarded.
     */
    public boolean flushed;
    /**
     * Guards every mutable field here and is also the monitor the decode thread waits on.
     */
    public final Object lock = new Object();
    public final ArrayDeque<I> queuedInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<O> queuedOutputBuffers = new ArrayDeque<>();
    public boolean released;

    /**
     * Returns null on success or the error to report; reset is true for the first buffer decoded
     * after a flush.
     */
    public abstract SubtitleDecoderException decode(DecoderInputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset);

    /**
     * Every slot of both arrays is replaced with a new buffer. The output cast needs the concrete
     * subclass to be a SubtitleDecoder, or a ClassCastException follows. The thread is started
     * last, once both pools are filled.
     */
    public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputCount = inputBuffers.length;
        for (int i = 0; i < this.availableInputCount; i++) {
            this.availableInputBuffers[i] = (I) new SubtitleInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputCount = outputBuffers.length;
        for (int i = 0; i < this.availableOutputCount; i++) {
            this.availableOutputBuffers[i] = (O) new SubtitleOutputBuffer((SubtitleDecoder) this);
        }
        DecodeThread decodeThread = new DecodeThread(this);
        this.decodeThread = decodeThread;
        decodeThread.start();
    }

    @Override
    public final I dequeueInputBuffer() {
        I inputBuffer;
        synchronized (this.lock) {
            // Surfaces any stored decode error before a buffer is handed out.
            maybeThrowException();
            Checks.checkState(this.dequeuedInputBuffer == null);
            int count = this.availableInputCount;
            // Returns null when every input buffer is in use or queued, so the caller must try
            // again later.
            if (count == 0) {
                inputBuffer = null;
            } else {
                I[] inputBuffers = this.availableInputBuffers;
                // Pops from the top: with 2 free buffers, index 1 is returned and the count drops
                // to 1.
                int index = count - 1;
                this.availableInputCount = index;
                inputBuffer = inputBuffers[index];
            }
            this.dequeuedInputBuffer = inputBuffer;
        }
        return inputBuffer;
    }

    @Override
    public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
        synchronized (this.lock) {
            maybeThrowException();
            // Only the buffer most recently returned by dequeueInputBuffer may be queued.
            Checks.checkArgument(inputBuffer == this.dequeuedInputBuffer);
            this.queuedInputBuffers.addLast((I) inputBuffer);
            boolean hasWork = true;
            // Wakes the decode thread only when an output buffer is also free; without one it
            // would find no work and wait again.
            if (this.queuedInputBuffers.isEmpty() || this.availableOutputCount <= 0) {
                hasWork = false;
            }
            if (hasWork) {
                this.lock.notify();
            }
            // Cleared last so the caller may dequeue another input.
            this.dequeuedInputBuffer = null;
        }
    }

    @Override
    public final O dequeueOutputBuffer() {
        synchronized (this.lock) {
            maybeThrowException();
            // Returns null until the decode thread has queued a result; results come out in the
            // order they were decoded.
            if (this.queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return this.queuedOutputBuffers.removeFirst();
        }
    }

    /**
     * Runs at the start of each buffer call while holding lock, so a failure on the decode thread
     * shows up on the caller's thread.
     */
    private void maybeThrowException() {
        SubtitleDecoderException subtitleDecoderException = this.exception;
        if (subtitleDecoderException != null) {
            throw SimpleDecoder.<RuntimeException>sneakyThrow(subtitleDecoderException);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One pass of the decode loop: it blocks until there is work or a release, decodes outside the
     * lock so the caller is not blocked, then queues the result. It returns false to stop the
     * thread, either on release or after a decode error.
     */
    public final boolean decodeNextBuffer() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean wasFlushed;
        synchronized (this.lock) {
            // Waits in a loop so the condition is checked again after every wakeup, including
            // spurious ones.
            while (!this.released) {
                boolean hasWork;
                if (this.queuedInputBuffers.isEmpty() || this.availableOutputCount <= 0) {
                    hasWork = false;
                } else {
                    hasWork = true;
                }
                if (hasWork) {
                    break;
                }
                this.lock.wait();
            }
            // Release takes priority even when work is pending.
            if (this.released) {
                return false;
            }
            inputBuffer = this.queuedInputBuffers.removeFirst();
            O[] outputBuffers = this.availableOutputBuffers;
            int index = this.availableOutputCount - 1;
            this.availableOutputCount = index;
            outputBuffer = outputBuffers[index];
            // Read and cleared together under the lock, so exactly one decode sees the flush.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        // When i(4) holds, only flag 4 is copied to the output and decode is skipped.
        if (inputBuffer.i(4)) {
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.l()) {
                // Integer.MIN_VALUE is the bit isEndOfStream tests, so this output is later
                // cleared instead of queued.
                outputBuffer.addFlag(Integer.MIN_VALUE);
            }
            if (inputBuffer.i(134217728)) {
                outputBuffer.addFlag(134217728);
            }
            SubtitleDecoderException decodeException;
            // Unchecked failures, including running out of memory, are wrapped so they follow the
            // same stored-error path as a returned exception.
            try {
                decodeException = decode(inputBuffer, outputBuffer, wasFlushed);
            } catch (RuntimeException e) {
                decodeException = new SubtitleDecoderException("Unexpected decode error", e);
            } catch (OutOfMemoryError e) {
                decodeException = new SubtitleDecoderException("Unexpected decode error", e);
            }
            if (decodeException != null) {
                synchronized (this.lock) {
                    this.exception = decodeException;
                }
                // Returning false ends DecodeThread's loop; the stored error reaches the caller on
                // its next call.
                return false;
            }
        }
        synchronized (this.lock) {
            // A flush that happened during decode makes this result stale, so it is dropped.
            if (this.flushed) {
                outputBuffer.clear();
            } else if (outputBuffer.isEndOfStream()) {
                outputBuffer.clear();
            } else {
                this.queuedOutputBuffers.addLast(outputBuffer);
            }
            // The input goes back on top of the free stack after m() is called on it.
            inputBuffer.m();
            I[] inputBuffers = this.availableInputBuffers;
            int count = this.availableInputCount;
            this.availableInputCount = count + 1;
            inputBuffers[count] = inputBuffer;
        }
        return true;
    }

    @Override
    public final void flush() {
        synchronized (this.lock) {
            this.flushed = true;
            I inputBuffer = this.dequeuedInputBuffer;
            if (inputBuffer != null) {
                inputBuffer.m();
                I[] inputBuffers = this.availableInputBuffers;
                int count = this.availableInputCount;
                this.availableInputCount = count + 1;
                inputBuffers[count] = inputBuffer;
                this.dequeuedInputBuffer = null;
            }
            // Queued inputs are taken in FIFO order, and each one is pushed onto the top of the
            // stack.
            while (!this.queuedInputBuffers.isEmpty()) {
                I queuedBuffer = this.queuedInputBuffers.removeFirst();
                queuedBuffer.m();
                I[] inputBuffers = this.availableInputBuffers;
                int count = this.availableInputCount;
                this.availableInputCount = count + 1;
                inputBuffers[count] = queuedBuffer;
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                this.queuedOutputBuffers.removeFirst().clear();
            }
        }
    }

    @Override
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Thread that calls decodeNextBuffer until it returns false; an interrupt while waiting
     * becomes an IllegalStateException on this thread.
     */
    public static final class DecodeThread extends Thread {
        public final SimpleDecoder decoder;

        public DecodeThread(SimpleDecoder decoder) {
            super("ExoPlayer:SimpleDecoder");
            this.decoder = decoder;
        }

        @Override
        public final void run() {
            SimpleDecoder simpleDecoder = this.decoder;
            try {
                while (simpleDecoder.decodeNextBuffer()) {
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
