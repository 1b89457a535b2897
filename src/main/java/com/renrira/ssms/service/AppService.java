/*
 * Declares the Retrofit endpoints; callers get an implementation from ServiceLoader.createService
 * and enqueue the Call it returns. Most calls decode into the ZResponse envelope that
 * CallbackHandlerImpl unwraps. sessionWiseFeeDue returns the raw body instead, and the image
 * uploads and circularDeletion return a JsonObject, which DataCallback inspects for a "success"
 * key. Form endpoints send their fields URL-encoded, while GET endpoints pass filters and paging
 * as query parameters.
 */
package com.renrira.ssms.service;

import com.google.gson.JsonObject;
import com.renrira.ssms.model.ZResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The school server's API. The platform travels in the X-Platform header and the token in X-Token.
 */
public interface AppService {

    /**
     * The only endpoint without an X-Token header; username and password travel as form fields.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ZResponse> login(@Header("X-Platform") String platform, @Field("username") String username, @Field("password") String password);

    /**
     * Branch and session pks are sent as strings in the form body.
     */
    @FormUrlEncoded
    @POST("user/context")
    Call<ZResponse> userContext(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("branch_pk") String branchPk, @Field("session_pk") String sessionPk);

    /**
     * device and users are text serialised in advance, as RegistrationIntentService builds them.
     */
    @FormUrlEncoded
    @POST("device/register")
    Call<ZResponse> registerDevice(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("device") String device, @Field("users") String users);

    /**
     * The answer may carry a "badge" count, which NotificationHelper stores.
     */
    @FormUrlEncoded
    @POST("notifications/read")
    Call<ZResponse> markNotificationRead(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("type") String type);

    /**
     * status is sent exactly as given; no value checking happens here.
     */
    @FormUrlEncoded
    @POST("staff/attendance/mark")
    Call<ZResponse> markAttendance(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("status") String status);

    /**
     * Returns a ResponseBody, so no converter runs and the caller must read and parse the bytes
     * itself.
     */
    @GET("fee/due")
    Call<ResponseBody> sessionWiseFeeDue(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @Multipart
    @POST("staff/image")
    Call<JsonObject> uploadStaffImage(@Header("X-Platform") String platform, @Header("X-Token") String token, @Part MultipartBody.Part file, @Part("staff_user_pk") RequestBody staffUserPk);

    @Multipart
    @POST("student/image")
    Call<JsonObject> uploadStudentImage(@Header("X-Platform") String platform, @Header("X-Token") String token, @Part MultipartBody.Part file);

    /**
     * Paged with the offset and limit query parameters.
     */
    @GET("circulars")
    Call<ZResponse> circulars(@Header("X-Platform") String platform, @Header("X-Token") String token, @Query("offset") int offset, @Query("limit") int limit);

    @GET("circulars/detail")
    Call<ZResponse> circularDetail(@Header("X-Platform") String platform, @Header("X-Token") String token, @Query("pk") long pk);

    /**
     * public is a boolean field, which Retrofit sends as the text true or false.
     */
    @FormUrlEncoded
    @POST("circulars/add")
    Call<ZResponse> addCircular(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("title") String title, @Field("description") String description, @Field("date") String date, @Field("public") boolean publicShow, @Field("month") String month);

    /**
     * Takes the same fields as addCircular plus the pk of the circular to change.
     */
    @FormUrlEncoded
    @POST("circulars/update")
    Call<ZResponse> updateCircular(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("pk") long pk, @Field("title") String title, @Field("description") String description, @Field("date") String date, @Field("public") boolean publicShow, @Field("month") String month);

    /**
     * All keys to delete travel together in the single pks string.
     */
    @FormUrlEncoded
    @POST("circulars/delete")
    Call<JsonObject> circularDeletion(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("pks") String pks);

    /**
     * Every filter goes in the query string, and Retrofit leaves a null date or sections value out
     * of the URL.
     */
    @GET("assignments")
    Call<ZResponse> assignments(@Header("X-Platform") String platform, @Header("X-Token") String token, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("sections") String sections, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * teacherPk is a boxed Long; when it is null, Retrofit omits the field from the form.
     */
    @FormUrlEncoded
    @POST("assignments/add")
    Call<ZResponse> addAssignment(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("title") String title, @Field("description") String description, @Field("date") String date, @Field("sections") String sections, @Field("teacher_pk") Long teacherPk);

    @FormUrlEncoded
    @POST("assignments/update")
    Call<ZResponse> updateAssignment(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("pk") long pk, @Field("title") String title, @Field("description") String description, @Field("date") String date, @Field("sections") String sections, @Field("teacher_pk") Long teacherPk);

    @FormUrlEncoded
    @POST("assignments/delete")
    Call<ZResponse> deleteAssignment(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("pk") long pk);

    /**
     * ClassSection.list calls this with the platform "mobile".
     */
    @GET("class-sections")
    Call<ZResponse> classSections(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @GET("teachers")
    Call<ZResponse> teachers(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @GET("student/profile")
    Call<ZResponse> studentProfile(@Header("X-Platform") String platform, @Header("X-Token") String token);

    /**
     * type and data are both plain strings, and data is sent exactly as given.
     */
    @FormUrlEncoded
    @POST("student/profile/update")
    Call<ZResponse> updateStudentProfile(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("type") String type, @Field("data") String data);

    @GET("student/physical-disability-categories")
    Call<ZResponse> physicalDisabilityCategories(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @GET("student/caste-categories")
    Call<ZResponse> casteCategories(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @GET("student/castes")
    Call<ZResponse> castes(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @GET("religions")
    Call<ZResponse> religions(@Header("X-Platform") String platform, @Header("X-Token") String token);

    /**
     * Paged the same way as circulars, with offset and limit.
     */
    @GET("visitors")
    Call<ZResponse> getVisitorList(@Header("X-Platform") String platform, @Header("X-Token") String token, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * status here is an int, unlike the string status of markAttendance.
     */
    @FormUrlEncoded
    @POST("visitors/check")
    Call<ZResponse> checkVisitor(@Header("X-Platform") String platform, @Header("X-Token") String token, @Field("pass_pk") long passPk, @Field("visitor_pk") long visitorPk, @Field("status") int status);
}
