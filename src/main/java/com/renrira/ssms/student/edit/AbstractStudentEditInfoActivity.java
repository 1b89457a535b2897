package com.renrira.ssms.student.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.renrira.ssms.Interfaces.OnChangeCharSequence;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.Interfaces.OnTextChangedListener;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.student.edit.category.UniqueObj;
import com.renrira.ssms.util.Util;
import com.renrira.ssms.views.editText.configuration.DropDownEditTextConfiguration;

import java.util.List;

/**
 * Base of the profile editors. The model to edit arrives in the "data" extra; Save sends it with
 * the editor's update type to the server, then broadcasts the returned profile and closes.
 */
public abstract class AbstractStudentEditInfoActivity extends BaseActivity {

    private static final int MENU_SAVE = 1;

    public abstract String getUpdateType();

    protected Parcelable getData() {
        return getIntent().getParcelableExtra("data");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        showProgress("Saving...");
        String token = Util.getUser(this).getToken();
        EditableStudentProfile.updateProfile(this, token, getUpdateType(), Util.json(getData()), new Callback<EditableStudentProfile>() {
            @Override
            public void onSuccess(EditableStudentProfile profile) {
                hideProgress();
                StudentProfileUpdateReceiver.sendUpdate(AbstractStudentEditInfoActivity.this, getUpdateType(), profile);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                Util.showToast(AbstractStudentEditInfoActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * Shows the value in the input's EditText, then reports every change of its text.
     */
    protected void bindText(TextInputLayout input, String value, OnChangeCharSequence onChange) {
        EditText editText = input.getEditText();
        editText.setText(value);
        editText.addTextChangedListener((OnTextChangedListener) (s, start, before, count) -> onChange.onChange(s));
    }

    /**
     * Shows the value in the drop-down input; the returned listener offers the fetched choices in
     * it and reports the name of the one picked.
     */
    protected OnSuccessListener<List<UniqueObj>> bindChoices(TextInputLayout input, String value, OnChangeCharSequence onChange) {
        EditText editText = input.getEditText();
        editText.setText(value);
        return choices -> new DropDownEditTextConfiguration<>(choices,
                (parent, view, position, id) -> onChange.onChange(parent.getItemAtPosition(position).toString())
        ).configure(editText);
    }

    /**
     * The number typed into a numeric input; 0 while the text is empty or not yet a number (e.g. ".").
     */
    protected static double toNumber(CharSequence text) {
        try {
            return Double.parseDouble(text.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the editor with the model to edit in the "data" extra.
     */
    protected static void startEditor(Context context, Class<? extends AbstractStudentEditInfoActivity> editor, Parcelable model) {
        Intent intent = new Intent(context, editor);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }
}
