/*
 * Declares the student-side REST endpoints that Retrofit turns into a working implementation when
 * ServiceRest.getStudentApi calls retrofit.create. Each method maps its arguments onto the request
 * by annotation: @Path values are substituted into the URL, @Query values are appended as query
 * parameters, and @Field values become the form body of @FormUrlEncoded requests. Every call
 * returns an RxJava Observable through the call adapter registered in ServiceRest, so no request
 * is sent until the Observable is subscribed. Responses are parsed from JSON by the Gson converter
 * into the declared return type, generic wrappers included.
 */
package com.galvetix.galvetix_android.app.http;

import com.google.gson.JsonObject;
import com.galvetix.galvetix_android.account.login.http.LoginResponse;
import com.galvetix.galvetix_android.account.recharge.BonusResponse;
import com.galvetix.galvetix_android.base.DataResponse;
import com.galvetix.galvetix_android.lesson.im.ticHelper.http.TicMsgResponse;
import com.galvetix.galvetix_android.service.AppointmentResponse;
import com.galvetix.galvetix_android.service.BillListResponse;
import com.galvetix.galvetix_android.service.CallInitialResponse;
import com.galvetix.galvetix_android.service.CallListResponse;
import com.galvetix.galvetix_android.service.CancelAppointmentResponse;
import com.galvetix.galvetix_android.service.CommentListResponse;
import com.galvetix.galvetix_android.service.CurrentCallResponse;
import com.galvetix.galvetix_android.service.FansListResponse;
import com.galvetix.galvetix_android.service.Status;
import com.galvetix.galvetix_android.service.TutorDetailResponse;
import com.galvetix.galvetix_android.service.TutorListResponse;
import com.galvetix.galvetix_android.service.TutorScheduleResponse;
import com.galvetix.galvetix_android.service.UserProfileResponse;
import com.galvetix.galvetix_android.tutor.album.CommentData;
import com.galvetix.galvetix_android.tutor.album.CommentItem;
import com.galvetix.galvetix_android.tutor.album.FavorateStatus;
import com.galvetix.galvetix_android.tutor.album.GalleryData;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface StudentApi {

    /**
     * Every path starts with a slash, so Retrofit resolves it from the host root of the base URL
     * and drops any path the base URL carries; for example, bonuses goes to /student/bonuses on
     * that host.
     */
    String base = "/student";

    // 注册
    @FormUrlEncoded
    @POST(base + "/register")
    Observable<LoginResponse> register(
            @Field("country_code") String countryCode,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("captcha") String captcha,
            @Field("uuid") String uuid);

    // 检查手机是否已经注册
    @FormUrlEncoded
    @POST(base + "/mobile_check")
    Observable<Status> isPhoneRegistered(@Field("country_code") String countryCode,
                                         @Field("mobile") String mobile);

    // 重置密码 (忘记密码)
    @FormUrlEncoded
    @POST(base + "/password_update")
    Observable<Status> updatePwd(@Field("mobile") String mobile,
                                 @Field("country_code") String countryCode,
                                 @Field("captcha") String captcha,
                                 @Field("password") String password);

    // 登录
    @FormUrlEncoded
    @POST(base + "/sessions")
    Observable<LoginResponse> login(@Field("mobile") String mobile,
                                    @Field("country_code") String countryCode,
                                    @Field("captcha") String captcha,
                                    @Field("password") String password,
                                    @Field("uuid") String uuid);

    // 第三方登录
    @FormUrlEncoded
    @POST(base + "/third_party_sessions")
    Observable<LoginResponse> thirdPartyLogin(@Field("uid") String uid,
                                              @Field("account_type") int accountType,
                                              @Field("uuid") String uuid);

    /**
     * The amount is sent as a form field next to channel, and the reply is kept as a raw
     * JsonObject, so callers read its keys themselves instead of getting a mapped response class.
     */
    @FormUrlEncoded
    @POST(base + "/charge")
    Observable<JsonObject> charge(@Field("channel") String channel,
                                  @Field("amount") int amount);

    /**
     * Takes no arguments, so the request is a bare GET on /student/bonuses, and the JSON is mapped
     * to BonusResponse.
     */
    @GET(base + "/bonuses")
    Observable<BonusResponse> bonuses();

    // 获取老师列表
    @GET(base + "/tutors")
    Observable<TutorListResponse> tutorList(@Query("page") int page,
                                            @Query("gender") int gender,
                                            @Query("skill") List<Integer> skill,
                                            @Query("character") List<Integer> character,
                                            @Query("first_language") int first_language);

    // 老师详情
    @GET(base + "/tutors/{tutor_id}")
    Observable<TutorDetailResponse> tutorDetail(@Path("tutor_id") int tutorId);

    // 学生用户详情
    @GET(base + "/profile")
    Observable<UserProfileResponse> getUserProfile();

    //首次 完善用户信息
    @FormUrlEncoded
    @PUT(base + "/{student_id}")
    Observable<Status> completeInfo(@Path("student_id") int studentId,
                                     @Field("avatar") String avatar,
                                     @Field("cover") String cover,
                                     @Field("nickname") String nickName,
                                     @Field("gender") int gender);

    // 关注
    @PUT(base + "/following/tutors/{tutor_id}")
    Observable<Status> follow(@Path("tutor_id") int tutorId);


    // 取关
    @DELETE(base + "/following/tutors/{tutor_id}")
    Observable<Status> unfollow(@Path("tutor_id") int tutorId);

    // 获取粉丝列表
    @GET(base + "/following")
    Observable<FansListResponse> fansList(@Query("page") int page);

    // push call
    @GET(base + "/tutors/{tutor_id}/push_call")
    Observable<CallInitialResponse> pushCall(@Path("tutor_id") int tutorId);

    // 提交评论
    @FormUrlEncoded
    @POST(base + "/calls/{call_id}")
    Observable<Status> comment(@Path("call_id") int callId,
                               @Field("comment") String comment,
                               @Field("rate") int rate);

    // 播放音频 时长上传
    @PUT(base + "/tutors/{tutor_id}/audio_intro")
    Observable<Status> playTime(@Path("tutor_id") int tutorId);


    // 获取当前通话
    @GET(base + "/current_call")
    Observable<CurrentCallResponse> getCurrentCall();

    // 账单列表
    @GET(base + "/bills")
    Observable<BillListResponse> getBills();

    // 预约时间表
    @GET(base + "/tutors/{tutor_id}/schedules")
    Observable<TutorScheduleResponse> getSchedules(@Path("tutor_id") int tutorId);

    // 预约
    @POST(base + "/tutors/{tutor_id}/appointments/{timestamp}")
    Observable<Status> makeAppointment(@Path("tutor_id") int tutorId,
                                       @Path("timestamp") int timestamp);

    // 取消预约
    @DELETE(base + "/tutors/{tutor_id}/appointments/{timestamp}")
    Observable<CancelAppointmentResponse> cancelAppointment(@Path("tutor_id") int tutorId,
                                                            @Path("timestamp") int timestmap);

    // 预约列表
    @GET(base + "/appointments")
    Observable<AppointmentResponse> appointmentList();

    // 通话记录
    @GET(base + "/calls")
    Observable<CallListResponse> callList(@Query("page") int page);

    // 查询老师评论
    @GET(base + "/tutors/{tutor_id}/comments")
    Observable<CommentListResponse> getCommentList(@Path("tutor_id") int tutorId, @Query("page") int page);

    //绑定手机
    @FormUrlEncoded
    @POST(base + "/bind_mobile")
    Observable<Status> bindMobile(@Field("mobile") String mobile,
                                  @Field("country_code") String countryCode,
                                  @Field("captcha") String captcha);


// IM ticHelper
	// 获取tic助手消息
	@GET(base + "/last_info")
	Observable<TicMsgResponse> getTicHelperLastInfo(@Query("amount") int amount);

	//查询tic助手消息
	@GET(base + "/assistant_info")
	Observable<TicMsgResponse> getTicMsg(@Query("timeStamp") int time);




	// Album相关
	@GET(base + "/gallery")
	Observable<GalleryData> getSquareData(@Query("page") int page);

	/**
	 * The tweet id is a long substituted into the path, for example 42 gives /student/gallery/42,
	 * and Gson uses the full generic return type to parse the data wrapper as a GalleryListItem.
	 */
	@GET(base + "/gallery/{tweet_id}")
	Observable<DataResponse<GalleryListItem>> getGalleryItemDetail(@Path("tweet_id") long tweetID);

	/**
	 * Combines a path id and a page query, so tutor 7, page 2 requests
	 * /student/tutors/7/gallery?page=2 and returns the same GalleryData shape as getSquareData.
	 */
	@GET(base + "/tutors/{tutor_id}/gallery")
	Observable<GalleryData> loadGallery(@Path("tutor_id") int tutor_id, @Query("page") int page);

	/**
	 * Comments on a gallery item are paged through the page query on the same tweet path used by
	 * getGalleryItemDetail.
	 */
	@GET(base + "/gallery/{tweet_id}/comments")
	Observable<CommentData> getGalleryCommentList(@Path("tweet_id") long tweetID, @Query("page") int page);

	/**
	 * Uses the same URL as getGalleryItemDetail, and only the PUT verb marks it as a like; no body
	 * is declared, so Retrofit sends an empty request body.
	 */
	@PUT(base + "/gallery/{tweet_id}")
	Observable<DataResponse<FavorateStatus>> likeAlbum(@Path("tweet_id") long tweetID);

	/**
	 * Shares the like URL, and the DELETE verb is what turns the request into an unlike; it
	 * returns the same FavorateStatus wrapper, so callers can handle both answers alike.
	 */
	@DELETE(base + "/gallery/{tweet_id}")
	Observable<DataResponse<FavorateStatus>> disLikeAlbum(@Path("tweet_id") long tweetID);

	/**
	 * Posts the text as the comment_text form field to the comments path that
	 * getGalleryCommentList reads from.
	 */
	@FormUrlEncoded
	@POST(base + "/gallery/{tweet_id}/comments")
	Observable<DataResponse<CommentItem>> newComment(@Path("tweet_id") long tweetID, @Field("comment_text") String comment_text);

	/**
	 * Targets the same endpoint as newComment and differs only by the extra reply_id form field,
	 * which carries the id of the comment being answered. Retrofit leaves out form fields whose
	 * value is null, so a null comment_text is not sent at all.
	 */
	@FormUrlEncoded
	@POST(base + "/gallery/{tweet_id}/comments")
	Observable<DataResponse<CommentItem>> replyComment(@Path("tweet_id") long tweetID, @Field("reply_id") long replyID, @Field("comment_text") String comment_text);

}
