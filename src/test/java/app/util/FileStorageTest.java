/*
 * Checks FileStorage: written text reads back with a newline after every line, a missing file
 * reads as "0", and Base64 encoding followed by decoding returns the input.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    @Test
    public void writtenFileReadsBackAndMissingFileIsZero() {
        Context context = RuntimeEnvironment.getApplication();
        FileStorage.writeFile(context, "note.txt", "abc\ndef");
        // "abc\ndef" comes back as "abc\ndef\n": the last line gains a newline too.
        assertEquals("abc\ndef\n", FileStorage.readFile(context, "note.txt"));
        assertEquals("0", FileStorage.readFile(context, "missing.txt"));
        assertEquals("hello", FileStorage.decodeBase64(FileStorage.encodeBase64("hello")));
    }
}
