/*
 * Edits one Assignment in a form and sends it to the server. onCreate fills the inputs from the
 * assignment parsed out of the intent, or from a blank one dated today. Tapping the sections text
 * opens AllClassesActivity, and onActivityResult replaces the chosen sections with its reply. With
 * the teacher option, loadTeachers fills the spinner asynchronously. save copies the inputs back
 * into the same Assignment object and chooses add or update from its pk.
 */
package com.renrira.ssms.assignments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.assignments.model.Assignment;
import com.renrira.ssms.assignments.model.Teacher;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.helper.AllClassesActivity;
import com.renrira.ssms.model.ClassSection;
import com.renrira.ssms.util.Util;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Form for a new assignment, or for the one given as JSON in the "assignment" extra. With
 * "ask_teacher" the teacher is chosen too. Returns RESULT_OK once the server has saved it.
 */
public class AddOrEditAssignmentActivity extends BaseActivity {

    private Assignment assignment;
    /**
     * Working list of the chosen sections, handed to the picker and replaced by its reply; save
     * passes a copy to the assignment, so later picks never alter the list already set on it.
     */
    private final ArrayList<ClassSection> sections = new ArrayList<>();
    private boolean askTeacher;
    private EditText titleInput;
    private EditText descriptionInput;
    private EditText dateInput;
    private TextView sectionsText;
    private Spinner teacherSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_assignment);
        String json = getIntent().getStringExtra("assignment");
        assignment = json != null ? Util.convert(json, Assignment.class) : new Assignment();
        setupToolbar(json != null ? "Edit Assignment" : "New Assignment", null, true);
        askTeacher = getIntent().getBooleanExtra("ask_teacher", false);

        titleInput = findViewById(R.id.title_input);
        descriptionInput = findViewById(R.id.description_input);
        dateInput = findViewById(R.id.date_input);
        sectionsText = findViewById(R.id.sections_text);
        teacherSpinner = findViewById(R.id.teacher_spinner);

        titleInput.setText(assignment.getTitle());
        descriptionInput.setText(assignment.getDescription());
        // A new assignment defaults to today as ISO yyyy-MM-dd text, the form pickDate parses
        // back.
        dateInput.setText(assignment.getDate() != null ? assignment.getDate() : LocalDate.now().toString());
        dateInput.setOnClickListener(v -> pickDate());
        if (assignment.getSections() != null) sections.addAll(assignment.getSections());
        sectionsText.setText(TextUtils.join(", ", sections));
        sectionsText.setOnClickListener(v -> {
            Intent intent = new Intent(this, AllClassesActivity.class);
            intent.putParcelableArrayListExtra("sections", sections);
            intent.putExtra("flag", AllClassesActivity.FLAG_SECTION_LIST);
            // Request code 221 is matched in onActivityResult, which also expects 221 as the
            // result code.
            startActivityForResult(intent, 221);
        });
        teacherSpinner.setVisibility(askTeacher ? View.VISIBLE : View.GONE);
        // Teachers are fetched only when the spinner is shown, so a plain form makes no extra
        // server call.
        if (askTeacher) loadTeachers();
        findViewById(R.id.save_button).setOnClickListener(v -> save());
    }

    private void loadTeachers() {
        Teacher.list(this, Util.getUser(this).getToken(), new Callback<Teacher[]>() {
            @Override
            public void onSuccess(Teacher[] teachers) {
                teacherSpinner.setAdapter(new ArrayAdapter<>(AddOrEditAssignmentActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, Arrays.asList(teachers)));
                // An edited assignment starts with its own teacher chosen.
                for (int i = 0; i < teachers.length; i++) {
                    // teacher_pk is a boxed Long, so the null check has to come first; the == then
                    // unboxes it and compares it with the teacher's long pk.
                    if (assignment.getTeacher_pk() != null && teachers[i].getPk() == assignment.getTeacher_pk()) {
                        teacherSpinner.setSelection(i);
                    }
                }
            }

            // On failure the spinner keeps no adapter, so getSelectedItem stays null and save
            // leaves teacher_pk as it was.
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    private void pickDate() {
        // The field holds yyyy-MM-dd text, set in onCreate or by this picker, which seeds the
        // dialog.
        LocalDate current = LocalDate.parse(dateInput.getText().toString());
        // DatePickerDialog months are zero-based: a picked month 2 becomes month 3 in
        // LocalDate.of, and getMonthValue 3 is passed back to the dialog as 2.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                dateInput.setText(LocalDate.of(year, month + 1, dayOfMonth).toString()),
                current.getYear(), current.getMonthValue() - 1, current.getDayOfMonth()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker replies with result code 221 rather than RESULT_OK, and returns the full
        // section list in its "sections" extra.
        if (requestCode == 221 && resultCode == 221 && data != null) {
            // Clearing first makes the reply replace the earlier choice instead of being appended
            // to it.
            sections.clear();
            sections.addAll(data.getParcelableArrayListExtra("sections"));
            sectionsText.setText(TextUtils.join(", ", sections));
        }
    }

    private void save() {
        String title = titleInput.getText().toString().trim();
        // The title is the only required field, and it is trimmed first, so a title of only spaces
        // is rejected too.
        if (title.isEmpty()) {
            Util.showToast(this, "Please enter a title.");
            return;
        }
        assignment.setTitle(title);
        assignment.setDescription(descriptionInput.getText().toString().trim());
        assignment.setDate(dateInput.getText().toString());
        // Copied, so the assignment's list is not the working list that the picker replies change
        // later.
        assignment.setSections(new ArrayList<>(sections));
        // Without the teacher option, teacher_pk keeps whatever the parsed assignment had, which
        // is null for a new one.
        if (askTeacher && teacherSpinner.getSelectedItem() != null) {
            assignment.setTeacher_pk(((Teacher) teacherSpinner.getSelectedItem()).getPk());
        }
        // On failure only the progress is hidden, so the form stays open with its inputs for
        // another try.
        Callback<Assignment> callback = new Callback<Assignment>() {
            @Override
            public void onSuccess(Assignment saved) {
                hideProgress();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
            }
        };
        // Shown before the call, because both callback branches hide it.
        showProgress("Saving...");
        String token = Util.getUser(this).getToken();
        // A pk of 0 means the assignment is not on the server yet.
        if (assignment.getPk() == 0) {
            Assignment.add(this, token, assignment, callback);
        } else {
            Assignment.update(this, token, assignment, callback);
        }
    }
}
