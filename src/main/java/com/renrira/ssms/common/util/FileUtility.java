/*
 * Builds and starts Android intents to take a photo, pick images or files, and view a file. For
 * camera capture, createNewImageUri makes a timestamped temp JPEG in the app's external pictures
 * directory and wraps it as a FileProvider content Uri, which pickFromCamera passes as the output
 * target. For viewing, open builds an intent with getIntentToViewFile and starts it through
 * openIntent. A PDF goes to PdfViewerActivity when the user's module setting pdf_viewer is
 * "default" or "inbuilt"; every other file goes to a generic ACTION_VIEW intent that grants read
 * access to the Uri. If no app can handle the intent, the user sees a toast.
 */
package com.renrira.ssms.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.common.PdfViewerActivity;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Constants;
import com.renrira.ssms.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtility {

    public static void pickFromCamera(Activity activity, Uri outputFileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no camera app can take the intent or no output Uri is given, so the
        // caller gets no result on REQUEST_PICK_FROM_CAMERA.
        if(intent.resolveActivity(activity.getPackageManager()) != null) {
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                activity.startActivityForResult(intent, Constants.Requests.REQUEST_PICK_FROM_CAMERA);
            }
        }
    }

    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Gallery picks and file picks share request code ATTACHMENTS, so the result handler cannot
        // tell them apart by code alone.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, Constants.Requests.ATTACHMENTS);
    }

    /**
     * Names the file JPEG_<yyyyMMdd_HHmmss>_ and lets createTempFile append random characters and
     * ".jpg", so two captures in the same second still get distinct files. If getExternalFilesDir
     * returns null, createTempFile falls back to the system temp directory.
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Returns null when the file cannot be created, and pickFromCamera then starts nothing for a
     * null Uri.
     */
    public static Uri createNewImageUri(Context context) {
        File photoFile = null;
        try {
            photoFile = createImageFile(context);
        } catch (IOException ex) {
            // Error occurred while creating the File
            Log.e("FilePickerUtility", "File Creation Error");
        }
        if (photoFile != null) {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under one of that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context,
                    "com.renrira.eduCare.gdgoenkasirsa.fileprovider",
                    photoFile);
        }
        return null;
    }

    /**
     * Uses the same provider authority as createNewImageUri and returns null for a null file.
     */
    public static Uri getFileUri(Context context, File file){
        if(file != null){
            Uri uri = FileProvider.getUriForFile(
                    context,
                    "com.renrira.eduCare.gdgoenkasirsa.fileprovider",
                    file);
            if (uri == null){
                uri = Uri.fromFile(file);
            }
            return uri;
        }
        return null;
    }

    public static void pickFile(Activity activity) {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, Constants.Requests.ATTACHMENTS);
    }

    /**
     * Combines getIntentToViewFile and openIntent, so a missing viewer ends in a toast rather than
     * an exception.
     */
    public static void open(Context context, Uri uri, String fileType, String category){
        Intent intent = getIntentToViewFile(context, uri, fileType, category);
        openIntent(context, intent);
    }
    public static Intent getIntentToViewFile(Context context, Uri uri, String fileType, String category){
        Intent intent;
        // Matches any type containing "pdf", such as "application/pdf". Because of short-circuit
        // evaluation, a null type or a non-PDF type never triggers the user settings lookup in
        // openInbuiltViewer.
        if (fileType != null && fileType.contains("pdf") && openInbuiltViewer(context)){
            intent = new Intent(context, PdfViewerActivity.class);
            intent.putExtra("uri", uri);
            intent.putExtra("file_type", fileType);
            intent.putExtra("title", category);
        }else {
            intent = getViewerIntent(uri, fileType);
        }
        return intent;
    }

    public static void openIntent(Context context, Intent intent){
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // propagates to the caller.
            context.startActivity(intent);
        }catch(ActivityNotFoundException e){
            Util.showToast(context, "File is there but viewer not found");
        }
    }

    private static Intent getViewerIntent(Uri uri, String fileType){
        Intent viewFileIntent;
        viewFileIntent = new Intent(Intent.ACTION_VIEW);
        viewFileIntent.setDataAndType(uri, fileType == null ? "*/*" : fileType);
        viewFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return viewFileIntent;
    }

    public static boolean openInbuiltViewer(Context context){
        // Reads the pdf_viewer option from the general settings of the current user's role.
        User user = Util.getUser(context);
        String pdfViewerOption = "";
        AppSetting moduleSetting = AppContextHelper.getModuleSettings(context, user.getRole());
        if (moduleSetting != null && moduleSetting.getGeneralSetting()!= null){
            pdfViewerOption = moduleSetting.getGeneralSetting().getPdf_viewer();
        }
        // The literal is the receiver, so a null option returns false instead of throwing. The
        // match ignores case: "Inbuilt" gives true, while "" or an absent setting gives false and
        // selects the generic viewer.
        return "default".equalsIgnoreCase(pdfViewerOption) || "inbuilt".equalsIgnoreCase(pdfViewerOption);
    }

}
