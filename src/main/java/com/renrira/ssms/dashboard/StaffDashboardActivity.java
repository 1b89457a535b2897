/*
 * Staff home screen built on AbstractRootActivity. onCreate sets up the layout, toolbar and
 * pull-to-refresh, then calls beforeCreate, which reaches updateViewForUser. That method either
 * shows the app update dialog, whose cancel action refreshes the dashboard, or refreshes right
 * away. A refresh fetches the staff dashboard from StaffService while the spinner runs; any
 * failure is delivered as null. populateDashboard then stores the badge count and renders quick
 * menus, menu groups and JSON-described widgets. After that it does exactly one of three things:
 * prompts the staff member to mark their own attendance, handles a pending notification, or shows
 * server alerts.
 */
package com.renrira.ssms.dashboard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.SweetAlert.SweetAlertSuccessDialog;
import com.renrira.ssms.app.MenuGroup;
import com.renrira.ssms.app.dialog.AppAlertsDialog;
import com.renrira.ssms.app.dialog.BottomDialogUserActions;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.InMemoryCacheHelper;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.app.model.staff.StaffAppSetting;
import com.renrira.ssms.app.model.student.AttendanceSetting;
import com.renrira.ssms.attendance.student.dialog.DialogMarkAttendance;
import com.renrira.ssms.common.util.ObjectsUtil;
import com.renrira.ssms.dashboard.adapter.MenuGroupAdapter;
import com.renrira.ssms.dashboard.widgets.DashboardWidget;
import com.renrira.ssms.extended.CallbackHandlerImpl;
import com.renrira.ssms.extended.ExpandableHeightGridView;
import com.renrira.ssms.helper.MenuClickHelper;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.staff.model.StaffDashboard;
import com.renrira.ssms.staff.service.StaffService;
import com.renrira.ssms.student.model.StudentDashboard;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.staff.StaffUserPermissions;
import com.renrira.ssms.util.Constants;
import com.renrira.ssms.util.DashboardWidgetRegistry;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.UserPermissionMap;
import com.renrira.ssms.util.Util;

import java.util.Iterator;

import retrofit2.Response;

public class StaffDashboardActivity extends AbstractRootActivity{

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout widgetContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_dashboard);
        setupToolbar("Dashboard", null, false);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The no-argument overload reads the stored user again on every pull.
        swipeRefreshLayout.setOnRefreshListener(this::refreshDashboardData);
        widgetContainer = findViewById(R.id.widget_container);
        // Called last so that swipeRefreshLayout and widgetContainer are assigned before any
        // render path can use them.
        beforeCreate();
    }

    private void renderMenuGroups(User user) {
        MenuGroup[] menuGroups = InMemoryCacheHelper.get().getMenuGroups(this);
        // The grid stays in its layout default state when the in-memory cache has no groups.
        if(menuGroups != null && menuGroups.length > 0){
            ExpandableHeightGridView gridViewDashboardMenus = findViewById(R.id.menu_group_view);
            gridViewDashboardMenus.setVisibility(View.VISIBLE);
            gridViewDashboardMenus.setExpanded(true);
            gridViewDashboardMenus.setAdapter(new MenuGroupAdapter(this, menuGroups, user.getRole()));
            // Only MenuGroup items open the actions sheet; other items are ignored.
            gridViewDashboardMenus.setOnItemClickListener((parent, view, position, id) -> {
                Object itemAtPosition = parent.getItemAtPosition(position);
                if(itemAtPosition instanceof MenuGroup){
                    new BottomDialogUserActions().showDialog(this, (MenuGroup) itemAtPosition);
                }
            });
        }
    }

    private void renderQuickMenus(User user) {
        Menu[] quickMenu = InMemoryCacheHelper.get().getQuickMenus(this);
        LinearLayout menuView = findViewById(R.id.quick_menus);
        // Clears earlier items so that a refresh does not append duplicates.
        menuView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int index = 0;
        MenuClickHelper menuClickHelper = new MenuClickHelper(this);
        for (Menu menu : quickMenu){
            AppMenu appMenu = AppContextHelper.getAppMenu(user.getRole(), menu.getId());
            // Menus with no AppMenu for the role are skipped without incrementing index, so the
            // colours cycle only over shown items. For example, with five colours, the sixth shown
            // item uses colour 0 again.
            if(appMenu == null){
                continue;
            }else{
                menu.setAppMenu(appMenu);
            }
            View view = inflater.inflate(R.layout.quick_action_slider_item, menuView, false);
            TextView lblTitle = view.findViewById(R.id.title);
            ImageView iconView = view.findViewById(R.id.icon);
            View iconContainer = view.findViewById(R.id.icon_container);
            lblTitle.setText(menu.getLabel());

            // The icon gets the "on" colour and its container the dark colour at the same index,
            // so each item's colour pair matches.
            Drawable iconDrawable = appMenu.getIconDrawable(this);
            if(iconDrawable != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(iconDrawable);
                DrawableCompat.setTint(
                        wrapDrawable,
                        Util.getColor(this, Constants.lightBackgroundOnColors[index % Constants.lightBackgroundOnColors.length])
                );
                iconView.setImageDrawable(wrapDrawable);
            }

            Drawable background = iconContainer.getBackground();
            if(background != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(background);
                DrawableCompat.setTint(
                        wrapDrawable,
                        Util.getColor(this, Constants.darkBackgroundColors[index % Constants.darkBackgroundColors.length])
                );
                iconContainer.setBackground(wrapDrawable);
            }

            menuView.addView(view);
            index++;
            view.setOnClickListener(v -> {
                // Each listener captures its own loop menu, which by now carries its AppMenu.
                menuClickHelper.handleMenuClick(menu);
            });
        }
    }

    /**
     * Both failure overloads pass null to the listener, so the caller sees a single null outcome
     * for any failure.
     */
    private void getDashboardData(User user, OnSuccessListener<StaffDashboard> onSuccessListener){
        ServiceLoader.createService(StaffService.class).dashboard("mobile", user.getToken())
                .enqueue(new CallbackHandlerImpl<StaffDashboard>(this, true, true, StaffDashboard.class) {
                    @Override
                    protected void failure(Throwable error) {
                        onSuccessListener.onSuccess(null);
                    }

                    @Override
                    protected void failure(Response<ZResponse> response) {
                        onSuccessListener.onSuccess(null);
                    }

                    @Override
                    protected void success(StaffDashboard staffUserDashboard) {
                        onSuccessListener.onSuccess(staffUserDashboard);
                    }
                });
    }

    private void populateDashboard(User user, StaffDashboard staffUserDashboard) {
        // A null result toasts and returns, leaving the badge, menus, widgets and any pending
        // notification unchanged.
        if(staffUserDashboard == null){
            Util.showToast(this,"No Data Found");
            return;
        }

        int badgeValue = staffUserDashboard.getBadge();
        // The count is stored before updateBadge because updateBadge reads it back from
        // preferences.
        PreferencesUtil.updateNotificationBadgeValue(this, badgeValue);
        updateBadge();
        renderQuickMenus(user);
        renderMenuGroups(user);

        widgetContainer.removeAllViews();
        JsonObject resultObj = staffUserDashboard.getWidgetData();
        Iterator<JsonObject> widgetIterator = staffUserDashboard.getWidgetIterator();
        while (widgetIterator.hasNext()){
            JsonObject widgetObj = widgetIterator.next();
            // Builds each widget from its descriptor plus the shared result object; descriptors
            // the registry cannot map yield null and are skipped.
            DashboardWidget widget = DashboardWidgetRegistry.getWidget(widgetObj,resultObj);
            if(widget != null){
                widget.addToContainerView(widgetContainer);
            }
        }

        StaffAppSetting staffAppSetting = (StaffAppSetting) AppContextHelper.getModuleSettings(this, user.getRole());
        StaffUserPermissions staffUserPermissions = UserPermissionMap.from(this).getStaffPermissions();
        String attendanceStatus = getAttendanceStatus(resultObj);
        // The attendance prompt needs the setting enabled, no status in today's "my_attendance",
        // and the self-attendance permission. When it shows, the pending notification and alerts
        // wait for a later refresh, because notificationData is not cleared. Alerts appear only
        // when no notification was handled.
        if (shouldMarkAttendance(staffAppSetting) && attendanceStatus == null && staffUserPermissions != null && staffUserPermissions.isMarkSelfAttendance()) {
            markMyAttendance(staffAppSetting.getAttendanceSetting());
        } else if (!handleNotification()) {
            if (staffUserDashboard.getAlerts() != null && staffUserDashboard.getAlerts().size() > 0) {
                new AppAlertsDialog(this).showDialog(staffUserDashboard.getAlerts());
            }
        }
    }

    /**
     * Returns the status of today's "my_attendance" object, parsed as TodayAttendance. It returns
     * null when the key is missing, is not an object, or fails to parse.
     */
    private String getAttendanceStatus(JsonObject resultObj){
        String status = null;
        if(resultObj != null && resultObj.has("my_attendance")) {
            JsonElement myAttendance = resultObj.get("my_attendance");
            if (myAttendance != null && myAttendance.isJsonObject()) {
                JsonObject todayAttendanceObj = myAttendance.getAsJsonObject();
                StudentDashboard.TodayAttendance attendance = Util.convert(todayAttendanceObj.toString(), StudentDashboard.TodayAttendance.class);
                if (attendance != null) {
                    status = attendance.getStatus();
                }
            }
        }
        return status;
    }

    private boolean shouldMarkAttendance(StaffAppSetting staffAppSetting){
        return ObjectsUtil.nonNull(staffAppSetting) && ObjectsUtil.nonNull(staffAppSetting.getAttendanceSetting()) && staffAppSetting.getAttendanceSetting().isMark_attendance();
    }

    private void markMyAttendance(AttendanceSetting attendanceSetting) {
        // Always true on the path from populateDashboard, because shouldMarkAttendance already
        // checked this flag.
        if (attendanceSetting.isMark_attendance()) {
            DialogMarkAttendance.Builder builder = new DialogMarkAttendance.Builder(this);
            builder.setRequireMarkAttendance(attendanceSetting.isMark_attendance_required());
            builder.setStatus(attendanceSetting.getStatus());
            DialogMarkAttendance dialog = builder.build();
            dialog.setOnAttendanceSubmitListener(status -> {
                String msg = "Your attendance is marked as " + status;
                new SweetAlertSuccessDialog(this)
                        .setTitleText(msg)
                        .show();
            });

            dialog.show();
        }
    }

    protected void updateViewForUser(User user) {
        // A null user maps to 0, which skips the dialog; the refresh then falls back to the stored
        // user.
        int latest_app_version = user != null ? user.getLatest_app_version() : 0;
        // For example, a latest version of 3110 shows the dialog, while 3109 or 0 loads the
        // dashboard directly.
        if(3109 < latest_app_version) {
            // On this path the dashboard loads only through the cancel callback.
            showVersionUpdateDialog(latest_app_version, user.getMin_required_version(), ()-> refreshDashboardData(user));
        }else{
            refreshDashboardData(user);
        }
    }

    private void refreshDashboardData(){
        refreshDashboardData(null);
    }

    private void refreshDashboardData(User user) {
        // Falls back to the stored user; if that is also null, nothing happens and the spinner is
        // never started.
        if(user  == null) {
            user = Util.getUser(this);
        }

        if(user == null){
            return;
        }

        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(true);
        }
        // A copy is needed because the lambda requires an effectively final variable, and user may
        // have been reassigned above.
        User finalUser = user;
        getDashboardData(user, staffUserDashboard -> {
            // Posts the spinner stop and the rendering to the main thread, whichever thread the
            // listener runs on.
            runOnUiThread(()->{
                if(swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }
                populateDashboard(finalUser, staffUserDashboard);
            });
        });
    }
}
