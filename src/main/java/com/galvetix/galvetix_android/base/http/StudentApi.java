package com.galvetix.galvetix_android.base.http;

import com.google.gson.JsonObject;
import com.galvetix.galvetix_android.service.AppointmentResponse;
import com.galvetix.galvetix_android.service.BillListResponse;
import com.galvetix.galvetix_android.service.CallInitialResponse;
import com.galvetix.galvetix_android.service.CallListResponse;
import com.galvetix.galvetix_android.service.CancelAppointmentResponse;
import com.galvetix.galvetix_android.service.CommentListResponse;
import com.galvetix.galvetix_android.service.CurrentCallResponse;
import com.galvetix.galvetix_android.service.FansListResponse;
import com.galvetix.galvetix_android.account.login.http.LoginResponse;
import com.galvetix.galvetix_android.service.Status;
import com.galvetix.galvetix_android.service.TutorDetailResponse;
import com.galvetix.galvetix_android.service.TutorListResponse;
import com.galvetix.galvetix_android.service.TutorScheduleResponse;
import com.galvetix.galvetix_android.service.UserProfileResponse;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Declares the student-side REST calls as Retrofit methods returning RxJava Observables. They
 * cover registration and login, reading and updating the profile, tutor browsing with comments and
 * schedules, following, call history and ratings, appointments, bills and charging. Paths are
 * absolute, so they resolve against the host root of the base URL. When built by ServiceRest,
 * every call passes through HeaderInterceptor and its JSON is read by Gson. Methods marked
 * FormUrlEncoded send their Field values as a form body, and Retrofit requires at least one Field
 * on each of them.
 */
public interface StudentApi {
    /**
     * The paths below spell out /student themselves and do not reference this constant. tutorList
     * adds each entry of the age map as a query parameter named by its key, and Retrofit rejects a
     * null map. register sends a password, while login sends only mobile, country code, captcha
     * and uuid. PUT calls with no fields, such as playTime and follow, send an empty body. charge
     * returns the raw JsonObject tree for the caller to read. makeAppointment and
     * cancelAppointment put the int tutor id and timestamp in the path as decimal digits.
     */
    public static final String base = "/student";

    //注册
    @FormUrlEncoded
    @POST("/student/register")
    Observable<LoginResponse> register(@Field("country_code") String country_code,
                                       @Field("mobile") String mobile,
                                       @Field("password") String password,
                                       @Field("captcha") String captcha,
                                       @Field("uuid") String uuid);


    //登录
    @FormUrlEncoded
    @POST("/student/sessions")
    Observable<LoginResponse> login(@Field("mobile") String mobile,
                                    @Field("country_code") String country_code,
                                    @Field("captcha") String captcha,
                                    @Field("uuid") String uuid);


    //用户信息
    @GET("/student/profile")
    Observable<UserProfileResponse> getUserProfile();


    //个人信息设置
    @FormUrlEncoded
    @PUT("/student/{student_id}")
    Observable<Status> completeInfo(@Path("student_id") int student_id,
                                    @Field("avatar") String avatar,
                                    @Field("cover") String cover,
                                    @Field("nickname") String nickname,
                                    @Field("gender") int gender);

    //老师列表查询
    @GET("/student/tutors")
    Observable<TutorListResponse> tutorList(@Query("page") int page,
                                            @Query("sex") int sex,
                                            @QueryMap Map<String, Integer> age,
                                            @Query("first_language") int first_language);

    //老师详情查询
    @GET("/student/tutors/{tutor_id}")
    Observable<TutorDetailResponse> tutorDetail(@Path("tutor_id") int tutor_id);

    //获取评论列表
    @GET("/student/tutors/{tutor_id}/comments")
    Observable<CommentListResponse> getCommentList(@Path("tutor_id") int tutor_id,
                                                   @Query("page") int page);

    //关注列表
    @GET("/student/following")
    Observable<FansListResponse> fansList(@Query("page") int page);

    //更新播放次数
    @PUT("/student/tutors/{tutor_id}/audio_intro")
    Observable<Status> playTime(@Path("tutor_id") int tutor_id);

    //账单列表
    @GET("/student/bills")
    Observable<BillListResponse> getBills();

    //学生获取当前课程
    @GET("/student/current_call")
    Observable<CurrentCallResponse> getCurrentCall();

    //获取上课初始参数
    @GET("/student/tutors/{tutor_id}/calls")
    Observable<CallInitialResponse> calls(@Path("tutor_id") int tutor_id);


    //获取历史上课列表
    @GET("/student/calls")
    Observable<CallListResponse> callList(@Query("page") int page);


    //预约列表
    @GET("/student/appointments")
    Observable<AppointmentResponse> appointmentList();

    /**
     * 获取老师排班信息
     */
    @GET("/student/tutors/{tutor_id}/schedules")
    Observable<TutorScheduleResponse> getSchedules(@Path("tutor_id") int tutor_id);

    /**
     * 预约上课
     */
    @POST("/student/tutors/{tutor_id}/appointments/{timestamp}")
    Observable<Status> makeAppointment(@Path("tutor_id") int tutor_id,
                                       @Path("timestamp") int timestamp);

    /**
     * 取消预约
     */

    @DELETE("/student/tutors/{tutor_id}/appointments/{timestamp}")
    Observable<CancelAppointmentResponse> cancelAppointment(@Path("tutor_id") int tutor_id,
                                                            @Path("timestamp") int timestamp);


    //关注老师
    @PUT("/student/following/tutors/{tutor_id}")
    Observable<Status> follow(@Path("tutor_id") int tutor_id);

    //取关老师
    @DELETE("/student/following/tutors/{tutor_id}")
    Observable<Status> unfollow(@Path("tutor_id") int tutor_id);


    //上课评论
    @FormUrlEncoded
    @POST("/student/calls/{call_id}")
    Observable<Status> comment(@Path("call_id") int call_id,
                               @Field("comment") String comment,
                               @Field("rate") int rate);


    //调起充值
    @FormUrlEncoded
    @POST("/student/charge")
    Observable<JsonObject>  charge(@Field("channel") String channel,
                               @Field("amount") int amount);





}
