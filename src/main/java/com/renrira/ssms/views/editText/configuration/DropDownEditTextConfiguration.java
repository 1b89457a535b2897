package com.renrira.ssms.views.editText.configuration;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.renrira.ssms.Interfaces.EditTextConfiguration;

import java.util.List;

/**
 * Turns the EditText of an exposed drop-down (a MaterialAutoCompleteTextView inside a
 * TextInputLayout) into a choice from the list; the items show their toString().
 */
public class DropDownEditTextConfiguration<T> implements EditTextConfiguration {

    private final List<T> items;
    private final AdapterView.OnItemClickListener onItemClickListener;

    public DropDownEditTextConfiguration(List<T> items, AdapterView.OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void configure(EditText editText) {
        // The field must be an AutoCompleteTextView, or this cast throws.
        AutoCompleteTextView textView = (AutoCompleteTextView) editText;
        // simple_list_item_1 shows each item's toString(), and the listener gets the clicked
        // position.
        textView.setAdapter(new ArrayAdapter<>(textView.getContext(), android.R.layout.simple_list_item_1, items));
        // The shown text never filters the list, so every item stays offered whatever is selected.
        textView.setThreshold(Integer.MAX_VALUE);
        textView.setOnItemClickListener(onItemClickListener);
    }
}
