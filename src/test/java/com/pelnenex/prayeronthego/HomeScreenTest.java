/*
 * Robolectric tests that build MainActivity through its full launch and check what the home screen
 * does: the list rows and their favourite stars, taps on rows, the four floating buttons, the
 * options menu, the first-run dialog and the notification permission request. Each test reads what
 * the activity started or stopped from its ShadowActivity, whose queues hand back intents in
 * order.
 */
package com.pelnenex.prayeronthego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 to 7: the home list, favourite stars, first-run dialog, floating and options menus, permission. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private MainActivity start() {
        // setup drives the activity through create, start, post-create, resume and visible, so
        // views, menus and the first-run dialog exist before a test acts.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String startedClass(ShadowActivity shadow) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches; with nothing queued it returns null and this helper throws.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowShowsMysteryAndItsStarWritesTheFavouriteFlag() {
        MainActivity home = start();
        ListView list = home.findViewById(R.id.mysteryList);
        // Asking the adapter directly, with no view to recycle, inflates a fresh row for position
        // 2.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("The Sorrowful Mysteries", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("On Every Tuesday and Friday", ((TextView) row.findViewById(R.id.days)).getText().toString());
        ImageView icon = row.findViewById(R.id.icon);
        assertEquals(R.drawable.sorrowful_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        SharedPreferences favorites = home.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        CheckBox star = row.findViewById(R.id.favorite);
        star.performClick();
        // One click stores true under the title, and a freshly built row then reads it back as
        // checked.
        assertTrue(favorites.getBoolean("The Sorrowful Mysteries", false));
        assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.favorite)).isChecked());
        star.performClick();
        // The default here is true, so the assertion passes only if the second click stored false.
        assertFalse(favorites.getBoolean("The Sorrowful Mysteries", true));
    }

    @Test
    public void rowTapStopsPlaybackAndOpensThatMystery() {
        MainActivity home = start();
        ListView list = home.findViewById(R.id.mysteryList);
        ShadowActivity shadow = shadowOf(home);
        // Positions 1 and 3 map to Luminous and Glorious; each tap first stops the playback
        // service and then starts the screen.
        list.performItemClick(null, 1, 1);
        assertEquals(MediaPlaybackService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
        assertEquals(LuminousMystery.class.getName(), startedClass(shadow));
        list.performItemClick(null, 3, 3);
        assertEquals(MediaPlaybackService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
        assertEquals(GloriousMystery.class.getName(), startedClass(shadow));
    }

    @Test
    public void floatingMenuButtonsDoTheirJobs() {
        MainActivity home = start();
        ShadowActivity shadow = shadowOf(home);
        home.joyfulFab.performClick();
        assertEquals(AnotherActivity.class.getName(), startedClass(shadow));
        home.luminousFab.performClick();
        assertEquals(LuminousMystery.class.getName(), startedClass(shadow));

        home.stopFab.performClick();
        // The stop button starts the service with an action instead of stopping it, so the intent
        // appears among the started services.
        Intent stop = shadow.getNextStartedService();
        assertEquals("STOP_SERVICE", stop.getAction());
        assertEquals(MediaPlaybackService.class.getName(), stop.getComponent().getClassName());

        home.shareFab.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Holy Rosary on the Go"));
    }

    @Test
    public void optionsMenuOpensAboutDonateAndFavorites() {
        MainActivity home = start();
        ShadowActivity shadow = shadowOf(home);
        assertTrue(shadow.clickMenuItem(R.id.about));
        assertEquals(About.class.getName(), startedClass(shadow));
        assertTrue(shadow.clickMenuItem(R.id.donate));
        assertEquals(DonateApp.class.getName(), startedClass(shadow));
        assertTrue(shadow.clickMenuItem(R.id.favorites));
        assertEquals(FavoritesActivity.class.getName(), startedClass(shadow));
    }

    @Test
    public void firstRunDialogShowsUntilClosedOnce() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Look Inside!", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog; idling the main looper then runs whatever that
        // click posted.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Preferences outlive the first activity within the test, so after the remembered dialog
        // is cleared, a second launch must show none.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationPermissionIsRequestedWithCode101() {
        MainActivity home = start();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request code and the permission name are read from the last request the activity
        // made during launch.
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
    }
}
