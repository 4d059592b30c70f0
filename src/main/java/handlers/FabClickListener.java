/*
 * Routes clicks on the home screen's four floating buttons by comparing the clicked view by
 * identity with the button fields MainActivity exposes. Two buttons open mystery screens, one
 * sends the playback service a stop action, and one offers a plain-text share through the system
 * chooser.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.pelnenex.prayeronthego.AnotherActivity;
import com.pelnenex.prayeronthego.LuminousMystery;
import com.pelnenex.prayeronthego.MainActivity;
import com.pelnenex.prayeronthego.MediaPlaybackService;

/**
 * The home screen's floating menu: Joyful, Luminous, Stop and Share. The int names the screen.
 */
public final class FabClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int screen;

    public FabClickListener(MainActivity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Because these are identity checks, a view not held in one of these four fields falls
        // through every branch and the click does nothing.
        if (v == activity.joyfulFab) {
            activity.startActivity(new Intent(activity, AnotherActivity.class));
        } else if (v == activity.luminousFab) {
            activity.startActivity(new Intent(activity, LuminousMystery.class));
        } else if (v == activity.stopFab) {
            activity.startService(new Intent(activity, MediaPlaybackService.class).setAction("STOP_SERVICE"));
        } else if (v == activity.shareFab) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Holy Rosary on the Go\nhttps://store.example/product/app");
            activity.startActivity(Intent.createChooser(share, "Share via"));
        }
    }
}
