package app.cache.entries;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

/**
 * Holds at most one entry, which is shown from time zero onward.
 */
final class SingleEntryList implements Subtitle {

    /**
     * EMPTY still reports one entry time, zero, but getCues then returns an empty list for
     * every time.
     */
    public static final SingleEntryList EMPTY = new SingleEntryList();

    private final List<Cue> entries;

    public SingleEntryList(Cue entry) {
        entries = Collections.singletonList(entry);
    }

    private SingleEntryList() {
        entries = Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 is valid, because getEventTimeCount is always 1.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // Time zero counts as shown: timeUs 0 returns the entry, while -1 returns an empty list.
        return timeUs >= 0 ? entries : Collections.<Cue>emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Only negative times have a next entry, index 0. From zero onward there is none, and
        // INDEX_UNSET reports that.
        return timeUs < 0 ? 0 : C.INDEX_UNSET;
    }

}
