/*
 * Turns a user's drag on a mystery screen's bar into a seek on the bound player, reading the
 * screen's binding fields by screen code and updating its time label at once. Progress is a
 * percent of the track, converted to milliseconds from the service's duration.
 */
package ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.pelnenex.prayeronthego.AnotherActivity;
import com.pelnenex.prayeronthego.GloriousMystery;
import com.pelnenex.prayeronthego.LuminousMystery;
import com.pelnenex.prayeronthego.MediaPlaybackService;
import com.pelnenex.prayeronthego.SorrowfulMystery;

/**
 * Seeks the bound player to the dragged percent of the track: 0 Joyful, 1 Glorious, 2 Luminous,
 * 3 Sorrowful.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Object activity;
    public final int screen;

    public ProgressSeekListener(Object activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by the progress updater are not seeks.
        if (!fromUser) {
            return;
        }
        switch (screen) {
            case 0: {
                AnotherActivity a = (AnotherActivity) activity;
                seek(a.isBound, a.playbackService, a.timeLabel, progress);
                break;
            }
            case 1: {
                GloriousMystery a = (GloriousMystery) activity;
                seek(a.isBound, a.playbackService, a.timeLabel, progress);
                break;
            }
            case 2: {
                LuminousMystery a = (LuminousMystery) activity;
                seek(a.isBound, a.playbackService, a.timeLabel, progress);
                break;
            }
            default: {
                SorrowfulMystery a = (SorrowfulMystery) activity;
                seek(a.bound, a.boundService, a.timeText, progress);
                break;
            }
        }
    }

    private static void seek(boolean bound, MediaPlaybackService service, TextView label, int percent) {
        // A stopped service has no player, so drags are ignored then, just as they are before
        // binding.
        if (!bound || service == null || service.mediaPlayer == null) {
            return;
        }
        // Long math avoids overflow, and the division truncates. For example, 50 percent of a
        // 60000 ms track is 60000 * 50 / 100 = 30000 ms, shown as 00:30.
        int position = (int) ((long) service.getDuration() * percent / 100);
        service.mediaPlayer.seekTo(position);
        // The label is set right away rather than on the next once-a-second tick.
        label.setText(AnotherActivity.formatTime(position));
    }

    /**
     * Seeks happen on every change, so the start and end of a drag need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
