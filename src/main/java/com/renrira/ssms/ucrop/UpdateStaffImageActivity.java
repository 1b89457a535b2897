/*
 * Shows a staff photo and, when the "editable" extra is true, replaces it with an image picked
 * from the gallery or taken with the camera. Either source is cropped by uCrop into a JPEG in the
 * cache directory. The crop is then copied into a timestamped file in a Downloads directory and
 * uploaded as multipart data together with the staff user id. If the server returns a url, the
 * screen either updates and caches the current user and opens the dashboard, or finishes with
 * RESULT_FIRST_USER. Upload failures finish with RESULT_CANCELED. cameraUri is shared between
 * pickFromCamera and onActivityResult, which is why it is saved with the instance state.
 */
package com.renrira.ssms.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.renrira.ssms.ProfilePictureActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.extended.DataCallback;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UpdateStaffImageActivity extends BaseActivity {

    private static final String TAG = "UpdateStaffImage";
    /**
     * JPEG quality on the 0–100 scale used by Bitmap compression; 100 keeps the most detail.
     */
    private static final int DEFAULT_COMPRESSION_QUALITY = 100;

    /**
     * These codes must differ from each other and from UCrop.REQUEST_CROP, because all three are
     * handled in the same switch in onActivityResult.
     */
    private static final int REQUEST_SELECT_PICTURE = 1;
    private static final int REQUEST_PICK_FROM_CAMERA = 2;

    /**
     * Every crop writes to the same cache file, SampleCropImage.jpg, so each new crop overwrites
     * the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    private Uri cameraUri;

    private boolean editable;
    /**
     * While true, crops are limited to maxWidth by maxHeight, which default to 432 by 506. Changes
     * through setEnableMaxSize or setMaxSize only affect crops started afterwards.
     */
    private boolean enableMaxSize = true;

    private int maxWidth = 432;
    private int maxHeight = 506;

    private ImageView imageView;

    /**
     * Read from the "update_for_current_staff" extra. In success it chooses between refreshing the
     * cached user and returning a result to the caller.
     */
    private boolean updateForCurrentStaff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_student_image);
        setupToolbar("Update Image", null, true);

        editable = getIntent().getBooleanExtra("editable", false);
        updateForCurrentStaff = getIntent().getBooleanExtra("update_for_current_staff", false);
        // The camera's output URI outlives a recreation of this screen while the camera app is open.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }

        setupUI();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop matches neither check below, so nothing happens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PICTURE:
                    // The gallery result must carry data; its Uri is passed straight to the crop.
                    final Uri selectedUri = data.getData();
                    startCropActivity(selectedUri);
                    break;
                case REQUEST_PICK_FROM_CAMERA:
                    // The camera's result Intent is not used; the photo is at the Uri chosen in
                    // pickFromCamera.
                    startCropActivity(cameraUri);
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                default:
                    break;
            }
        }
        // This check sits outside the RESULT_OK branch because uCrop reports failure with its own
        // result code. Any request that returns this code is treated as a crop error.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void setupUI() {
        imageView = findViewById(R.id.image);

        String imageUrl = getIntent().getStringExtra("staff_image");
        final String name = getIntent().getStringExtra("staff_name");
        Glide.with(getApplicationContext())
                .load(imageUrl)
                .placeholder(R.drawable.default_staff)
                .into(imageView);

        // The full-screen viewer opens only when a non-blank url was passed; tapping the
        // placeholder alone does nothing.
        if (imageUrl != null && imageUrl.trim().length() > 0) {
            imageView.setOnClickListener(view -> {
                Intent intent = new Intent(this, ProfilePictureActivity.class);
                intent.putExtra("image", imageUrl);
                intent.putExtra("imageInfo", name);
                startActivity(intent);
            });
        }

        if (editable) {
            findViewById(R.id.button_crop).setOnClickListener(view -> pickFromGallery());
            findViewById(R.id.button_camera_pick).setOnClickListener(view -> pickFromCamera());
        } else {
            findViewById(R.id.button_camera_pick).setVisibility(View.GONE);
            findViewById(R.id.button_crop).setVisibility(View.GONE);
        }

        findViewById(R.id.cancel).setOnClickListener(view -> finish());
    }

    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
    }

    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";
        // The ".jpg" added above matches the JPEG format set in advancedConfig.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(UpdateStaffImageActivity.this);
    }

    /**
     * Returns the builder unchanged when the size limit is turned off.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        if (enableMaxSize) {
            return uCrop.withMaxResultSize(maxWidth, maxHeight);
        }

        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(DEFAULT_COMPRESSION_QUALITY);
        options.setHideBottomControls(false);
        // Free-style crop lets the crop frame be resized to any aspect ratio.
        options.setFreeStyleCropEnabled(true);

        // Colours come from the current theme's attributes, so the crop screen follows the app
        // theme.
        options.setToolbarColor(Util.getAttrColor(this, R.attr.colorSurface));
        options.setStatusBarColor(Util.getAttrColor(this, R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(Util.getAttributeColor(this, R.attr.colorOnSurface));

        return uCrop.withOptions(options);
    }


    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            saveCroppedImage(resultUri);
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveCroppedImage(Uri uri) {
        // Only file: Uris are accepted, because copyFileToDownloads opens the path directly as a
        // File. The crop destination is built with Uri.fromFile, so the normal result passes.
        if (uri == null || !uri.getScheme().equals("file")) {
            Toast.makeText(this, getString(R.string.toast_unexpected_error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            copyFileToDownloads(uri);
        } catch (Exception e) {
            // Any failure while copying clears the progress shown by copyFileToDownloads and shows
            // the message; no upload is started.
            hideProgress();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e(TAG, uri.toString(), e);
        }
    }

    private void copyFileToDownloads(Uri croppedFileUri) throws Exception {
        showProgress("Cropping Image.");
        // From Android 10 (Q) on, the app-specific Downloads directory is used; older releases use
        // the shared public Downloads directory.
        String downloadsDirectoryPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // The current time in milliseconds is prefixed to the crop file name. For example, a time
        // of 1234 gives "1234_SampleCropImage.jpg".
        String filename = String.format(Util.getDefaultLocale(), "%d_%s", Calendar.getInstance().getTimeInMillis(), croppedFileUri.getLastPathSegment());

        File saveFile = new File(downloadsDirectoryPath, filename);

        // The streams are closed whether or not the transfer succeeds; an exception here means no
        // upload starts.
        try (FileInputStream inStream = new FileInputStream(new File(croppedFileUri.getPath()));
             FileOutputStream outStream = new FileOutputStream(saveFile)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Copies the whole file, from position 0 for its full size, in a single channel
            // transfer.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        // The upload starts only after the copy has finished and both streams are closed.
        uploadFile(saveFile);
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void pickFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera app gets a FileProvider content Uri rather than a raw path, and the authority
        // must match a provider declared for this app. The file is in app-specific Downloads, and
        // the millisecond timestamp gives each capture its own name.
        cameraUri = FileProvider.getUriForFile(this, "com.renrira.eduCare.gdgoenkasirsa.fileprovider", new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "nameOfFile" + System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        intent.putExtra("return data", true);
        startActivityForResult(intent, REQUEST_PICK_FROM_CAMERA);
    }

    public void setEnableMaxSize(boolean enableMaxSize) {
        this.enableMaxSize = enableMaxSize;
    }

    /**
     * Takes effect through basisConfig, and only while enableMaxSize is true.
     */
    public void setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the copied file as the multipart part "file", plus the "staff_user_pk" extra as a text
     * part, which is 0 when the extra is absent. The call also passes the fixed value "mobile" and
     * the stored user's token.
     */
    private void uploadFile(File file) {
        User user = Util.getUser(this);
        AppService appService = ServiceLoader.createService(AppService.class);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        showProgress("Uploading Image.");
        appService.uploadStaffImage("mobile", user.getToken(), body, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(getIntent().getLongExtra("staff_user_pk", 0))))
                .enqueue(new DataCallback<JsonObject>(this) {
                    @Override
                    protected void failure(Throwable throwable) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setResult(RESULT_CANCELED);
                            finish();
                            hideProgress();
                        }
                    }

                    @Override
                    protected void failure(Response<JsonObject> response) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setResult(RESULT_CANCELED);
                            finish();
                            hideProgress();
                        }
                    }

                    @Override
                    protected void success(Response<JsonObject> response) {
                        JsonObject body = response.body();
                        hideProgress();
                        // The local copy is deleted only when the body contains "url". Without it,
                        // the progress is hidden and the screen stays open with no message.
                        if (body != null && body.has("url")) {
                            String url = body.get("url").getAsString();
                            try {
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // For the current staff member, the new url is written into the
                                // cached user before the dashboard opens. Otherwise
                                // RESULT_FIRST_USER tells the caller that the image changed.
                                if (updateForCurrentStaff) {
                                    user.setPhoto(url);
                                    CacheHelper.cacheUser(getBaseContext(), user, false, false);
                                    AppContextHelper.startDashboardActivity(UpdateStaffImageActivity.this);
                                } else {
                                    setResult(RESULT_FIRST_USER);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

}
