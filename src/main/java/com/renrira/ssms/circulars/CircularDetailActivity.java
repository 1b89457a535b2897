/*
 * Loads a circular by pk, shows it in CircularForm, and when it is editable writes the changes
 * back with Circular.update. The form is locked or left open before the data arrives, and Save
 * stays hidden until the load succeeds. save fills the loaded object in place, so the hidden
 * button keeps save from running while circular is still null. On success each saved field goes
 * back in result extras.
 */
package com.renrira.ssms.circulars;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.circulars.model.Circular;
import com.renrira.ssms.util.Util;

/**
 * Shows one circular, read by the "circular_pk" String extra. With "editable" the fields can be
 * changed and saved; the saved values go back to the list as result extras.
 */
public class CircularDetailActivity extends BaseActivity {

    private Circular circular;
    private CircularForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_form);
        setupToolbar("Circular", null, true);

        boolean editable = getIntent().getBooleanExtra("editable", false);
        form = new CircularForm(this);
        form.setEditable(editable);
        View saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(v -> save());
        // Hidden until onSuccess, so save cannot run before circular is set.
        saveButton.setVisibility(View.GONE);

        // The pk arrives as text; parseLong throws if the extra is missing or not a number.
        long pk = Long.parseLong(getIntent().getStringExtra("circular_pk"));
        showProgress("Loading...");
        Circular.detail(this, Util.getUser(this).getToken(), pk, new Callback<Circular>() {
            @Override
            public void onSuccess(Circular data) {
                hideProgress();
                circular = data;
                form.show(data);
                // Saving is offered only once there is a loaded circular to save.
                saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // After a failed load the form stays empty and Save stays hidden.
                hideProgress();
            }
        });
    }

    private void save() {
        // fill changes the loaded circular in place, so a rejected title stays in it until the
        // next save fills it again.
        form.fill(circular);
        if (TextUtils.isEmpty(circular.getTitle())) {
            Util.showToast(this, "Please enter a title.");
            return;
        }
        showProgress("Saving...");
        Circular.update(this, Util.getUser(this).getToken(), circular, new Callback<Circular>() {
            @Override
            public void onSuccess(Circular saved) {
                hideProgress();
                Intent data = new Intent();
                // The pk goes back as a long, although it arrived as a String extra, so the
                // receiver must read it with getLongExtra.
                data.putExtra("circular_pk", saved.getPk());
                data.putExtra("title", saved.getTitle());
                data.putExtra("description", saved.getDescription());
                data.putExtra("date", saved.getDate());
                // The "public" extra carries public_show.
                data.putExtra("public", saved.isPublic_show());
                data.putExtra("month", saved.getMonth());
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
            }
        });
    }
}
