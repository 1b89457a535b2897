package com.renrira.ssms.student.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.common.util.FileUtility;
import com.renrira.ssms.extended.DataCallback;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Shows the student's photo and replaces it: a picture from the gallery or the camera is cropped
 * with uCrop and uploaded; on success the cached user gets the new photo and the profile-update
 * broadcast tells the profile screen to refresh.
 */
public class EditStudentImageActivity extends BaseActivity {

    private static final int REQUEST_SELECT_PICTURE = 1;
    private static final int REQUEST_PICK_FROM_CAMERA = 2;

    private Uri cameraUri;

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, EditStudentImageActivity.class);
        intent.putExtra("image", imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_student_image);
        setupToolbar("Update Image", null, true);

        ImageView imageView = findViewById(R.id.image);
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.ic_user_fill)
                .into(imageView);

        findViewById(R.id.button_crop).setOnClickListener(view -> pickFromGallery());
        findViewById(R.id.button_camera_pick).setOnClickListener(view -> pickFromCamera());
        findViewById(R.id.cancel).setOnClickListener(view -> finish());
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
    }

    private void pickFromCamera() {
        // The camera writes the photo to this URI; FileUtility starts it with request code 2.
        cameraUri = FileUtility.createNewImageUri(this);
        FileUtility.pickFromCamera(this, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                startCropActivity(data.getData());
            } else if (requestCode == REQUEST_PICK_FROM_CAMERA) {
                startCropActivity(cameraUri);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                uploadFile(new File(UCrop.getOutput(data).getPath()));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            Util.showToast(this, cropError != null ? cropError.getMessage() : getString(R.string.toast_unexpected_error));
        }
    }

    private void startCropActivity(Uri uri) {
        // Every crop writes to the same cache file, which is the file uploaded.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "StudentCropImage.jpg"));
        UCrop.of(uri, destination)
                .withMaxResultSize(432, 506)
                .start(this);
    }

    private void uploadFile(File file) {
        User user = Util.getUser(this);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        showProgress("Uploading Image.");
        ServiceLoader.createService(AppService.class)
                .uploadStudentImage("mobile", user.getToken(), body)
                .enqueue(new DataCallback<JsonObject>(this) {
                    @Override
                    protected void failure(Throwable throwable) {
                        hideProgress();
                        Util.showToast(getBaseContext(), throwable.getMessage());
                    }

                    @Override
                    protected void failure(Response<JsonObject> response) {
                        // DataCallback has already shown the server's message.
                        hideProgress();
                    }

                    @Override
                    protected void success(Response<JsonObject> response) {
                        hideProgress();
                        user.setPhoto(response.body().get("url").getAsString());
                        CacheHelper.cacheUser(getBaseContext(), user, false, false);
                        StudentProfileUpdateReceiver.sendUpdate(EditStudentImageActivity.this, "image", null);
                        finish();
                    }
                });
    }
}
