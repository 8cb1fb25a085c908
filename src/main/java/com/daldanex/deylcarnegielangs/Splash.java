/*
 * Shows an animated splash image for 4000 ms, then opens MainActivity and finishes. The wait runs
 * on a background Thread, so the UI thread stays free for the animation; onDestroy interrupts that
 * thread.
 */
package com.daldanex.deylcarnegielangs;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash) ;

        // Delay in milliseconds passed to sleep.
        final int welcomeTime =4000;

        ImageView background = findViewById(R.id.tv);
        Animation MyAnimation = AnimationUtils.loadAnimation(this,R.anim.mytransition);
        background.startAnimation(MyAnimation);

        final Intent i = new Intent(this, MainActivity.class);


        timer = new Thread() {
            @Override
            public void run() {
                try{
                    // An interrupt during this sleep jumps to the catch, so neither startActivity
                    // nor finish runs.
                    sleep(welcomeTime);
                    startActivity(i);
                    // Finishing removes the splash, so pressing back from the list does not return
                    // here.
                    finish();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            };
timer.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left by back or recreated on rotation opens no list; a recreated one starts its
        // own timer.
        timer.interrupt();
    }
}
