/*
 * Robolectric tests of the sign-in and password-reset screens, run against the Android application
 * and HTTP backend that AppTest provides. Each test builds an activity, types into its fields and
 * clicks, then checks the next started activity, the latest toast, UserSession and
 * SharedPreferences. Results that wait on an HTTP reply are awaited with waitFor; local refusals
 * are asserted at once.
 */
package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppPrefs;
import session.UserSession;

public class SignInTest extends AppTest {

    /**
     * Builds a new LoginActivity through create, start and resume on each call, then fills both
     * fields and clicks sign-in; any server reply arrives later, so callers that need it must
     * wait.
     */
    private LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signin).performClick();
        return login;
    }

    @Test
    public void signInStoresTheUserAndOpensMain() {
        signIn("sara@example.com", "secret");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserSession session = new UserSession(app);
        // The backend's login route copies the matched user's token and subscription into its
        // answer, so these values come from user 7's record and show the app stored that answer in
        // UserSession.
        assertEquals("t-7", session.getUserData().getToken());
        assertEquals("inactive", session.getStatusInfo().getStatus());
        assertTrue(AppPrefs.isLoggedIn(app));
        // The default "0" makes this fail when no id was written to the "user" preferences file.
        assertEquals("7", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", "0"));
    }

    @Test
    public void deviceLimitSendsTheSignedInUserThroughTheDeviceCheck() {
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString("DeviceLimitEnabled", "1").apply();
        signIn("sara@example.com", "secret");
        assertEquals(Dev_iceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFormAreRefused() {
        signIn("sara@example.com", "nope");
        // The login route sends this message as its data for a wrong password; the wait is needed
        // because the toast appears only after the HTTP reply.
        waitFor(() -> "کلمه عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        signIn("", "");
        // Asserted without waiting: the empty form is expected to be refused on the click itself,
        // before any request.
        assertEquals(app.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isLoggedIn(app));
        assertNull(new UserSession(app).getUserData().getToken());
    }

    @Test
    public void forgotPasswordLinkOpensTheReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals(ForhgetPassword.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordResetSendsAndLocksFor30Seconds() {
        ForhgetPassword reset = Robolectric.buildActivity(ForhgetPassword.class).setup().get();
        ((EditText) reset.findViewById(R.id.email)).setText("not-an-email");
        reset.findViewById(R.id.reset_pass).performClick();
        assertEquals("please enter valid email", ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.email)).setText("sara@example.com");
        reset.findViewById(R.id.reset_pass).performClick();
        waitFor(() -> !reset.findViewById(R.id.reset_pass).isEnabled());
        // The password_reset route puts the requested address in its message only when some user's
        // email matches it, ignoring case, so this shows the lookup found the user.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("sara@example.com"));
        // Advancing the main looper's clock by 30 seconds runs the delayed task that enables the
        // button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(reset.findViewById(R.id.reset_pass).isEnabled());

        // A plus sign is part of the address the server gets.
        backend.user("7").addProperty("email", "sara+tv@example.com");
        ((EditText) reset.findViewById(R.id.email)).setText("sara+tv@example.com");
        // The backend decodes parameters with URLDecoder, which turns an unescaped plus into a
        // space; the address would then match no user and the message would not contain it.
        reset.findViewById(R.id.reset_pass).performClick();
        waitFor(() -> !reset.findViewById(R.id.reset_pass).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("sara+tv@example.com"));
    }

    @Test
    public void supportButtonOpensWhatsAppWhenInstalled() {
        ForhgetPassword reset = Robolectric.buildActivity(ForhgetPassword.class).setup().get();
        reset.findViewById(R.id.support_bt).performClick();
        // shownToastCount counts every toast of this test, so 1 means the click without WhatsApp
        // showed exactly one and setup showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        reset.findViewById(R.id.support_bt).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
    }
}
