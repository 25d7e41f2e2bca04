/*
 * Declares the app's REST endpoints as a Retrofit service interface. Retrofit turns each method
 * into an HTTP call returned as an RxJava Observable. Every method except the raw streaming
 * download decodes into BaseResponse, wrapping a typed payload, or Object where no typed payload
 * is declared. Every method sends a fixed version header declared on that method alone, so
 * changing one value affects only that endpoint. Writes take a caller-built OkHttp RequestBody or
 * multipart parts, while reads take single query or path values or a map of query parameters.
 */
package com.cyrerel.represent.net;

import com.cyrerel.represent.model.BaseResponse;
import com.cyrerel.represent.model.CheckTeamInfoBean;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.model.UpdateRespond;
import com.cyrerel.represent.ui.daili.model.DictName4ID;
import com.cyrerel.represent.ui.daili.model.ProductListBean;
import com.cyrerel.represent.ui.daili.model.PushDoctorListBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorListBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportCollectBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorTraceBean;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalChoiceItemBean;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.ui.doctor.model.MyDoctorCollectBean;
import com.cyrerel.represent.ui.doctor.model.MyDoctorListBean;
import com.cyrerel.represent.ui.mine.data.model.ShimingAccountPersonlBean;
import com.cyrerel.represent.ui.mine.data.model.SignProtocolBean;
import com.cyrerel.represent.ui.mine.data.model.UpdateAccountPersonRespond;
import com.cyrerel.represent.ui.mine.data.model.UploadFileBean;
import com.cyrerel.represent.ui.mine.data.model.UploadSFZrespond;
import com.cyrerel.represent.ui.mine.order.model.OrderListRespond;
import com.cyrerel.represent.ui.mine.order.model.WuliuBean;
import com.cyrerel.represent.ui.mine.setting.model.CancelAccountBean;
import com.cyrerel.represent.ui.mine.tuisong.model.TuisongkListBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankDetailBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankListBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankListForTixianBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountListItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.BankChoiceItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowDetailBean;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowListRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.ProfitDetailListRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.ProfitDetailRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.WalletDetailForTixianRespond;
import com.cyrerel.represent.ui.mine.wallet.modle.WalletDetailRespond;
import com.cyrerel.represent.ui.mine.zhuanqu.model.ZoneInfoBean;
import com.cyrerel.represent.ui.work.data.model.PerformanceRankingListBean;
import com.cyrerel.represent.ui.work.data.model.ProductReportBean;
import com.cyrerel.represent.ui.work.data.model.VisitdoctorRankingListBean;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportSalesBean;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportWorkBean;
import com.cyrerel.represent.ui.work.dynamic.model.DoctorDynamicListBean;
import com.cyrerel.represent.ui.work.model.WorkenchDataReportBean;
import com.cyrerel.represent.ui.work.model.WorkenchTipsBean;
import com.cyrerel.represent.ui.work.notice.model.NoticeListBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.CallPunchSuccessBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.ChoiceDoctorListBean;
import com.cyrerel.represent.ui.work.punch.callpunch.model.VisitObjectiveBean;
import com.cyrerel.represent.ui.work.punch.model.CheckinsFilesListBean;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordBean;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordDetailBean;
import com.cyrerel.represent.ui.work.sign.model.SignContractDetailBean;
import com.cyrerel.represent.ui.work.sign.model.SignContractListBean;
import com.cyrerel.represent.ui.work.sign.model.SignDialogSelectBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Implementations come from Retrofit.create. Every path here begins with a slash, so Retrofit
 * resolves it against the host of the base URL and drops any path segments the base URL itself
 * carries.
 */
public interface ApiService {

    /**
     * Posts a caller-built credential body and decodes the user into LoginUserBean. It shares its
     * header value and response type with wxlogin, so one result handler can serve both login
     * calls.
     */
    @Headers({
            "version: 2.4.1"
    })
    @POST("/represent/login")
    Observable<BaseResponse<LoginUserBean>> login(@Body okhttp3.RequestBody body);

    /**
     * Posts to its own login path with a caller-built body but yields the same LoginUserBean type
     * as login.
     */
    @Headers({
            "version: 2.4.1"
    })
    @POST("/represent/wxlogin")
    Observable<BaseResponse<LoginUserBean>> wxlogin(@Body okhttp3.RequestBody body);


    /**
     * 获取图形验证码
     *
     * @return
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/logincode")
    Observable<BaseResponse<Object>> logincode(@QueryMap Map<String, Object> params);

    /**
     * Each list element becomes one part and keeps the name and headers the caller gave it. A null
     * or empty list leaves the body with no parts, which OkHttp's multipart builder rejects, so at
     * least one part is required.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/file/img")
    @Multipart
    Observable<BaseResponse<UploadFileBean>> uploadFileRequest(@Part() List<MultipartBody.Part> parts);

    /**
     * The same rule holds for every QueryMap method in this interface. Retrofit rejects a null
     * map, or any null key or value, with IllegalArgumentException. Callers must leave absent
     * parameters out of the map rather than put null.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sys/app/version")
    Observable<BaseResponse<UpdateRespond>> getUpdateRequest(@QueryMap  Map<String, Object> params);

    @Headers({
            "version: 1.0.0"
    })
    @GET
    @Streaming
    Observable<ResponseBody> executeDownload(@Header("Range")String range, @Url() String url);

    /**
     * Paged doctor list. Paging and filter values travel only inside the map, so its keys must
     * match the server's query names exactly.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/page")
    Observable<BaseResponse<DoctorListBean>> doctorDoctors(@QueryMap Map<String, Object> params);


    /**
     * includeAll is sent as a query parameter of that name. A null value is left off the URL
     * entirely, which is not the same as sending an empty string.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/select/departments")
    Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectDepartments(@Query("includeAll") String includeAll);


    /**
     * Has the same shape as the departments list, returning Name4ValueBean pairs; only the path
     * differs.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/select/areas")
    Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectAreas(@Query("includeAll") String includeAll);

    /**
     * The steps list has the same return type as the other select lists, so one response handler
     * can serve all of them.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/select/steps")
    Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectSteps(@Query("includeAll") String includeAll);

    /**
     * Creates a doctor record from a caller-built body. The data is typed as Object, so any
     * payload must be cast by the caller.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/develop/doctor")
    Observable<BaseResponse<Object>> doctorAdd(@Body okhttp3.RequestBody body);


    /**
     * doctorDevelopId fills one path segment and is percent-encoded, so an id containing a slash
     * still stays a single segment. A null id throws IllegalArgumentException instead of sending a
     * request.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/{doctorDevelopId}/trace")
    Observable<BaseResponse<List<DoctorTraceBean>>> doctorTrace(@Path("doctorDevelopId") String doctorDevelopId);

    /**
     * Uses the same URL as doctorDetail and doctorChange. Only the HTTP verb tells delete apart
     * from read and update, so the annotation must match the intended action.
     */
    @Headers({
            "version: 1.0.0"
    })
    @DELETE("/represent/develop/doctor/{doctorDevelopId}")
    Observable<BaseResponse<Object>> doctorDelete(@Path("doctorDevelopId") String doctorDevelopId);

    /**
     * 模糊查询
     * @param params
     * @return
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/select/hospital")
    Observable<BaseResponse<List<HospitalChoiceItemBean>>> doctorSelectHospital(@QueryMap Map<String, Object> params);

    /**
     * 详情数据
     * @param doctorDevelopId
     * @return
     */
    @GET("/represent/develop/doctor/{doctorDevelopId}")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<DoctorDetailBean>> doctorDetail(@Path("doctorDevelopId") String doctorDevelopId);

    /**
     * The path id selects the record and the body carries the new fields. A null body makes
     * Retrofit throw IllegalArgumentException.
     */
    @Headers({
            "version: 1.0.0"
    })
    @PUT("/represent/develop/doctor/{doctorDevelopId}")
    Observable<BaseResponse<Object>> doctorChange(@Path("doctorDevelopId") String doctorDevelopId,@Body okhttp3.RequestBody body);

    /**
     * Title options, with the same includeAll handling as the other select lists.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/select/title")
    Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectTitle(@Query("includeAll") String includeAll);


    /**
     * @param doctorDevelopId 医生ID
     * @return
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/{doctorDevelopId}/report")
    Observable<BaseResponse<DoctorReportBean>> doctorReport(@Path("doctorDevelopId") String doctorDevelopId);

    /**
     * Monthly summary for one doctor. The id fills the path, and month is appended as a query
     * value; a null month drops that parameter.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/{doctorDevelopId}/collect")
    Observable<BaseResponse<DoctorReportCollectBean>> doctorCollect(@Path("doctorDevelopId") String doctorDevelopId,
            @Query("month") String month);

    /**
     * Posts a body of export criteria. The response data is untyped, so any export result is read
     * from BaseResponse as Object.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/develop/doctor/checkins/export")
    Observable<BaseResponse<Object>> checkinsExport(@Body okhttp3.RequestBody body);


    /**
     * Check-in files, paged and filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/checkins/files")
    Observable<BaseResponse<CheckinsFilesListBean>> checkinsFiles(@QueryMap Map<String, Object> params);

    /**
     * Deletes one file. The id becomes only the last segment after the files prefix.
     */
    @Headers({
            "version: 1.0.0"
    })
    @DELETE("/represent/develop/doctor/checkins/files/{id}")
    Observable<BaseResponse<Object>> checkinsDeleteFile(@Path("id") String id);



    /**
     * Reads the current profile into the same LoginUserBean type that login returns, under header
     * value 2.5.1. Although the map is named data, its entries are sent as query parameters, not
     * as a body.
     */
    @Headers({
            "version: 2.5.1"
    })
    @GET("/represent/my/info")
    Observable<BaseResponse<LoginUserBean>> myInfo(@QueryMap Map<String, Object> data);

    /**
     * Shares its URL with getMyZoneInfo. This POST writes a body, while the no-argument GET reads
     * a ZoneInfoBean back.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/my/zoneInfo")
    Observable<BaseResponse<Object>> myZoneInfo(@Body okhttp3.RequestBody body);


    /**
     * Takes no arguments, so every request to this endpoint is identical apart from the static
     * header.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/my/zoneInfo")
    Observable<BaseResponse<ZoneInfoBean>> getMyZoneInfo();

    /**
     * Posts an account-type body; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/account/account_type")
    Observable<BaseResponse<Object>> setAccountBankType(@Body okhttp3.RequestBody body);

    /**
     * Check-in calls are addressed by doctorDevelopCheckinId, not by the doctorDevelopId used
     * under the doctor path. Passing a doctor id here fills the check-in segment with the wrong
     * key.
     */
    @Headers({
            "version: 1.0.0"
    })
    @DELETE("/represent/develop/doctor/checkins/{doctorDevelopCheckinId}")
    Observable<BaseResponse<Object>> punchInRecordDelete(@Path("doctorDevelopCheckinId") String id);

    /**
     * Feedback and judge are PUTs to sibling sub-paths of one check-in. Each takes the record id
     * plus a body.
     */
    @Headers({
            "version: 1.0.0"
    })
    @PUT("/represent/develop/doctor/checkins/{doctorDevelopCheckinId}/feedback")
    Observable<BaseResponse<Object>> punchInRecordFeedback(@Path("doctorDevelopCheckinId") String id,@Body okhttp3.RequestBody body);

    /**
     * Although the method is named comment, the request goes to the judge segment; the annotation
     * path, not the Java name, decides the endpoint.
     */
    @Headers({
            "version: 1.0.0"
    })
    @PUT("/represent/develop/doctor/checkins/{doctorDevelopCheckinId}/judge")
    Observable<BaseResponse<Object>> punchInRecordComment(@Path("doctorDevelopCheckinId") String id,@Body okhttp3.RequestBody body);

    /**
     * Reads one check-in by the same id that delete, feedback and judge use.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/checkins/{doctorDevelopCheckinId}")
    Observable<BaseResponse<PunchInRecordDetailBean>> punchInRecordDetial(@Path("doctorDevelopCheckinId") String id);

    /**
     * Takes a doctorDevelopId rather than a check-in id, because this path nests under the doctor.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/{doctorDevelopId}/checkins/extras")
    Observable<BaseResponse<VisitObjectiveBean>> punchInRecordCheckinsExtras(@Path("doctorDevelopId") String id);


    /**
     * The id follows a shareInfo segment under the singular checkin path, unlike the plural
     * checkins path used by most other check-in calls.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/checkin/shareInfo/{doctorDevelopCheckinId}")
    Observable<BaseResponse<Object>> punchInRecordShare(@Path("doctorDevelopCheckinId") String doctorDevelopCheckinId);

    /**
     * Doctors available for a check-in, filtered and paged through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/checkins/doctors")
    Observable<BaseResponse<ChoiceDoctorListBean>> punchInRecordCheckinsDoctors(@QueryMap Map<String, Object> params);


    /**
     * 拜访记录列表
     * @param params
     * @return
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/develop/doctor/checkins")
    Observable<BaseResponse<PunchInRecordBean>> punchInRecordList(@QueryMap Map<String, Object> params);


    /**
     * PUT to the same path that myInfo reads with GET. It carries header value 2.0.0 rather than
     * myInfo's 2.5.1, so the two values are kept separately.
     */
    @Headers({
            "version: 2.0.0"
    })
    @PUT("/represent/my/info")
    Observable<BaseResponse<Object>> putMyInfo(@Body okhttp3.RequestBody body);


    /**
     * 推送药品---智能推荐
     * @param body
     * @return
     */
    @Headers({
            "version: 2.1.0"
    })
    @POST("/represent/doctor/doctorsList")
    Observable<BaseResponse<PushDoctorListBean>> getPushDoctorList(@Body okhttp3.RequestBody body);


    /**
     * 推送药品
     * @param params
     * @return
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/push/productList")
    Observable<BaseResponse<TuisongkListBean>> getPushProductList(@QueryMap Map<String, Object> params);

    /**
     * No-argument summary that sits under the same doctors path that myDoctorDoctors lists, with
     * an extra collect segment.
     */
    @GET("/represent/develop/doctor/doctors/collect")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<MyDoctorCollectBean>> myDoctorDoctorsCollect();

    /**
     * list
     * @param params
     * @return
     */

    @GET("/represent/develop/doctor/doctors")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<MyDoctorListBean>> myDoctorDoctors(@QueryMap Map<String, Object> params);

    /**
     * Posts a product-to-doctor body; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/product/doctors")
    Observable<BaseResponse<Object>> pushProductToDoctor(@Body okhttp3.RequestBody body);


    /**
     * The Java parameter is called name, but Retrofit sends it under the type key. Only the
     * annotation key reaches the server.
     */
    @Headers({
            "version: 2.4.0"
    })
    @GET("/represent/common/dicts")
    Observable<BaseResponse<List<DictName4ID>>>commonDicts(@Query("type") String name);


    /**
     * Paged product list queried through the map.
     */
    @Headers({
            "version: 2.4.0"
    })
    @GET("/represent/product/products")
    Observable<BaseResponse<ProductListBean>> myProducts(@QueryMap Map<String, Object> params);


    @HTTP(method = "DELETE", path = "/represent/product/products", hasBody = true)
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<Object>> deleteMyProducts(@Body okhttp3.RequestBody params);


    /**
     * The month string becomes the actionsDate path segment, and it is encoded, so a slash in it
     * cannot split the path. The map then adds query parameters after it.
     */
    @Headers({
            "version: 2.0.0"
    })
    @GET("/represent/workbench/doctorDynamicList/{actionsDate}")
    Observable<BaseResponse<DoctorDynamicListBean>> workbenchDoctorDynamicList(@Path("actionsDate") String month,
            @QueryMap Map<String, Object> params);

    /**
     *
     * @param type “doctor”：带教团队查询指定讲者老师带教团队，必传 “team”：带教团队查询讲者老师参与老师带教团队，必传
     * @return
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/select/team")
    Observable<BaseResponse<List<Name4ValueBean>>> workbenchSelectTeam(@Query("type") String type);


    /**
     * Paged tip list; the map follows the same QueryMap rules.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/tipList")
    Observable<BaseResponse<NoticeListBean>> workbenchTipList(@QueryMap Map<String, Object> params);


    /**
     * PUTs a body to clear tip markers; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @PUT("/represent/workbench/tipSpotClear")
    Observable<BaseResponse<Object>> workenchTipSpotClear(@Body okhttp3.RequestBody body);



    /**
     * No-argument call that decodes a list of WorkenchTipsBean.
     */
    @GET("/represent/workbench/tips")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<List<WorkenchTipsBean>>> workbenchTips();


    /**
     * No-argument call that returns one report object.
     */
    @GET("/represent/workbench/dataReport")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<WorkenchDataReportBean>> workenchDataReport();


    /**
     * 物流信息
     * @param id
     * @return
     */
    @Headers({
            "version: 2.4.5"
    })
    @GET("/represent/my/orders/{source}/{orderId}/logistics")
    Observable<BaseResponse<WuliuBean>> getLogisticsInfo(@Path("source")String source,@Path("orderId") String id);


    /**
     * No-argument call whose payload is a plain list of strings.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/doctorDynamic")
    Observable<BaseResponse<List<String>>> workbenchDoctorDynamic();


    /**
     * Sales report filtered through the map. The report calls below follow the same pattern, each
     * with its own response type.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/report/sales")
    Observable<BaseResponse<WorkbenchReportSalesBean>> workbenchReportSales(@QueryMap Map<String, Object> params);

    /**
     * Visit ranking list, filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/report/visitdoctor/rankings")
    Observable<BaseResponse<VisitdoctorRankingListBean>> workbenchReportVisitdoctorRankings(@QueryMap Map<String, Object> params);

    /**
     * Product report, filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/report/selfproduct")
    Observable<BaseResponse<ProductReportBean>> workbenchReportSelfproduct(@QueryMap Map<String, Object> params);


    /**
     * Work report, filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/report/work")
    Observable<BaseResponse<WorkbenchReportWorkBean>> workbenchReportWork(@QueryMap Map<String, Object> params);


    /**
     * Performance ranking list, filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/workbench/report/performance/rankings")
    Observable<BaseResponse<PerformanceRankingListBean>> workbenchReportPerformanceRankings(@QueryMap Map<String, Object> params);


    /**
     * No-argument earnings overview sent with header value 2.5.1, one of the few endpoints
     * carrying that value.
     */
    @Headers({
            "version: 2.5.1"
    })
    @GET("/represent/my/earnings/overview")
    Observable<BaseResponse<WalletDetailRespond>> myEarningsOverview();

    /**
     * Paged earnings list queried through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/my/earnings")
    Observable<BaseResponse<ProfitDetailListRespond>> myEarnings(@QueryMap Map<String, Object> params);

    /**
     * Settlement overview filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/my/earnings/settle/overview")
    Observable<BaseResponse<ProfitDetailRespond>> myEarningsSettleOverview(@QueryMap Map<String, Object> params);


    /**
     * Capital overview filtered through the map.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/capital/overview")
    Observable<BaseResponse<CapitalflowRespond>> capitalOverview(@QueryMap Map<String, Object> params);


    /**
     * Capital flow list. Single entries are fetched by id through capitalFlowDetailForID.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/capital/flow")
    Observable<BaseResponse<CapitalflowListRespond>> capitalFlow(@QueryMap Map<String, Object> params);


    /**
     * The id fills the capitalFlowInfoId segment under the flow path.
     */
    @GET("/represent/capital/flow/{capitalFlowInfoId}")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<CapitalflowDetailBean>> capitalFlowDetailForID(@Path("capitalFlowInfoId") String id);


    /**
     * Posts a dividends body under header value 2.4.5. RequestBody here is the same OkHttp type
     * that other methods spell out in full.
     */
    @Headers({
            "version: 2.4.5"
    })
    @POST("/represent/my/dividends")
    Observable<BaseResponse<Object>> myDividends(@Body RequestBody body);


    /**
     * The bankNumber argument is sent under the bankCardId key; a null value omits it.
     */
    @Headers({
            "version: 2.4.5"
    })
    @GET("/represent/my/dividends/account")
    Observable<BaseResponse<WalletDetailForTixianRespond>>myDividendsAccount(@Query("bankCardId") String bankNumber);


    /**
     * Orders under dividends, queried through the map.
     */
    @Headers({
            "version: 2.4.5"
    })
    @GET("/represent/my/dividends/ordernum")
    Observable<BaseResponse<OrderListRespond>> myDividendsOrder(@QueryMap Map<String, Object> params);

    /**
     * Protocol details, requested with map parameters.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/yst/protocol")
    Observable<BaseResponse<SignProtocolBean>> accountYstProtocol(@QueryMap Map<String, Object> params);


    /**
     * Bind and unbind post bodies to sibling paths under the bank path.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/account/bank/bind")
    Observable<BaseResponse<Object>> accountBankBind(@Body okhttp3.RequestBody params);

    /**
     * Unbind mirrors bind: it takes a body and returns an untyped result.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/account/bank/unbind")
    Observable<BaseResponse<Object>> accountBankUnbind(@Body okhttp3.RequestBody params);


    /**
     * No-argument list of accounts together with their banks.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/list/withBanks")
    Observable<BaseResponse<List<AccountBankListForTixianBean>>> accountListWithBanks();


    /**
     * Reads one bank card, whose id fills the path segment.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/bank/{bankCardId}")
    Observable<BaseResponse<AccountBankDetailBean>> accountBankCard(@Path("bankCardId") String bankCardId);


    /**
     * Bank search by bankName. A null value omits the parameter, but the request is still sent.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/select/bank")
    Observable<BaseResponse<List<BankChoiceItemBean>>> accountSelectBank(@Query("bankName")String name);



    /**
     * Banks of one receiving account, selected by the receiveAccountId query value.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/bank/list")
    Observable<BaseResponse<AccountBankListBean>> accountBankList(@Query("receiveAccountId")String id);

    /**
     * No-argument account list.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/list")
    Observable<BaseResponse<List<AccountListItemBean>>> accountList();



    /**
     * Overloaded with the POST accountPersonal below. A String argument selects this GET by
     * receiveAccountId, and a RequestBody selects the POST; the two return different response
     * types.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/account/personal/{receiveAccountId}")
    Observable<BaseResponse<ShimingAccountPersonlBean>> accountPersonal(@Path("receiveAccountId") String receiveAccountId);


    /**
     * Multipart upload with the same non-empty parts rule as uploadFileRequest, returning
     * UploadSFZrespond.
     */
    @Headers({
            "version: 1.0.0"
    })
    @Multipart
    @POST("/represent/account/recognition")
    Observable<BaseResponse<UploadSFZrespond>> accountRecognition(@Part() List<MultipartBody.Part> params);

    /**
     * POST overload of accountPersonal, sending a body and decoding UpdateAccountPersonRespond.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/account/personal")
    Observable<BaseResponse<UpdateAccountPersonRespond>> accountPersonal(@Body RequestBody params);


    /**
     * Posts a body to request a phone validation code; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/account/validcode/phone")
    Observable<BaseResponse<Object>> accountValidcodePhone(@Body RequestBody params);


    /**
     * Creating a check-in uses PUT to the singular checkin path and returns CallPunchSuccessBean.
     * Reads and deletes use the plural checkins path.
     */
    @Headers({
            "version: 1.0.0"
    })
    @PUT("/represent/develop/doctor/checkin")
    Observable<BaseResponse<CallPunchSuccessBean>> addPunchInRecord(@Body RequestBody params);



    /**
     * Posts a signing body; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/sign/order/signed")
    Observable<BaseResponse<Object>> signOrder(@Body RequestBody params);



    /**
     * Posts a phone body under the account path; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/account/phone")
    Observable<BaseResponse<Object>> accountPhone(@Body RequestBody params);


    /**
     * Shares its name and path with the POST overload below. With no arguments it GETs a
     * CancelAccountBean, and passing a body selects the POST instead.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sys/unsubscribe")
    Observable<BaseResponse<CancelAccountBean>> unSubscribe();


    /**
     * POST overload of unSubscribe; it sends the body and returns an untyped result.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/sys/unsubscribe")
    Observable<BaseResponse<Object>> unSubscribe(@Body RequestBody body);

    /**
     * 检查绑定的组织是否完整
     * @return
     */
    @GET("/represent/check/teamInfo")
    @Headers({
            "version: 1.0.0"
    })
    Observable<BaseResponse<CheckTeamInfoBean>> checkTeamInfo();

    /**
     * Posts a phone-binding body; the result is untyped.
     */
    @Headers({
            "version: 1.0.0"
    })
    @POST("/represent/phone/bind")
    Observable<BaseResponse<Object>> phoneBind(@Body RequestBody body);


    /**
     * The phone is sent as a query value. A null phone is left off the URL, but the request still
     * goes out.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/phone/code")
    Observable<BaseResponse<Object>> phoneCode(@Query("phone") String phone);


    /**
     * 签约合同列表
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sign/order/list")
    Observable<BaseResponse<SignContractListBean>>
    signOrderSignedList(@QueryMap Map<String, Object> params);

    /**
     * 未签约合同列表
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sign/order/todo")
    Observable<BaseResponse<SignContractListBean>>
    signOrderNosignList(@QueryMap Map<String, Object> params);

    /**
     * 合同详情
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sign/order/detail")
    Observable<BaseResponse<SignContractDetailBean>>
    signOrderDetail(@QueryMap Map<String, Object> params);

    /**
     * 签约Dialog字典
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sign/order/select/infection")
    Observable<BaseResponse<List<SignDialogSelectBean>>>
    signOrderSelectInfection();
    /**
     * No-argument dictionary list with the same SignDialogSelectBean element type as the infection
     * list, so one adapter can render each of them.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sign/order/select/tct")
    Observable<BaseResponse<List<SignDialogSelectBean>>>
    signOrderSelectTct();
    /**
     * Third no-argument sign dictionary; it differs from its siblings only in the last path
     * segment.
     */
    @Headers({
            "version: 1.0.0"
    })
    @GET("/represent/sign/order/select/drug")
    Observable<BaseResponse<List<SignDialogSelectBean>>>
    signOrderSelectDrug();
}
