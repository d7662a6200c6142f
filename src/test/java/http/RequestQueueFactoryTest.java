/*
 * Checks that a queue from RequestQueueFactory reaches the backend for user 7's devices; the error
 * listener also writes a string, so the wait ends on failure too and the assertion message shows
 * the error.
 */
package http;

import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.jalrazo.elmastv.AppTest;

import org.junit.Test;

public class RequestQueueFactoryTest extends AppTest {

    @Test
    public void queueServesARequestFromTheBackend() {
        RequestQueue queue = RequestQueueFactory.newRequestQueue(app);
        String[] answer = new String[1];
        queue.add(new StringRequest("http://elmastv.test/elmas/api/get_device_by_user_id?id=7",
                response -> answer[0] = response, error -> answer[0] = "error " + error));
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("Living#Room#TV"));
    }
}
