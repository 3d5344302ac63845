/*
 * Declares the backend contract as a Retrofit interface. Every method returns an RxJava Observable
 * of BaseBean<...>, the server's envelope of code, msg and data. All but get() are POSTs under
 * /BULUALIVE that take a request bean as the JSON @Body, or no argument at all.
 * RetrofitServiceManager turns the interface into a working proxy bound to NetConfig.BASE_URL, and
 * its interceptor adds the token header to each call. Callers subscribe with RxSubcriber or
 * RxSubcriber2, which read BaseBean.code before passing data on. Nothing runs until an Observable
 * is subscribed, and each subscription makes a new HTTP call.
 */
package com.fenrotro.android.network;

import com.fenrotro.android.base.BaseBean;
import com.fenrotro.android.bean.AdvertisementBean;
import com.fenrotro.android.bean.AppointStuCountBean;
import com.fenrotro.android.bean.ChannelBean;
import com.fenrotro.android.bean.ClassListBean;
import com.fenrotro.android.bean.ClassRecordBean;
import com.fenrotro.android.bean.ClassRoomIdBean;
import com.fenrotro.android.bean.ExpendClassBean;
import com.fenrotro.android.bean.GetJobInfoBean;
import com.fenrotro.android.bean.HomeProgramBean;
import com.fenrotro.android.bean.HomeworkBean;
import com.fenrotro.android.bean.HomeworkDetailsBean;
import com.fenrotro.android.bean.HomeworkReportBean;
import com.fenrotro.android.bean.LoginBean;
import com.fenrotro.android.bean.OrderRecordBean;
import com.fenrotro.android.bean.ProgramCatalogBean;
import com.fenrotro.android.bean.ProgramListBean;
import com.fenrotro.android.bean.QNTokenBean;
import com.fenrotro.android.bean.SecondTabClassBean;
import com.fenrotro.android.bean.SecondTabDateBean;
import com.fenrotro.android.bean.StudentInfoBean;
import com.fenrotro.android.bean.StudentStatusBean;
import com.fenrotro.android.bean.StudyRecordBean;
import com.fenrotro.android.bean.SubmitHomeworkBean;
import com.fenrotro.android.bean.TeacherGrageBean;
import com.fenrotro.android.bean.UpdateBean;
import com.fenrotro.android.bean.WordReadResultBean;
import com.fenrotro.android.bean.requestBean.AdvertisementRequest;
import com.fenrotro.android.bean.requestBean.AllCountryRequest;
import com.fenrotro.android.bean.requestBean.AppointStuCountRequest;
import com.fenrotro.android.bean.requestBean.AuthCodeRegisterRequest;
import com.fenrotro.android.bean.requestBean.AuthCodeRequest;
import com.fenrotro.android.bean.requestBean.ClassHomeworkDetailsRequest;
import com.fenrotro.android.bean.requestBean.ClassHomeworkRequest;
import com.fenrotro.android.bean.requestBean.ClassListRequest;
import com.fenrotro.android.bean.requestBean.ClassRecordRequest;
import com.fenrotro.android.bean.requestBean.ClassRoomIdRequest;
import com.fenrotro.android.bean.requestBean.DeleteOrderRequest;
import com.fenrotro.android.bean.requestBean.EditPersonInfoRequest;
import com.fenrotro.android.bean.requestBean.EditPswRequest;
import com.fenrotro.android.bean.requestBean.GetJobInfoRequest;
import com.fenrotro.android.bean.requestBean.HomeProgramaRequest;
import com.fenrotro.android.bean.requestBean.HomeworkConfirmRequest;
import com.fenrotro.android.bean.requestBean.LoginRequest;
import com.fenrotro.android.bean.requestBean.ProgramCatalogRequest;
import com.fenrotro.android.bean.requestBean.RegisterRequest;
import com.fenrotro.android.bean.requestBean.ResetPswRequest;
import com.fenrotro.android.bean.requestBean.SecondTabClassRequest;
import com.fenrotro.android.bean.requestBean.SecondTabSubmitClassRequest;
import com.fenrotro.android.bean.requestBean.StudentStatusRequest;
import com.fenrotro.android.bean.requestBean.StudyRecordListRequest;
import com.fenrotro.android.bean.requestBean.TeacherGrageRequest;
import com.fenrotro.android.bean.requestBean.TestResultInfoRequest;
import com.fenrotro.android.bean.requestBean.UpdateRequest;
import com.fenrotro.android.bean.requestBean.WordReadResultRequest;
import com.fenrotro.android.bean.requestBean.WorkCheckListRequest;
import com.fenrotro.android.bean.requestBean.WorkDeleteRequest;
import com.fenrotro.android.view.customview.areacodeview.SortModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths begin with "/", so Retrofit resolves them from the host root of BASE_URL. Any path segment
 * put into BASE_URL would be dropped rather than prefixed.
 */
public interface ApiService {

    /**
     * The element type is SortModel from the area-code view package rather than a bean class, so
     * Gson fills that view model directly from the JSON keys.
     */
    @POST("/BULUALIVE/stuLogin/getAllCountry")
    Observable<BaseBean<List<SortModel>>> getAllCountry(@Body AllCountryRequest request);

    /**
     * This is the only GET. The city value goes into the URL query string, which Retrofit
     * URL-encodes, instead of a JSON body, and the path is outside the /BULUALIVE prefix.
     */
    @GET("/weatherApi")
    Observable<BaseBean<LoginBean>> get(@Query("city") String city);

    /**
     * Two separate code-sending endpoints exist. This one takes AuthCodeRequest, and
     * getRegisterAuthCode takes AuthCodeRegisterRequest.
     */
    @POST("/BULUALIVE/stuLogin/getSendVailPhoneCode")
    Observable<BaseBean<Object>> getAuthCode(@Body AuthCodeRequest request);

    @POST("/BULUALIVE/stuLogin/userRegisterGetCode")
    Observable<BaseBean<Object>> getRegisterAuthCode(@Body AuthCodeRegisterRequest request);

    /**
     * The data type is Object, so Gson leaves whatever arrives as generic maps, lists or
     * primitives. The same holds for every Object-typed reply here.
     */
    @POST("/BULUALIVE/stuLogin/userRegister")
    Observable<BaseBean<Object>> registerAccount(@Body RegisterRequest request);

    @POST("/BULUALIVE/stuLogin/setUpStudentPassworld")
    Observable<BaseBean<Object>> resetPsw(@Body ResetPswRequest request);

    /**
     * The interceptor adds the token header to this call too, with whatever SpUtil holds at that
     * moment.
     */
    @POST("/BULUALIVE/stuLogin/studentLogin")
    Observable<BaseBean<LoginBean>> login(@Body LoginRequest request);

    @POST("/BULUALIVE/advertisement/app/list")
    Observable<BaseBean<List<AdvertisementBean>>> getAdvertisement(@Body AdvertisementRequest request);

    /**
     * The pay and free lists share a request type and an element type and differ only in path.
     */
    @POST("/BULUALIVE/programa/app/pay/list")
    Observable<BaseBean<List<HomeProgramBean>>> getHomeProgramaPay(@Body HomeProgramaRequest request);

    @POST("/BULUALIVE/programa/app/free/list")
    Observable<BaseBean<List<HomeProgramBean>>> getHomeProgramaFree(@Body HomeProgramaRequest request);

    @POST("/BULUALIVE/programa/app/pay/moreList")
    Observable<BaseBean<List<HomeProgramBean>>> getMoreProgramaPay();

    @POST("/BULUALIVE/programa/app/free/moreList")
    Observable<BaseBean<List<HomeProgramBean>>> getMoreProgramaFree();

    /**
     * The catalog and the program list take the same ProgramCatalogRequest but parse into
     * different response types.
     */
    @POST("/BULUALIVE/subject/app/list")
    Observable<BaseBean<ProgramCatalogBean>> getProgramCatalog(@Body ProgramCatalogRequest request);

    @POST("/BULUALIVE/programa/app/pay/subjectlist")
    Observable<BaseBean<ProgramListBean>> getProgramList(@Body ProgramCatalogRequest request);

    @POST("/BULUALIVE/student/getAppointmentDateInfo")
    Observable<BaseBean<List<SecondTabDateBean>>> getDates();

    @POST("/BULUALIVE/student/getAppointmentStuInfo")
    Observable<BaseBean<SecondTabClassBean>> getClasses(@Body SecondTabClassRequest request);

    @POST("/BULUALIVE/student/setAppointmentStuInfo")
    Observable<BaseBean<Object>> submitClasses(@Body SecondTabSubmitClassRequest request);

    /**
     * Although data is a String, the declared type is BaseBean<String> and not String, so the
     * Scalars converter doesn't match it and Gson parses the envelope.
     */
    @POST("/BULUALIVE/student/getAppointmentDetail")
    Observable<BaseBean<String>> getClassDesc();

    @POST("/BULUALIVE/student/delAppointmentStuInfo")
    Observable<BaseBean<Object>> deleteOrder(@Body DeleteOrderRequest request);

    /**
     * ClassRecordRequest is also used by getConsumeClassRecordList, so a field change affects both
     * endpoints.
     */
    @POST("/BULUALIVE/wxClock/getStudentLearningRecordList")
    Observable<BaseBean<ClassRecordBean>> getClassRecordList(@Body ClassRecordRequest request);

    /**
     * ClassHomeworkDetailsRequest is shared by the details, teacher suggestion and deleteHomeWork
     * calls.
     */
    @POST("/BULUALIVE/wxClock/getHomeworkDetails")
    Observable<BaseBean<HomeworkDetailsBean>> getHomeworkDetailsList(@Body ClassHomeworkDetailsRequest request);

    @POST("/BULUALIVE/wxClock/seeClassroomComments")
    Observable<BaseBean<String>> getTeacherSuggestion(@Body ClassHomeworkDetailsRequest request);

    @POST("/BULUALIVE/wxClock/getClassRoomLabelList")
    Observable<BaseBean<HomeworkBean>> getHomeworkList(@Body ClassHomeworkRequest request);

    /**
     * No body. The upload token comes back in QNTokenBean.
     */
    @POST("/BULUALIVE/qiniu/getQiniuUpToken")
    Observable<BaseBean<QNTokenBean>> getQNToken();

    /**
     * The body is the nested ClassHomeworkDetailsChildRequest, not the outer request the
     * neighbouring homework calls use.
     */
    @POST("/BULUALIVE/wxClock/submitHomework")
    Observable<BaseBean<SubmitHomeworkBean>> submitHomework(@Body ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest request);

    @POST("/BULUALIVE/wxClock/deleteOperation")
    Observable<BaseBean<String>> deleteHomeWork(@Body ClassHomeworkDetailsRequest request);

    @POST("/BULUALIVE/wxClock/getOperationReport")
    Observable<BaseBean<HomeworkReportBean>> getHomeworkReport(@Body ClassHomeworkRequest request);

    @POST("/BULUALIVE/wxClock/getLabelGrageInfo")
    Observable<BaseBean<TeacherGrageBean>> getTeacherGrage(@Body TeacherGrageRequest request);

    @POST("/BULUALIVE/wxClock/createStuJob")
    Observable<BaseBean<Object>> subJob(@Body HomeworkConfirmRequest request);

    @POST("/BULUALIVE/stuLogin/getChannelList")
    Observable<BaseBean<List<ChannelBean>>> getChannelList();

    @POST("/BULUALIVE/classRoom/preservationTestRecord")
    Observable<BaseBean<Object>> testRecord(@Body TestResultInfoRequest request);

    @POST("/BULUALIVE/student/getConsumeClassRecordList")
    Observable<BaseBean<ExpendClassBean>> getConsumeClassRecordList(@Body ClassRecordRequest request);

    @POST("/BULUALIVE/classRoom/getParticipationCode")
    Observable<BaseBean<ClassRoomIdBean>> getClassRoomId(@Body ClassRoomIdRequest request);

    @POST("/BULUALIVE/classRoom/selectClassRecordList")
    Observable<BaseBean<ClassListBean>> getClassList(@Body ClassListRequest request);

    @POST("/BULUALIVE/student/getStudentInfoByPhone")
    Observable<BaseBean<StudentInfoBean>> getStudentInfo();

    @POST("/BULUALIVE/wxClock/getRatingDetails")
    Observable<BaseBean<WordReadResultBean>> getRatingDetails(@Body WordReadResultRequest request);

    @POST("/BULUALIVE/student/getStudentStatus")
    Observable<BaseBean<StudentStatusBean>> getStudentStatus(@Body StudentStatusRequest request);

    @POST("/BULUALIVE/student/updateStudentPassword")
    Observable<BaseBean<Object>> editPsw(@Body EditPswRequest request);

    @POST("/BULUALIVE/student/updateStudentInfo")
    Observable<BaseBean<Object>> updateStudentInfo(@Body EditPersonInfoRequest request);

    /**
     * studyRecord and orderRecord send the same StudyRecordListRequest. studyRecord and
     * getWorkList both parse into StudyRecordBean.
     */
    @POST("/BULUALIVE/wxClock/getClassRecord")
    Observable<BaseBean<StudyRecordBean>> studyRecord(@Body StudyRecordListRequest request);

    @POST("/BULUALIVE/student/selectPersonalyyList")
    Observable<BaseBean<OrderRecordBean>> orderRecord(@Body StudyRecordListRequest request);

    @POST("/BULUALIVE/student/getStudentAddOrder")
    Observable<BaseBean<Object>> getStudentAddOrder();

    /**
     * The capitalised method name is what callers use as it stands.
     */
    @POST("/BULUALIVE/wxClock/getJobInfoByParams")
    Observable<BaseBean<GetJobInfoBean>> GetJobInfo(@Body GetJobInfoRequest request);

    @POST("/BULUALIVE/wxClock/getTaskClockList")
    Observable<BaseBean<StudyRecordBean>> getWorkList(@Body WorkCheckListRequest request);

    @POST("/BULUALIVE/wxClock/delStuJob")
    Observable<BaseBean<Object>> deleteWork(@Body WorkDeleteRequest request);

    /**
     * No body, so the token header is the only thing sent with the logout.
     */
    @POST("/BULUALIVE/stuLogin/wxLogout")
    Observable<BaseBean<Object>> logOut();

    @POST("/BULUALIVE/student/getAppointmentStuCount")
    Observable<BaseBean<AppointStuCountBean>> getAppointStuCount(@Body AppointStuCountRequest request);

    /**
     * UpdateRequest goes out and UpdateBean comes back, wrapped like every other reply.
     */
    @POST("/BULUALIVE/stuLogin/updateVersion")
    Observable<BaseBean<UpdateBean>> checkUpdate(@Body UpdateRequest request);
}
