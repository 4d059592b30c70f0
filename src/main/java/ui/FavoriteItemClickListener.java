/*
 * Opens the screen for a tapped favourite. The row position indexes the activity's favorites list,
 * and the title found there is the key into mediaResMap, which gives the service class to stop,
 * and into activityMap, which gives the screen to start.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnenex.prayeronthego.FavoritesActivity;

/**
 * Opens a favourite's screen, first stopping the playback service so that its own track starts.
 */
public final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    public final FavoritesActivity activity;
    public final int screen;

    public FavoriteItemClickListener(FavoritesActivity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = activity.favorites.get(position);
        activity.stopService(new Intent(activity, activity.mediaResMap.get(title)));
        activity.startActivity(new Intent(activity, activity.activityMap.get(title)));
    }
}
