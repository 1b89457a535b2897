/*
 * Shows the contact editor. It casts the passed model to ContactInfoModel, fills the email, mobile
 * and phone inputs from it and writes each edit back.
 */
package com.renrira.ssms.student.edit.contactInfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for editing the student's email, mobile and phone, written into the ContactInfoModel.
 */
public class EditStudentContactInfoActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_student_contact_info);
        setupToolbar("Contact Detail", null, true);

        // Works only if start was given a ContactInfoModel; any other Parcelable causes a
        // ClassCastException here.
        ContactInfoModel model = (ContactInfoModel) getData();
        bindText(findViewById(R.id.emailTextInput), model.getEmail(), s -> model.setEmail(s.toString()));
        bindText(findViewById(R.id.mobileTextInput), model.getMobile(), s -> model.setMobile(s.toString()));
        bindText(findViewById(R.id.phoneTextInput), model.getPhone(), s -> model.setPhone(s.toString()));
    }

    @Override
    public String getUpdateType() {
        return "contact_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditStudentContactInfoActivity.class, model);
    }
}
