/*
 * Handles the Glorious screen's back, play and next buttons, with one instance per button and its
 * code fixed at construction. Every press first plays the shared animation on the pressed view.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;

import com.pelnenex.prayeronthego.GloriousMystery;

/**
 * The Glorious screen's buttons: 0 leaves the screen, 1 plays or pauses, 2 goes to the next mystery.
 */
public final class GloriousClickListener implements View.OnClickListener {

    public final GloriousMystery activity;
    public final Animation animation;
    public final int button;

    public GloriousClickListener(GloriousMystery activity, Animation animation, int button) {
        this.activity = activity;
        this.animation = animation;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(animation);
        switch (button) {
            case 0:
                // Playback goes on after the screen is gone.
                activity.finish();
                break;
            case 1:
                // A press before the service connects, or after it disconnects, is ignored.
                if (activity.isBound && activity.playbackService != null) {
                    activity.playbackService.togglePlayPause();
                }
                break;
            // Any code other than 0 or 1 lands here and moves to the next mystery.
            default:
                activity.goToNextActivity();
                break;
        }
    }
}
