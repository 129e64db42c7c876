/*
 * Answers the Subtitle queries from a single cue list.
 */
package playback.subtitle;

import text.Subtitle;

import java.util.Collections;
import java.util.List;

import util.Assertions;

/**
 * 一个内容固定、只在时间 0 处有单个事件的 {@link Subtitle}.
 */
/* package */ final class StaticSubtitle implements Subtitle {

    private final List cues;

    public StaticSubtitle(List cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List getCues(long timeUs) {
        // Negative times get an empty list; every later time gets the same cues.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before zero, the event at index 0 is still ahead. From zero on, no event remains, so -1
        // is returned.
        return timeUs < 0 ? 0 : -1;
    }
}
