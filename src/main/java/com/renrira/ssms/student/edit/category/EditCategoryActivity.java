/*
 * Shows the category editor. Three inputs offer the server's religion, caste-category and caste
 * lists and store the picked text in the CategoryModel, and a check box keeps the BPL flag.
 */
package com.renrira.ssms.student.edit.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.CheckBox;

import com.renrira.ssms.R;
import com.renrira.ssms.service.AppServiceRepository;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for choosing the student's religion, category and caste from the server's lists and for
 * the BPL (below poverty line) flag; all written into the CategoryModel.
 */
public class EditCategoryActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_category);
        setupToolbar("Category", null, true);

        CategoryModel model = (CategoryModel) getData();
        // This one repository serves all three list fetches below.
        AppServiceRepository repository = new AppServiceRepository(this);
        // Each bindChoices call binds its input to the model's current value and setter; its
        // return value is handed to the matching fetch, so that input is tied to one server list.
        repository.fetchReligions(
                bindChoices(findViewById(R.id.religionTextInput), model.getReligion(), s -> model.setReligion(s.toString())));
        repository.fetchCasteCategories(
                bindChoices(findViewById(R.id.categoryTextInput), model.getCategory(), s -> model.setCategory(s.toString())));
        repository.fetchCastes(
                bindChoices(findViewById(R.id.casteTextInput), model.getCaste(), s -> model.setCaste(s.toString())));

        CheckBox bpl = findViewById(R.id.bplCheckBox);
        // The box is checked from the model before the listener is set, so this first setChecked
        // does not call setBpl; after that, each toggle stores the new state.
        bpl.setChecked(model.isBpl());
        bpl.setOnCheckedChangeListener((button, checked) -> model.setBpl(checked));
    }

    @Override
    public String getUpdateType() {
        return "category_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditCategoryActivity.class, model);
    }
}
