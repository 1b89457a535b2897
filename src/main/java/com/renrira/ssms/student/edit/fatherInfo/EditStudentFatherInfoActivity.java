/*
 * One editor serves both parents. The GuardianInfoModel's type picks the toolbar title and the
 * update key, and the nine text inputs read from and write to that model, including a numeric age.
 */
package com.renrira.ssms.student.edit.fatherInfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for editing the father's or the mother's details, as the GuardianInfoModel's type says;
 * every edit is written into that model.
 */
public class EditStudentFatherInfoActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_student_father_info);

        // The model is read before the toolbar is set, because the title depends on its type:
        // FATHER gives Father Detail and MOTHER gives Mother Detail.
        GuardianInfoModel model = (GuardianInfoModel) getData();
        setupToolbar(model.getType() == GuardianType.FATHER ? "Father Detail" : "Mother Detail", null, true);

        bindText(findViewById(R.id.salutationTextInput), model.getSalutation(), s -> model.setSalutation(s.toString()));
        bindText(findViewById(R.id.nameTextInput), model.getName(), s -> model.setName(s.toString()));
        // Age is an int, so it is shown through String.valueOf, and 0 shows as 0. The parsed text
        // is cast to int before it is stored, which drops any fractional part.
        bindText(findViewById(R.id.ageTextInput), String.valueOf(model.getAge()), s -> model.setAge((int) toNumber(s)));
        bindText(findViewById(R.id.emailTextInput), model.getEmail(), s -> model.setEmail(s.toString()));
        bindText(findViewById(R.id.phoneTextInput), model.getPhone(), s -> model.setPhone(s.toString()));
        bindText(findViewById(R.id.qualificationTextInput), model.getQualification(), s -> model.setQualification(s.toString()));
        bindText(findViewById(R.id.occupationTextInput), model.getOccupation(), s -> model.setOccupation(s.toString()));
        bindText(findViewById(R.id.annualIncomeTextInput), model.getAnnualIncome(), s -> model.setAnnualIncome(s.toString()));
        bindText(findViewById(R.id.aadhaarIdTextInput), model.getAadhaarId(), s -> model.setAadhaarId(s.toString()));
    }

    @Override
    public String getUpdateType() {
        // Reads the type from the model on each call: FATHER yields father_info, and any other
        // type, here only MOTHER, yields mother_info.
        return ((GuardianInfoModel) getData()).getType() == GuardianType.FATHER ? "father_info" : "mother_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditStudentFatherInfoActivity.class, model);
    }
}
