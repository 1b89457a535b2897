package com.renrira.ssms.staff.service;

import com.renrira.ssms.model.ZResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface StaffService {

    @GET("staff/profile")
    Call<ZResponse> myProfile(@Header("X-Platform") String platform, @Header("X-Token") String token);

    @GET("staff/meeting-credentials")
    Call<ZResponse> meetingCredential(@Header("X-Platform") String platform, @Header("X-Token") String token, @Query("user_pk") long userPk);

    @GET("staff/dashboard")
    Call<ZResponse> dashboard(@Header("X-Platform") String platform, @Header("X-Token") String token);
}
