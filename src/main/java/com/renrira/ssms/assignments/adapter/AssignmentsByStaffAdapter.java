/*
 * Binds Assignment rows for a StickyListHeadersAdapter list grouped by date. getView fills the
 * title, the joined sections and a short date, and adds tap or long-press handlers according to
 * the flags given at construction. getHeaderId turns each date into an epoch day, so that
 * neighbouring rows with equal dates share one header drawn by getHeaderView. Edits and deletes go
 * back through the owning AssignmentsActivity.
 */
package com.renrira.ssms.assignments.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrira.ssms.R;
import com.renrira.ssms.SweetAlert.SweetAlertConfirmationDialog;
import com.renrira.ssms.assignments.AddOrEditAssignmentActivity;
import com.renrira.ssms.assignments.AssignmentsActivity;
import com.renrira.ssms.assignments.model.Assignment;
import com.renrira.ssms.util.Util;

import java.time.LocalDate;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Assignment rows under a sticky header per date. With edit allowed a tap opens the assignment in
 * the edit form; with delete allowed a long press offers to delete it.
 */
public class AssignmentsByStaffAdapter extends ArrayAdapter<Assignment> implements StickyListHeadersAdapter {

    private final AssignmentsActivity activity;
    private final boolean deleteAllowed;
    private final boolean editAllowed;

    public AssignmentsByStaffAdapter(AssignmentsActivity activity, List<Assignment> assignments, boolean deleteAllowed, boolean editAllowed) {
        super(activity, 0, assignments);
        this.activity = activity;
        this.deleteAllowed = deleteAllowed;
        this.editAllowed = editAllowed;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused, and their listeners are simply set again; because both flags
        // are fixed for the adapter's lifetime, a row never keeps a handler from the other mode.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_assignment, parent, false);
        Assignment assignment = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(assignment.getTitle());
        ((TextView) view.findViewById(R.id.sections)).setText(
                assignment.getSections() != null ? TextUtils.join(", ", assignment.getSections()) : null);
        ((TextView) view.findViewById(R.id.date)).setText(formatDate(assignment.getDate(), "d MMM yyyy"));
        if (editAllowed) {
            // The lambda captures this position's assignment, and each rebind replaces the
            // listener, so a recycled row opens its current item.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(activity, AddOrEditAssignmentActivity.class);
                // Sent as JSON under "assignment", the extra that AddOrEditAssignmentActivity
                // parses to fill its form.
                intent.putExtra("assignment", Util.json(assignment));
                activity.startActivityForResult(intent, AssignmentsActivity.ASSIGNMENT_DETAIL);
            });
        }
        // The confirmation dialog names the assignment, and only the "Yes" button calls
        // deleteAssignment on the activity.
        if (deleteAllowed) {
            view.setOnLongClickListener(v -> {
                new SweetAlertConfirmationDialog(activity)
                        .setContentText("Delete the assignment \"" + assignment.getTitle() + "\"?")
                        .showCancelButton(true)
                        .setConfirmationText("Yes")
                        .setCancelText("No")
                        .setConfirmClickListener(dialog -> activity.deleteAssignment(assignment))
                        .show();
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.header_assignment, parent, false));
        // Headers use a longer pattern with the weekday, while rows use the short "d MMM yyyy".
        header.setText(formatDate(getItem(position).getDate(), "EEE, d MMM yyyy"));
        return header;
    }

    /**
     * Rows of the same date share one header.
     */
    @Override
    public long getHeaderId(int position) {
        // The date must be ISO yyyy-MM-dd or parse throws. An epoch day counts whole days, so rows
        // with the same date get equal ids, and rows a day apart differ by one.
        return LocalDate.parse(getItem(position).getDate()).toEpochDay();
    }

    /**
     * Both row and header text go through Util.convertToDate and then Util.formatDate with the
     * pattern given.
     */
    private static String formatDate(String date, String pattern) {
        return Util.formatDate(Util.convertToDate(date), pattern);
    }
}
