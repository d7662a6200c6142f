/*
 * Shows contact cards that each open an outside app or link, in the light or dark theme picked by
 * the "dark" flag in the "push" preferences. onCreate sets the theme, builds the toolbar, logs an
 * analytics event and attaches one click handler per card. Each handler builds an ACTION_VIEW
 * intent, either from a string resource or, for WhatsApp, from the saved support link. Back and
 * the toolbar's home arrow both go through onBackPressed, which opens MainActivity and closes this
 * screen instead of returning to the previous one.
 */
package com.jalrazo.elmastv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.util.AppPrefs;
import app.util.MessageUtils;

import com.jalrazo.elmastv.utils.MyAppClass;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Con_tactSocial extends AppCompatActivity{

    private ProgressDialog progressDialog;
    private CardView instagramCard;
    private CardView telegramCard;
    private CardView whatsappCard;
    private CardView emailCard;


    @Override
    public void onBackPressed() {
        // A new MainActivity is started rather than popping the back stack, so leaving this screen
        // lands on the main screen whichever screen opened it.
        startActivity(new Intent(Con_tactSocial.this, MainActivity.class));
        finish();
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is chosen before super.onCreate so the layout inflated below uses it;
            // without a stored flag the light theme is used.
            SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
            boolean isDarkModeOn = prefs.getBoolean("dark", false);
            if (isDarkModeOn) {
                setTheme(R.style.AppThemeDark);
            } else {
                setTheme(R.style.AppThemeLight);
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_con_tact_social);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("کانال های ارتباطی");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Logs a SELECT_CONTENT event for this screen, and logs it again whenever the activity
            // is recreated, for example after rotation.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_contact_social");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("لطفا صبر کنید...");
            progressDialog.setCancelable(false);

            instagramCard = (CardView) findViewById(R.id.cardinsta);
            telegramCard = (CardView) findViewById(R.id.cardtelegram1);
            // The WhatsApp handler is attached to the card with id cardtelegram2.
            whatsappCard = (CardView) findViewById(R.id.cardtelegram2);
            emailCard = (CardView) findViewById(R.id.cardmail);



            instagramCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Instagram and Telegram cards hand their URL string resource to whichever
                    // app accepts it through ACTION_VIEW.
                    String url = getResources().getString(R.string.appinstagram);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            telegramCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = getResources().getString(R.string.apptelegram);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            whatsappCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager pm = MyAppClass.getContext().getPackageManager();
                    try {
                        // The saved support link becomes the intent's data, and setPackage pins
                        // the intent to WhatsApp so no chooser or other app handles it.
                        String mobile_no = AppPrefs.getSupportLink(MyAppClass.getContext());
                        // Throws NameNotFoundException when WhatsApp is not installed
                        pm.getPackageInfo("com.whatsapp",PackageManager.GET_ACTIVITIES);
                        Intent waIntent = new Intent(Intent.ACTION_VIEW);
                        waIntent.setPackage("com.whatsapp");
                        waIntent.setData(Uri.parse(mobile_no));
                        startActivity(waIntent);
                    } catch (PackageManager.NameNotFoundException e) {
                        new MessageUtils(MyAppClass.getContext()).showError("برنامه whatsapp را نصب کنید");
                    }
                }
            });
            emailCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from parsing or launching, such as no app for the email URI,
                    // is caught and dropped without a message.
                    try {

                        String url = getResources().getString(R.string.appemail);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and is routed to onBackPressed, so it
        // also opens MainActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
