/*
 * Feeds a ListView side menu from a list of label strings, using three row layouts. Title rows sit
 * at position 0 and at the extras header, a menu row at position 1 also shows the terminal name,
 * and item rows carry an icon. An item row's icon is found by comparing its label, ignoring case,
 * with string resources. The extras header position is computed from the list in the constructor
 * and again in addAll, which swaps in a new list and terminal name and redraws.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alretia.myhph.R;

import java.util.ArrayList;

/**
 * Adaptador para el menú hamburguesa.
 */
public class HamburgerMenuAdapter extends BaseAdapter {

    private static final int ROW_TYPE_COUNT = 3;
    private static final int TITLE_ROW = 0, MENU_ROW = 1, ITEM_ROW = 2;
    private ArrayList<String> items;
    private LayoutInflater layoutInflater;
    private String terminal;
    private Context context;
    /**
     * Index of the first label equal to the nav_view_extras string, or 8 when none matches; the
     * row at this index uses the title layout.
     */
    private int NOVELTY_HEADER_POSITION;
    /**
     * setImage reads this each time the notifications row is drawn, so a change shows once the
     * list redraws its rows.
     */
    public boolean notificationDotOn = false;

    public HamburgerMenuAdapter(Context context, ArrayList<String> items, String terminal) {

        this.items = items;
        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.terminal = terminal;
        NOVELTY_HEADER_POSITION = getExtrasHeaderPosition();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        // getItem and getItemId return fixed values; getView reads labels straight from items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == NOVELTY_HEADER_POSITION)
            return TITLE_ROW;
        else if (position == 1)
            return MENU_ROW;
        return ITEM_ROW;
    }

    @Override
    public int getViewTypeCount() {
        return ROW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        RowHolder holder;
        if (row == null) {
            holder = new RowHolder();
            // The item layout is inflated first and then replaced for title and menu rows, so only
            // item rows keep it and get an icon in their holder.
            row = layoutInflater.inflate(R.layout.hamburger_item_row, parent, false);
            int listRow = getItemViewType(position);
            switch (listRow) {
                case TITLE_ROW:
                    row = layoutInflater.inflate(R.layout.hamburger_title_row, parent, false);
                    holder.title = row.findViewById(R.id.menuTitle);
                    break;
                case MENU_ROW:
                    row = layoutInflater.inflate(R.layout.hamburger_menu_row, parent, false);
                    holder.title = row.findViewById(R.id.menuTitle);
                    holder.terminalName = row.findViewById(R.id.terminalName);
                    break;
                case ITEM_ROW:
                    holder.icon = row.findViewById(R.id.icon);
                    holder.title = row.findViewById(R.id.menuTitle);
                    break;
            }
            row.setTag(holder);
        } else {
            // ListView hands back recycled views by view type (getViewTypeCount declares three),
            // so the stored holder has the fields this row's type needs.
            holder = (RowHolder)row.getTag();
        }
        holder.title.setText(items.get(position));

        // The constants 0 and 1 are compared here as positions, so icons are set for every row
        // except positions 0 and 1 and the extras header, which are the rows whose holders were
        // given no icon.
        if (position != TITLE_ROW && position != NOVELTY_HEADER_POSITION && position != MENU_ROW){
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context,setImage(items.get(position))));
        }

        if (position == 1) {
            holder.terminalName.setText(terminal);
        }

        return row;
    }

    private int setImage(String item) {

        // Stays 0 when no resource label matches the item.
        int selectedIcon = 0;

        if (item.equalsIgnoreCase(context.getString(R.string.config_profile)))
            selectedIcon = R.drawable.profile;
        else if (item.equalsIgnoreCase(context.getString(R.string.nav_view_favs)))
            selectedIcon = R.drawable.favorites;
        else if (item.equalsIgnoreCase(context.getString(R.string.lbl_notifications_title))){
            if(notificationDotOn)
                selectedIcon = R.drawable.notification_dot;
            else selectedIcon = R.drawable.notification;
        }
        else if (item.equalsIgnoreCase(context.getString(R.string.nav_view_settings)))
            selectedIcon = R.drawable.settings;
        else if (item.equalsIgnoreCase(context.getString(R.string.nav_view_about)))
            selectedIcon = R.drawable.about;
        else if (item.equalsIgnoreCase(context.getString(R.string.contact_us)))
            selectedIcon = R.drawable.icon_contact_us;
        else if (item.equalsIgnoreCase(context.getString(R.string.weather)))
            selectedIcon = R.drawable.weather;
        else if(item.equalsIgnoreCase(context.getString(R.string.lavel_maniobra_header)))
            selectedIcon = R.drawable.maneuvers;
        else if (item.equalsIgnoreCase(context.getString(R.string.nav_view_rate)))
            selectedIcon = R.drawable.rates;
        else if (item.equalsIgnoreCase(context.getString(R.string.app_name2)))
            selectedIcon = R.drawable.icon_tng;
        else if (item.equalsIgnoreCase(context.getString(R.string.evaport)))
            selectedIcon = R.drawable.contact;

        return selectedIcon;
    }

    public void addAll(ArrayList<String> listItems, String name) {

        items = listItems;
        terminal = name;
        NOVELTY_HEADER_POSITION = getExtrasHeaderPosition();
        notifyDataSetChanged();
    }

    private int getExtrasHeaderPosition() {
        for (int x=0; x<items.size(); x++) {
            if (items.get(x).equalsIgnoreCase(context.getString(R.string.nav_view_extras)))
                return x;
        }

        // Fallback used when no label equals the extras string.
        return 8;
    }

    // Holder de las vistas
    private static class RowHolder {
        private ImageView icon;
        private TextView title, terminalName;
    }
}
