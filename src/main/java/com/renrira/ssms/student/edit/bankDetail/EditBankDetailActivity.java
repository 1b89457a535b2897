/*
 * Shows the bank editor: it casts the passed model to BankDetailModel, fills three inputs from it
 * and writes each edit back into that model.
 */
package com.renrira.ssms.student.edit.bankDetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for editing the student's bank name, account number and IFSC code, written into the
 * BankDetailModel.
 */
public class EditBankDetailActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_bank_detail);
        setupToolbar("Bank Detail", null, true);

        // Works only when start was given a BankDetailModel; any other Parcelable throws a
        // ClassCastException here.
        BankDetailModel model = (BankDetailModel) getData();
        bindText(findViewById(R.id.bankNameTextInput), model.getBankName(), s -> model.setBankName(s.toString()));
        bindText(findViewById(R.id.bankAccountNoTextInput), model.getBankAccountNo(), s -> model.setBankAccountNo(s.toString()));
        bindText(findViewById(R.id.bankIfscCodeTextInput), model.getBankIfscCode(), s -> model.setBankIfscCode(s.toString()));
    }

    @Override
    public String getUpdateType() {
        // Key for this editor's section, kept apart from the other editors' keys such as
        // address_info and contact_info.
        return "bank_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditBankDetailActivity.class, model);
    }
}
