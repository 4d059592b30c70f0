/*
 * Builds the home list's rows from three parallel arrays and binds each row's star checkbox to a
 * boolean in the Favorites preferences, keyed by the row's title. The row count comes from titles
 * alone, so days and icons must be at least as long, or getView throws for the last positions.
 */
package handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenex.prayeronthego.MainActivity;
import com.pelnenex.prayeronthego.R;

/**
 * One row a mystery (icon, title, days) with a star that marks it as a favourite in the
 * "Favorites" preferences, title -> true/false, which FavoritesActivity reads.
 */
public final class MysteryAdapter extends BaseAdapter {

    public final Context context;
    public final MainActivity activity;
    public final String[] titles;
    public final String[] days;
    public final int[] icons;

    public MysteryAdapter(Context context, MainActivity activity, String[] titles, String[] days, int[] icons) {
        this.context = context;
        this.activity = activity;
        this.titles = titles;
        this.days = days;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old content and listeners, so everything below is rebound on
        // each call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mystery_item, parent, false);
        String title = titles[position];
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(icons[position]);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ((TextView) row.findViewById(R.id.days)).setText(days[position]);

        SharedPreferences favorites = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
        CheckBox star = row.findViewById(R.id.favorite);
        // The stored flag is read before the listener is replaced, so a recycled row shows this
        // title's state; a title never starred reads false.
        star.setChecked(favorites.getBoolean(title, false));
        // The checkbox has already toggled when the click arrives, so isChecked is the new state.
        // The lambda captures this call's title, so a recycled row writes under the right key.
        star.setOnClickListener(v -> favorites.edit().putBoolean(title, star.isChecked()).apply());
        return row;
    }
}
