/*
 * Robolectric tests for the screens that show a page in a WebView and for the favourites list.
 * Each web screen is built fresh and its WebView's last loaded URL compared, and the credits
 * WebView's client is called directly to show that a link loads in the same view. The favourites
 * tests write the Favorites shared preferences, then build FavoritesActivity and read its adapter
 * rows, icons, toast and the intents a tap records. The last test writes no keys, so it relies on
 * each test starting with empty preferences.
 */
package com.pelnenex.prayeronthego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 8: the About, Credits, Donate and app-page screens and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class WebAndFavoritesTest {

    /**
     * Runs the screen through its whole start-up and returns only its WebView by id; the activity
     * is not kept.
     */
    private static WebView webViewOf(Class<? extends Activity> screen, int webViewId) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(webViewId);
    }

    @Test
    public void eachWebScreenLoadsItsPageAndALinkStaysInTheWebView() {
        assertEquals("file:///android_asset/about.html", shadowOf(webViewOf(About.class, R.id.webview)).getLastLoadedUrl());
        assertEquals("file:///android_asset/donate.html", shadowOf(webViewOf(DonateApp.class, R.id.webview)).getLastLoadedUrl());
        assertEquals("https://store.example/product/app", shadowOf(webViewOf(AboutApp.class, R.id.webview)).getLastLoadedUrl());
        // Credtis is the class's own spelling, and its WebView has a different id from the other
        // screens.
        WebView credits = webViewOf(Credtis.class, R.id.webview_credits);
        assertEquals("file:///android_asset/credits.html", shadowOf(credits).getLastLoadedUrl());

        // true means the client took the link itself; the next line shows it did so by loading the
        // URL into the same WebView.
        assertTrue(shadowOf(credits).getWebViewClient().shouldOverrideUrlLoading(credits, "file:///android_asset/about.html"));
        assertEquals("file:///android_asset/about.html", shadowOf(credits).getLastLoadedUrl());
    }

    @Test
    public void listShowsOnlyTrueFlagsWithTheirIconsAndATapOpensThatMystery() {
        // The four keys cover two true booleans, a false boolean and a string "true"; commit
        // writes synchronously, so the activity built next sees them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit()
                .putBoolean("The Joyful Mysteries", true)
                .putBoolean("The Glorious Mysteries", true)
                .putBoolean("The Luminous Mysteries", false)
                .putString("The Sorrowful Mysteries", "true")
                .commit();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = favorites.findViewById(R.id.favoritesList);
        ListAdapter adapter = list.getAdapter();
        // Only the two boolean trues become rows: four keys in, two rows out.
        assertEquals(2, adapter.getCount());
        assertNull(ShadowToast.getLatestToast());

        // Keying icons by title makes the check independent of row order, while glorious keeps the
        // index to tap later.
        Map<String, Integer> iconByTitle = new HashMap<>();
        int glorious = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            // getCreatedFromResId gives the drawable resource each row's icon was loaded from.
            iconByTitle.put(title, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
            if (title.equals("The Glorious Mysteries")) {
                glorious = i;
            }
        }
        // Map equality ignores order; an extra or repeated title would change the map and fail
        // here.
        assertEquals(Map.of("The Joyful Mysteries", R.drawable.joyfull_icon, "The Glorious Mysteries", R.drawable.glorious_icon), iconByTitle);

        // A tap on the Glorious row must both stop MediaPlaybackService and start GloriousMystery.
        shadowOf(list).performItemClick(glorious);
        ShadowActivity shadow = shadowOf(favorites);
        assertEquals(MediaPlaybackService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
        assertEquals(GloriousMystery.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoFavouritesTheToastShowsAndTheListIsEmpty() {
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // The toast text must match exactly, and the list must still be set up with an empty
        // adapter.
        assertEquals("No favorites added yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) favorites.findViewById(R.id.favoritesList)).getAdapter().getCount());
    }
}
