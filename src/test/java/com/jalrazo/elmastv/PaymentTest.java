package com.jalrazo.elmastv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import constants.AppConfig;
import model.ConfigResponse;
import model.UserProfile;
import session.UserSession;

public class PaymentTest extends AppTest {

    @Before
    public void storeConfigAndUser() {
        // What the splash screen and the sign-in leave behind.
        JsonObject config = backend.data().getAsJsonObject("config");
        new UserSession(app).insertConfigData(new Gson().fromJson(config, ConfigResponse.class));
        // PAYMENT_PAGE_TEXT is a static field, so the value is written both there and to the
        // appConfig preferences under PaymentPageText.
        AppConfig.PAYMENT_PAGE_TEXT = config.getAsJsonObject("payment_config").get("payment_page_text").getAsString();
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString("PaymentPageText", AppConfig.PAYMENT_PAGE_TEXT).apply();
        UserProfile user = new UserProfile();
        user.setUserId("7");
        user.setToken("t-7");
        new UserSession(app).insertUserData(user);
        // This id 7 is the value the transaction URL later carries as msisdn.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("id", "7").apply();
    }

    private RecyclerView plans(Pur_chasePlanActivity screen) {
        RecyclerView list = screen.findViewById(R.id.pacakge_rv);
        // The test reads and clicks the second plan, so it waits until row 1 is bound, not just
        // until an adapter is set.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void plansShowWithTheConfigCurrencyAndPayThroughTheGateway() throws Exception {
        Pur_chasePlanActivity screen = Robolectric.buildActivity(Pur_chasePlanActivity.class).setup().get();
        assertTrue(shows(screen, "اشتراک ویژه"));
        RecyclerView list = plans(screen);
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "120000 تومان - سه ماهه"));

        // Tapping the row is expected to show a dialog; its zarinpal button then starts an
        // activity whose data string is the transaction URL.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.zarinpal).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        String transaction = browser.getDataString();
        // The URL doubles as the failure message, so a mismatch prints it.
        assertTrue(transaction, transaction.contains("createtransaction.php") && transaction.endsWith("&&msisdn=7&&period=2&&amount=0"));

        // The gateway is a billing stand-in: it answers unpaid and sends the browser back to the app.
        HttpURLConnection gateway = (HttpURLConnection) new URL(transaction).openConnection();
        // With redirects off, the 302 and its Location header are read as sent instead of being
        // followed.
        gateway.setInstanceFollowRedirects(false);
        assertEquals(302, gateway.getResponseCode());
        assertEquals("elmastv://payment?status=0", gateway.getHeaderField("Location"));
    }

    @Test
    public void reviewVersionAndSnifferHideThePlans() {
        // With VersionControl at 10 the screen is expected to show the support message and hide
        // the plan list.
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString("VersionControl", "10").apply();
        Pur_chasePlanActivity review = Robolectric.buildActivity(Pur_chasePlanActivity.class).setup().get();
        assertTrue(shows(review, "به بخش پشتیبانی پیام بدهید"));
        assertEquals(View.GONE, review.findViewById(R.id.pacakge_rv).getVisibility());

        // VersionControl returns to 0 so the earlier value does not carry over into the second
        // screen, which then has the hr flag set.
        app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit().putString("VersionControl", "0").putBoolean("hr", true).apply();
        Pur_chasePlanActivity sniffed = Robolectric.buildActivity(Pur_chasePlanActivity.class).setup().get();
        assertEquals(View.GONE, sniffed.findViewById(R.id.pacakge_rv).getVisibility());
        sniffed.findViewById(R.id.close_iv).performClick();
        assertTrue(sniffed.isFinishing());
    }

    private Pay_mentStatusActivity returnFromGateway(String status) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elmastv://payment?status=" + status));
        // Builds the status screen from the same scheme and status query that the gateway's
        // Location header named.
        return Robolectric.buildActivity(Pay_mentStatusActivity.class, link).setup().get();
    }

    @Test
    public void failedPaymentShowsFailureThenMain() {
        Pay_mentStatusActivity result = returnFromGateway("0");
        assertTrue(shows(result, "پرداخت ناموفق"));
        assertEquals(app.getResources().getColor(R.color.md_red_A700),
                ((ColorDrawable) result.findViewById(R.id.lyt).getBackground()).getColor());
        waitFor(() -> "inactive".equals(new UserSession(app).getStatusInfo().getStatus()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void successfulPaymentRefreshesTheSubscription() {
        // Only a test's own call makes the stand-in's subscription active.
        backend.user("7").getAsJsonObject("subscription").addProperty("status", "active");
        // The edit comes before the screen is built, so a refresh for user 7 finds the
        // subscription active.
        Pay_mentStatusActivity result = returnFromGateway("1");
        assertTrue(shows(result, "پرداخت موفق"));
        waitFor(() -> "active".equals(new UserSession(app).getStatusInfo().getStatus()));
    }
}
