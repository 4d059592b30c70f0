/*
 * Drives a mystery screen's progress bar and time label from the bound playback service, and
 * reschedules itself on the screen's handler every second. The screen code decides which activity
 * class the stored object is cast to and which fields are read, because Sorrowful names its
 * binding fields differently.
 */
package tasks;

import android.widget.SeekBar;
import android.widget.TextView;

import com.pelnenex.prayeronthego.AnotherActivity;
import com.pelnenex.prayeronthego.GloriousMystery;
import com.pelnenex.prayeronthego.LuminousMystery;
import com.pelnenex.prayeronthego.MediaPlaybackService;
import com.pelnenex.prayeronthego.SorrowfulMystery;

/**
 * Once a second, moves a mystery screen's bar and time label to the player's position: 3 Joyful,
 * 4 Glorious, 5 Luminous, 6 Sorrowful.
 */
public final class ActivityRunnable implements Runnable {

    public final Object activity;
    public final int screen;

    public ActivityRunnable(Object activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void run() {
        // Any code other than 3, 4 or 5 is treated as Sorrowful; a code that does not match the
        // stored object's class throws ClassCastException.
        switch (screen) {
            case 3: {
                AnotherActivity a = (AnotherActivity) activity;
                update(a.isBound, a.playbackService, a.progressBar, a.timeLabel);
                // The repost happens even while unbound, so the tick keeps going until its
                // callbacks are removed from the handler.
                a.handler.postDelayed(this, 1000);
                break;
            }
            case 4: {
                GloriousMystery a = (GloriousMystery) activity;
                update(a.isBound, a.playbackService, a.progressBar, a.timeLabel);
                a.handler.postDelayed(this, 1000);
                break;
            }
            case 5: {
                LuminousMystery a = (LuminousMystery) activity;
                update(a.isBound, a.playbackService, a.progressBar, a.timeLabel);
                a.handler.postDelayed(this, 1000);
                break;
            }
            default: {
                SorrowfulMystery a = (SorrowfulMystery) activity;
                update(a.bound, a.boundService, a.progressBar, a.timeText);
                a.handler.postDelayed(this, 1000);
                break;
            }
        }
    }

    private static void update(boolean bound, MediaPlaybackService service, SeekBar bar, TextView label) {
        if (!bound || service == null) {
            return;
        }
        int position = service.getPosition();
        int duration = service.getDuration();
        // A zero duration would divide by zero, so the bar is left as it is; the label still
        // updates.
        if (duration > 0) {
            // Multiplying in long avoids int overflow for long positions. For example, 6000 ms of
            // a 60000 ms track gives 600000 / 60000 = 10 percent.
            bar.setProgress((int) (position * 100L / duration));
        }
        label.setText(AnotherActivity.formatTime(position));
    }
}
