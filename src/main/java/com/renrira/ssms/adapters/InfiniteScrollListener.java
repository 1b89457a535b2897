package com.renrira.ssms.adapters;

import android.widget.AbsListView;

/**
 * Asks for the next page once the last visible row comes within visibleThreshold rows of the end
 * of the list, and not again until the list has grown.
 */
public abstract class InfiniteScrollListener implements AbsListView.OnScrollListener {

    private final int visibleThreshold;
    /**
     * Counts the pages that have arrived. The screen's own first load becomes page 1, so the first
     * loadMore asks for page 2.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    // True while a requested page has not arrived yet; the first page is loaded by the screen
    // itself, so the listener starts out waiting for it.
    private boolean loading = true;

    public InfiniteScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrunk list means it was cleared for a reload: start counting pages again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = true;
        }
        // The list grew while waiting, so the page has arrived: count it and allow the next
        // request.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        // Example: with threshold 5, 10 visible rows and 40 items, first row 20 gives 20+10+5 = 35
        // < 40, so nothing loads. First row 25 gives 40 >= 40, so the next page is requested.
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = true;
            // If the request adds no rows the list never grows, so loading stays true and no
            // further page is requested.
            loadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void loadMore(int page, int totalItemsCount);
}
