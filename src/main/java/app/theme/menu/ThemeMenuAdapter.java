/*
 * Feeds the theme popup with rows from the fragment's menuItems list, which the fragment clears
 * and refills before each tap's menu is shown. Each row inflates a small layout and shows the
 * MenuItem's title resource.
 */
package app.theme.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;
import app.widget.LayoutIds;

public final class ThemeMenuAdapter extends BaseAdapter {

    public final ThemePickerFragment fragment;

    public ThemeMenuAdapter(ThemePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.menuItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.menuItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the MenuItem type, which MenuItemClickListener switches on to choose the
        // action.
        return fragment.menuItems.get(position).type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; only a null convertView inflates a new layout.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
            convertView = inflater.inflate(LayoutIds.wrv_fragment_widget_theme_menu_item, parent, false);
        }

        AppCompatTextView tv_text = (AppCompatTextView) convertView.findViewById(ResourceIds.wrv_fragment_theme_menu_item_tv_text);
        tv_text.setText(fragment.menuItems.get(position).titleRes);

        return convertView;
    }
}
