/*
 * Robolectric tests of the mystery screens working with one MediaPlaybackService instance built
 * per test, whose binder is registered so that any screen's bindService connects to it. Registered
 * media entries give every track a 60-second duration, and idling the main looper for a set time
 * advances both the player position and each screen's once-a-second ticker. Tests deliver start
 * commands to the service by hand, taking the intents that the screens or the media-button
 * receiver issued.
 */
package com.pelnenex.prayeronthego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 9 to 11: the mystery screens, the playback service and its notification, media keys. */
@RunWith(RobolectricTestRunner.class)
public class MysteryScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MediaPlaybackService> controller;
    private MediaPlaybackService service;

    @Before
    public void registerTracksAndService() {
        // Each track is registered under its android.resource URI with a 60000 ms duration and no
        // preparation delay; the shadow player needs an entry for each source it is given.
        for (int track : new int[] {R.raw.joyfull, R.raw.glorious, R.raw.luminous, R.raw.sorrowful}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + track),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // The service is only created here; it receives a start command when a test opens a screen
        // or sends one itself.
        controller = Robolectric.buildService(MediaPlaybackService.class).create();
        service = controller.get();
        // onBind is called with a null intent, and every bind to this component name gets that
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class), service.onBind(null));
    }

    /** Opens a screen and hands the service the intent that the screen started it with. */
    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> screenController = Robolectric.buildActivity(screen).create();
        // Delivering the start request the screen made while being created, with startId 1, gives
        // the service its track before the rest of the lifecycle runs.
        controller.withIntent(shadowOf(screenController.get()).getNextStartedService()).startCommand(0, 1);
        return screenController.start().postCreate(null).resume().visible().get();
    }

    private static void idle(Duration time) {
        // idleFor advances the clock and runs every main-looper task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private Notification notification() {
        return shadowOf(service).getLastForegroundNotification();
    }

    private String playPauseLabel() {
        // Action 0 is taken to be the play/pause action, whose title shows Play or Pause.
        return notification().actions[0].title.toString();
    }

    @Test
    public void screenBindsServiceThatPlaysItsTrackWithNotificationAndPlayToggles() {
        AnotherActivity joyful = open(AnotherActivity.class);
        assertTrue(joyful.isBound);
        assertSame(service, joyful.playbackService);
        assertEquals(R.raw.joyfull, service.mediaResourceId);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("The Joyful Mysteries", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", playPauseLabel());
        // An interstitial is already stored by the time the screen has finished opening.
        assertNotNull(joyful.interstitialAd);

        // Each press goes through the play listener to togglePlayPause, flipping both the player
        // and the notification label.
        joyful.playButton.performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals("Play", playPauseLabel());
        joyful.playButton.performClick();
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("Pause", playPauseLabel());
    }

    @Test
    public void labelAndBarFollowThePlayerAndADragSeeks() {
        GloriousMystery glorious = open(GloriousMystery.class);
        idle(Duration.ofSeconds(6));
        // After 6 s of a 60000 ms track, the bar shows 6000 * 100 / 60000 = 10.
        assertEquals(10, glorious.progressBar.getProgress());
        assertEquals("00:06", glorious.timeLabel.getText().toString());

        SeekBar bar = glorious.progressBar;
        // fromUser set to true passes the listener's guard; 50 percent of 60000 ms seeks to 30000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        // Idling for zero runs the tasks already due without advancing the clock.
        idle(Duration.ZERO);
        assertEquals(30000, service.mediaPlayer.getCurrentPosition());
        assertEquals("00:30", glorious.timeLabel.getText().toString());
    }

    @Test
    public void nextStopsTheServiceAndOpensTheNextMysteryWhileBackLeavesPlaybackGoing() {
        LuminousMystery luminous = open(LuminousMystery.class);
        // Next stops the service, which drops its player, then starts Sorrowful and finishes this
        // screen.
        luminous.nextButton.performClick();
        assertEquals(SorrowfulMystery.class.getName(), shadowOf(luminous).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MediaPlaybackService.class.getName(), shadowOf(luminous).getNextStoppedService().getComponent().getClassName());
        assertNull(service.mediaPlayer);
        assertTrue(luminous.isFinishing());

        // Opening Joyful sends a new start command, which creates a player again.
        AnotherActivity joyful = open(AnotherActivity.class);
        joyful.backButton.performClick();
        // Back only finishes the screen; the player keeps playing.
        assertTrue(joyful.isFinishing());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    @Test
    public void eachSorrowfulButtonOpensTheJoyfulScreen() {
        SorrowfulMystery sorrowful = open(SorrowfulMystery.class);
        assertTrue(sorrowful.bound);
        assertEquals(R.raw.sorrowful, service.mediaResourceId);
        // Every Sorrowful button, play included, is expected to open the Joyful screen.
        for (int button : new int[] {R.id.btnBack, R.id.btnPlay, R.id.btnNext}) {
            sorrowful.findViewById(button).performClick();
            assertEquals(AnotherActivity.class.getName(), shadowOf(sorrowful).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void serviceActionsToggleAndStop() {
        open(AnotherActivity.class);
        // Start ids just keep rising across deliveries; PLAY_PAUSE pauses the playing track.
        controller.withIntent(new Intent(app, MediaPlaybackService.class).setAction("PLAY_PAUSE")).startCommand(0, 2);
        assertFalse(service.playing);
        assertEquals("Play", playPauseLabel());

        controller.withIntent(new Intent(app, MediaPlaybackService.class).setAction("STOP_SERVICE")).startCommand(0, 3);
        assertNull(service.mediaPlayer);
        // STOP_SERVICE releases the player, leaves the foreground and stops the service itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void resumeAfterPauseCarriesOnFromThePausedTime() {
        open(AnotherActivity.class);
        idle(Duration.ofSeconds(40));
        service.togglePlayPause();
        // The 100 s spent paused must not move the position, so the notification still reads
        // 00:40, and 5 s more of playing make it 00:45.
        idle(Duration.ofSeconds(100));
        assertEquals("00:40", notification().extras.getString(Notification.EXTRA_TEXT));
        service.togglePlayPause();
        idle(Duration.ofSeconds(5));
        assertEquals("00:45", notification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void completionEndsPlayingAndAnErrorRecreatesThePlayerForTheSameTrack() {
        open(GloriousMystery.class);
        // Completion clears playing, and the notification then shows Play.
        shadowOf(service.mediaPlayer).invokeCompletionListener();
        assertFalse(service.playing);
        assertEquals("Play", playPauseLabel());

        MediaPlayer broken = service.mediaPlayer;
        shadowOf(broken).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // An error swaps in a new player for the same track resource.
        assertNotSame(broken, service.mediaPlayer);
        assertNotNull(service.mediaPlayer);
        assertEquals(R.raw.glorious, service.mediaResourceId);
    }

    /** Presses a media key and returns the intent that the receiver started the service with. */
    private Intent press(int keyCode) {
        // Clearing first means the next started service is this press's intent, or null if the
        // receiver started none.
        shadowOf(app).clearStartedServices();
        new MediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void playPauseKeyStartsTheServiceAndOtherKeysNothing() {
        Intent started = press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(MediaPlaybackService.class.getName(), started.getComponent().getClassName());
        assertEquals("PLAY_PAUSE", started.getAction());
        // A key that is not a media key starts nothing.
        assertNull(press(KeyEvent.KEYCODE_VOLUME_UP));
    }

    @Test
    public void pauseAndPlayKeysActAndAKeyWithNothingToPlayStillGoesForegroundAndStops() {
        open(AnotherActivity.class);
        controller.withIntent(press(KeyEvent.KEYCODE_MEDIA_PAUSE)).startCommand(0, 2);
        assertFalse(service.playing);
        controller.withIntent(press(KeyEvent.KEYCODE_MEDIA_PLAY)).startCommand(0, 3);
        assertTrue(service.playing);

        // A service started by a key, with no track loaded, still posts foreground notification 1
        // before stopping itself.
        MediaPlaybackService fresh = Robolectric.buildService(MediaPlaybackService.class, press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
                .create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(fresh).getLastForegroundNotificationId());
        assertTrue(shadowOf(fresh).isStoppedBySelf());
    }
}
