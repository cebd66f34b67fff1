/*
 * Declares the HTTP endpoints that Retrofit turns into the proxies handed out by
 * ThinkSaasServices. Apart from the file download, the JSON fetch and the group chat list, every
 * method posts one form field named "data" to the same path "/api/v1/". The URL therefore does not
 * pick the server's action, which must come from the contents of that string. Each method returns
 * an unstarted Call that sends nothing until the caller runs execute or enqueue, and a Call runs
 * only once, so a retry needs clone.
 */
package com.ixnorex.thinkexam.interfaces;

import com.ixnorex.thinkexam.pojos.AttachmentInstruction;
import com.ixnorex.thinkexam.pojos.BookmarkQuestionListItem;
import com.ixnorex.thinkexam.pojos.BookmarkResponse;
import com.ixnorex.thinkexam.pojos.BookmarkTestListPojo;
import com.ixnorex.thinkexam.pojos.BuyPackageDetail_Pojo;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.CityList;
import com.ixnorex.thinkexam.pojos.ClearTempTestObject;
import com.ixnorex.thinkexam.pojos.ComparisonReportPojo;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.CountryResponse;
import com.ixnorex.thinkexam.pojos.CouponResponse;
import com.ixnorex.thinkexam.pojos.CoursesResponse;
import com.ixnorex.thinkexam.pojos.DashBoard_Pojo;
import com.ixnorex.thinkexam.pojos.DicussionForumListPojo;
import com.ixnorex.thinkexam.pojos.DigitalMaterialResponse;
import com.ixnorex.thinkexam.pojos.DiscussionSubjectPojo;
import com.ixnorex.thinkexam.pojos.DiscussionforumchatPojo;
import com.ixnorex.thinkexam.pojos.DrawerTestResponse;
import com.ixnorex.thinkexam.pojos.FlaggedQuestionChatPojo;
import com.ixnorex.thinkexam.pojos.FlaggedQuestionListPojo;
import com.ixnorex.thinkexam.pojos.FlaggedTestList_Pojo;
import com.ixnorex.thinkexam.pojos.ForgotPasswordResponse;
import com.ixnorex.thinkexam.pojos.ForgotPasswordVerifyResponseData;
import com.ixnorex.thinkexam.pojos.InsertFlagPojo;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.LiveClassStream;
import com.ixnorex.thinkexam.pojos.LiveStreamPojo;
import com.ixnorex.thinkexam.pojos.LoginFacultyResponse;
import com.ixnorex.thinkexam.pojos.LoginResponse;
import com.ixnorex.thinkexam.pojos.MultiAttemptTestPojo;
import com.ixnorex.thinkexam.pojos.MyDocumentsResponse;
import com.ixnorex.thinkexam.pojos.NotificationResponse;
import com.ixnorex.thinkexam.pojos.PackageResponse;
import com.ixnorex.thinkexam.pojos.PreviousLecture_Data_Pojo;
import com.ixnorex.thinkexam.pojos.ProctorInfoData;
import com.ixnorex.thinkexam.pojos.ProfileImageUpload;
import com.ixnorex.thinkexam.pojos.QuestionReportObject;
import com.ixnorex.thinkexam.pojos.RegistrationResponse;
import com.ixnorex.thinkexam.pojos.ReportsResponse;
import com.ixnorex.thinkexam.pojos.ResentPasswordResponseData;
import com.ixnorex.thinkexam.pojos.ResetPswdResponse;
import com.ixnorex.thinkexam.pojos.ScheduleLiveClassDataPojo;
import com.ixnorex.thinkexam.pojos.SendDiscussionChatPojo;
import com.ixnorex.thinkexam.pojos.SendOTPResponse;
import com.ixnorex.thinkexam.pojos.StateList;
import com.ixnorex.thinkexam.pojos.StreamChatListModal;
import com.ixnorex.thinkexam.pojos.StudentFaceVerificationPojo;
import com.ixnorex.thinkexam.pojos.StudentLoginStudyResponse;
import com.ixnorex.thinkexam.pojos.StudentPerfomanceResponse;
import com.ixnorex.thinkexam.pojos.StudentRecentFaceAuthPojo;
import com.ixnorex.thinkexam.pojos.SubjectTopicReport;
import com.ixnorex.thinkexam.pojos.SuccessStatusModal;
import com.ixnorex.thinkexam.pojos.TestResponse;
import com.ixnorex.thinkexam.pojos.TestSingleResponse;
import com.ixnorex.thinkexam.pojos.UFMCount_Pojo;
import com.ixnorex.thinkexam.pojos.UpdateProfileResponse;
import com.ixnorex.thinkexam.pojos.UserProfileResponse;
import com.ixnorex.thinkexam.pojos.VerifyMobile_EmailResponse;
import com.ixnorex.thinkexam.pojos.VimeoVideo_Pojo;
import com.ixnorex.thinkexam.pojos.ZoomResponsePojo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Services {

    @GET
    Call<ResponseBody> fileDownloadFromServer(@Url String path);

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * part of the base URL. The body comes back as a String for the caller to parse.
     */
    @GET("/thinksaas_android_v1.json")
    Call<String> getJsonData();

    /**
     * Retrofit URL-encodes the "data" value itself, so callers pass it unencoded, and a null value
     * is skipped, which leaves an empty form body. Results typed String reach the caller as raw
     * text, not mapped to a model.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> saveSubjectiveResponse(@Field("data") String data);

    /**
     * Here and below, a model result type is filled from the response by the proxy's converters.
     * When Gson does the mapping, it matches JSON keys to the model's fields and drops keys that
     * have no field.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ClearTempTestObject> callcleartemptest(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> deleteSubjectiveResponse(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<RegistrationResponse> getRegistration(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<LoginResponse> getlogin(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<StudentLoginStudyResponse> checkStudentLoginMobl(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CheckMobileNumberObject> checkMobileNo(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CoursesResponse> getCourses(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getRegIdandupdateinDB(@Field("data") String data);

    /**
     * getOTP and verifyOTP share SendOTPResponse, so that one model has to cover both replies, and
     * a change to it affects both calls.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SendOTPResponse> getOTP(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SendOTPResponse> verifyOTP(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CountryResponse> getCountry(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<StateList> getStateResponse(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CityList> getCityResponse(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<PackageResponse> getPackage(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<DrawerTestResponse> getCategoryAndNotification(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<StudentPerfomanceResponse> getSprReport(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ReportsResponse> getReportScoreCard(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<DashBoard_Pojo> getDashboardService(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<PreviousLecture_Data_Pojo> getPreviousLectureData(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ForgotPasswordVerifyResponseData> verifyStudentForgotMobileOTP(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ResentPasswordResponseData> sendStudentForgotMobileOTP(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ResetPswdResponse> resetpswdresponse(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ForgotPasswordResponse> sendForgotMail(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<UserProfileResponse> getUserProfileDetail(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SubjectTopicReport> getReportSubjectTopic(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<UpdateProfileResponse> updateProfileDetail(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<MyDocumentsResponse> getDocuments(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CouponResponse> getCouponDetailforPackage(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<BuyPackageDetail_Pojo> getProductDetail(@Field("data") String data);

    /**
     * The reply is raw text rather than a model, so the caller must pull the value out of it
     * itself.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getOrderIdForPackage(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<NotificationResponse> getNotifications(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<TestResponse> getTestDetails(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<TestSingleResponse> getSpecificTestDetail(@Field("data") String data);

    /**
     * The four question and solution fetches below all return raw text, leaving the caller to
     * parse whatever format the server sends.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getQuestiondata(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getSolutiondata(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getpoolquestions(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getpoolquestionssolutions(@Field("data") String data);

    /**
     * Like every "/api/v1/" method, this one goes to the base URL of whichever proxy it is called
     * on. The leading slash keeps only that URL's scheme, host and port.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<InstituteUrlResponse> getinstituteurl(@Field("data") String data);

    /**
     * saveTestData and updateTestData post to the same path and differ only in what "data"
     * carries; each gets its reply as raw text.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> saveTestData(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> updateTestData(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CompletedTestResponse> getCompletedTestDetails(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<QuestionReportObject> getQuestionWiseReport(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ProfileImageUpload> getProfileImageUpload(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<VerifyMobile_EmailResponse> sendVerifyMobileEmail(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> savebookmark(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ZoomResponsePojo> getZoomToken(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<LoginFacultyResponse> getFacultyLogin(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ScheduleLiveClassDataPojo> getLiveClass(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<LiveClassStream> getMenterStream(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<DigitalMaterialResponse> getDigitalMaterialData(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<BookmarkQuestionListItem> getBookmarkQuestionTestWise(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<BookmarkResponse> getBookmarkQuestions(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<AttachmentInstruction> getMobileInstruction(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<InsertFlagPojo> insertFlag(@Field("data") String data);

    /**
     * deleteStudentSession reuses CheckMobileNumberObject, the reply model of checkMobileNo, so a
     * change to that model affects both calls.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<CheckMobileNumberObject> deleteStudentSession(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<BookmarkTestListPojo> getBookmarkTestList(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<DiscussionSubjectPojo> getDiscussionSubject(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<DicussionForumListPojo> getDisussionQuestion(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<VimeoVideo_Pojo> getVideoDownloadLinks(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<DiscussionforumchatPojo> getdoubtchat(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> getSolutionService(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<FlaggedQuestionListPojo> getFlaggedQuestions(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<FlaggedQuestionChatPojo> getFlagChat(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<FlaggedTestList_Pojo> getQuestionFlagTestList(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SendDiscussionChatPojo> sendDisscussionDoubt(@Field("data") String data);

    /**
     * sendDoubt shares InsertFlagPojo with insertFlag, so both replies must fit that single model.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<InsertFlagPojo> sendDoubt(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> instructions(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<UFMCount_Pojo> getAIEventCount(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ProctorInfoData> getProctoringInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<MultiAttemptTestPojo> getMultiAttemptTestReportList(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<ComparisonReportPojo> getCompareYourselfReport(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<StudentRecentFaceAuthPojo> getStuRecentFaceAuthInfo(@Field("data") String data);

    /**
     * The SuccessStatusModal methods below, together with uploadAttachment and
     * saveStudentLiveTestImage further on, share one reply model. A field added to it is filled
     * for all of them.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SuccessStatusModal> updateStuFaceRecStatusAdmin(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SuccessStatusModal> updateStudentFaceVerificationStatus(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SuccessStatusModal> studentProctorActivityLog(@Field("data") String data);

    /**
     * The status is read into StudentFaceVerificationPojo, while the two update calls above reply
     * with SuccessStatusModal, so reading and writing the status use different models.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<StudentFaceVerificationPojo> getStudentFaceVerificationStatus(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<LiveStreamPojo> liveSteamStartAndExpireDetail(@Field("data") String data);

    /**
     * There is no multipart part here, so any attachment content has to travel inside the "data"
     * string, which Retrofit URL-encodes as a whole in memory.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SuccessStatusModal> uploadAttachment(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/v1/")
    Call<SuccessStatusModal> saveStudentLiveTestImage(@Field("data") String data);

    /**
     * The counter call's reply is raw text, left to the caller to check.
     */
    @FormUrlEncoded
    @POST("/api/v1/")
    Call<String> updateAttemptCounter(@Field("data") String data);

    /**
     * Unlike the rest, this posts no form field, so Retrofit sends an empty body. The token goes
     * into the "authorization" header exactly as given, with nothing prefixed, and a null token
     * sends no header at all.
     */
    @POST("/getGroupChatList")
    Call<StreamChatListModal>getGroupChatList(@Header("authorization") String auth_token);

}
