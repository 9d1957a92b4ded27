/*
 * Contract for a buffer-exchanging decoder: callers dequeue an input, queue it back filled,
 * collect outputs, and can flush or release it.
 */
package decoder;

import com.google.android.exoplayer2.decoder.DecoderException;

import com.google.android.exoplayer2.text.SubtitleInputBuffer;

@Deprecated
public interface Decoder<I, O, E extends DecoderException> {
    I dequeueInputBuffer();

    O dequeueOutputBuffer();

    void flush();

    void queueInputBuffer(SubtitleInputBuffer inputBuffer);

    void release();
}
