/*
 * Fills each row from the caller's layout, which must contain TextViews with the ids session and
 * amount, and reuses recycled rows.
 */
package com.renrira.ssms.fees.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrira.ssms.R;
import com.renrira.ssms.model.FeeDue;
import com.renrira.ssms.util.Util;

import java.util.List;

/**
 * One row per session with the fee amount due in it.
 */
public class FeeDueListAdapter extends ArrayAdapter<FeeDue.SessionDue> {

    /**
     * Kept because getView below inflates rows itself instead of relying on ArrayAdapter's default
     * text binding.
     */
    private final int rowLayout;

    public FeeDueListAdapter(Context context, int rowLayout, List<FeeDue.SessionDue> dues) {
        super(context, rowLayout, dues);
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflates only when the list offers no recycled row; a reused row has both of its texts
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        FeeDue.SessionDue due = getItem(position);
        ((TextView) convertView.findViewById(R.id.session)).setText(due.getSession());
        ((TextView) convertView.findViewById(R.id.amount)).setText(Util.formatRupee(getContext(), due.getAmount()));
        return convertView;
    }
}
