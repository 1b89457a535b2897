package com.renrira.ssms.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.staff.model.Staff;
import com.renrira.ssms.ucrop.UpdateStaffImageActivity;
import com.renrira.ssms.util.Util;

/**
 * Shows the signed-in staff member's profile; a tap on the photo opens the photo editor.
 */
public class MyProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        setupToolbar("My Profile", null, true);

        showProgress("Loading profile");
        Staff.myProfile(this, Util.getUser(this).getToken(), new Callback<Staff>() {
            @Override
            public void onSuccess(Staff staff) {
                hideProgress();
                updateView(staff);
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                Util.showToast(MyProfileActivity.this, throwable.getMessage());
            }
        });
    }

    private void updateView(Staff staff) {
        ImageView photo = findViewById(R.id.photo);
        Glide.with(getApplicationContext())
                .load(staff.getPhoto())
                .placeholder(R.drawable.default_staff)
                .into(photo);
        photo.setOnClickListener(view -> {
            Intent intent = new Intent(this, UpdateStaffImageActivity.class);
            intent.putExtra("editable", true);
            intent.putExtra("update_for_current_staff", true);
            intent.putExtra("staff_image", staff.getPhoto());
            intent.putExtra("staff_name", staff.getName());
            intent.putExtra("staff_user_pk", staff.getUser_pk());
            startActivity(intent);
        });
        setText(R.id.name, staff.getName());

        findViewById(R.id.personal_detail_layout).setVisibility(staff.isPersonalDetailEmpty() ? View.GONE : View.VISIBLE);
        setText(R.id.dob, staff.getDob());
        setText(R.id.father_name, staff.getFather_name());
        setText(R.id.address, staff.getAddress());
        setText(R.id.email, staff.getEmail());
        setText(R.id.mobile, staff.getMobile());
        setText(R.id.adhaar_card_no, staff.getAdhaar_card_no());
        setText(R.id.user_name, staff.getUser_name());
        setText(R.id.qualification, staff.getQualification());
        setText(R.id.spouse_name, staff.getSpouse_name());

        findViewById(R.id.official_detail_layout).setVisibility(staff.isOfficialDetailEmpty() ? View.GONE : View.VISIBLE);
        setText(R.id.doj, staff.getDoj());
        setText(R.id.department, staff.getDepartment());
        setText(R.id.designation, staff.getDesignation());
        setText(R.id.pan_no, staff.getPan_no());
        setText(R.id.uan_no, staff.getUan_no());
        setText(R.id.pf_no, staff.getPf_no());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
