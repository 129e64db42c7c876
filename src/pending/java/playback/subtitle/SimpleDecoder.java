/*
 * Pools ten input and two output buffers around a subclass's decode logic. A caller takes one
 * input buffer, fills it, and queues it back before taking another. Queued buffers are ordered by
 * timestamp, then by queue order, with end-of-stream last. dequeueOutputBuffer decodes every
 * queued buffer whose time is at or before the current position. It fills an output buffer when
 * the subclass reports a subtitle ready, or when end of stream arrives. Released output buffers
 * return to the pool through their callback.
 */
package playback.subtitle;

import decoder.DecoderOutputBuffer;

import text.Subtitle;
import text.SubtitleDecoder;
import text.SubtitleInputBuffer;
import text.SubtitleOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import util.Assertions;
import util.Util;

/**
 * A {@link SubtitleDecoder} that queues input buffers in timestamp order and outputs a subtitle
 * once the decoded input is ready.
 */
/* package */ abstract class SimpleDecoder implements SubtitleDecoder {

    /**
     * Free input buffers. A buffer is here, handed out as current, or queued.
     */
    private final ArrayDeque availableInputBuffers;
    private final ArrayDeque availableOutputBuffers;
    /**
     * Ordered by InputBuffer.compareBuffers, so the head is the earliest non-end-of-stream buffer.
     */
    private final PriorityQueue queuedInputBuffers;

    /**
     * The one buffer handed out and not yet queued; null when none is outstanding.
     */
    private InputBuffer currentInputBuffer;
    /**
     * Tie-breaker for equal timestamps that preserves queue order; flush resets it to zero.
     */
    private long insertionCounter;

    /**
     * Only queued buffers with a time at or before this value are decoded.
     */
    private long positionUs;

    public SimpleDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        // With ten buffers, dequeueInputBuffer returns null once all ten are handed out or queued.
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new InputBuffer());
        }

        availableOutputBuffers = new ArrayDeque<>();
        // Each output buffer's release callback returns it to this pool through
        // releaseOutputBuffer.
        for (int i = 0; i < 2; i++) {
            availableOutputBuffers.add(new ReleasableOutputBuffer(
                    outputBuffer -> releaseOutputBuffer((SubtitleOutputBuffer) outputBuffer)));
        }

        queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    /**
     * Clears an input buffer and returns it to the pool of available input buffers.
     */
    private void recycleInputBuffer(InputBuffer currentInputBuffer) {
        // Cleared before pooling so data and flags do not carry over to its next use.
        currentInputBuffer.clear();
        availableInputBuffers.add(currentInputBuffer);
    }

    @Override
    public void queueInputBuffer(Object o) {
        this.finishInputBuffer((SubtitleInputBuffer) o);
    }

    protected abstract Subtitle createSubtitle();

    @Override
    public void flush() {
        // Returns every queued and current input buffer to the pool. Output buffers already handed
        // out stay with their holders.
        insertionCounter = 0;
        positionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            recycleInputBuffer(Util.castNonNull((InputBuffer) queuedInputBuffers.poll()));
        }
        if (currentInputBuffer != null) {
            recycleInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    protected abstract void decode(SubtitleInputBuffer inputBuffer);

    /**
     * @return whether the input decoded so far forms a subtitle that is ready to be output
     */
    protected abstract boolean isSubtitleReady();

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() {
        // Throws if the previous buffer was not queued first.
        Assertions.checkState(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer inputBuffer = (InputBuffer) availableInputBuffers.pollFirst();
        currentInputBuffer = inputBuffer;
        return inputBuffer;
    }

    protected final long getPositionUs() {
        return positionUs;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        // Without a free output buffer nothing is decoded, and queued input waits.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Example: position 5000 with queued times 1000, 3000 and 8000 processes the first two;
        // 8000 stays queued.
        while (!queuedInputBuffers.isEmpty() && Util.castNonNull((InputBuffer) queuedInputBuffers.peek()).timeUs <= positionUs) {
            InputBuffer inputBuffer = Util.castNonNull((InputBuffer) queuedInputBuffers.poll());
            // End of stream sorts after all other buffers, so it reaches the head only when
            // nothing else is queued.
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = Util.castNonNull((SubtitleOutputBuffer) availableOutputBuffers.pollFirst());
                // End-of-stream flag.
                outputBuffer.addFlag(4);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            // When no subtitle is ready yet, the buffer is recycled and the next eligible one is
            // decoded.
            decode(inputBuffer);
            if (isSubtitleReady()) {
                Subtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = Util.castNonNull((SubtitleOutputBuffer) availableOutputBuffers.pollFirst());
                // The subtitle is stamped with the time of the input buffer that completed it.
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            recycleInputBuffer(inputBuffer);
        }
        // Reached when no queued buffer is due yet, or none of the due ones completed a subtitle.
        return null;
    }

    /**
     * Gets an available output buffer if one exists.
     *
     * @return The output buffer or null if no output buffer is available.
     */
    protected final SubtitleOutputBuffer takeAvailableOutputBuffer() {
        // pollFirst yields null when the pool is empty.
        return (SubtitleOutputBuffer) availableOutputBuffers.pollFirst();
    }

    /**
     * Releases an output buffer, making it available to the decoder once more.
     *
     * @param outputBuffer The output buffer being released.
     */
    protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    public void finishInputBuffer(SubtitleInputBuffer inputBuffer) {
        // Only the buffer last returned by dequeueInputBuffer may be queued.
        Assertions.checkArgument(inputBuffer == currentInputBuffer);
        InputBuffer input = (InputBuffer) inputBuffer;
        // Decode-only buffers go straight back to the pool and are never decoded.
        if (input.isDecodeOnly()) {
            recycleInputBuffer(input);
        } else {
            // Post-increment: the first buffer queued after a flush gets index 0.
            input.insertionIndex = insertionCounter++;
            queuedInputBuffers.add(input);
        }
        // Clearing this allows the next dequeueInputBuffer call.
        currentInputBuffer = null;
    }

    private static final class InputBuffer extends SubtitleInputBuffer implements Comparable {

        private long insertionIndex;

        public int compareBuffers(InputBuffer other) {
            // End-of-stream compares greater, so it sorts after every normal buffer.
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Example: two buffers at 2000 with indexes 3 and 5 give a delta of -2, so index 3
            // comes first. A nonzero delta is reduced to -1 or 1.
            long delta = this.timeUs - other.timeUs;
            if (delta == 0) {
                delta = insertionIndex - other.insertionIndex;
                if (delta == 0) {
                    return 0;
                }
            }
            return delta > 0 ? 1 : -1;
        }

        @Override
        public int compareTo(Object o) {
            return compareBuffers((InputBuffer) o);
        }
    }

    private static final class ReleasableOutputBuffer extends SubtitleOutputBuffer {

        private DecoderOutputBuffer.Owner callback;

        public ReleasableOutputBuffer(DecoderOutputBuffer.Owner callback) {
            this.callback = callback;
        }

        @Override
        public final void release() {
            // Hands this buffer back to the decoder that created it.
            callback.releaseOutputBuffer(this);
        }
    }
}
