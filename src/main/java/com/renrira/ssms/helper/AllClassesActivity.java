/*
 * Sets up the list, the All box and the Done button before loading anything, then fetches the
 * sections asynchronously and checks rows once they arrive. The preselection is matched by pk
 * rather than by position or object identity, so sections parcelled in by the caller still find
 * their freshly loaded counterparts. Done reads the list's checked positions, so every change made
 * through the All box or through single rows ends up in the result.
 */
package com.renrira.ssms.helper;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.model.ClassSection;
import com.renrira.ssms.util.Constants;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks class sections from the server's list. The "sections" extra holds the current choice (none
 * means all); Done returns the checked sections as "sections" and whether all are checked as
 * "All", with result code Constants.Requests.SECTION_LIST.
 */
public class AllClassesActivity extends BaseActivity {

    public static final int FLAG_SECTION_LIST = 1;

    private ListView listView;
    private CheckBox allCheckBox;
    private ArrayAdapter<ClassSection> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_classes);
        setupToolbar("Select Classes", null, true);

        // Null when the caller sent no extra, which is handled the same as an empty list.
        List<ClassSection> preselected = getIntent().getParcelableArrayListExtra("sections");
        allCheckBox = findViewById(R.id.all_classes);
        listView = findViewById(R.id.section_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        // "All" checks or unchecks every section, and stays checked only while every section is.
        allCheckBox.setOnClickListener(v -> {
            // Uses the box's state after the tap, so one click applies it to every loaded row;
            // before loading finishes there are no rows to change.
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, allCheckBox.isChecked());
            }
        });
        // Compares the checked count with the row count: 4 of 5 checked clears All, and 5 of 5
        // sets it.
        listView.setOnItemClickListener((parent, view, position, id) ->
                allCheckBox.setChecked(listView.getCheckedItemCount() == adapter.getCount()));
        findViewById(R.id.done).setOnClickListener(v -> done());

        // Computed once and captured by the callback; when true, every loaded section is checked
        // no matter what its pk is.
        boolean all = preselected == null || preselected.isEmpty();
        allCheckBox.setChecked(all);
        showProgress("Loading Classes...");
        ClassSection.list(this, Util.getUser(this).getToken(), new Callback<ClassSection[]>() {
            @Override
            public void onSuccess(ClassSection[] sections) {
                hideProgress();
                // The adapter starts empty, so after addAll row i is sections[i] and the loop can
                // index both the same way.
                adapter.addAll(Arrays.asList(sections));
                for (int i = 0; i < sections.length; i++) {
                    // isSelected runs only when all is false, which guarantees that preselected is
                    // non-null and non-empty.
                    listView.setItemChecked(i, all || isSelected(preselected, sections[i]));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the list stays empty, so Done would return no sections.
                hideProgress();
            }
        });
    }

    /**
     * Linear scan by pk, costing sections times preselected items over the whole load.
     */
    private boolean isSelected(List<ClassSection> selected, ClassSection section) {
        for (ClassSection item : selected) {
            if (item.getPk() == section.getPk()) return true;
        }
        return false;
    }

    private void done() {
        ArrayList<ClassSection> sections = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions absent from the sparse array read as false, meaning unchecked.
            if (checked.get(i)) sections.add(adapter.getItem(i));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("sections", sections);
        data.putExtra("All", allCheckBox.isChecked());
        // The caller must test resultCode against Constants.Requests.SECTION_LIST, not RESULT_OK,
        // to read this data.
        setResult(Constants.Requests.SECTION_LIST, data);
        finish();
    }
}
