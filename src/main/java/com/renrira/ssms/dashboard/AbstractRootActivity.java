/*
 * Base for dashboard activities that handles user switching from a notification, dispatching
 * pending notifications, the toolbar menu, the notification badge and exit confirmation.
 * Subclasses call beforeCreate once their views exist. It reads the launching intent, and if a
 * notification targets a user other than the stored one, it reinitialises the session with that
 * user's token before calling updateViewForUser; otherwise it renders the stored user directly.
 * The saved notification data is consumed later by handleNotification, which routes the
 * notification by type and then clears it. The badge count comes from a stored preference and is
 * shown on the toolbar icon and, through ShortcutBadger, on the launcher icon.
 */
package com.renrira.ssms.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.SweetAlert.SweetAlertConfirmationDialog;
import com.renrira.ssms.app.NotificationListActivity;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.app.dialog.BottomDialogUserAccount;
import com.renrira.ssms.app.dialog.DialogAppVersionWarningUtils;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.common.util.MenuItemGlideTarget;
import com.renrira.ssms.pushnotificatons.NotificationHandler;
import com.renrira.ssms.pushnotificatons.NotificationHelper;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;
import com.renrira.ssms.views.NotificationInfoDialog;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public abstract class AbstractRootActivity extends BaseActivity {

    /**
     * Holds the notification extras. After beforeCreate it is never null, so handleNotification
     * must not run before beforeCreate.
     */
    private HashMap<String, String> notificationData;
    /**
     * Stays null until the notification menu item is prepared or updateBadge finds that item in
     * the toolbar. Each attach replaces it with a new drawable.
     */
    private BadgeDrawable badgeDrawable;

    /**
     * Called either synchronously from beforeCreate or later from the reinitialisation callback,
     * so implementations must not assume which one.
     */
    protected abstract void updateViewForUser(User user);

    protected void showVersionUpdateDialog(final int latestVersion, int min_required_version, AppUpdateCancel appUpdateCancel){
        // Forces the update when a minimum is set and it does not exceed the latest version. For
        // example, min 3100 with latest 3200 forces; min 0 never forces; min 3300 with latest 3200
        // does not force.
        boolean forceUpdate = min_required_version != 0 && min_required_version <= latestVersion;
        DialogAppVersionWarningUtils appVersionWarningUtils = new DialogAppVersionWarningUtils(this, forceUpdate);
        appVersionWarningUtils.showDialog(String.valueOf(latestVersion), appUpdateCancel);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void beforeCreate() {
        Intent intent = getIntent();
        String notificationUserPk = intent.getStringExtra("user_pk_by_notification");
        String org_id = intent.getStringExtra("org_id");
        // A missing extra maps to 0, which means no user switch. A non-numeric value makes
        // parseLong throw NumberFormatException.
        long user_pk = notificationUserPk == null ? 0 : Long.parseLong(notificationUserPk);
        User user = Util.getUser(this);
        notificationData = (HashMap<String, String>) intent.getSerializableExtra("data");
        if(notificationData == null) {
            notificationData = new HashMap<>();
        }
        // For example, a notification for pk 42 while the stored user is 17 takes the switch path;
        // pk 17 or no pk renders the stored user.
        if(user_pk > 0 && user.getUser_pk() != user_pk) { // User switch happened
            // The cached user for that organisation and pk supplies the token used to reinitialise
            // the session.
            User userByNotification = CacheHelper.getUser(this, org_id, user_pk);
            showProgress("Refreshing data");
            // Both outcomes hide the progress, invalidate the menu and render, so the screen still
            // loads if reinitialising fails; only success caches the new context.
            User.reInitialise(this, userByNotification.getToken(), null, null, new Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject element) {
                    hideProgress();
                    CacheHelper.cacheUserContext(AbstractRootActivity.this, CacheHelper.getInstitute(AbstractRootActivity.this),
                            AppContextHelper.populateUserContextModel(element), false, true);
                    // Invalidating the menu re-runs onPrepareOptionsMenu, which reads the user
                    // again, so the avatar and account dialog reflect the new context.
                    supportInvalidateOptionsMenu();
                    updateViewForUser(userByNotification);
                }

                @Override
                public void onFailure(Throwable error) {
                    hideProgress();
                    supportInvalidateOptionsMenu();
                    updateViewForUser(user);
                }
            });
            
        }else{
            updateViewForUser(user);
        }
    }

    /**
     * Returns true when a typed notification was processed. Callers use false to fall back to
     * their own prompts. NotificationHandler's result chooses the action: null shows access
     * denied, an Intent is started, a String is toasted, and any other non-Boolean object opens an
     * info dialog built from the title, image and message extras.
     */
    protected boolean handleNotification(){
        if(!notificationData.isEmpty() && notificationData.containsKey("type")) {
            String notificationType = notificationData.get("type");
            String notificationDataJson = notificationData.get("data");
            // The "data" entry holds a JSON string that is turned into a map; when it is absent, a
            // null map is passed on.
            Map<String, String> dataMap = notificationDataJson == null ? null : Util.toMap(notificationDataJson);
            User user = Util.getUser(this);
            try {
                Object newIntentByNotificationModel = NotificationHandler.getNewIntent(this, user,notificationType, dataMap);
                if(newIntentByNotificationModel == null) {
                    Util.showAccessDeniedAlert(this);

                }else if(newIntentByNotificationModel instanceof Intent){
                    Intent newIntent = (Intent) newIntentByNotificationModel;
                    startActivity(newIntent);
                }else if(newIntentByNotificationModel instanceof String){
                    Util.showToast(this, (String)newIntentByNotificationModel);

                }else if(newIntentByNotificationModel instanceof Boolean){
                    // Nothing to show for a boolean result

                } else {
                    new NotificationInfoDialog(this)
                            .setTitle(notificationData.get("title"))
                            .setAttachment(notificationData.get("image"))
                            .setMessage(notificationData.get("message"))
                            .show();
                }
                // Runs only when getNewIntent does not throw. The finally block still clears the
                // data in every case, so the same notification is never dispatched twice.
                NotificationHelper.updateNotificationStatus(this, notificationType);
            }finally {
                notificationData.clear();
            }
            return true;
        }
        return false;
    }

    /**
     * Attaches the toolbar badge first if it is not attached yet, then refreshes its number from
     * the preference and mirrors the same count on the launcher icon.
     */
    public void updateBadge(){
        checkIfBadgeDrawableAttached();
        updateBadgeDrawableValue();
        ShortcutBadger.applyCount(getApplicationContext(), getBadgeValue());
    }


    protected void addUserAccountSelect(MenuItem userMenuItem, User user){
        // The 24dp size is converted to pixels so Glide decodes a small, circle-cropped avatar.
        // The ic_user placeholder shows while the image loads or if no photo is present.
        int width = Util.dpToPx(this, 24);
        Glide.with(getApplicationContext())
                .load(user.getPhoto())
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.ic_user))
                .circleCrop()
                .override(width)
                .into(new MenuItemGlideTarget(userMenuItem));

        userMenuItem.setOnMenuItemClickListener(item -> {
            // Passes this activity twice, once as the host and once as the progress indicator.
            new BottomDialogUserAccount().showDialog(this, user, this);
            return true;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The inflated menu must contain the user_image and notification_action items, because
        // onPrepareOptionsMenu looks them up and uses them without null checks.
        getMenuInflater().inflate(R.menu.student_dashboard_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // Runs every time the menu is invalidated and reads the user again each time, so the icons
        // track user switches.
        User user = Util.getUser(this);
        MenuItem userMenuItem = menu.findItem(R.id.user_image);
        MenuItem notificationMenuItem = menu.findItem(R.id.notification_action);
        addUserAccountSelect(userMenuItem, user);
        addNotificationIconSelection(notificationMenuItem);
        return super.onPrepareOptionsMenu(menu);
    }

    protected void addNotificationIconSelection(MenuItem notificationItem){
        notificationItem.setOnMenuItemClickListener(menuItem -> {
            NotificationListActivity.start(this);
            return true;
        });
        attachBadgeDrawable(notificationItem);
        updateBadgeDrawableValue();
    }

    private void attachBadgeDrawable(MenuItem menuItem){
        // Detaches the previous drawable before creating a new one, so repeated menu preparation
        // does not stack several badges on the same item.
        BadgeUtils.detachBadgeDrawable(badgeDrawable, toolbar, menuItem.getItemId());
        badgeDrawable = BadgeDrawable.create(this);
        BadgeUtils.attachBadgeDrawable(badgeDrawable, toolbar, menuItem.getItemId());
    }

    protected int getBadgeValue(){
        return PreferencesUtil.getNotificationBadgeValue(this);
    }

    protected void updateBadgeDrawableValue(){
        if(badgeDrawable == null) return;
        int badgeValue = getBadgeValue();
        // A value of 0 or less clears the number and hides the badge; 5 shows "5".
        if(badgeValue < 1) {
            badgeDrawable.clearNumber();
        }else{
            badgeDrawable.setNumber(badgeValue);
        }
        badgeDrawable.setVisible(badgeValue > 0);
    }

    private void checkIfBadgeDrawableAttached(){
        // Attaches only when no badge exists yet and the toolbar menu already has the notification
        // item; otherwise updateBadgeDrawableValue returns early because the badge is null.
        if(badgeDrawable == null && toolbar != null){
            android.view.MenuItem notificationMenuItem = toolbar.getMenu().findItem(R.id.notification_action);
            if(notificationMenuItem != null){
                attachBadgeDrawable(notificationMenuItem);
            }
        }
    }
    protected void onResume() {
        super.onResume();
        // Re-reads the stored count so that changes made while another screen was in front appear
        // on return.
        updateBadgeDrawableValue();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation instead of exiting. Only "Yes" reaches closeApp, which
        // calls the superclass handler directly, so the dialog is not shown again.
        new SweetAlertConfirmationDialog(this)
                .setContentText("Do you want to exit the app ?")
                .showCancelButton(true)
                .setConfirmationText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(sDialog -> closeApp())
                .show();
    }

    private void closeApp(){
        super.onBackPressed();
    }

    /**
     * Passed to the version dialog; StaffDashboardActivity uses it to load the dashboard when the
     * user declines the update.
     */
    public interface AppUpdateCancel{
        void onCancelUpdate();
    }
}
