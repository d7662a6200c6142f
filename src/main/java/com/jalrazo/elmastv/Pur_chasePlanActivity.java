/*
 * Lists subscription plans fetched from the server and sends the user to a web payment page for
 * the plan they pick. onCreate applies the saved theme, fills the header texts, reads the currency
 * symbol from stored configuration and calls loadPlans, whose callback binds a PackageAdapter that
 * reports taps back here. A tap stores the plan in selectedPlan and opens a PaymentBottomSheet.
 * The sheet's choice returns through onPaymentSelected, which builds the payment URL from that
 * stored plan, so a plan tap must come first.
 */
package com.jalrazo.elmastv;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PackageAdapter;

import dialogs.PaymentBottomSheet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.PlanService;

import constants.AppConfig;

import app.util.ApiUrls;
import app.util.AppPrefs;

import model.PaymentConfig;
import model.PaymentPackage;
import model.PlanList;

import network.ApiClient;

import session.UserSession;

import java.util.List;

public class Pur_chasePlanActivity extends AppCompatActivity implements PackageAdapter.OnPackageClickListener, PaymentBottomSheet.PaymentSelectionListener {

    private RecyclerView packageRecycler;
    private TextView noPlansText;
    private TextView titleText;
    private ProgressBar progressBar;
    private ImageView closeButton;

    /**
     * Last plan list received, assigned in loadPlans' response callback.
     */
    private List<PaymentPackage> packages;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private boolean isDarkTheme;
    private String currencySymbol = "";
    /**
     * Set by onPackageClick before the payment sheet is shown, then read by onPaymentSelected.
     */
    private PaymentPackage selectedPlan;

    private PaymentBottomSheet paymentSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views use it; when the
        // "dark" flag in the "push" preferences is absent, the light theme applies.
        SharedPreferences sh = getSharedPreferences("push", MODE_PRIVATE);
        isDarkTheme = sh.getBoolean("dark", false);
        if (isDarkTheme) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }

        setContentView(R.layout.activity_pur_chase_plan);
        initViews();

        // Requires configuration data already stored through UserSession, as fetchConfig in the
        // payment status screen does.
        PaymentConfig planConfig = new UserSession(this).getConfigurationData().getPaymentConfig();
        currencySymbol = planConfig.getCurrencySymbol();
        planConfig.getExchangeRate();


        packageRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        packageRecycler.setLayoutManager(linearLayoutManager);

        // Same condition as in initViews: the plan list is hidden, but loadPlans still runs.
        if (AppPrefs.isCurrentVersion(this) || AppPrefs.getHr(this)) {
            packageRecycler.setVisibility(View.GONE);
        }

        loadPlans();
    }


    private void loadPlans() {
        PlanService service = ApiClient.getInstance().create(PlanService.class);
        service.getPlans(AppConfig.API_KEY, AppPrefs.getCountryCode(this)).enqueue(new Callback<PlanList>() {
            @Override
            public void onFailure(Call<PlanList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }

            @Override
            public void onResponse
                    (Call<PlanList> call, Response<PlanList> response) {
                // An empty plan list shows the no-plans text instead of an adapter; the progress
                // bar is hidden on both the failure and the response path.
                PlanList planList = response.body();
                packages = planList.getPlans();

                if (planList.getPlans().size() > 0) {
                    noPlansText.setVisibility(View.GONE);
                    PackageAdapter
                            packageAdapter = new PackageAdapter(Pur_chasePlanActivity.this, planList.getPlans(), currencySymbol);
                    packageAdapter.setListener(Pur_chasePlanActivity.this);
                    packageRecycler.setAdapter(packageAdapter);
                } else {
                    noPlansText.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        noPlansText = findViewById(R.id.no_tv);
        progressBar = findViewById(R.id.progress_bar);
        packageRecycler = findViewById(R.id.pacakge_rv);
        closeButton = findViewById(R.id.close_iv);
        titleText = findViewById(R.id.titletext);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);

        // When either preference holds, the title is replaced by a fixed message and the four
        // detail texts are hidden.
        if (AppPrefs.isCurrentVersion(this) || AppPrefs.getHr(this)) {
            titleText.setText("به بخش پشتیبانی پیام بدهید");
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else {
            try {
                // The check reads AppConfig.PAYMENT_PAGE_TEXT, while the text shown comes from
                // AppPrefs.getPaymentPageText.
                if (!AppConfig.PAYMENT_PAGE_TEXT.isEmpty()) {
                    // Split on "#" into a title and four lines, so "A#B#C#D#E" fills all five.
                    // With fewer parts, such as "A#B", the title and text1 are set, the index
                    // exception is swallowed, and the rest keep their layout text.
                    String[] tex = AppPrefs.getPaymentPageText(this).split("#");
                    titleText.setText(tex[0]);
                    text1.setText(tex[1]);
                    text2.setText(tex[2]);
                    text3.setText(tex[3]);
                    text4.setText(tex[4]);
                }
            } catch (Exception e) {
                // do nothing
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Attached on every onStart, replacing the previous listener; a tap on the close icon only
        // finishes this screen.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void onPaymentSelected(String key) {
        // Only the "zarinpal" key is handled, and any other key does nothing. The URL appends the
        // user id from the "user" preferences (default "0"), the selected plan id and a fixed zero
        // amount, e.g. base + "&&msisdn=42&&period=3&&amount=0".
        if (key.equals("zarinpal")) {
            String userId = "&&msisdn=" + getSharedPreferences("user", 0).getString("id", "0");
            String plan = "&&period=" + selectedPlan.getPlanId();
            String amount = "&&amount=0";

            ApiUrls apiUrls = new ApiUrls();
            String chargeUrl = apiUrls.getCreateTransactionUrl();

            String url = chargeUrl + userId + plan + amount;
            try {
                // Tries an explicit browser component first by unflattening the component name
                // below.
                Intent webIntent = new Intent(Intent.ACTION_MAIN);
                webIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                webIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                webIntent.setData(Uri.parse(url));
                startActivity(webIntent);

            } catch (ActivityNotFoundException ex) {
                // Chrome presumably not installed, open the URL with the default handler
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        }
    }

    @Override
    public void onPackageClick(PaymentPackage plan) {
        selectedPlan = plan;
        paymentSheet = new PaymentBottomSheet();
        // A new sheet is created for each tap, and the tag string names it in the fragment
        // manager.
        paymentSheet.show(getSupportFragmentManager(), "PaymentBottomShitDialog");
    }
}
