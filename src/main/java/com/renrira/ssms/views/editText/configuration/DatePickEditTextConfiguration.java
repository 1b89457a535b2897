/*
 * configure makes the field non-focusable, wires a tap to build a fresh picker each time and shows
 * any preset date. Dates cross the picker boundary as UTC midnight milliseconds in both
 * directions, which keeps the chosen calendar day from shifting with the device time zone.
 * selectedDate is shared state: setSelectedDate or a confirmed pick sets it, and it seeds both the
 * next picker's selection and the field's text. setSelectedDate and setMaxDate affect only pickers
 * opened afterwards. setSelectedDate does not refresh the text until configure or a pick.
 */
package com.renrira.ssms.views.editText.configuration;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.renrira.ssms.Interfaces.EditTextConfiguration;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Turns an EditText into a date field: a tap opens a MaterialDatePicker (no date after the max
 * date), and the chosen date is shown in the display pattern and handed to the listener.
 */
public class DatePickEditTextConfiguration implements EditTextConfiguration {

    private final DateTimeFormatter displayFormatter;
    private final OnDateSelectedListener listener;
    private LocalDate selectedDate;
    private LocalDate maxDate;

    public DatePickEditTextConfiguration(String displayPattern, OnDateSelectedListener listener) {
        this.displayFormatter = DateTimeFormatter.ofPattern(displayPattern);
        this.listener = listener;
    }

    public void setSelectedDate(LocalDate selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setMaxDate(LocalDate maxDate) {
        this.maxDate = maxDate;
    }

    @Override
    public void configure(EditText editText) {
        // Without this, a tap would give the field focus and open the keyboard instead of
        // triggering the click.
        editText.setFocusable(false);
        editText.setOnClickListener(view -> showPicker(editText));
        showDate(editText);
    }

    private void showPicker(EditText editText) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        if (selectedDate != null) {
            builder.setSelection(toUtcMillis(selectedDate));
        }
        if (maxDate != null) {
            long maxMillis = toUtcMillis(maxDate);
            // setEnd limits which months can be shown, and the validator disables later days
            // within the last month. DateValidatorPointBackward.before accepts dates on or before
            // the point, so the max date itself stays selectable.
            builder.setCalendarConstraints(new CalendarConstraints.Builder()
                    .setEnd(maxMillis)
                    .setValidator(DateValidatorPointBackward.before(maxMillis))
                    .build());
        }
        MaterialDatePicker<Long> picker = builder.build();
        picker.addOnPositiveButtonClickListener(selection -> {
            // Reading the value in UTC undoes toUtcMillis: a pick of 1 March arrives as 1 March
            // 00:00 UTC and converts back to 1 March in any device time zone.
            selectedDate = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate();
            showDate(editText);
            listener.onDateSelected(selectedDate);
        });
        picker.show(findActivity(editText.getContext()).getSupportFragmentManager(), "date_picker");
    }

    private void showDate(EditText editText) {
        editText.setText(selectedDate == null ? null : selectedDate.format(displayFormatter));
    }

    /** The picker works with midnight UTC of the day. */
    private static long toUtcMillis(LocalDate date) {
        return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks down the ContextWrapper layers, as with a themed wrapper, until it reaches the
        // FragmentActivity that owns the fragment manager.
        while (!(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);
    }
}
