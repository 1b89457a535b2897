/*
 * Base screen that installs the layout's toolbar as the action bar and shows one reusable,
 * non-cancelable ProgressDialog for IProgressIndicator. setupToolbar looks up R.id.toolbar, so it
 * has to run after setContentView.
 */
package com.renrira.ssms.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrira.ssms.Interfaces.IProgressIndicator;
import com.renrira.ssms.R;

public class BaseActivity extends AppCompatActivity implements IProgressIndicator {

    protected Toolbar toolbar;
    private ProgressDialog progressDialog;

    protected void setupToolbar(String title, String subtitle, boolean homeAsUp) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setSubtitle(subtitle);
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, returning to the previous screen.
        onBackPressed();
        return true;
    }

    @Override
    public void showProgress(String message) {
        // Created lazily once and then reused, so a repeated call only changes the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showProgress(boolean show) {
        if (show) {
            showProgress("Please wait...");
        } else {
            hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
