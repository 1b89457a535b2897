package com.renrira.ssms.dashboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrira.ssms.R;
import com.renrira.ssms.app.MenuGroup;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Menu;

/**
 * Grid adapter for the dashboard menu groups; a cell shows the group label and the icon of the
 * group's first menu known to the role.
 */
public class MenuGroupAdapter extends BaseAdapter {
    private final Activity context;
    private final MenuGroup[] menuGroups;
    private final String role;

    public MenuGroupAdapter(Activity context, MenuGroup[] menuGroups, String role) {
        this.context = context;
        this.menuGroups = menuGroups;
        this.role = role;
    }

    @Override
    public int getCount() {
        // menuGroups must not be null; the dashboard only builds this adapter after checking.
        return menuGroups.length;
    }

    @Override
    public MenuGroup getItem(int position) {
        return menuGroups[position];
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuGroup menuGroup = menuGroups[position];
        // The menu cell layout is reused: its highlight dot and image start hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.action_menu_item, parent, false);
        TextView titleView = view.findViewById(R.id.title);
        ImageView iconView = view.findViewById(R.id.icon);
        titleView.setText(menuGroup.getLabel());
        // The first menu the role knows supplies the icon. If none is known, the layout's default
        // icon stays.
        for (Menu menu : menuGroup.getMenus()) {
            AppMenu appMenu = AppContextHelper.getAppMenu(role, menu.getId());
            if (appMenu != null) {
                iconView.setImageDrawable(appMenu.getIconDrawable(context));
                break;
            }
        }
        return view;
    }
}
