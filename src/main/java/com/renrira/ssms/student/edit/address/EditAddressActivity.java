/*
 * Shows the address editor. It takes the AddressModel handed in through startEditor, fills four
 * text inputs from it and writes every edit straight back into that same model object.
 */
package com.renrira.ssms.student.edit.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.AbstractStudentEditInfoActivity;

/**
 * Screen for editing the student's address, city, state and PIN code, written into the AddressModel.
 */
public class EditAddressActivity extends AbstractStudentEditInfoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before the findViewById calls below, or those lookups find no
        // views.
        setContentView(R.layout.activity_edit_address);
        setupToolbar("Address", null, true);

        // The cast relies on start having been given an AddressModel; any other Parcelable fails
        // here with a ClassCastException.
        AddressModel model = (AddressModel) getData();
        bindText(findViewById(R.id.addressTextInput), model.getAddress(), s -> model.setAddress(s.toString()));
        bindText(findViewById(R.id.cityTextInput), model.getCity(), s -> model.setCity(s.toString()));
        bindText(findViewById(R.id.stateTextInput), model.getState(), s -> model.setState(s.toString()));
        bindText(findViewById(R.id.pinCodeTextInput), model.getPinCode(), s -> model.setPinCode(s.toString()));
    }

    @Override
    public String getUpdateType() {
        return "address_info";
    }

    public static void start(Context context, Parcelable model) {
        startEditor(context, EditAddressActivity.class, model);
    }
}
