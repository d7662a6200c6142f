package app.cache.entries;

import java.util.Collections;
import java.util.List;

import util.Assertions;
import v4.Entry;
import v4.TimedEntries;

/**
 * Holds at most one entry, which is shown from time zero onward.
 */
final class SingleEntryList implements TimedEntries {

    /**
     * EMPTY still reports one entry time, zero, but getEntries then returns an empty list for
     * every time.
     */
    public static final SingleEntryList EMPTY = new SingleEntryList();

    private final List<Entry> entries;

    public SingleEntryList(Entry entry) {
        entries = Collections.singletonList(entry);
    }

    private SingleEntryList() {
        entries = Collections.emptyList();
    }

    @Override
    public long getEntryTime(int index) {
        // Only index 0 is valid, because getEntryTimeCount is always 1.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEntryTimeCount() {
        return 1;
    }

    @Override
    public List<Entry> getEntries(long timeUs) {
        // Time zero counts as shown: timeUs 0 returns the entry, while -1 returns an empty list.
        return timeUs >= 0 ? entries : Collections.<Entry>emptyList();
    }

    @Override
    public int getNextEntryIndex(long timeUs) {
        // Only negative times have a next entry, index 0. From zero onward there is none, and -1
        // reports that.
        return timeUs < 0 ? 0 : -1;
    }

}
