/*
 * Completes a mystery screen's binding to the playback service. On connection it unwraps the
 * service from the binder and stores it, with a bound flag, in the screen chosen by the code; on
 * disconnection it clears the flag. The ticker and the seek listener read that pair, so nothing
 * they do touches the service until this callback has run.
 */
package ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelnenex.prayeronthego.AnotherActivity;
import com.pelnenex.prayeronthego.GloriousMystery;
import com.pelnenex.prayeronthego.LuminousMystery;
import com.pelnenex.prayeronthego.MediaPlaybackService;
import com.pelnenex.prayeronthego.SorrowfulMystery;

import handlers.PlaybackBinder;

/**
 * Hands the bound playback service to a mystery screen: 0 Joyful, 1 Glorious, 2 Luminous,
 * 3 Sorrowful.
 */
public final class PlaybackServiceConnection implements ServiceConnection {

    public final Object activity;
    public final int screen;

    public PlaybackServiceConnection(Object activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes the service returns a PlaybackBinder from onBind, which holds only for
        // a binding in the same process.
        MediaPlaybackService service = ((PlaybackBinder) binder).getService();
        switch (screen) {
            case 0: {
                AnotherActivity a = (AnotherActivity) activity;
                // The service and the flag are set before resetProgress runs, so anything it
                // triggers already sees a bound service.
                a.playbackService = service;
                a.isBound = true;
                a.resetProgress();
                break;
            }
            case 1: {
                GloriousMystery a = (GloriousMystery) activity;
                a.playbackService = service;
                a.isBound = true;
                a.resetProgress();
                break;
            }
            case 2: {
                LuminousMystery a = (LuminousMystery) activity;
                a.playbackService = service;
                a.isBound = true;
                a.resetProgress();
                break;
            }
            default: {
                // Sorrowful keeps its binding in fields named boundService and bound instead.
                SorrowfulMystery a = (SorrowfulMystery) activity;
                a.boundService = service;
                a.bound = true;
                a.resetProgress();
                break;
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared and the service reference stays, but the updater and the seek
        // listener check the flag first.
        switch (screen) {
            case 0:
                ((AnotherActivity) activity).isBound = false;
                break;
            case 1:
                ((GloriousMystery) activity).isBound = false;
                break;
            case 2:
                ((LuminousMystery) activity).isBound = false;
                break;
            default:
                ((SorrowfulMystery) activity).bound = false;
                break;
        }
    }
}
