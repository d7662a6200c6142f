/*
 * Exercises the answer gate activity: a helper types an answer and presses OK, and the result is
 * read from the avalinejra boolean in the push preferences. A right answer is expected to set it,
 * start MainActivity and finish the gate; wrong or empty answers leave it unset and start nothing.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QuestionTest extends AppTest {

    private void answer(activity_que_stion gate, String text) {
        ((EditText) gate.findViewById(R.id.EditTxtAnswer)).setText(text);
        gate.findViewById(R.id.BtnOkAnswer).performClick();
    }

    private boolean answered() {
        return app.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("avalinejra", false);
    }

    @Test
    public void rightAnswerIsStoredAndOpensMain() {
        activity_que_stion gate = Robolectric.buildActivity(activity_que_stion.class).setup().get();
        // Spaces pad the expected word on both sides, so this checks that surrounding whitespace
        // does not make a right answer fail.
        answer(gate, " \u062a\u0647\u0631\u0627\u0646 ");
        assertTrue(answered());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void wrongAndEmptyAnswersGetTheirOwnMessages() {
        activity_que_stion gate = Robolectric.buildActivity(activity_que_stion.class).setup().get();
        answer(gate, "Paris");
        String wrong = ShadowToast.getTextOfLatestToast();
        answer(gate, "");
        String empty = ShadowToast.getTextOfLatestToast();
        // Each bad answer shows its own toast: two toasts in all, with different texts, while
        // nothing is stored and no activity is started.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotEquals(wrong, empty);
        assertFalse(answered());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
