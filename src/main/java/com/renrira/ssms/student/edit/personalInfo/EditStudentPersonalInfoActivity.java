/*
 * Edits a student's personal details by reading the PersonalInfoModel returned by getData(),
 * filling five inputs from it and writing each change back into that same object through update().
 * Gender uses a drop-down over GENDER_LIST and date of birth uses a date picker given today as its
 * maximum. Both report their selections to update. The two name fields and place of birth report
 * every text change. start launches the screen with the model in the intent under the key "data".
 */
package com.renrira.ssms.student.edit.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.renrira.ssms.Interfaces.EditTextConfiguration;
import com.renrira.ssms.Interfaces.OnChangeCharSequence;
import com.renrira.ssms.Interfaces.OnTextChangedListener;
import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;
import com.renrira.ssms.views.editText.configuration.DatePickEditTextConfiguration;
import com.renrira.ssms.views.editText.configuration.DropDownEditTextConfiguration;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.Arrays;
import java.util.List;

public class EditStudentPersonalInfoActivity extends AbstractStudentEditInfoActivity {

    /**
     * The listener stores the chosen date as ISO yyyy-MM-dd, the same form onCreate parses back.
     * For example, 5 March 2010 is saved as "2010-03-05".
     */
    private final DatePickEditTextConfiguration datePickConfiguration = new DatePickEditTextConfiguration("E, d MMM y",
        s -> update(Update.DOB, s.format(DateTimeFormatter.ISO_LOCAL_DATE))
    );

    /**
     * The order matters: drop-down positions map into this list, and setGenderText looks values up
     * in it. Arrays.asList gives a fixed-size list.
     */
    public static final List<String> GENDER_LIST = Arrays.asList("Male", "Female", "Other");

    private final EditTextConfiguration dropDownConfiguration = new DropDownEditTextConfiguration<>(
        GENDER_LIST,
        (parent, view, position, id) -> {
            // Only String items change the model; any other item type is ignored.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof String) {
                update(Update.GENDER, (String) item);
            }
        }
    );

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_student_personal_info);
        setupToolbar("Personal Detail", null, true);

        TextInputLayout firstName = findViewById(R.id.firstNameTextInput);
        TextInputLayout lastName = findViewById(R.id.lastNameTextInput);
        TextInputLayout gender = findViewById(R.id.genderTextInput);
        TextInputLayout dob = findViewById(R.id.dobTextInput);
        TextInputLayout placeOfBirth = findViewById(R.id.placeOfBirthTextInput);

        // The cast needs getData to hold a PersonalInfoModel. A stored dob not in yyyy-MM-dd form
        // makes parse throw DateTimeParseException out of onCreate.
        PersonalInfoModel personalInfoModel = (PersonalInfoModel) getData();
        LocalDate date = LocalDate.parse(personalInfoModel.getDob(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));

        dropDownConfiguration.configure(gender.getEditText());
        // The picker opens on the stored birth date.
        datePickConfiguration.setSelectedDate(date);
        datePickConfiguration.setMaxDate(LocalDate.now());
        datePickConfiguration.configure(dob.getEditText());

        // Listeners are attached before the setText calls below, so the initial fill already runs
        // update with the model's own values.
        setTextChangeListener(placeOfBirth.getEditText(), s -> update(Update.BIRTH_PLACE, s));
        setTextChangeListener(firstName.getEditText(), s -> update(Update.FIRST_NAME, s));
        setTextChangeListener(lastName.getEditText(), s -> update(Update.LAST_NAME, s));

        firstName.getEditText().setText(personalInfoModel.getFirstName());
        lastName.getEditText().setText(personalInfoModel.getLastName());
        placeOfBirth.getEditText().setText(personalInfoModel.getPlaceOfBirth());
        // Gender is set only when the stored value is in GENDER_LIST; otherwise the field stays
        // empty.
        setGenderText(gender.getEditText(), personalInfoModel.getGender());
    }

    /**
     * Adapts an OnChangeCharSequence to a text watcher that passes on only the new text after each
     * change.
     */
    private void setTextChangeListener(EditText editText, OnChangeCharSequence onChangeCharSequence) {
        editText.addTextChangedListener((OnTextChangedListener) (s, start, before, count) -> {
           onChangeCharSequence.onChange(s);
        });
    }

    private void setGenderText(EditText editText, String gender) {
        // Matching is exact and case-sensitive, so "male" gives -1 and the field is left
        // unchanged.
        int index = GENDER_LIST.indexOf(gender);
        if (index != -1) {
            editText.setText(GENDER_LIST.get(index));
        }
    }

    @Override
    public String getUpdateType() {
        return "personal_info";
    }

    /**
     * Does nothing if getData no longer holds a PersonalInfoModel. Otherwise it mutates that
     * object in place, one field per Update constant.
     */
    private void update(Update type, CharSequence value) {
        Parcelable parcelable = getData();
        if (!(parcelable instanceof PersonalInfoModel)) {
            return;
        }
        PersonalInfoModel data = (PersonalInfoModel) parcelable;

        switch (type) {
            case FIRST_NAME:
                data.setFirstName(value.toString());
                break;
            case LAST_NAME:
                data.setLastName(value.toString());
                break;
            case GENDER:
                data.setGender(value.toString());
                break;
            case DOB:
                data.setDob(value.toString());
                break;
            case BIRTH_PLACE:
                data.setPlaceOfBirth(value.toString());
                break;
        }
    }

    public static void start(Context context, Parcelable model) {
        Intent intent = new Intent(context, EditStudentPersonalInfoActivity.class);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }

    /**
     * One constant for each field this screen can edit.
     */
    private enum Update {
        FIRST_NAME, LAST_NAME, GENDER, DOB, BIRTH_PLACE
    }

}
