/*
 * Shows a paged list of circulars fetched from the server, twenty per request. onCreate reads the
 * user's permissions to decide whether the add button shows and whether the adapter may delete,
 * then builds the adapter with a load-more callback; onPostCreate fetches the first page. Each
 * fetch advances the shared page counter on success and hands the batch to updateListWith, which
 * decides from its size whether another page exists. Returning from the add screen reloads from
 * page zero, while returning from the detail screen patches the matching item in place.
 */
package com.renrira.ssms.circulars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.circulars.adapters.CircularListAdapter;
import com.renrira.ssms.circulars.model.Circular;
import com.renrira.ssms.common.util.ObjectsUtil;
import com.renrira.ssms.extended.DataCallback;
import com.renrira.ssms.pushnotificatons.NotificationHelper;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class CircularActivity extends BaseActivity {

    /**
     * The request offset is page times limit, so with limit 20 the third request starts at 40.
     */
    int limit = 20;
    int page = 0;
    /**
     * Read by the adapter's load-more callback and cleared once a batch comes back shorter than
     * limit.
     */
    boolean hasMoreData = true;

    private boolean editable;
    private boolean deleteAllowed;
    private CircularListAdapter mAdapter;

    /**
     * The result is ignored, so even a cancelled add screen triggers a full reload.
     */
    private final ActivityResultLauncher<Intent> newCircularLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> refreshListData()
    );

    /**
     * Only a returned data intent patches the list; coming back without one leaves it unchanged.
     */
    private final ActivityResultLauncher<Intent> circularDetailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent resultIntent = result.getData();
                if(resultIntent != null) updateCircularWithData(resultIntent);
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular);

        setupToolbar("Circulars", null, true);

        // Runs before the add button and adapter are set up, because both read these flags;
        // without permissions both stay false.
        AppContextHelper.getUserPermissions(this, Util.getUser(this)).ifPresent( permissions -> {
            editable = isEditable(permissions);
            deleteAllowed = isDeleteAllowed(permissions);
        });

        FloatingActionButton addNewBtn = findViewById(R.id.fab);
        if (editable) {
            addNewBtn.setOnClickListener(v -> {
                Intent addNewCircularIntent = new Intent(CircularActivity.this,AddNewCircularActivity.class);
                newCircularLauncher.launch(addNewCircularIntent);
            });
        } else addNewBtn.setVisibility(View.GONE);

        RecyclerView rv = findViewById(R.id.circular_list_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        limit = 20;
        page = 0;
        hasMoreData = true;
        // Load-more callback: fetches the next page without a progress dialog, or, when no more
        // pages exist, performs the same null removal that updateListWith does.
        mAdapter = new CircularListAdapter(this, rv, new ArrayList<>(), () -> {
            if (hasMoreData) {
                fetchData(false);
            } else {
                mAdapter.removeItem(null);
            }
        }, deleteAllowed);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyViewVisibility();
            }
        });
        rv.setAdapter(mAdapter);

    }

    private void updateEmptyViewVisibility() {
        findViewById(R.id.empty_view).setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the array as a JSON string; the listener gets true only from the success branch and
     * false from either failure, and progress is hidden in all three. The list itself is not
     * changed here.
     */
    public void deleteCircular(JsonArray jsonArray, OnSuccessListener<Boolean> successListener) {
        User user = Util.getUser(getBaseContext());
        AppService service = ServiceLoader.createService(AppService.class);
        Call<JsonObject> call = service.circularDeletion("mobile", user != null ? user.getToken() : null, jsonArray.toString());
        showProgress(true);
        call.enqueue(new DataCallback<JsonObject>(getBaseContext()) {
            @Override
            protected void failure(Throwable throwable) {
                showProgress(false);
                if(successListener != null) successListener.onSuccess(false);
            }

            @Override
            protected void failure(Response<JsonObject> response) {
                showProgress(false);
                if(successListener != null) successListener.onSuccess(false);
            }

            @Override
            protected void success(Response<JsonObject> response) {
                showProgress(false);
                if(successListener != null) successListener.onSuccess(true);
            }
        });
    }

    private void updateCircularWithData(Intent resultIntent) {
        // A missing pk falls back to -1, so then only an item whose pk is -1 would match.
        long updatedCircularPk = resultIntent.getLongExtra("circular_pk", -1L);
        String title = resultIntent.getStringExtra("title");
        String description = resultIntent.getStringExtra("description");
        String date = resultIntent.getStringExtra("date");
        boolean publicShow = resultIntent.getBooleanExtra("public", false);
        String month = resultIntent.getStringExtra("month");

        // Mutates the first matching item in place and redraws the whole list; with no match
        // nothing changes.
        mAdapter.getDataSet().stream()
                .filter(item -> item.getPk() == updatedCircularPk)
                .findFirst().ifPresent(circular -> {
                    circular.setTitle(title);
                    circular.setDescription(description);
                    circular.setDate(date);
                    circular.setPublic_show(publicShow);
                    circular.setMonth(month);
                    mAdapter.notifyDataSetChanged();
                });
    }

    public void refreshListData() {
        // The adapter is emptied before paging restarts so the first page does not append to old
        // items.
        mAdapter.resetItems(new ArrayList<>());
        page = 0;
        hasMoreData = true;
        fetchData(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first page loads here, after onCreate has built the adapter that receives it.
        fetchData(true);
    }

    @Override
    public void onBackPressed() {
        // Back first ends selection mode and only leaves the screen when none is active.
        if (mAdapter.isInSelectionMode()) {
            mAdapter.finishActionMode();
        } else {
            super.onBackPressed();
        }
    }

    private void fetchData(boolean showProgress) {
        User user = Util.getUser(this);
        if (showProgress) showProgress(true);
        // Example: page 2 with limit 20 requests 20 items from offset 40.
        Circular.circulars(this, user.getToken(), page*limit, limit, new Callback<Circular[]>() {
            @Override
            public void onSuccess(Circular[] circulars) {
                // Incremented only on success, so after a failure the next request repeats the
                // same offset.
                page++;
                if (showProgress)hideProgress();
                updateListWith(circulars);
            }

            @Override
            public void onFailure(Throwable error) {
                if (showProgress) hideProgress();
                // A null batch still removes the null item and refreshes the empty view, but
                // leaves hasMoreData as it was.
                updateListWith(null);
            }
        });
    }

    private void updateListWith(Circular[] circulars) {
        mAdapter.removeItem(null);
        if (ObjectsUtil.nonNull(circulars)) {
            // Called for every successful batch, even an empty one.
            updateNotification();
            mAdapter.addItems(new ArrayList<>(Arrays.asList(circulars)));
            // A batch of 20 keeps paging on; 7 or 0 items stop further requests.
            hasMoreData = (limit == circulars.length);
        }
        updateEmptyViewVisibility();
    }

    public void showDetail(Circular circular) {
        Intent intent = new Intent(this,CircularDetailActivity.class);
        // The pk goes out as a string, along with the editable flag so the detail screen matches
        // this screen's permission.
        intent.putExtra("circular_pk", String.valueOf(circular.getPk()));
        intent.putExtra("editable", editable);
        circularDetailLauncher.launch(intent);
    }

    public void showMessage(String msg) {
        Util.showSnackBar(findViewById(R.id.root),msg);
    }

    private void updateNotification() {
        NotificationHelper.updateNotificationStatus(this,"Circular");
    }

    /**
     * Both checks return false here; being protected, a subclass can override them to show the add
     * button and allow deletion.
     */
    protected boolean isDeleteAllowed(UserPermissions permissions) {
        return false;
    }

    protected boolean isEditable(UserPermissions permissions) {
        return false;
    }
}
