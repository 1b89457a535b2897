/*
 * Loads a student's profile and shows it in sections: personal, contact, father, mother, category,
 * health, address, bank and identification. Each section, and the photo card, is shown or hidden
 * according to the user's my-profile permissions, and each section has an edit button that opens
 * its own editor screen. onCreate binds the views, applies the permissions, wires the buttons,
 * registers a local broadcast receiver and then starts the fetch. A successful fetch goes to
 * updateView, which stores the profile for the edit handlers and fills every field, showing a dash
 * for empty text. A call to update triggers a complete new fetch and ignores the profile passed to
 * it.
 */
package com.renrira.ssms.student.edit;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.renrira.ssms.R;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.student.edit.address.AddressModel;
import com.renrira.ssms.student.edit.address.EditAddressActivity;
import com.renrira.ssms.student.edit.bankDetail.BankDetailModel;
import com.renrira.ssms.student.edit.bankDetail.EditBankDetailActivity;
import com.renrira.ssms.student.edit.category.CategoryModel;
import com.renrira.ssms.student.edit.category.EditCategoryActivity;
import com.renrira.ssms.student.edit.contactInfo.ContactInfoModel;
import com.renrira.ssms.student.edit.contactInfo.EditStudentContactInfoActivity;
import com.renrira.ssms.student.edit.fatherInfo.EditStudentFatherInfoActivity;
import com.renrira.ssms.student.edit.fatherInfo.GuardianInfoModel;
import com.renrira.ssms.student.edit.fatherInfo.GuardianType;
import com.renrira.ssms.student.edit.health.EditHealthActivity;
import com.renrira.ssms.student.edit.health.HealthModel;
import com.renrira.ssms.student.edit.identification.EditIdentityActivity;
import com.renrira.ssms.student.edit.identification.IdentityModel;
import com.renrira.ssms.student.edit.personalInfo.EditStudentPersonalInfoActivity;
import com.renrira.ssms.student.edit.personalInfo.PersonalInfoModel;
import com.renrira.ssms.user.student.MyProfilePermission;
import com.renrira.ssms.user.student.StudentUserPermissions;
import com.renrira.ssms.util.UserPermissionMap;
import com.renrira.ssms.util.Util;

import java.util.Objects;

/**
 * Implements StudentProfileUpdating through update(), which is the hook the profile-update
 * receiver is constructed against.
 */
public class EditableStudentProfileActivity extends BaseActivity implements StudentProfileUpdating {

    /**
     * Latest profile from a successful fetch. It stays null until the first fetch succeeds. Every
     * edit handler builds its editor model from it. A later failed or empty fetch leaves the
     * previous value in place.
     */
    private EditableStudentProfile studentProfile;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver profileUpdateReceiver;

    /**
     * Section containers whose visibility is set once in onCreate from the permission flags.
     * updateView fills their text views whether or not they are visible.
     */
    private View personalInfoLayout,
                 contactInfoLayout,
                 healthInfoLayout,
                 addressInfoLayout,
                 bankDetailLayout,
                 identificationLayout,
                 categoryLayout;

    /**
     * Section edit buttons. Each one gets its click listener in onCreate.
     */
    private View editImageButton,
                 editPersonalInfoButton,
                 editContactInfoButton,
                 editCategoryButton;

    private ImageView userImage,
                      motherImage,
                      fatherImage;

    private TextView studentNameTextView,
                     birthPlaceTextView,
                     genderTextView,
                     dobTextView,
                     emailTextView,
                     phoneTextView,
                     mobileTextView,
                     bloodGroupTextView,
                     heightTextView,
                     eyeVisionTextView,
                     bplTextView,
                     religionTextView;

    private TextView fatherNameTextView,
                     fatherAgeTextView,
                     fatherQualificationTextView,
                     fatherEmailTextView,
                     fatherMobileTextView,
                     fatherOccupationTextView,
                     fatherAnnualIncomeTextView,
                     fatherAadhaarTextView;

    private TextView motherNameTextView,
                     motherAgeTextView,
                     motherQualificationTextView,
                     motherEmailTextView,
                     motherMobileTextView,
                     motherOccupationTextView,
                     motherAnnualIncomeTextView,
                     motherAadhaarTextView;

    private TextView addressTextView,
                     cityTextView,
                     stateTextView,
                     pinCodeTextView;

    private TextView bankNameTextView,
                     bankAccountNoTextView,
                     bankIFSCCodeTextView;

    private TextView aadhaarUIDTextView,
                     voterCardIDTextView,
                     familyUIDTextView;

    private TextView categoryTextView,
                     casteTextView;

    private TextView weightTextView,
                     dentalHygieneTextView,
                     disabilityTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editable_student_profile);
        setupToolbar("", null, true);

        // All of these lookups depend on setContentView having run first, because findViewById
        // searches the inflated layout.
        userImage = findViewById(R.id.userImage);
        fatherImage = findViewById(R.id.fatherImageView);
        motherImage = findViewById(R.id.motherImageView);
        studentNameTextView = findViewById(R.id.nameTextView);
        genderTextView = findViewById(R.id.genderTextView);
        dobTextView = findViewById(R.id.dobTextView);
        birthPlaceTextView = findViewById(R.id.birthPlaceTextView);
        emailTextView = findViewById(R.id.emailTextView);
        mobileTextView = findViewById(R.id.mobileTextView);
        phoneTextView = findViewById(R.id.phoneTextView);
        religionTextView = findViewById(R.id.religionTextView);
        categoryTextView = findViewById(R.id.categoryTextView);
        casteTextView = findViewById(R.id.casteTextView);
        bplTextView = findViewById(R.id.bplTextView);
        heightTextView = findViewById(R.id.heightTextView);
        weightTextView = findViewById(R.id.weightTextView);
        eyeVisionTextView = findViewById(R.id.eyeVisionTextView);
        bloodGroupTextView = findViewById(R.id.bloodGroupTextView);
        dentalHygieneTextView = findViewById(R.id.dentalHygieneTextView);
        disabilityTextView = findViewById(R.id.disabilityTextView);
        fatherNameTextView = findViewById(R.id.fatherNameTextView);
        fatherAgeTextView = findViewById(R.id.fatherAgeTextView);
        fatherEmailTextView = findViewById(R.id.fatherEmailTextView);
        fatherMobileTextView = findViewById(R.id.fatherMobileTextView);
        fatherQualificationTextView = findViewById(R.id.fatherQualificationTextView);
        fatherOccupationTextView = findViewById(R.id.fatherOccupationTextView);
        fatherAnnualIncomeTextView = findViewById(R.id.fatherAnnualIncomeTextView);
        fatherAadhaarTextView = findViewById(R.id.fatherAadhaarTextView);
        motherNameTextView = findViewById(R.id.motherNameTextView);
        motherAgeTextView = findViewById(R.id.motherAgeTextView);
        motherEmailTextView = findViewById(R.id.motherEmailTextView);
        motherMobileTextView = findViewById(R.id.motherMobileTextView);
        motherQualificationTextView = findViewById(R.id.motherQualificationTextView);
        motherOccupationTextView = findViewById(R.id.motherOccupationTextView);
        motherAnnualIncomeTextView = findViewById(R.id.motherAnnualIncomeTextView);
        motherAadhaarTextView = findViewById(R.id.motherAadhaarTextView);
        addressTextView = findViewById(R.id.addressTextView);
        cityTextView = findViewById(R.id.cityTextView);
        stateTextView = findViewById(R.id.stateTextView);
        pinCodeTextView = findViewById(R.id.pinCodeTextView);
        bankNameTextView = findViewById(R.id.bankNameTextView);
        bankAccountNoTextView = findViewById(R.id.bankAccountNoTextView);
        bankIFSCCodeTextView = findViewById(R.id.bankIFSCCodeTextView);
        aadhaarUIDTextView = findViewById(R.id.aadhaarUIDTextView);
        voterCardIDTextView = findViewById(R.id.voterCardIDTextView);
        familyUIDTextView = findViewById(R.id.familyUIDTextView);

        View userImageCardView = findViewById(R.id.userImageCardView);
        editImageButton = findViewById(R.id.editImageButton);
        editPersonalInfoButton = findViewById(R.id.editPersonalInfoButton);
        editContactInfoButton = findViewById(R.id.editContactInfoButton);
        View editFatherButton = findViewById(R.id.editFatherInfoButton);
        View editMotherButton = findViewById(R.id.editMotherInfoButton);
        editCategoryButton = findViewById(R.id.editCategoryButton);
        View editHealthButton = findViewById(R.id.editHealthButton);
        View editAddressButton = findViewById(R.id.editAddressButton);
        View editBankButton = findViewById(R.id.editBankDetailButton);
        View editIdentityButton = findViewById(R.id.editIdentificationButton);

        personalInfoLayout = findViewById(R.id.personalInfoLayout);
        View fatherInfoLayout = findViewById(R.id.fatherInfoLayout);
        View motherInfoLayout = findViewById(R.id.motherInfoLayout);
        contactInfoLayout = findViewById(R.id.contactInfoLayout);
        categoryLayout = findViewById(R.id.categoryLayout);
        healthInfoLayout = findViewById(R.id.healthLayout);
        addressInfoLayout = findViewById(R.id.addressLayout);
        bankDetailLayout = findViewById(R.id.bankDetailLayout);
        identificationLayout = findViewById(R.id.identificationLayout);

        // Each block below shows its view only when the permission object exists and its flag is
        // true. If getMyProfilePermission returns null, the photo card and all nine sections are
        // hidden.
        MyProfilePermission permissions = getMyProfilePermission();
        if(permissions != null && permissions.isMyPhotoChangeEnable()) {
            userImageCardView.setVisibility(View.VISIBLE);
        } else {
            userImageCardView.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditPersonalInfoEnabled()) {
            personalInfoLayout.setVisibility(View.VISIBLE);
        } else {
            personalInfoLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditContactInfoEnabled()) {
            contactInfoLayout.setVisibility(View.VISIBLE);
        } else {
            contactInfoLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditFatherInfoEnabled()) {
            fatherInfoLayout.setVisibility(View.VISIBLE);
        } else {
            fatherInfoLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditMotherInfoEnabled()) {
            motherInfoLayout.setVisibility(View.VISIBLE);
        } else {
            motherInfoLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditCategoryInfoEnabled()) {
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditHealthInfoEnabled()) {
            healthInfoLayout.setVisibility(View.VISIBLE);
        } else {
            healthInfoLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditAddressInfoEnabled()) {
            addressInfoLayout.setVisibility(View.VISIBLE);
        } else {
            addressInfoLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditBankInfoEnabled()) {
            bankDetailLayout.setVisibility(View.VISIBLE);
        } else {
            bankDetailLayout.setVisibility(View.GONE);
        }
        if(permissions != null && permissions.isEditIdentificationInfoEnabled()) {
            identificationLayout.setVisibility(View.VISIBLE);
        } else {
            identificationLayout.setVisibility(View.GONE);
        }


        // Listeners are attached even to buttons in hidden sections. Each handler returns without
        // doing anything until a profile has been loaded.
        editImageButton.setOnClickListener(this::editImageAction);
        editPersonalInfoButton.setOnClickListener(this::onPersonalInfoEditAction);
        editContactInfoButton.setOnClickListener(this::onContactInfoEditAction);
        editFatherButton.setOnClickListener(this::onFatherInfoEditAction);
        editMotherButton.setOnClickListener(this::onMotherInfoEditAction);
        editCategoryButton.setOnClickListener(this::onCategoryInfoEditAction);
        editHealthButton.setOnClickListener(this::onHealthInfoEditAction);
        editAddressButton.setOnClickListener(this::onAddressInfoEditAction);
        editBankButton.setOnClickListener(this::onBankDetailEditAction);
        editIdentityButton.setOnClickListener(this::onIdentificationDetailEditAction);


        // The receiver is given this activity as its StudentProfileUpdating target, so it can
        // reach update().
        profileUpdateReceiver = new StudentProfileUpdateReceiver(this);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app with
        // exactly this action string reach the receiver. Registration happens before the first
        // fetch starts.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                profileUpdateReceiver,
                new IntentFilter("com.renrira.educare.filter.student.profile.update")
        );

        // Runs last so that all views and listeners exist before any result can arrive.
        fetchStudentProfileForEdit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering if onCreate never got as far as creating the
        // receiver.
        if(profileUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(profileUpdateReceiver);
        }
    }

    /**
     * Asks EditableStudentProfile.fetchProfile for the profile using the stored user's token. The
     * result goes to updateView, and a null result or a failure is shown as a toast. It is called
     * from onCreate and again from every update() call.
     */
    private void fetchStudentProfileForEdit() {
        // Util.getUser must return a user here. A null user would throw before any request is
        // made.
        String token = Util.getUser(this).getToken();

        EditableStudentProfile.fetchProfile(this, token, new Callback<EditableStudentProfile>() {
            @Override
            public void onSuccess(EditableStudentProfile studentProfile) {
                // A successful but empty response does not clear the profile already on screen. It
                // only shows a message.
                if(studentProfile != null) {
                    // updateView writes to views, so this callback has to be delivered on the main
                    // thread.
                    updateView(studentProfile);
                } else {
                    showMessage("No Data Found.");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable's own message is shown as it is, with no fallback text.
                showMessage(throwable.getMessage());
            }
        });
    }

    /** Click listeners start */
    private void editImageAction(View view) {
        // This guard, repeated in each handler, ignores taps made before the first successful
        // fetch. Without it the model factories would receive a null profile.
        if(Objects.isNull(studentProfile)){
            return;
        }

        // The image editor receives only the current image value, not the whole profile.
        EditStudentImageActivity.start(this, studentProfile.getImage());
    }

    private void onPersonalInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)){
            return;
        }

        EditStudentPersonalInfoActivity.start(this, PersonalInfoModel.newInstancefrom(studentProfile));
    }

    private void onContactInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)){
            return;
        }

        EditStudentContactInfoActivity.start(this, ContactInfoModel.newInstancefrom(studentProfile));
    }

    private void onFatherInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        // Father and mother editing share one editor screen. The GuardianType passed here selects
        // which parent's fields the model copies.
        EditStudentFatherInfoActivity.start(this, GuardianInfoModel.newInstancefrom(GuardianType.FATHER, studentProfile));
    }

    private void onMotherInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        // Same editor as the father button, built with GuardianType.MOTHER.
        EditStudentFatherInfoActivity.start(this, GuardianInfoModel.newInstancefrom(GuardianType.MOTHER, studentProfile));
    }

    private void onCategoryInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        EditCategoryActivity.start(this, CategoryModel.newInstancefrom(studentProfile));
    }

    private void onHealthInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        EditHealthActivity.start(this, HealthModel.newInstanceFrom(studentProfile));
    }

    private void onAddressInfoEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        EditAddressActivity.start(this, AddressModel.newInstancefrom(studentProfile));
    }

    private void onBankDetailEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        EditBankDetailActivity.start(this, BankDetailModel.newInstancefrom(studentProfile));
    }

    private void onIdentificationDetailEditAction(View view) {
        if(Objects.isNull(studentProfile)) {
            return;
        }

        EditIdentityActivity.start(this, IdentityModel.newInstanceFrom(studentProfile));
    }
    /** Click listeners end */

    private void updateView(EditableStudentProfile profile) {
        // Stored before the views are filled, so a tap during the fill already opens editors with
        // the new data.
        this.studentProfile = profile;
        // Each of the three images loads on its own. A missing URL leaves the placeholder in
        // place.
        loadImage(userImage, profile.getImage());
        loadImage(fatherImage, profile.getFatherImage());
        loadImage(motherImage, profile.getMotherImage());

        updatePersonalInfo(profile);
        updateContactInfo(profile);


        // The formatted name always contains at least the separating space, so it is never empty
        // and the dash fallback never applies to it.
        setTextViewTextOrDefault(fatherNameTextView, String.format("%s %s", profile.getFatherSalutation(), profile.getFatherName()));
        // Age, height and weight go through String.valueOf, which always returns text, so these
        // rows show that text rather than the dash.
        setTextViewTextOrDefault(fatherAgeTextView, String.valueOf(profile.getFatherAge()));
        setTextViewTextOrDefault(fatherEmailTextView, profile.getFatherEmail());
        setTextViewTextOrDefault(fatherMobileTextView, profile.getFatherPhone());
        setTextViewTextOrDefault(fatherQualificationTextView, profile.getFatherQualification());
        setTextViewTextOrDefault(fatherOccupationTextView, profile.getFatherOccupation());
        setTextViewTextOrDefault(fatherAnnualIncomeTextView, profile.getFatherAnnualIncome());
        setTextViewTextOrDefault(fatherAadhaarTextView, profile.getFatherAadhaarID());

        setTextViewTextOrDefault(motherNameTextView, String.format("%s %s", profile.getMotherSalutation(), profile.getMotherName()));
        setTextViewTextOrDefault(motherAgeTextView, String.valueOf(profile.getMotherAge()));
        setTextViewTextOrDefault(motherEmailTextView, profile.getMotherEmail());
        setTextViewTextOrDefault(motherMobileTextView, profile.getMotherPhone());
        setTextViewTextOrDefault(motherQualificationTextView, profile.getMotherQualification());
        setTextViewTextOrDefault(motherOccupationTextView, profile.getMotherOccupation());
        setTextViewTextOrDefault(motherAnnualIncomeTextView, profile.getMotherAnnualIncome());
        setTextViewTextOrDefault(motherAadhaarTextView, profile.getMotherAadhaarID());

        setTextViewTextOrDefault(religionTextView, profile.getReligion());
        setTextViewTextOrDefault(categoryTextView, profile.getCategory());
        setTextViewTextOrDefault(casteTextView, profile.getCaste());
        // The boolean is mapped to a label, for example true gives "YES" and false gives "NO". The
        // dash fallback is never reached here.
        setTextViewTextOrDefault(bplTextView, profile.isBPL() ? "YES" : "NO");

        setTextViewTextOrDefault(heightTextView, String.valueOf(profile.getHeight()));
        setTextViewTextOrDefault(weightTextView, String.valueOf(profile.getWeight()));
        // Both eye values go into one line. For example, left "6/6" and right "6/9" become "Left:
        // 6/6, Right: 6/9".
        String leftEyeVision = profile.getLeftVision(), rightEyeVision = profile.getRightVision();
        String eyeVisionText = String.format("Left: %s, Right: %s", leftEyeVision, rightEyeVision);
        setTextViewTextOrDefault(eyeVisionTextView, eyeVisionText);
        setTextViewTextOrDefault(dentalHygieneTextView, profile.getDentalHygiene());
        setTextViewTextOrDefault(bloodGroupTextView, profile.getBloodGroup());
        setTextViewTextOrDefault(disabilityTextView, profile.getPhysicalDisability());

        setTextViewTextOrDefault(addressTextView, profile.getAddress());
        setTextViewTextOrDefault(cityTextView, profile.getCity());
        setTextViewTextOrDefault(stateTextView, profile.getState());
        setTextViewTextOrDefault(pinCodeTextView, profile.getPinCode());

        setTextViewTextOrDefault(bankNameTextView, profile.getBankName());
        setTextViewTextOrDefault(bankAccountNoTextView, profile.getBankAccountNo());
        setTextViewTextOrDefault(bankIFSCCodeTextView, profile.getBankIFSCCode());

        setTextViewTextOrDefault(aadhaarUIDTextView, profile.getAadhaarNo());
        setTextViewTextOrDefault(voterCardIDTextView, profile.getVoterCardNo());
        setTextViewTextOrDefault(familyUIDTextView, profile.getFamilyUID());
    }

    /**
     * Fills the three contact fields. Any value that is null or empty shows "-".
     */
    private void updateContactInfo(EditableStudentProfile profile) {
        setTextViewTextOrDefault(emailTextView, profile.getEmail());
        setTextViewTextOrDefault(mobileTextView, profile.getMobile());
        setTextViewTextOrDefault(phoneTextView, profile.getPhone());
    }

    private void updatePersonalInfo(EditableStudentProfile profile) {
        // The plain concatenation always contains the space, so this field never falls back to the
        // dash.
        setTextViewTextOrDefault(studentNameTextView, profile.getFirstName() + " " + profile.getLastName());
        setTextViewTextOrDefault(genderTextView, profile.getGender());
        // The raw date of birth is first converted to a date and then formatted with the pattern
        // "MMM d, yyyy". The dash appears only if that formatting returns null or empty text.
        setTextViewTextOrDefault(dobTextView, Util.formatDate(Util.convertToDate(profile.getDob()), "MMM d, yyyy"));
        setTextViewTextOrDefault(birthPlaceTextView, profile.getBirthPlace());
    }

    /**
     * Loads the URL asynchronously into the view, showing the user icon while it loads. No error
     * or fallback drawable is set, so Glide keeps the placeholder for a null URL.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        // Using the application context ties the request to the app's lifetime rather than to this
        // activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(imageUrl)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.ic_user_fill))
                .into(imageView);
    }

    /**
     * Central display rule for text fields: null or empty text shows a dash, and any other text is
     * shown unchanged.
     */
    private void setTextViewTextOrDefault(TextView textView, String text) {
        // TextUtils.isEmpty treats null and "" as empty, but text made only of spaces is shown as
        // it is.
        if(TextUtils.isEmpty(text)) {
            textView.setText("-");
        } else {
            textView.setText(text);
        }
    }

    /**
     * Reads the my-profile permissions from the stored permission map. If no student permissions
     * are stored, a fresh default StudentUserPermissions is used.
     */
    private MyProfilePermission getMyProfilePermission() {
        UserPermissionMap permissionMap = new UserPermissionMap(this);
        // The orElse default means this method never dereferences null, but getMyProfile on it may
        // still return null. onCreate handles that case by hiding every section.
        StudentUserPermissions permissions = permissionMap
                .getStudentPermissions()
                .orElse(new StudentUserPermissions());

        return permissions.getMyProfile();
    }

    /**
     * All user-facing errors and notices in this screen go through this toast helper.
     */
    private void showMessage(String message) {
        Util.showToast(this, message);
    }

    /**
     * Tints a view's ambient and spot shadows with the dominant colour of the given drawable's
     * bitmap. Only bitmap drawables are handled, and any other drawable leaves the shadow
     * unchanged.
     */
    private void setDominantShadowColor(View view, Drawable userImageDrawable) {
        // Vector or other non-bitmap drawables, such as a placeholder icon, are skipped here
        // because they have no bitmap to sample.
        if(userImageDrawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) userImageDrawable;
            Bitmap imageBitmap = bitmapDrawable.getBitmap();

            Palette palette = createPaletteSync(imageBitmap);
            // If no swatch survives, for example because the sampled half is entirely opaque white
            // and is filtered out, the colour falls back to black.
            int dominantColor = palette.getDominantColor(Color.BLACK);
            // Both shadow types are set to the same colour so the ambient and spot shadows match.
            view.setOutlineAmbientShadowColor(dominantColor);
            view.setOutlineSpotShadowColor(dominantColor);
        }
    }

    /**
     * Builds a palette from the lower half of the bitmap only. For a 200x100 image the region is x
     * 0..200, y 50..100. Pixels of opaque white (Color.WHITE) are filtered out so a white
     * background does not become the dominant colour. Generation runs on the calling
     * thread.
     */
    public Palette createPaletteSync(Bitmap bitmap) {
        // The region starts at height / 2 with integer division. For an odd height of 101 the
        // sampled rows are 50..101, so the middle row is included.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return new Palette.Builder(bitmap)
                .setRegion(0, height / 2, width, height)
                .addFilter((rgb, hsl) -> Color.WHITE != rgb)
                .generate();
    }

    /**
     * Both arguments are ignored. Any notification causes a full refetch, so the screen always
     * shows the server's copy rather than the object passed in.
     */
    @Override
    public void update(String senderIdentifier, EditableStudentProfile studentProfile) {
        fetchStudentProfileForEdit();
    }
}
