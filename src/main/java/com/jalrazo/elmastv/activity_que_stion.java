/*
 * Shows a fixed question, reads the typed answer and, if it matches the string expected for the
 * current mode, stores a completion flag in shared preferences, opens MainActivity and closes
 * itself. onCreate wires the views and sets answerMode to 1 before any click, and the button
 * listener reads that mode to choose both the comparison and the flag to write. Mode 1 writes a
 * boolean to the "push" preferences file, while every other mode writes the string "true" under
 * the same key in "MyPrefers". A wrong or empty answer only shows a short toast and keeps the
 * screen open.
 */
package com.jalrazo.elmastv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import util.StringUtil;

public class activity_que_stion extends AppCompatActivity {

    /**
     * Assigned only inside markAnswered, so it is null until the first successful answer in a mode
     * other than 1.
     */
    SharedPreferences prefs;
    private String prefsName = "MyPrefers";
    EditText answerInput;
    TextView questionText;
    Button answerButton;
    /**
     * Chooses which answer check the click listener runs; onCreate sets it to 1 before the
     * listener can fire.
     */
    int answerMode;

    /**
     * Stores the flag as the string "true", so code reading it from "MyPrefers" must call
     * getString, not getBoolean; apply writes to disk in the background and does not block the
     * click handler.
     */
    public void markAnswered() {
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("avalinejra", "true");
        editor.apply();
    }

    /**
     * Uses the same key as markAnswered but in a separate "push" file and as a boolean, so the two
     * flags are independent and neither method sees the other's value.
     */
    public void markPushAnswered() {
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("avalinejra", true);
        edit.apply();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_que_stion);
        this.answerInput = (EditText) findViewById(R.id.EditTxtAnswer);
        this.questionText = (TextView) findViewById(R.id.TxtQuestion);
        this.answerButton = (Button) findViewById(R.id.BtnOkAnswer);
        getSupportActionBar().hide();
        this.answerMode = 1;
        this.questionText.setText("\u067e\u0627\u06cc\u062a\u062e\u062a \u06a9\u0634\u0648\u0631 \u0627\u06cc\u0631\u0627\u0646 \u06a9\u062c\u0627 \u0627\u0633\u062a\u061f(\u062a\u0647\u0631\u0627\u0646) \u062c\u0648\u0627\u0628 \u0631\u0627 \u0641\u0627\u0631\u0633\u06cc \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
        this.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // length counts raw characters, so input made only of spaces passes this check and
                // goes on to the comparison.
                if (activity_que_stion.this.answerInput.length() > 0) {
                    String answer = StringUtil.stripChar(activity_que_stion.this.answerInput.getText().toString(), ' ');
                    int mode = activity_que_stion.this.answerMode;
                    String wrongAnswerMessage = "\u067e\u0627\u0633\u062e \u0634\u0645\u0627 \u0627\u0634\u062a\u0628\u0627\u0647 \u0645\u06cc \u0628\u0627\u0634\u062f";
                    // Any mode other than 1 needs an exact match: mode 2 against one string and
                    // every other mode against another; a miss in either case falls through to the
                    // shared wrong-answer toast below.
                    if (mode != 1) {
                        if (mode != 2) {
                            if (answer.equals("\u0647\u0641\u062a")) {
                                activity_que_stion.this.markAnswered();
                                activity_que_stion activity = activity_que_stion.this;
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity_que_stion.this.finish();
                                return;
                            }
                        } else if (answer.equals("\u0646\u0648\u0631\u0648\u0632")) {
                            activity_que_stion.this.markAnswered();
                            activity_que_stion activity = activity_que_stion.this;
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity_que_stion.this.finish();
                            return;
                        }
                        // The duration argument 0 is the value of Toast.LENGTH_SHORT.
                        Toast.makeText(activity_que_stion.this, wrongAnswerMessage, 0).show();
                        return;
                    } else if (answer.equals("\u062a\u0647\u0631\u0627\u0646") || answer.contains("\u062a\u0647\u0631\u0627\u0646") || answer.contains("\u062a\u0647")) {
                        activity_que_stion.this.markPushAnswered();
                        activity_que_stion activity = activity_que_stion.this;
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        // finish runs after startActivity so this screen leaves the back stack and
                        // Back from MainActivity does not return to the question.
                        activity_que_stion.this.finish();
                        return;
                    } else {
                        activity_que_stion activity = activity_que_stion.this;
                        Toast.makeText(activity, wrongAnswerMessage, 0).show();
                        return;
                    }
                } else {
                    activity_que_stion activity = activity_que_stion.this;
                    Toast.makeText(activity, "\u0644\u0637\u0641\u0627 \u067e\u0627\u0633\u062e \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f", 0).show();
                }
            }
        });
    }
}
