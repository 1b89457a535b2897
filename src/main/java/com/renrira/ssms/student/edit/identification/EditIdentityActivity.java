/*
 * Shows the identification editor. It casts the passed model to IdentityModel, fills the Aadhaar,
 * voter card and family UID inputs from it and writes each edit back.
 */
package com.renrira.ssms.student.edit.identification;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for editing the student's Aadhaar number, voter card number and family UID, written into
 * the IdentityModel.
 */
public class EditIdentityActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_identity);
        setupToolbar("Identification", null, true);

        // Works only if start was given an IdentityModel; any other Parcelable throws a
        // ClassCastException here.
        IdentityModel model = (IdentityModel) getData();
        bindText(findViewById(R.id.aadhaarNoTextInput), model.getAadhaarNo(), s -> model.setAadhaarNo(s.toString()));
        bindText(findViewById(R.id.voterCardNoTextInput), model.getVoterCardNo(), s -> model.setVoterCardNo(s.toString()));
        bindText(findViewById(R.id.familyUidTextInput), model.getFamilyUid(), s -> model.setFamilyUid(s.toString()));
    }

    @Override
    public String getUpdateType() {
        // Key for this editor's section, kept apart from the other editors' keys.
        return "identity_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditIdentityActivity.class, model);
    }
}
