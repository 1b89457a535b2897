/*
 * Shows a staff member's assignments in a paged, sticky-header list, filtered by a date range and
 * by class sections. Permissions read in onCreate decide whether the add button is shown and
 * whether the adapter offers delete and edit. The filter panel switches between a compact summary
 * and a full editor. Pressing load, pulling to refresh, returning from the add or detail screen
 * with RESULT_OK, and confirming a delete all go through refreshData. refreshData clears the
 * adapter, rewinds page and bumps listGeneration before fetching, and fetchData drops any reply
 * that carries an older generation.
 */
package com.renrira.ssms.assignments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.gson.JsonArray;
import com.renrira.ssms.R;
import com.renrira.ssms.SweetAlert.SweetAlertErrorDialog;
import com.renrira.ssms.SweetAlert.SweetAlertSuccessDialog;
import com.renrira.ssms.adapters.InfiniteScrollListener;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.assignments.adapter.AssignmentsByStaffAdapter;
import com.renrira.ssms.assignments.model.Assignment;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.helper.AllClassesActivity;
import com.renrira.ssms.model.CallResponse;
import com.renrira.ssms.model.ClassSection;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.staff.StaffUserPermissions;
import com.renrira.ssms.user.staff.permissions.AssignmentPermission;
import com.renrira.ssms.util.Constants;
import com.renrira.ssms.util.DateUtil;
import com.renrira.ssms.util.EmptyViewProvider;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AssignmentsActivity extends BaseActivity {

    /**
     * Request codes for the add and detail screens; onActivityResult reloads the list when either
     * returns RESULT_OK.
     */
    public static final int ADD_ASSIGNMENT = 1;
    public static final int ASSIGNMENT_DETAIL = 2;
    /**
     * Page size and offset unit: page n is requested at offset n * 10, and a page shorter than 10
     * ends paging.
     */
    private final int pageSize = 10;
    private AssignmentsByStaffAdapter mAdapter;
    private User user;
    /**
     * Starts false, so the scroll listener requests nothing until a reply reports a full page;
     * refreshData sets it true again.
     */
    private boolean hasMoreData;
    /**
     * Number of pages received for the current list generation; fetchData sends page * pageSize as
     * the offset.
     */
    private int page;
    private MaterialDatePicker.Builder<Pair<Long, Long>> builder;
    /**
     * Start and end of the filter in UTC milliseconds, as the range picker returns them; both are
     * today until the user picks.
     */
    private Pair<Long, Long> selectedDateRange;
    private TextView dateRangeText;
    private TextView dateRangeTextSmall;
    private TextView sectionsTextSmall;
    private TextView sectionsText;
    /**
     * An empty list sends an empty section array, "[]", to the server.
     */
    private List<ClassSection> selectedSections = new ArrayList<>();
    private View filterViewSmall;
    private View filterViewLarge;
    private boolean askTeacher;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean newAssignment;
    private boolean deleteAssignment;
    private boolean editAssignment;
    /**
     * Counts the resets of the list, so a reply to a request sent before the last reset is dropped.
     */
    private int listGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments);
        setupToolbar("Assignments", null, true);
        // When no permissions are present, or the assignment permission is null, every flag stays
        // false: add is hidden, and the adapter gets no delete or edit.
        AppContextHelper.getUserPermissions(this, Util.getUser(this))
                .ifPresent(userPermissions -> {
                    AssignmentPermission assignment = ((StaffUserPermissions) userPermissions).getAssignments();
                    if(assignment != null){
                        // True unless the user is limited to only their own assignments without
                        // also seeing their classes' assignments; passed to the add screen.
                        askTeacher = !assignment.isShowOnlyMyAssignments() || assignment.isShowMyClassAssignments();
                        newAssignment = assignment.isAddAllowed();
                        deleteAssignment = assignment.isDeleteAllowed();
                        editAssignment = assignment.isEditAllowed();
                    }
                });
        // Must run after the permission block, which sets newAssignment.
        findViewById(R.id.add_assignment).setVisibility(newAssignment? View.VISIBLE: View.GONE);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshAssignmentList);
        filterViewSmall = findViewById(R.id.filter_view_small);
        filterViewLarge = findViewById(R.id.filter_view_large);
        dateRangeTextSmall = findViewById(R.id.date_range_text_small);
        dateRangeText = findViewById(R.id.date_range);
        sectionsTextSmall = findViewById(R.id.sections_text_small);
        sectionsText = findViewById(R.id.classes);
        MaterialButton editFilterButton = findViewById(R.id.edit_filter_button);
        View collapseButton = findViewById(R.id.collapse_button);
        MaterialButton loadAssignments = findViewById(R.id.load_assignments);
        // One transition instance is reused by the three panel toggles below.
        AutoTransition autoTransition = new AutoTransition();
        // ORDERING_TOGETHER plays the fade, move and resize parts of the transition together rather
        // than one after another.
        autoTransition.setOrdering(AutoTransition.ORDERING_TOGETHER);
        // Reloads with the current filters, then collapses the editor to the summary view.
        loadAssignments.setOnClickListener(view -> {
            refreshData();
            TransitionManager.beginDelayedTransition(findViewById(R.id.root), autoTransition);
            filterViewSmall.setVisibility(View.VISIBLE);
            filterViewLarge.setVisibility(View.GONE);
        });
        editFilterButton.setOnClickListener(view -> {
            TransitionManager.beginDelayedTransition(findViewById(R.id.root), autoTransition);
            filterViewSmall.setVisibility(View.GONE);
            filterViewLarge.setVisibility(View.VISIBLE);
        });
        collapseButton.setOnClickListener(view -> {
            TransitionManager.beginDelayedTransition(findViewById(R.id.root), autoTransition);
            filterViewSmall.setVisibility(View.VISIBLE);
            filterViewLarge.setVisibility(View.GONE);
        });
        sectionsText.setOnClickListener(view -> {
            Intent intent = new Intent(AssignmentsActivity.this, AllClassesActivity.class);
            // Sends a copy of the current selection so the picker can show it.
            intent.putParcelableArrayListExtra("sections", new ArrayList(selectedSections));
            intent.putExtra("flag", AllClassesActivity.FLAG_SECTION_LIST);
            // SECTION_LIST is both the request code and the result code checked in onActivityResult
            // for the section picker.
            startActivityForResult(intent, Constants.Requests.SECTION_LIST);
        });
        // Today in UTC milliseconds, the same day-value form the picker uses.
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        selectedDateRange = new Pair<>(today, today);
        builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTheme(Util.resolveOrThrow(this, R.attr.materialCalendarTheme));
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
        dateRangeText.setOnClickListener(view -> {
            // Reopens the picker on the current range, with the calendar opened at its start
            // month.
            builder.setSelection(selectedDateRange);
            CalendarConstraints.Builder constraintsBuilderRange =
                    new CalendarConstraints.Builder();
            constraintsBuilderRange.setOpenAt(selectedDateRange.first);
            builder.setCalendarConstraints(constraintsBuilderRange.build());
            MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
            // Not cancelable, so the dialog closes only through its buttons.
            picker.setCancelable(false);
            picker.addOnPositiveButtonClickListener(
                    new MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>() {
                        @Override
                        public void onPositiveButtonClick(Pair<Long, Long> selection) {
                            // Only stores the range and updates both labels; the list reloads when
                            // load is pressed.
                            if (selection != null) {
                                long startDate = selection.first;
                                long endDate = selection.second;
                                selectedDateRange = new Pair<>(
                                        selection.first, selection.second);
                                setDateRange(startDate, endDate);
                            }
                        }
                    });

            picker.showNow(getSupportFragmentManager(), picker.toString());
        });
        setDateRange(today, today);
        StickyListHeadersListView listView = findViewById(R.id.assignment_list);
        listView.setFitsSystemWindows(true);
        // Built after the permission read so the delete and edit flags reach the adapter.
        listView.setAdapter(mAdapter = new AssignmentsByStaffAdapter(this, new ArrayList<>(), deleteAssignment, editAssignment));
        listView.setOnScrollListener(new InfiniteScrollListener(1) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                if (hasMoreData) {
                    fetchData(false);
                }
            }
        });
        // Initial labels: no sections and all classes, so the large label is blank and the small
        // one hidden.
        setClassesList(new ArrayList<>(), true);
        // First load shows the progress dialog and runs with generation 0.
        fetchData(true);
    }

    public void addAssignment(View view) {
        Intent intent = new Intent(this, AddOrEditAssignmentActivity.class);
        intent.putExtra("ask_teacher", askTeacher);
        startActivityForResult(intent, ADD_ASSIGNMENT);
    }

    private void setDateRange(long startDate, long endDate) {
        Pair<String, String> dateRange = DateUtil.getDateRangeString(startDate, endDate, "d MMM", "d MMM, y");
        // Both labels get the same "start - end" text.
        dateRangeText.setText(String.format("%s - %s",dateRange.first, dateRange.second));
        dateRangeTextSmall.setText(String.format("%s - %s",dateRange.first, dateRange.second));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            // The picker answers with its request code as the result code, plus the chosen
            // sections and an "All" flag; only the labels change here, and the list reloads on
            // load.
            if (requestCode == Constants.Requests.SECTION_LIST && resultCode == Constants.Requests.SECTION_LIST) {
                selectedSections = data.getParcelableArrayListExtra("sections");
                boolean allClasses = data.getBooleanExtra("All",false);
                setClassesList(selectedSections, allClasses);
            }
        }
        // Checked outside the data null test, so a RESULT_OK with no intent still reloads.
        if (requestCode == ADD_ASSIGNMENT || requestCode == ASSIGNMENT_DETAIL) {
            if (resultCode == RESULT_OK) {
                swipeRefreshLayout.setRefreshing(true);
                refreshData();
            }
        }
    }
    
    /**
     * Order matters: clearing and rewinding first, then bumping listGeneration, so replies to
     * requests already in flight are dropped instead of appended to the new list. The fetch shows
     * no progress dialog.
     */
    private void refreshData() {
        mAdapter.clear();
        page = 0;
        hasMoreData = true;
        listGeneration++;
        fetchData(false);
    }

    private void refreshAssignmentList() {
        // The swipe gesture has already started the spinner; other callers get it started here.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        refreshData();
    }

    private void setClassesList(List<ClassSection> sections, boolean allClasses) {
        String classesString = getCommaSeparatedString(sections);
        // With all classes chosen, the large label is cleared and the small one hidden.
        sectionsText.setText(allClasses ? null : classesString);
        sectionsTextSmall.setText(classesString);
        sectionsTextSmall.setVisibility(allClasses ? View.GONE : View.VISIBLE);
    }

    /**
     * Joins each item's toString with ", " and trims the trailing separator: two sections A and B
     * give "A, B, " and then "A, B". An empty or null list gives "".
     */
    private String getCommaSeparatedString(List items) {
        StringBuilder names = new StringBuilder();

        if (CollectionUtils.isEmpty(items)) {
            return names.toString();
        }

        for (Object item : items) {
            names.append(item.toString());
            names.append(", ");
        }
        return names.substring(0, names.length() - 2);
    }

    /**
     * Requests one page. page advances only when that page arrives, so a failed request leaves it
     * at the same offset.
     */
    private void fetchData(boolean showProgress) {
        // Loaded once and reused by later pages.
        if (user == null) {
            user = Util.getUser(this);
        }
        // The section pks are sent as JSON text, e.g. pks 3 and 7 become "[3,7]".
        JsonArray sections = new JsonArray();
        for (ClassSection section : selectedSections) {
            sections.add(section.getPk());
        }
        String startDate = Util.formatDate(new Date(selectedDateRange.first), "yyyy-MM-dd");
        String endDate = Util.formatDate(new Date(selectedDateRange.second), "yyyy-MM-dd");
        if (showProgress) {
            showProgress("Loading Assignments...");
        }
        // Captured before the request so the callbacks can tell whether a refresh happened
        // meanwhile.
        int generation = listGeneration;
        // Offset page * pageSize, limit pageSize: with page 2, the request asks for items from
        // offset 20, 10 of them.
        Assignment.list(this, user.getToken(), startDate, endDate, sections.toString(), page * pageSize, pageSize, new Callback<Assignment[]>() {
            @Override
            public void onSuccess(Assignment[] data) {
                // The dialog is closed even for a stale reply, so it never stays on screen.
                if (showProgress) {
                    showProgress(false);
                }
                // A reply for the list as it was before a refresh is not added to the new one.
                if (generation != listGeneration) {
                    return;
                }
                // Advanced only here, so a failed request retries at the same offset.
                page++;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data != null && data.length > 0) {
                    EmptyViewProvider.removeEmptyView(AssignmentsActivity.this);
                    mAdapter.addAll(Arrays.asList(data));
                    mAdapter.notifyDataSetChanged();
                    // Exactly 10 items leaves paging open, while 7 ends it; a full last page
                    // therefore costs one more request, which returns empty.
                    hasMoreData = pageSize == data.length;
                } else {
                    // page == 1 means the first page of this generation came back empty, so the
                    // empty view is shown; an empty later page only ends paging.
                    if (page == 1) {
                        hasMoreData = false;
                        EmptyViewProvider.setEmptyView(AssignmentsActivity.this, "No Assignment.");
                    } else {
                        hasMoreData = false;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (showProgress) {
                    hideProgress();
                }
                // A failure for a superseded list is ignored, so it does not stop the spinner of
                // the newer request.
                if (generation != listGeneration) {
                    return;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Util.showToast(AssignmentsActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * Prefers the server's message and falls back to a default chosen by isSuccess. On success,
     * confirming the dialog reloads the list; on failure or error the list is left as it is.
     */
    public void deleteAssignment(Assignment assignment) {
        User user = Util.getUser(this);
        showProgress("Deleting Assignment..");
        Assignment.delete(this, user.getToken(), assignment.getPk(), new Callback<CallResponse>() {
            @Override
            public void onSuccess(CallResponse callResponse) {
                hideProgress();
                String message;
                if (callResponse.getMessage() != null) {
                    message = callResponse.getMessage();
                } else {
                    if (callResponse.isSuccess()) {
                        message = "Assignment Deleted Successfully !";
                    } else {
                        message = "Error deleting assignment.";
                    }
                }
                if (callResponse.isSuccess()) {
                    new SweetAlertSuccessDialog(AssignmentsActivity.this)
                            .setContentText(message)
                            .setConfirmClickListener(sDialog -> {
                                swipeRefreshLayout.setRefreshing(true);
                                refreshData();
                            })
                            .show();
                } else {
                    new SweetAlertErrorDialog(AssignmentsActivity.this).setContentText(message).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                new SweetAlertErrorDialog(AssignmentsActivity.this).setContentText("Error deleting assignment.").show();
            }
        });
    }
}
