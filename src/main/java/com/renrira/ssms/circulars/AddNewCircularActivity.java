/*
 * Creates a circular with the shared CircularForm. onCreate seeds the form with a blank Circular
 * holding today's ISO date and the matching month name. save reads the inputs into a fresh
 * Circular, rejects an empty title, and sends the circular with Circular.add, hiding the progress
 * on either outcome.
 */
package com.renrira.ssms.circulars;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.circulars.model.Circular;
import com.renrira.ssms.util.Util;

import java.time.LocalDate;

/**
 * Form for a new circular; it starts with today's date and month, and closes once the server has
 * saved it.
 */
public class AddNewCircularActivity extends BaseActivity {

    private CircularForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_form);
        setupToolbar("New Circular", null, true);

        form = new CircularForm(this);
        LocalDate today = LocalDate.now();
        Circular circular = new Circular();
        circular.setDate(today.toString());
        // getMonthValue runs from 1 to 12, so month 3 gives index 2, which is "March" in MONTHS.
        circular.setMonth(CircularForm.MONTHS.get(today.getMonthValue() - 1));
        form.show(circular);
        findViewById(R.id.save_button).setOnClickListener(v -> save());
    }

    private void save() {
        // A fresh object, since this screen has no loaded circular to update.
        Circular circular = form.fill(new Circular());
        if (TextUtils.isEmpty(circular.getTitle())) {
            Util.showToast(this, "Please enter a title.");
            return;
        }
        // Shown before the call, because both callbacks hide it.
        showProgress("Saving...");
        Circular.add(this, Util.getUser(this).getToken(), circular, new Callback<Circular>() {
            @Override
            public void onSuccess(Circular saved) {
                hideProgress();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
            }
        });
    }
}
