/*
 * Robolectric tests of the student's editable profile and the editor screens it opens. openProfile
 * signs in as a student, builds the profile and waits until the name is shown. edit taps a
 * section's edit button and builds whatever activity that tap started, using the same intent.
 * Saving is triggered with clickMenuItem(1) on the editor. The tests then wait for the editor to
 * finish and read student 201's stored profile from the server state, or check the toast when
 * saving fails.
 */
package com.renrira.ssms.student.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditableStudentProfileActivityTest extends AppTest {

    /**
     * Set by openProfile and read by edit, so openProfile must run first in each test.
     */
    private Activity profile;

    private JsonObject stored() {
        return server.state().getAsJsonObject("student_profiles").getAsJsonObject("201");
    }

    private void openProfile() {
        signInAsStudent();
        profile = Robolectric.buildActivity(EditableStudentProfileActivity.class).setup().get();
        await(() -> ((TextView) profile.findViewById(R.id.nameTextView)).length() > 0);
    }

    @SuppressWarnings("unchecked")
    private Activity edit(int button) throws Exception {
        profile.findViewById(button).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // Resolves the started class by name, so the same helper builds any editor the button
        // launches.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static TextView input(Activity editor, int id) {
        // Editor fields are TextInputLayouts, and text is read and set on their inner EditText.
        return ((TextInputLayout) editor.findViewById(id)).getEditText();
    }

    @Test
    public void sectionsFollowMyProfilePermission() {
        // Permissions are edited before openProfile so the sign-in reads them. Switching off photo
        // change and bank edits hides those two sections, while personal info stays visible.
        JsonObject my = server.state().getAsJsonObject("contexts").getAsJsonObject("student")
                .getAsJsonObject("permissions").getAsJsonObject("my_profile");
        my.addProperty("my_photo_change_enable", false);
        my.addProperty("edit_bank_info_enabled", false);
        openProfile();
        assertEquals(View.GONE, profile.findViewById(R.id.userImageCardView).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.bankDetailLayout).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.personalInfoLayout).getVisibility());
        assertEquals("Rahul Verma", ((TextView) profile.findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void savedPersonalInfoRefreshesProfileThroughBroadcast() throws Exception {
        openProfile();
        Activity editor = edit(R.id.editPersonalInfoButton);
        input(editor, R.id.firstNameTextInput).setText("Rohan");
        shadowOf(editor).clickMenuItem(1);
        await(editor::isFinishing);
        assertEquals("Rohan", stored().get("first_name").getAsString());
        TextView name = profile.findViewById(R.id.nameTextView);
        // The profile activity is not rebuilt, so the new full name must reach the running screen;
        // the test waits because that update is asynchronous.
        await(() -> name.getText().toString().equals("Rohan Verma"));
    }

    @Test
    public void categoryChoicesComeFromServerAndPickIsSaved() throws Exception {
        // Renames the second caste category so that picking position 1 can be checked by the
        // stored value "EWS".
        server.state().getAsJsonArray("caste_categories").get(1).getAsJsonObject().addProperty("name", "EWS");
        openProfile();
        Activity editor = edit(R.id.editCategoryButton);
        AutoCompleteTextView category = (AutoCompleteTextView) input(editor, R.id.categoryTextInput);
        await(() -> category.getAdapter() != null);
        // A detached ListView holding the field's adapter is passed as the parent, so the listener
        // can read the item at position 1 from it.
        ListView list = new ListView(editor);
        list.setAdapter(category.getAdapter());
        category.getOnItemClickListener().onItemClick(list, null, 1, 1);
        shadowOf(editor).clickMenuItem(1);
        await(editor::isFinishing);
        assertEquals("EWS", stored().get("category").getAsString());
    }

    @Test
    public void failedSaveKeepsEditorOpen() throws Exception {
        openProfile();
        Activity editor = edit(R.id.editContactInfoButton);
        input(editor, R.id.mobileTextInput).setText("9000000000");
        // Removing student 201's profile after the editor has opened makes the save fail with
        // "Student profile not found", and the editor must not finish.
        server.state().getAsJsonObject("student_profiles").remove("201");
        shadowOf(editor).clickMenuItem(1);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Student profile not found", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
