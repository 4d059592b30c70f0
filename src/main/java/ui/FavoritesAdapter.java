/*
 * Draws each favourite row with its title from items and the icon whose titles entry matches that
 * title. titles and icons are public fields that the constructor leaves null, so they must be
 * assigned before the list first asks for a row.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenex.prayeronthego.FavoritesActivity;
import com.pelnenex.prayeronthego.R;

import java.util.List;

/**
 * One row a favourite: its icon, found by its title in titles, and its title.
 */
public final class FavoritesAdapter extends ArrayAdapter<String> {

    public FavoritesActivity activity;
    public List<String> items;
    public String[] titles;
    public int[] icons;
    private final int resource;

    public FavoritesAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        String title = items.get(position);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        ImageView icon = row.findViewById(R.id.icon);
        // This is a linear search over parallel arrays with no break, so a repeated title takes
        // the last matching icon. With no match, a recycled row keeps its previous icon.
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(title)) {
                icon.setImageResource(icons[i]);
            }
        }
        return row;
    }
}
