/*
 * Checks that a SingleEntryList built from one cue has a single event at time zero and shows that
 * cue from then on but not before. Also checks that EMPTY shows no cues and rejects any event
 * index other than 0.
 */
package app.cache.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.text.Cue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleEntryListTest {

    @Test
    public void oneCueShownFromTimeZero() {
        Cue cue = new Cue.Builder().setText("hello").build();
        SingleEntryList list = new SingleEntryList(cue);
        assertEquals(1, list.getEventTimeCount());
        assertEquals(0, list.getEventTime(0));
        // The first event after time -1 is index 0; after time 0 none remains, hence -1.
        assertEquals(0, list.getNextEventTimeIndex(-1));
        assertEquals(-1, list.getNextEventTimeIndex(0));
        assertEquals(cue, list.getCues(0).get(0));
        assertTrue(list.getCues(-1).isEmpty());
        assertTrue(SingleEntryList.EMPTY.getCues(5).isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyIndexZeroHasATime() {
        SingleEntryList.EMPTY.getEventTime(1);
    }
}
