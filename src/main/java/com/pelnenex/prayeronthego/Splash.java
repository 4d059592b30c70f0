/*
 * Shows the logo with a bounce, starts its fade-out 3000 ms after onCreate, then 500 ms later
 * opens MainActivity with a cross-fade and finishes, so Back from MainActivity does not return
 * here. The two delays nest, giving about 3.5 s before the switch.
 */
package com.pelnenex.prayeronthego;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(2131558529);

        // Same transparent status bar setup as the other screens, so the logo can sit behind it.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ImageView logo = findViewById(2131362041);

        Animation bounce = AnimationUtils.loadAnimation(this, 2130772019);
        Animation fadeOut = AnimationUtils.loadAnimation(this, 2130771969);

        logo.startAnimation(bounce);

        // Handler() uses the main looper here, so both posted runnables run on the UI thread.
        new Handler().postDelayed(() -> {
            // Fade out logo
            logo.startAnimation(fadeOut);


            // After the fade out, go to the main activity
            new Handler().postDelayed(() -> {
                startActivity(new Intent(Splash.this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Called after startActivity so this screen leaves the back stack.
                finish();
            }, 500);

        }, 3000);
    }

}
