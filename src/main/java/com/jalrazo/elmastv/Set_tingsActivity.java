/*
 * Settings screen with a single switch that stores a "ClassicMode" boolean in the "push"
 * SharedPreferences file, the same file whose "dark" key selects the theme here. onCreate applies
 * the theme before inflating, logs a SELECT_CONTENT analytics event, sets the switch from the
 * stored flag, and then attaches a listener that writes every change with apply(). Back and the
 * toolbar home item both open MainActivity and finish this screen.
 */
package com.jalrazo.elmastv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Set_tingsActivity extends AppCompatActivity {
 
 /**
  * Bound to the view with id notify_switch. Its checked state mirrors the stored ClassicMode flag.
  */
 private SwitchCompat classicModeSwitch;

 @Override
 public void onBackPressed() {
  // Back always starts MainActivity and finishes, instead of popping the back stack.
  startActivity(new Intent(Set_tingsActivity.this, MainActivity.class));
  finish();
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  // First: getting theme of app
  SharedPreferences pref = getSharedPreferences("push", MODE_PRIVATE);
  // The theme must be applied before super.onCreate so that the inflated layout uses it.
  int themeResId = pref.getBoolean("dark", false) ? R.style.AppThemeDark : R.style.AppThemeLight;
  setTheme(themeResId);
  
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_set_tings);

  // toolbar
  Toolbar toolbarNotify = findViewById(R.id.toolbar);
  setSupportActionBar(toolbarNotify);
  getSupportActionBar().setTitle("تنظیمات");
  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  
  //set analytics
  FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
  Bundle bundleAnalytics = new Bundle();
  bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
  bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings_activity");
  bundleAnalytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
  mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleAnalytics);
  
  classicModeSwitch = findViewById(R.id.notify_switch);

  // Set state of classicModeSwitch based on whether classic mode is enabled
  SharedPreferences classicPref = getSharedPreferences("push", MODE_PRIVATE);
  boolean isClassicModeEnabled = classicPref.getBoolean("ClassicMode", false);
  // The checked state is restored before the listener is attached, so restoring it does not write
  // the preference again.
  if( isClassicModeEnabled ){
      classicModeSwitch.setChecked(true);
  }
  else {
   classicModeSwitch.setChecked(false);
  }

  // classic mode on toggle state changed
  classicModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton view, boolean b) {
          SharedPreferences switchPref;
    if (b) {
          switchPref = getSharedPreferences("push", MODE_PRIVATE);
          SharedPreferences.Editor editor = switchPref.edit();
          editor.putBoolean("ClassicMode", true);
          // apply() saves the flag asynchronously; the value in memory changes at once.
          editor.apply();
    } else {
           switchPref = getSharedPreferences("push", MODE_PRIVATE);
          SharedPreferences.Editor editor = switchPref.edit();
          editor.putBoolean("ClassicMode", false);
          editor.apply();
    }
   }
  });

 }
 

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  int id = item.getItemId();
  //noinspection SimplifiableIfStatement
  if (id == android.R.id.home) {
   // The home arrow goes through onBackPressed, so it also lands on MainActivity.
   onBackPressed();
   return true;
  }
  return super.onOptionsItemSelected(item);
 }
}
