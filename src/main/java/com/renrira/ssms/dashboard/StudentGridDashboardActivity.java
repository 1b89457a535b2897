/*
 * onCreate sets the layout and toolbar and then calls the parent's beforeCreate. updateViewForUser
 * reads the menu groups cached in memory and fills the grid with one MenuGroupAdapter cell per
 * group for the user's role. Tapping a cell opens that group in a BottomDialogUserActions sheet,
 * and handleNotification runs either way.
 */
package com.renrira.ssms.dashboard;

import android.os.Bundle;

import com.renrira.ssms.R;
import com.renrira.ssms.app.MenuGroup;
import com.renrira.ssms.app.dialog.BottomDialogUserActions;
import com.renrira.ssms.app.helper.InMemoryCacheHelper;
import com.renrira.ssms.dashboard.adapter.MenuGroupAdapter;
import com.renrira.ssms.extended.ExpandableHeightGridView;
import com.renrira.ssms.user.model.User;

/**
 * Student home screen: the student's menu groups in a grid; a group opens its menus in a bottom
 * sheet.
 */
public class StudentGridDashboardActivity extends AbstractRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_dashboard);
        setupToolbar("Dashboard", null, false);
        beforeCreate();
    }

    @Override
    protected void updateViewForUser(User user) {
        MenuGroup[] menuGroups = InMemoryCacheHelper.get().getMenuGroups(this);
        // Null means no groups are cached, and the grid then gets no adapter.
        if (menuGroups != null) {
            ExpandableHeightGridView gridView = findViewById(R.id.menu_group_view);
            gridView.setAdapter(new MenuGroupAdapter(this, menuGroups, user.getRole()));
            // getItemAtPosition returns the adapter's MenuGroup, hence the cast.
            gridView.setOnItemClickListener((parent, view, position, id) ->
                    new BottomDialogUserActions().showDialog(this, (MenuGroup) parent.getItemAtPosition(position)));
        }
        handleNotification();
    }
}
