/*
 * Shows two buttons whose handlers both go through chooseLanguage. That method saves the chosen
 * name, opens the terms screen and finishes this one.
 */
package com.ts.nic.svimsors.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ts.nic.svimsors.R;

/**
 * Language choice. The choice is stored as "English" or "Telugu" under "language" in
 * SharedPreferences "App_Lang", where every screen reads it, and the terms screen opens next.
 */
public class LoadingScrn extends AppCompatActivity {

    Button btn_english, btn_telugu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_scrn);

        btn_english = (Button) findViewById(R.id.btn_english);
        btn_telugu = (Button) findViewById(R.id.btn_telugu);

        btn_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage("English");
            }
        });
        btn_telugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage("Telugu");
            }
        });
    }

    /**
     * The stored value is exactly the argument, so the two handlers fix the only spellings
     * written: "English" and "Telugu".
     */
    private void chooseLanguage(String language) {
        SharedPreferences.Editor editor = getSharedPreferences("App_Lang", MODE_PRIVATE).edit();
        editor.putString("language", language);
        editor.apply();
        startActivity(new Intent(LoadingScrn.this, Terms_Conditions.class));
        // finish() drops this screen from the back stack, so Back from the terms screen does not
        // return to the language choice.
        finish();
    }
}
