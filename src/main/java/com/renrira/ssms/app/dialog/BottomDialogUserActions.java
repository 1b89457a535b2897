/*
 * Cuts a menu group down to the menus whose id the signed-in user's role maps to an AppMenu,
 * attaches that AppMenu to each kept Menu, and shows them in a grid inside a bottom sheet. A tap
 * hands the adapter's item to MenuClickHelper and then closes the sheet.
 */
package com.renrira.ssms.app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrira.ssms.R;
import com.renrira.ssms.app.MenuGroup;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.dashboard.adapters.MenuAdapter;
import com.renrira.ssms.helper.MenuClickHelper;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the menus of one group; a tap opens the menu's screen.
 */
public class BottomDialogUserActions {

    public void showDialog(Activity activity, MenuGroup menuGroup) {
        // Expects a signed-in user; the role decides which context helper resolves the menu ids.
        String role = Util.getUser(activity).getRole();
        // Menus the role has no screen for are left out.
        List<Menu> menus = new ArrayList<>();
        // An empty group, or one where no id matches, gives an empty grid.
        for (Menu menu : menuGroup.getMenus()) {
            AppMenu appMenu = AppContextHelper.getAppMenu(role, menu.getId());
            if (appMenu != null) {
                // This changes the group's own Menu objects, so the AppMenu stays set on them
                // after the sheet closes.
                menu.setAppMenu(appMenu);
                menus.add(menu);
            }
        }

        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_user_actions, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(menuGroup.getLabel());
        GridView gridView = view.findViewById(R.id.menu_grid);
        MenuAdapter adapter = new MenuAdapter(activity, menus);
        gridView.setAdapter(adapter);
        MenuClickHelper menuClickHelper = new MenuClickHelper(activity);
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The click is handled before the dismiss, with the item at the tapped position.
            menuClickHelper.handleMenuClick(adapter.getItem(position));
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
