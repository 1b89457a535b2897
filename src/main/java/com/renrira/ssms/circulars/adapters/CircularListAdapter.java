/*
 * Backs a RecyclerView with the caller's own list, in which a null entry is the loading row that
 * pulls the next page. Binding that row posts LoadMore once, removeItem(null) rearms it, and
 * addItems appends a page with a fresh null row. When delete is allowed, a long press opens a
 * support action mode in which taps toggle circulars in selectedItems, and Delete sends their pks
 * to the activity. Every way the mode ends runs onDestroyActionMode, which clears the selection
 * and the highlights.
 */
package com.renrira.ssms.circulars.adapters;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.renrira.ssms.R;
import com.renrira.ssms.circulars.CircularActivity;
import com.renrira.ssms.circulars.model.Circular;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Circular rows, plus one loading row for a null item that asks for the next page when it is
 * shown. With delete allowed, a long press starts multi-select deletion.
 */
public class CircularListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * Menu.FIRST is the id of the single Delete item, and onActionItemClicked returns false for
     * any other id.
     */
    private static final int ACTION_DELETE = Menu.FIRST;

    private final CircularActivity activity;
    private final RecyclerView recyclerView;
    /**
     * Stored by reference, not copied, so the caller and the adapter share every change; it may
     * hold null loading rows.
     */
    private final List<Circular> dataSet;
    private final LoadMore loadMore;
    private final boolean deleteAllowed;
    /**
     * Searched with contains and remove, so selection depends on how Circular compares for
     * equality; it is emptied in onDestroyActionMode.
     */
    private final List<Circular> selectedItems = new ArrayList<>();
    /**
     * Non-null means selection mode for isInSelectionMode; it is set on the first long press and
     * reset in onDestroyActionMode.
     */
    private ActionMode actionMode;
    // Set once the loading row has asked for more and cleared when that row is removed, so a
    // rebind of the same row does not request the same page twice.
    private boolean loadRequested;

    public interface LoadMore {
        void onLoadMore();
    }

    public CircularListAdapter(CircularActivity activity, RecyclerView recyclerView, List<Circular> dataSet, LoadMore loadMore, boolean deleteAllowed) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.dataSet = dataSet;
        this.loadMore = loadMore;
        this.deleteAllowed = deleteAllowed;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list [c1, c2, null] yields types 0, 0 and 1, so only the last position
        // inflates the loading layout.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_circular_loading, parent, false)) {
            };
        }
        return new CircularViewHolder(inflater.inflate(R.layout.item_circular, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Circular circular = dataSet.get(position);
        if (circular == null) {
            if (!loadRequested) {
                loadRequested = true;
                // Posted, because the callback may change the list while the RecyclerView is
                // still laying out.
                recyclerView.post(loadMore::onLoadMore);
            }
            return;
        }
        CircularViewHolder viewHolder = (CircularViewHolder) holder;
        viewHolder.title.setText(circular.getTitle());
        viewHolder.date.setText(circular.getDate());
        viewHolder.description.setText(circular.getDescription());
        // Set on every bind, with 0 meaning transparent, so a recycled view does not keep another
        // circular's highlight.
        viewHolder.itemView.setBackgroundColor(selectedItems.contains(circular)
                ? ContextCompat.getColor(activity, R.color.light_blue) : 0);
        viewHolder.itemView.setOnClickListener(v -> {
            if (isInSelectionMode()) {
                toggleSelection(circular);
            } else {
                activity.showDetail(circular);
            }
        });
        // Without deleteAllowed no long-press listener is added, so selection mode cannot start
        // from a row.
        if (deleteAllowed) {
            viewHolder.itemView.setOnLongClickListener(v -> {
                if (!isInSelectionMode()) {
                    // Only the first long press opens the mode, and it does so before toggling, so
                    // toggleSelection finds actionMode set.
                    actionMode = activity.startSupportActionMode(actionModeCallback);
                }
                toggleSelection(circular);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * remove returns false when the circular was not selected, so one call both selects and
     * deselects. Picking a and then b shows "2 selected", and deselecting both finishes the mode
     * instead.
     */
    private void toggleSelection(Circular circular) {
        if (!selectedItems.remove(circular)) selectedItems.add(circular);
        if (selectedItems.isEmpty()) {
            finishActionMode();
        } else {
            actionMode.setTitle(selectedItems.size() + " selected");
            notifyDataSetChanged();
        }
    }

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, ACTION_DELETE, Menu.NONE, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != ACTION_DELETE) return false;
            // Pks are added in selection order, so picking circulars 9 and then 4 sends [9,4].
            JsonArray pks = new JsonArray();
            for (Circular circular : selectedItems) {
                pks.add(circular.getPk());
            }
            // The mode stays open until the result arrives; on failure the selection is kept and
            // only a message is shown.
            activity.deleteCircular(pks, success -> {
                if (success) {
                    // Reloaded from the first page, so no circular that moved up is skipped.
                    finishActionMode();
                    activity.refreshListData();
                } else {
                    activity.showMessage("Could not delete the selected circulars.");
                }
            });
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including the back key and finishActionMode, so the
            // selection cleanup lives here.
            actionMode = null;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };

    public boolean isInSelectionMode() {
        return actionMode != null;
    }

    public void finishActionMode() {
        if (actionMode != null) actionMode.finish();
    }

    /**
     * Removes the given circular, or the loading row when called with null.
     */
    public void removeItem(Circular circular) {
        // Clearing the flag first lets the next loading row request again; remove deletes only the
        // first matching entry and notifies only if one was found.
        if (circular == null) loadRequested = false;
        if (dataSet.remove(circular)) notifyDataSetChanged();
    }

    /**
     * The loaded circulars, without the loading row.
     */
    public List<Circular> getDataSet() {
        return dataSet.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Unlike addItems, this appends no loading row, so no further page is requested through the
     * adapter.
     */
    public void resetItems(List<Circular> items) {
        dataSet.clear();
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the items followed by a loading row, which asks for the next page once it is shown.
     */
    public void addItems(List<Circular> items) {
        // The count includes the appended null row: 10 entries plus 5 items gives start 10 and
        // count 6.
        int start = dataSet.size();
        dataSet.addAll(items);
        dataSet.add(null);
        notifyItemRangeInserted(start, items.size() + 1);
    }

    static class CircularViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView date;
        final TextView description;

        CircularViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.description);
        }
    }
}
