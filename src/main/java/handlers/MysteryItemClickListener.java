/*
 * Opens the screen for the tapped home-list row. The position picks a title from mysteryTitles,
 * and that title looks up both the service class to stop and the activity class to start.
 */
package handlers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnenex.prayeronthego.MainActivity;

/**
 * Opens a mystery's screen, first stopping the playback service so that its own track starts.
 */
public final class MysteryItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;

    public MysteryItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must index mysteryTitles in the same order as the list shows its rows.
        String title = activity.mysteryTitles[position];
        activity.stopService(new Intent(activity, activity.serviceByTitle.get(title)));
        activity.startActivity(new Intent(activity, activity.activityByTitle.get(title)));
    }
}
