/*
 * Declares the HTTP endpoints that Retrofit turns into RxJava Observables, each parsing its body
 * into a BaseBean envelope whose code field RxSubcriber checks before handing over the typed
 * payload. Paths begin with a slash, so Retrofit resolves them against the host of
 * NetConfig.BASE_URL rather than appending them to its path.
 */
package com.fenreto.android.network;

import com.fenreto.android.base.BaseBean;
import com.fenreto.android.bean.ClassListBean;
import com.fenreto.android.bean.ClassRoomIdBean;
import com.fenreto.android.bean.LoginBean;
import com.fenreto.android.bean.StudentInfoBean;
import com.fenreto.android.bean.requestBean.AuthCodeRequest;
import com.fenreto.android.bean.requestBean.ClassListRequest;
import com.fenreto.android.bean.requestBean.ClassRoomIdRequest;
import com.fenreto.android.bean.requestBean.EditPersonInfoRequest;
import com.fenreto.android.bean.requestBean.LoginRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The only GET here sends city as a query string parameter, while every POST below sends its
     * request object as a JSON body.
     */
    @GET("/weatherApi")
    Observable<BaseBean<LoginBean>> get(@Query("city") String city);

    @POST("/BULUALIVE/stuLogin/sendVailPhoneCode")
    Observable<BaseBean<Object>> getAuthCode(@Body AuthCodeRequest codeRequest);

    @POST("/BULUALIVE/stuLogin/studentLogin")
    Observable<BaseBean<LoginBean>> login(@Body LoginRequest loginRequest);

    /**
     * Takes no body; the session is identified only by the token header that
     * RetrofitServiceManager adds to each request.
     */
    @POST("/BULUALIVE/stuLogin/wxLogout")
    Observable<BaseBean<Object>> logOut();

    @POST("/BULUALIVE/student/getStudentInfoByPhone")
    Observable<BaseBean<StudentInfoBean>> getStudentInfo();

    @POST("/BULUALIVE/student/updateStudentInfo")
    Observable<BaseBean<Object>> updateStudentInfo(@Body EditPersonInfoRequest infoRequest);

    @POST("/BULUALIVE/classRoom/selectClassRecordList")
    Observable<BaseBean<ClassListBean>> getClassList(@Body ClassListRequest classListRequest);

    @POST("/BULUALIVE/classRoom/getParticipationCode")
    Observable<BaseBean<ClassRoomIdBean>> getClassRoomId(@Body ClassRoomIdRequest classRoomIdRequest);




}
