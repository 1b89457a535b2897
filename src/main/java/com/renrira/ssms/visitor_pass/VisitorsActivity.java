/*
 * onCreate sets up the list and requests the first page, and loadMore requests the next page each
 * time the last row scrolls into view. The loading and hasMoreData flags keep at most one request
 * in flight and stop requests after the last page. The adapter starts empty and grows as each page
 * is appended. A row's button calls checkVisitor with the next status. On success the Visitor
 * object is changed in place and the list is redrawn; otherwise a toast is shown.
 */
package com.renrira.ssms.visitor_pass;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrira.ssms.R;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.service.AppServiceRepository;
import com.renrira.ssms.util.Util;
import com.renrira.ssms.visitor_pass.model.Visitor;

import java.util.ArrayList;

/**
 * Lists the visitors page by page and checks each one in, then out.
 */
public class VisitorsActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private AppServiceRepository repository;
    private VisitorAdapter adapter;
    /**
     * The first request asks for page 0, and page advances only in the success callback.
     */
    private int page = 0;
    private boolean hasMoreData = true;
    // Stays true after a failed request, since the repository reports only successes; further
    // pages are then not requested.
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);
        setupToolbar("Visitors", null, true);

        repository = new AppServiceRepository(this);
        ListView listView = findViewById(R.id.visitor_list);
        listView.setAdapter(adapter = new VisitorAdapter(this));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last row comes into view.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // loadMore's guard absorbs the repeated onScroll calls that arrive while the
                    // last row stays visible.
                    loadMore();
                }
            }
        });
        // The first request must be made here, because an empty list gives totalItemCount 0 and
        // the scroll listener never fires loadMore.
        loadMore();
    }

    private void loadMore() {
        if (loading || !hasMoreData) {
            return;
        }
        loading = true;
        repository.visitorList(page, PAGE_SIZE, visitors -> {
            loading = false;
            // For example, three full pages leave page at 3; if the fourth returns 7 visitors,
            // hasMoreData becomes false and no fifth request is made. A last page of exactly 20
            // costs one more request, and that request returns fewer.
            page++;
            // A short page is the last one.
            hasMoreData = visitors.size() == PAGE_SIZE;
            adapter.addAll(visitors);
        });
    }

    private void checkVisitor(Visitor visitor, int status) {
        // The status changes only after the server confirms, so a failed update leaves the row as
        // it was.
        repository.checkVisitor(visitor.getPass_pk(), visitor.getPk(), status, ok -> {
            if (ok) {
                visitor.setStatus(status);
                // This rebinds the visible rows, so getView shows the new status and button for
                // the changed visitor.
                adapter.notifyDataSetChanged();
            } else {
                Util.showToast(this, "Visitor could not be updated");
            }
        });
    }

    private class VisitorAdapter extends ArrayAdapter<Visitor> {

        VisitorAdapter(Context context) {
            super(context, R.layout.visitor_item, new ArrayList<>());
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Rows are recycled, so every piece of view state, including the button's visibility
            // and listener, is set again on each bind and nothing carries over from a previous
            // visitor.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.visitor_item, parent, false);
            }
            Visitor visitor = getItem(position);
            ((TextView) convertView.findViewById(R.id.visitor_name)).setText(visitor.getName());
            ((TextView) convertView.findViewById(R.id.visitor_purpose)).setText(visitor.getPurpose());
            TextView statusView = convertView.findViewById(R.id.visitor_status);
            Button checkButton = convertView.findViewById(R.id.check_button);
            // 0 = waiting (offer check in), 1 = checked in (offer check out), 2 = checked out.
            switch (visitor.getStatus()) {
                case 0:
                    statusView.setText("Waiting");
                    checkButton.setText("Check in");
                    checkButton.setVisibility(View.VISIBLE);
                    // The listener captures this row's visitor, and rebinding a recycled row
                    // replaces it.
                    checkButton.setOnClickListener(view -> checkVisitor(visitor, 1));
                    break;
                case 1:
                    statusView.setText("Checked in");
                    checkButton.setText("Check out");
                    checkButton.setVisibility(View.VISIBLE);
                    checkButton.setOnClickListener(view -> checkVisitor(visitor, 2));
                    break;
                // Any status other than 0 or 1 is shown as checked out with no button.
                default:
                    statusView.setText("Checked out");
                    checkButton.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }
    }
}
