/*
 * Wraps the circular layout's views. The constructor finds them on the given activity, so it must
 * run after setContentView, and fills the month spinner from MONTHS. show copies a Circular into
 * the views, and fill copies them back with the text fields trimmed. setEditable(false) locks
 * every input, and the date field opens a picker that writes ISO dates.
 */
package com.renrira.ssms.circulars;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.renrira.ssms.R;
import com.renrira.ssms.circulars.model.Circular;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * The circular fields of activity_circular_form (title, description, date, month and public),
 * shared by the detail and add screens.
 */
class CircularForm {
    /**
     * Spinner positions follow this order, so index 0 is "January" and index equals month value
     * minus 1.
     */
    static final List<String> MONTHS = Arrays.asList("January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December");

    private final Activity activity;
    private final EditText title;
    private final EditText description;
    private final EditText date;
    private final Spinner month;
    private final CheckBox publicShow;

    CircularForm(Activity activity) {
        this.activity = activity;
        title = activity.findViewById(R.id.title_input);
        description = activity.findViewById(R.id.description_input);
        date = activity.findViewById(R.id.date_input);
        month = activity.findViewById(R.id.month_spinner);
        publicShow = activity.findViewById(R.id.public_check);
        month.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, MONTHS));
        date.setOnClickListener(v -> pickDate());
    }

    /**
     * Read-only fields keep their text colour but take no input.
     */
    void setEditable(boolean editable) {
        // true leaves the inputs as the constructor set them up.
        if (editable) return;
        for (EditText input : Arrays.asList(title, description, date)) {
            // A null key listener stops typing, and removing the background hides the underline of
            // an input.
            input.setKeyListener(null);
            input.setBackground(null);
        }
        // Also drops the date picker, so a locked date cannot be changed by tapping either.
        date.setOnClickListener(null);
        month.setEnabled(false);
        publicShow.setEnabled(false);
    }

    void show(Circular circular) {
        title.setText(circular.getTitle());
        description.setText(circular.getDescription());
        date.setText(circular.getDate());
        int monthIndex = MONTHS.indexOf(circular.getMonth());
        // A null or unknown month gives -1 and keeps the spinner's current selection.
        if (monthIndex >= 0) month.setSelection(monthIndex);
        publicShow.setChecked(circular.isPublic_show());
    }

    /**
     * Copies the inputs into the given circular and returns it.
     */
    Circular fill(Circular circular) {
        circular.setTitle(title.getText().toString().trim());
        circular.setDescription(description.getText().toString().trim());
        circular.setDate(date.getText().toString());
        // The selected item is always one of the MONTHS strings, because the adapter is built from
        // that list.
        circular.setMonth((String) month.getSelectedItem());
        circular.setPublic_show(publicShow.isChecked());
        return circular;
    }

    private void pickDate() {
        String text = date.getText().toString();
        // An empty field starts the picker at today; any other text must be ISO yyyy-MM-dd.
        LocalDate current = text.isEmpty() ? LocalDate.now() : LocalDate.parse(text);
        new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) ->
                date.setText(LocalDate.of(year, monthOfYear + 1, dayOfMonth).toString()),
                current.getYear(), current.getMonthValue() - 1, current.getDayOfMonth()).show();
    }
}
