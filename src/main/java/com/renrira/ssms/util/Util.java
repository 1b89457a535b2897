/*
 * Static helpers shared across the app for measuring views, validating input, reading content-URI
 * metadata, formatting dates, numbers and money, building device payloads, reading the signed-in
 * user from preferences and starting common screens. Uploads go from a content URI to a MIME type,
 * then to an extension, then to a temp file in the cache directory that receives a copy of the
 * stream, and end as an OkHttp RequestBody or multipart Part. Date, currency and number formatting
 * all go through the fixed locale and time zone returned by getDefaultLocale and
 * getDefaultTimeZone. The only shared mutable state is the static base URL, which setBaseUrl
 * assigns and getBaseUrl reads.
 */
package com.renrira.ssms.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.IProgressIndicator;
import com.renrira.ssms.LoginActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.SweetAlert.SweetAlertConfirmationDialog;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.app.model.Institute;
import com.renrira.ssms.helper.ContentUriUtils;
import com.renrira.ssms.helper.FileUtils;
import com.renrira.ssms.model.CallResponse;
import com.renrira.ssms.pushnotificatons.RegistrationIntentService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.service.TLSSocketFactory;
import com.renrira.ssms.user.model.AppContext;
import com.renrira.ssms.user.model.User;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Holds the server root; it is null until setBaseUrl runs, and getBaseUrl may add a trailing
     * slash to it in place.
     */
    private static String baseUrl;

    /**
     * Sizes a ListView to the full height of all its rows, so a list placed inside another
     * scroller shows every row at once. Each row is built from the adapter with no recycled view
     * and measured at the list's current width with unbounded height. Before the list has been
     * laid out its width is 0, so rows are measured at zero width. Example: three rows of 100px
     * with a 2px divider give 300 + 2 * 2 = 304px.
     */
    public static void updateListViewSize(final ListView mListView) {
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null)
            return;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(),
                View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, mListView);
            // Group rows get fresh WRAP_CONTENT params because measure needs layout params on a
            // view that is not attached to a parent.
            if (view instanceof ViewGroup) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer divider than there are rows.
        params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
        mListView.setLayoutParams(params);
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    /**
     * Checks only the last laid-out line, since that is the line that receives the ellipsis under
     * maxLines. It returns false while the view has no layout yet, for example before its first
     * layout pass.
     */
    public static boolean isTextViewEllipsized(TextView textView) {
        boolean isEllipsized = false;
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    isEllipsized = true;
                }
            }
        }
        return isEllipsized;
    }

    public static boolean isValidEmail(CharSequence target) {
        return isValid(target, Patterns.EMAIL_ADDRESS);
    }

    public static boolean isValidMobile(CharSequence target) {
        return isValid(target, Patterns.PHONE);
    }

    /**
     * Null or empty input is rejected before matching, and matches() requires the whole text to
     * fit the pattern, not just part of it.
     */
    public static boolean isValid(CharSequence target, Pattern pattern) {
        return !TextUtils.isEmpty(target) && pattern.matcher(target).matches();
    }

    /**
     * Resolves a theme attribute, following references, and returns the raw data of the result,
     * such as a color int or a dimension. The exception message carries the attribute's resource
     * name so that a missing attribute can be identified.
     */
    public static int resolveOrThrow(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue.data;
        }
        throw new IllegalArgumentException(context.getResources().getResourceName(attributeResId));
    }

    /**
     * Reads the mime_type column of the first row returned by the content resolver. A null URI or
     * null cursor shows a toast and returns null. A missing column or an empty cursor throws
     * inside the try, which is logged, and null is returned.
     */
    public static String getFileMimeTypeFromURI(Context context, Uri uri) {

        if (uri == null) {
            showToast(context, "URI is NULL");
            return null;
        }

        String mimeType = null;
        // Cursors can be null if the URI points to a file on non-local storage
        // or the method doesn't have permission to read its metadata, which can
        // happen for other reasons.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null) {
                showToast(context, "Cursor is NULL");
                return null;
            }

            int nameIndex = cursor.getColumnIndexOrThrow("mime_type");
            cursor.moveToFirst();
            mimeType = cursor.getString(nameIndex);
        } catch (Exception ex) {
            Log.e("Renrira - Error", "While Getting Mimetype::: " + ex.getMessage());
        }

        return mimeType;
    }

    /**
     * Same query as the MIME lookup but reads the DISPLAY_NAME column, and returns null without a
     * toast on a null URI, a null cursor or any failure.
     */
    public static String getFileNameFromURI(Context context, Uri uri) {

        if (uri == null) {
            return null;
        }

        String result = null;

        // Cursors can be null if the URI points to a file on non-local storage
        // or the method doesn't have permission to read its metadata, which can
        // happen for other reasons.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            result = cursor.getString(nameIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the icon of the first activity that can handle the intent, or null when no activity
     * matches; the loop exits after one pass.
     */
    public static Drawable getFileIconFromIntent(Context context, Intent intent) {
        Drawable icon = null;
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            icon = resolveInfo.loadIcon(packageManager);
            break;
        }

        return icon;
    }

    /**
     * Returns the SIZE column of the first row, or 0 when the cursor is null. Nothing here is
     * caught, so a missing column, an empty cursor or a null URI throws to the caller.
     */
    public static long getFileSizeFromURI(Context context, Uri uri) {
        long size = 0L;
        // Cursors can be null if the URI points to a file on non-local storage
        // or the method doesn't have permission to read its metadata, which can
        // happen for other reasons.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                cursor.moveToFirst();
                size = cursor.getLong(nameIndex);
            }
        }
        return size;
    }


    // formats file size in KB, MB etc
    public static String getFormattedFileSizeFromURI(Context context, Uri uri) {
        long fileSize = getFileSizeFromURI(context, uri);
        return Formatter.formatShortFileSize(context, fileSize);
    }


    // format any file size, integer in KB, MB etc
    public static String getFormattedSize(Context context, long size) {
        // Uses the platform formatter, which picks the unit (bytes, kB, MB and so on) from the
        // magnitude and the context's locale.
        return Formatter.formatFileSize(context, size);
    }

    // format any file size, integer in KB, MB etc
    public static String getFormattedShortSize(Context context, long size) {
        // The short variant rounds to fewer significant digits than getFormattedSize.
        return Formatter.formatShortFileSize(context, size);
    }


    // opens a read-only file descriptor for the uri
    @Nullable
    public static ParcelFileDescriptor getRealPathFromURI(Context context, Uri contentUri) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            return contentResolver.openFileDescriptor(contentUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    // write input stream to file.
    public static void copyInputStreamToFile(InputStream fileInputStream, File destinationFile) throws Exception {
        // The output stream is opened here, which creates or truncates the destination file, and
        // the byte copy is handed to FileUtils.copy.
        FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
        FileUtils.copy(fileInputStream, fileOutputStream);
    }


    // append timestamp to filename with an underscore as delimiter
    public static String appendTimestamp(String filename) {
        // Delegates with "_" as the delimiter, so "IMG" becomes a string of the shape
        // IMG_yyyyMMdd_HHmmss.
        return appendTimestamp(filename, "_");
    }


    // append timestamp to filename with the specified delimiter
    public static String appendTimestamp(String filename, String delimiter) {
        // Uses the device's default locale and time zone, not the app's fixed ones, so the stamp
        // follows local device time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return filename + delimiter + simpleDateFormat.format(new Date());
    }


    /**
     * Builds a content URI through the FileProvider registered under the fixed authority below.
     * That authority must match the provider declared for the app, and the file must lie under one
     * of the provider's configured paths, or getUriForFile throws. A plain file URI is used only
     * if the provider returns null.
     */
    @NonNull
    public static Uri generateUriFromFile(final Context context, File file) {
        Uri uri =
                FileProvider.getUriForFile(
                        context,
                        "com.renrira.eduCare.sampleschool.fileprovider",
                        file);
        return ((null == uri) ? Uri.fromFile(file) : uri);
    }


    /**
     * Applies only on API 16 through 22, inclusive. There it installs TLSSocketFactory on the
     * builder, but only when the factory exposes a trust manager, because OkHttp needs both
     * together. Any key or algorithm exception is logged, and the builder is returned unchanged in
     * every other case.
     */
    public static OkHttpClient.Builder enableTlsOnPreLollipop(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {

                TLSSocketFactory sslSocketFactory = new TLSSocketFactory();
                if (sslSocketFactory.getTrustManager() != null) {
                    builder.sslSocketFactory(sslSocketFactory, sslSocketFactory.getTrustManager());
                }
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
        return builder;
    }


    /**
     * Content URIs ask the resolver for the type. Any other scheme maps the lowercased extension
     * of the URI string through MimeTypeMap, so "photo.JPG" is looked up as "jpg". If either
     * lookup yields null, the cursor query on the mime_type column is tried last.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
            if (null == mimeType) {
                return Util.getFileMimeTypeFromURI(context, uri);
            }
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(
                    uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
            if (null == mimeType) {
                return Util.getFileMimeTypeFromURI(context, uri);
            }
        }
        return mimeType;
    }

    /**
     * Creates an empty file in the app cache directory with a prefix built from the uppercased
     * extension, a timestamp and "_", and the extension as its suffix. A null extension becomes
     * "tmp". For "pdf" the name has the shape PDF_yyyyMMdd_HHmmss_<random digits>.pdf. It returns
     * null if the file cannot be created.
     */
    private static File createTempFile(Context context, String extension) {
        File tempFile = null;
        if (null == extension) {
            extension = "tmp";
        }
        String prefix = Util.appendTimestamp(extension.toUpperCase());
        prefix += "_";
        try {
            tempFile = File.createTempFile(prefix, "." + extension, context.getCacheDir());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }


    @NonNull
    public static RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("text/plain"), descriptionString);
    }

    public static RequestBody prepareRequestBody(
            File file, String type) {
        return RequestBody.create(MediaType.parse(type), file);
    }

    /**
     * Asks the resolver for the URI's MIME type, then copies the content into a cache file through
     * the three-argument overload.
     */
    public static File getRealFileFromUri(Context context, Uri fileUri) {
        String type = context.getContentResolver().getType(fileUri);
        return getRealFileFromUri(context, fileUri, type);
    }

    /**
     * The MIME type only chooses the temp file's extension; an unknown type gives a null extension
     * and so a ".tmp" file. It returns null if the stream or the temp file cannot be opened, or if
     * copying fails. The copy stays in the cache directory, and nothing here deletes it.
     */
    public static File getRealFileFromUri(Context context, Uri fileUri, String type) {

        String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        try {
            InputStream fileInputStream = context.getContentResolver().openInputStream(fileUri);
            File file = createTempFile(context, fileExtension);
            if ((null == file) || (null == fileInputStream)) {
                return null;
            }
            copyInputStreamToFile(fileInputStream, file);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same copy-to-cache sequence as getRealFileFromUri, but it returns a body typed with the
     * given MIME type, or null on any failure.
     */
    public static RequestBody prepareRequestBody(Context context, Uri fileUri, String type) {
        String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        try {
            InputStream fileInputStream = context.getContentResolver().openInputStream(fileUri);
            File file = createTempFile(context, fileExtension);
            if ((null == file) || (null == fileInputStream)) {
                return null;
            }
            copyInputStreamToFile(fileInputStream, file);
            return prepareRequestBody(file, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the type and display name through ContentUriUtils. When no type is found, it falls back
     * to mapping the extension extracted from the display name.
     */
    public static MultipartBody.Part prepareFilePart(
            Context context, String partName, Uri fileUri) {
        String type = ContentUriUtils.getMimeType(context, fileUri);
        String fileName = ContentUriUtils.getName(context, fileUri);
        if (null == type) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    FileUtils.extractExtension(fileName));
        }
        return prepareFilePart(context, partName, fileUri, type, fileName);
    }

    /**
     * Copies the content to a cache file and wraps it as a form-data part whose field name is
     * partName and whose file name is fileName. It returns null on any failure, so callers must
     * check the result before adding it to a request.
     */
    @Nullable
    public static MultipartBody.Part prepareFilePart(
            Context context, String partName, Uri fileUri, String type, String fileName) {
        String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        try {
            InputStream fileInputStream = context.getContentResolver().openInputStream(fileUri);
            File file = createTempFile(context, fileExtension);
            if ((null == file) || (null == fileInputStream)) {
                return null;
            }
            copyInputStreamToFile(fileInputStream, file);
            RequestBody requestFile = RequestBody.create(MediaType.parse(type), file);
            return MultipartBody.Part.createFormData(partName, fileName, requestFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Formats a color as lowercase hex. Without alpha, the top byte is masked off, so 0xFF336699
     * gives "#336699"; with alpha it gives "#ff336699".
     */
    public static String toHexString(int color, boolean includeAlpha) {
        String pattern = includeAlpha ? "#%08x" : "#%06x";
        color = includeAlpha ? color : 0xffffff & color;
        return String.format(Util.getDefaultLocale(), pattern, color);
    }

    /**
     * Resolves the attribute to a color resource id and loads that color. When the attribute holds
     * a literal color rather than a reference, resourceId is 0 and the lookup fails, so the method
     * returns -1.
     */
    public static int getAttributeColor(Context context, int attrResId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            Log.w("", "Not found color resource by id: " + colorRes);
        }
        return color;
    }

    /**
     * All date formatting and parsing helpers in this class default to this fixed zone, whatever
     * the device setting.
     */
    public static TimeZone getDefaultTimeZone() {
        return TimeZone.getTimeZone("Asia/Kolkata");
    }

    /**
     * Used for every number, currency and date format here, so output does not change with the
     * device language.
     */
    public static Locale getDefaultLocale() {
        return new Locale("en", "IN");
    }

    /**
     * The focused view supplies the window token needed to close the keyboard, so nothing happens
     * when no view has focus.
     */
    public static void hideSoftKeyboard(Activity context) {
        if (null == context.getCurrentFocus()) {
            return;
        }
        Object object = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((null == object) || !(object instanceof InputMethodManager)) {
            return;
        }
        ((InputMethodManager) object).hideSoftInputFromWindow(
                context.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Title-cases only the first character and leaves the rest as it is, so "hello world" becomes
     * "Hello world". Null and empty input are returned unchanged.
     */
    public static String capitalize(@Nullable String input) {
        if ((null == input) || (0 == input.length())) {
            return input;
        }
        return Character.toTitleCase(input.charAt(0)) + input.substring(1);
    }

    public static String uncapitalize(@Nullable String input) {
        if ((null == input) || (0 == input.length())) {
            return input;
        }
        return Character.toLowerCase(input.charAt(0)) + input.substring(1);
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * Each call builds a new Gson with default settings, so no custom adapters or naming policies
     * apply to these conversions.
     */
    public static <T> T convert(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    public static <T> T convert(String json, Type typeOfT) {
        return new Gson().fromJson(json, typeOfT);
    }

    public static String json(Object object) {
        return new Gson().toJson(object);
    }

    public static JsonElement jsonTree(Object object) {
        return new Gson().toJsonTree(object);
    }

    /**
     * Below API 21 the drawable is inflated with VectorDrawableCompat, which handles vector XML
     * only. From API 21 on, AppCompatResources loads any drawable type.
     */
    public static Drawable getAppCompatDrawable(int resId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Turns the gap between two epoch-millisecond times into a relative phrase. A gap of a week or
     * more, where a year counts as 364 days and a month as 30, falls back to the date of prev in
     * the form "d MMM yyyy". Example: a gap of 3 days is 259,200,000 ms, which gives days = 3 and
     * week = 0, so the result is "3 days ago". A gap of 8 days gives week = 1 and therefore a
     * date. A negative gap gives counts of zero or less and lands on "Just now".
     */
    public static CharSequence getTimeSpanString(long prev, long now) {
        long diff = now - prev;
        // Integer division truncates, so each unit counts only complete periods; a 47-hour gap
        // gives days = 1, which reads as "Yesterday".
        int yr = (int) (diff / (1000L * 86400L * 364L));
        int mon = (int) (diff / (1000L * 86400L * 30L));
        int week = (int) (diff / (1000L * 86400L * 7L));
        int days = (int) (diff / (1000L * 86400L));
        int hr = (int) (diff / (1000L * 3600L));
        int min = (int) (diff / (1000L * 60L));
        int sec = (int) (diff / 1000L);

        if (yr < 1 && mon < 1 && week < 1) {
            if (days >= 2) {
                return String.format(getDefaultLocale(), "%d days ago", days);
            } else if (days >= 1) {
                return "Yesterday";
            } else if (hr >= 2) {
                return String.format(getDefaultLocale(), "%d hours ago", hr);
            } else if (hr >= 1) {
                return "An hour ago";
            } else if (min >= 2) {
                return String.format(getDefaultLocale(), "%d minutes ago", min);
            } else if (min >= 1) {
                return "a minute ago";
            } else if (sec >= 3) {
                return String.format(getDefaultLocale(), "%d seconds ago", sec);
            } else {
                return "Just now";
            }
        }
        return formatDate(new Date(prev), "d MMM yyyy");
    }

    public static String formatDate(Date date, String format) {
        return formatDate(date, format, getDefaultTimeZone());
    }

    /**
     * The pattern is trimmed before use, and the output is in the fixed locale and the given zone.
     */
    public static String formatDate(Date date, String format, TimeZone timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format.trim(), getDefaultLocale());
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    /**
     * Parses in the given zone with the fixed locale. It returns null when the text does not match
     * the pattern, after logging the parse error.
     */
    public static Date convertToDate(String dateString, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Util.getDefaultLocale());
        format.setTimeZone(timeZone);
        Date mDate = null;
        try {
            mDate = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;
    }

    public static Date convertToDate(String dateString, String pattern) {
        return convertToDate(dateString, pattern, getDefaultTimeZone());
    }

    /**
     * Expects an ISO-style year-month-day string, read in the default zone.
     */
    public static Date convertToDate(String dateString) {
        return convertToDate(dateString, "yyyy-MM-dd");
    }

    public static int getColor(Context context, @ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    /**
     * Focus is requested first, and showing the keyboard is posted to the view's queue so it runs
     * after the focus change has been handled. A request made before that point can be ignored by
     * the input method.
     */
    public static void showSoftInputKeyboard(Context context, View view) {
        view.requestFocus();
        view.post(() -> {
            Object object = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if ((null == object) || !(object instanceof InputMethodManager)) {
                return;
            }
            ((InputMethodManager) object).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * The icon resource is chosen by MimeTypeHelper from the MIME type; a null context or image
     * view makes this a no-op.
     */
    public static void setIconByMimeType(Context context, ImageView imageView, String mimeType) {
        if ((null == context) || (null == imageView)) {
            return;
        }
        imageView.setImageDrawable(
                AppCompatResources.getDrawable(
                        context,
                        MimeTypeHelper.getMimeTypeIcon(mimeType)));
    }


    /**
     * Builds the device registration payload sent to the server. The push token is written under
     * both reg_token and reg_id, and device_id comes from getDeviceId. If a put fails, the object
     * built so far is returned.
     */
    public static JSONObject getDevice(Context context,
                                       Number userPk, String token, String regToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_name", Build.DEVICE + " " + Build.MODEL);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_company", Build.MANUFACTURER);
            jsonObject.put("device_brand", Build.BRAND);
            jsonObject.put("os_version", Build.VERSION.SDK_INT);
            jsonObject.put("app_version_code", Build.VERSION.RELEASE);
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("access_token", token);
            jsonObject.put("reg_token", regToken);
            jsonObject.put("reg_id", regToken);
            jsonObject.put("device_id", Util.getDeviceId(context));
            jsonObject.put("user_pk", userPk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Uses the platform ANDROID_ID when it is available. Otherwise it reads an id cached in
     * preferences, and on first use generates one from build properties and stores it, so later
     * calls return the same value.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (deviceId == null) {
            deviceId = PreferencesUtil.readString(context, "__UNIQUE_DEVICE_ID__", null);
            if (null == deviceId) {
                deviceId = Util.getDeviceUUID(context);
                PreferencesUtil.writeString(context, "__UNIQUE_DEVICE_ID__", deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Builds a digit string of "35" followed by one digit per build property, each being that
     * property's length modulo 10. For example, a BOARD value of 12 characters contributes the
     * digit 2. The string's hash becomes the UUID's high 64 bits and the fixed constant its low
     * bits, so the result depends only on these build values.
     */
    public static String getDeviceUUID(Context context) {
        String androidID = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        return new UUID(androidID.hashCode(),
                -905839116).toString();
    }

    /**
     * Same fields as getDevice without the push tokens or the device id, and it needs no context.
     */
    public static JSONObject getDeviceInfo(
            Number userPk, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_name", Build.DEVICE + " " + Build.MODEL);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_company", Build.MANUFACTURER);
            jsonObject.put("device_brand", Build.BRAND);
            jsonObject.put("os_version", Build.VERSION.SDK_INT);
            jsonObject.put("app_version_code", Build.VERSION.RELEASE);
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("access_token", token);
            jsonObject.put("user_pk", userPk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Registration work is queued only when a user is cached, because the payload needs a user and
     * token.
     */
    public static void updateDeviceInfo(Context context) {
        if (Util.getUser(context) == null) {
            return;
        }
        RegistrationIntentService.enqueueWorkFrom(context);
    }

    /**
     * Returns true at once if the permission is already held. Otherwise it starts the system
     * request and returns false, and the answer arrives in the activity's permission result
     * callback under permissionCode.
     */
    public static boolean checkPermissions(Activity activity,
                                           String permission, int permissionCode) {
        boolean granted = false;

        int permissionState = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        } else {
            ActivityCompat.requestPermissions(
                    activity, new String[]{permission}, permissionCode);
        }

        return granted;
    }

    /**
     * setBaseUrl must have run first, since endsWith is called on the field. A missing trailing
     * slash is added to the stored value, so later calls return it unchanged.
     */
    public static String getBaseUrl() {
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    /**
     * Accepts either a JSON object string, whose url member is returned, or a plain http(s) URL,
     * which is returned as is. Anything else, including JSON without a url member, yields null.
     */
    public static String getUrlFromBucket(String bucketObject) {
        if (null == bucketObject) {
            return null;
        }
        if (bucketObject.startsWith("{")) {
            JsonObject bucket = Util.convert(bucketObject, JsonObject.class);
            if ((null != bucket) && bucket.has("url")) {
                return bucket.get("url").getAsString();
            }
        } else if (URLUtil.isNetworkUrl(bucketObject)) {
            return bucketObject;
        }
        return null;
    }

    /**
     * Replaces the stored root and then calls ServiceLoader.recreate().
     */
    public static void setBaseUrl(String baseUrl) {
        Util.baseUrl = baseUrl;
        ServiceLoader.recreate();
    }

    /**
     * Two-step lookup: preferences hold the key of the current user, and the User object is stored
     * under that key. It returns null if either is missing.
     */
    public static User getUser(Context context) {
        String current_user_key = PreferencesUtil.readString(context, "_current_user_key_", null);
        return (null == current_user_key) ? null :
                PreferencesUtil.readObject(User.class, context, current_user_key, null);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message, int duration) {
        // The application context is used so the toast does not keep a reference to an activity
        // that may finish before it disappears.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showSnackBar(View view, String message) {
        showSnackBar(view, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Anchors the snackbar to the activity's content root so no specific view is needed.
     */
    public static void showSnackBar(AppCompatActivity activity, String message) {
        showSnackBar(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
    }

    public static void showSnackBar(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    /**
     * A cached user with an empty or null token counts as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        User user = Util.getUser(context);
        return null != user && null != user.getToken() && user.getToken().length() > 0;
    }

    /**
     * The current activity is finished so that Back from the login screen does not return to it.
     */
    public static void goToLogin(Activity context) {
        LoginActivity.start(context);
        context.finish();
    }

    /**
     * Shows up to two decimals but drops trailing zeros, so 1500.0 prints without a fraction and
     * 1500.5 with one decimal. Grouping separators appear only when grouping is true.
     */
    public static String formatCurrency(Double value, boolean grouping) {
        NumberFormat formatter;
        formatter = NumberFormat.getCurrencyInstance(Util.getDefaultLocale());
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(grouping);
        return formatter.format(value);
    }

    public static String formatCurrency(Double value) {
        return formatCurrency(value, true);
    }

    /**
     * The result is truncated toward zero; at a density of 2.0, 16dp gives 32px and 10.7dp would
     * give 21px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dp, sp also scales with the user's font-size setting.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Applies the same dp-to-pixel scaling as dpToPx to its argument.
     */
    public static int pxConversion(Context mContext, int px) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, px,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Tries the Play Store app first by limiting the market intent to its package. If no activity
     * handles it, the same listing is opened on the web. The flags keep the store in its own task
     * and out of the back stack.
     */
    public static void goToAppStore(Context mContext) {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setPackage("com.android.vending");
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + mContext.getPackageName())));
        }
    }

    /**
     * Appends the value as text after the rupee sign with no number formatting; null or blank text
     * gives an empty string. Overload resolution sends Number arguments to the next method
     * instead.
     */
    public static String formatRupee(Context context, Object object) {
        if ((null == object) || (0 == String.valueOf(object).trim().length())) {
            return "";
        }
        return context.getString(R.string.rupee_sign) + object;
    }

    public static String formatRupee(Context context, Number number) {
        return context.getString(R.string.rupee_sign) + formatNumber(number);
    }

    public static String formatNumber(Object number) {
        // The pattern "###.##" has no grouping and up to two decimals, so 1234.567 gives "1234.57"
        // and 3.0 gives "3".
        return formatNumber(number, "###.##");
    }

    public static String formatNumber(Object number, String pattern) {
        // A null value or one whose text is blank gives an empty string instead of a formatting
        // error.
        if ((null == number) || (0 == String.valueOf(number).trim().length())) {
            return "";
        }
        return new DecimalFormat(pattern).format(number);
    }

    public static String formatNumber(Object number, String pattern, RoundingMode roundingMode) {
        if ((null == number) || (0 == String.valueOf(number).trim().length())) {
            return "";
        }
        DecimalFormat formatter = new DecimalFormat(pattern);
        formatter.setRoundingMode(roundingMode);
        return formatter.format(number);
    }

    /**
     * Sends one registration call per cached user, each carrying that user's token and the new
     * push token. The token is stored under FCM_TOKEN only after every user's call has succeeded;
     * with three users and two successes, nothing is stored. An empty user list sends nothing and
     * stores nothing. A JSON error stops the loop for the remaining users.
     */
    public static void sendRegistrationToServer(Context context, String token) {
        List<User> users = CacheHelper.getUserList(context);
        try {
            List<Long> usersRegistered = new ArrayList<>();
            for (User user : users) {
                JSONObject device = Util.getDevice(context, user.getUser_pk(), user.getToken(), token);
                JSONArray onlyUser = new JSONArray();
                JSONObject userEntry = new JSONObject();
                userEntry.put("user_pk", user.getUser_pk());
                userEntry.put("token", user.getToken());
                onlyUser.put(userEntry);
                User.registerDevice(context, user.getToken(), device.toString(), onlyUser.toString(), new Callback<CallResponse>() {
                    @Override
                    public void onSuccess(CallResponse callResponse) {
                        if (callResponse.isSuccess()) {
                            usersRegistered.add(user.getUser_pk());
                            if (usersRegistered.size() == users.size()) {
                                PreferencesUtil.writeString(context, "FCM_TOKEN", token);
                            }
                            Log.e("Registration Process", "Done");
                        } else {
                            Log.e("Registration Process", "Something is wrong.");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("Registration Process", "Something is wrong");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the theme's action bar height in pixels, or null when the theme does not define the
     * attribute.
     */
    public static Integer getActionBarSize(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return null;
    }

    /**
     * Compares the manufacturer, lowercased, against the three names in the switch and returns
     * true on a match.
     */
    public static boolean isChineseModel() {
        boolean isChinese = false;
        String manufacturer = Build.MANUFACTURER;
        if (null != manufacturer) {
            switch (manufacturer.toLowerCase()) {
                case "oppo":
                case "vivo":
                case "xiaomi":
                    isChinese = true;
                default:
            }
        }

        return isChinese;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    public static void dial(Context context, String mobile) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    public static void openLink(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (!URLUtil.isNetworkUrl(url)) {
                uri = Uri.parse("http://" + url);
            }

            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                showToast(context, "No app found to open URL.");
            }

        } else {
            showToast(context, "Link not found", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Parses a JSON object into string pairs. Any failure, such as null or invalid JSON or a value
     * that is an object, array or null, yields an empty map instead of an exception.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> mapData;
        try {
            mapData = convert(json, JsonObject.class).entrySet().stream()
                    .collect(Collectors.toMap(
                            Map.Entry::getKey, e -> e.getValue().getAsString()
                    ));
        } catch (Exception e) {
            mapData = new HashMap<>();
        }
        return mapData;
    }

    /**
     * Always outputs JPEG, so images with transparency lose their alpha channel.
     */
    public static Compressor getCompressor(
            int maxWidth, int maxHeight, int quality, Context context) {
        return new Compressor(context)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(quality)
                .setCompressFormat(Bitmap.CompressFormat.JPEG);
    }

    /**
     * Broadcasts a scan request so the media store picks up the file at this URI.
     */
    public static void scanMediaForUri(Context context, Uri uri) {
        Intent intent =
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }


    /**
     * Returns the resource id the attribute points to, not a resolved color; it is 0 when the
     * attribute is unset or holds a literal value. The typed array is recycled before returning.
     */
    public static int getAttrColor(Context context, int colorAttr) {
        TypedArray textColorStyled =
                context.obtainStyledAttributes(new int[]{colorAttr});
        int textColor = textColorStyled.getResourceId(0, 0);
        textColorStyled.recycle();
        return textColor;
    }

    /**
     * Forces dark rendering only when the WebView supports the feature and the theme_mode string
     * resource equals "Night", ignoring case.
     */
    public static void enableDarkModeForWebView(Context context, WebView view) {
        String theme = context.getString(R.string.theme_mode);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                && "Night".equalsIgnoreCase(theme)) {
            WebSettingsCompat.setForceDark(view.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }
    }

    /**
     * Reinitialises the session with the chosen user's token. On success, it caches the returned
     * context for that institute before opening the dashboard. On failure, it opens the dashboard
     * without caching anything. Both paths hide the progress indicator first and finish the
     * current activity.
     */
    public static void switchUser(
            Activity context, User user, Institute institute,
            IProgressIndicator progressIndicator) {
        progressIndicator.showProgress("Updating..");
        User.reInitialise(context, user.getToken(), null, null, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject userContextJson) {
                progressIndicator.hideProgress();
                AppContext userContext = AppContextHelper.populateUserContextModel(userContextJson);
                CacheHelper.cacheUserContext(
                        context, institute, userContext, false,
                        true);
                AppContextHelper.startDashboardActivity(context);
                context.finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                progressIndicator.hideProgress();
                AppContextHelper.startDashboardActivity(context);
                context.finish();
            }
        });
    }

    public static void showAccessDeniedAlert(Context context) {
        new SweetAlertConfirmationDialog(context)
                .setTitleText("Access Denied.")
                .showCancelButton(false)
                .setConfirmationText("Ok")
                .show();
    }

    /**
     * Migrates the legacy user_list entry into one preference entry per user, keyed by
     * CacheHelper.getUserKey, plus a list of those keys. It also sets the current-user key from
     * the old selection. The old entries are removed only at the end, so a failure partway leaves
     * them in place, while entries already written remain. Once they are removed, later calls find
     * nothing and do nothing.
     */
    public static void maintainBackwardCompatibility(Context context, String appId) {
        JsonObject user_list = PreferencesUtil.readObject(JsonObject.class, context, "user_list", null);
        if (null != user_list) {
            try {
                String selected_user_pk = PreferencesUtil.readString(context, "selected_user_list", null);
                // A missing selection makes Integer.valueOf throw, which sends control to the
                // catch block before anything is written.
                String selected_user_key = CacheHelper.getUserKey(appId, Integer.valueOf(selected_user_pk));
                PreferencesUtil.writeString(context, "_current_user_key_", selected_user_key);

                List<String> userKeys = new ArrayList<>();
                for (Map.Entry<String, JsonElement> userEntry : user_list.entrySet()) {
                    JsonObject user = userEntry.getValue().getAsJsonObject();
                    Long user_pk = user.get("user_pk").getAsLong();
                    String userKey = CacheHelper.getUserKey(appId, user_pk);
                    userKeys.add(userKey);
                    JsonObject newUser = new JsonObject();
                    newUser.add("pk", user.get("pk"));
                    newUser.addProperty("user_pk", user_pk);
                    newUser.addProperty("verified", true);
                    newUser.add("role", user.get("role"));
                    newUser.add("token", user.get("token"));

                    // The old school object becomes the new branch, keeping only its pk and name.
                    JsonObject school = user.get("school").getAsJsonObject();
                    JsonObject branch = new JsonObject();
                    branch.add("pk", school.get("pk"));
                    branch.add("name", school.get("name"));
                    newUser.add("branch", branch);

                    PreferencesUtil.writeObject(context, userKey, newUser);
                }
                PreferencesUtil.writeObject(context, CacheHelper.getUserListCacheKey(), userKeys);
                PreferencesUtil.remove(context, "user_list");
                PreferencesUtil.remove(context, "selected_user_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
