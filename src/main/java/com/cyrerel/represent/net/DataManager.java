/*
 * Forwards app requests to the Retrofit ApiService, as a facade between screens and that service.
 * The constructor fetches the service once from the RetrofitClient singleton and keeps it in
 * mApiService, the only state the methods share. Every public method calls the ApiService method
 * of the same name and returns its Observable unchanged. Arguments either pass through as they are
 * (ids, strings, maps, multipart parts), or a Map is first turned by Gson into a JSON RequestBody.
 * Nothing here subscribes, caches, retries or transforms results, so scheduling, subscription and
 * error handling stay with the caller.
 */
package com.cyrerel.represent.net;

import android.content.Context;

import com.google.gson.Gson;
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

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stateless apart from the service reference, so the same instance can issue any number of calls
 * in any order; no method depends on another having run first.
 */
public class DataManager {
    /**
     * Assigned once in the constructor and read by every method; it is never reassigned within
     * this class.
     */
    private ApiService mApiService;
    /**
     * Must complete before any request method is used, because each method dereferences
     * mApiService directly.
     */
    public DataManager(Context context) {
        mApiService = RetrofitClient.getInstence().getApiService();
    }

    //获取验证码
    public Observable<BaseResponse<Object>> logincode(Map<String,Object> map){
        // The map is forwarded untouched rather than JSON-encoded, so how its entries reach the
        // server is decided entirely by the ApiService declaration.
        return mApiService.logincode(map);
    }

    //验证微信登陆
    public Observable<BaseResponse<LoginUserBean>> wxlogin(Map<String,Object> map){
        // FormBody.create here is the static RequestBody.create inherited by FormBody, so the body
        // is plain JSON, not form-encoded, and the charset in the media type makes OkHttp encode
        // it as UTF-8. Gson skips null map values by default, so {a=1, b=null} is sent as {"a":1}.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.wxlogin(requestBody);
    }

    //绑定手机号获取验证码
    public Observable<BaseResponse<Object>> phoneCode(String phone){
        // The phone string is forwarded with no format or empty check, so any validation has to
        // happen before this call.
        return mApiService.phoneCode(phone);
    }

    //绑定手机号
    public Observable<BaseResponse<Object>> phoneBind(Map<String,Object> map){
        // Same JSON encoding as wxlogin; a fresh Gson is built on each call, so no custom Gson
        // settings apply to these bodies.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.phoneBind(requestBody);
    }

    /**
     * Returns a LoginUserBean like wxlogin. Gson writes an Integer 1 as 1 but a Double 1.0 as 1.0,
     * so the numeric type the caller puts in the map shows in the JSON.
     */
    public Observable<BaseResponse<LoginUserBean>> login(Map<String,Object> map){
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.login(requestBody);
    }
    //获取个人信息
    public Observable<BaseResponse<LoginUserBean>> myInfo(Map<String,Object> map){
        // Reads with the caller's map passed as is, returning the same LoginUserBean shape as the
        // login calls.
        return mApiService.myInfo(map);
    }

    //获取专区配置数据
    public Observable<BaseResponse<CheckTeamInfoBean>> checkTeamInfo(){
        // Takes no arguments, so the request is fully defined by the ApiService method.
        return mApiService.checkTeamInfo();
    }

    //修改个人信息
    public Observable<BaseResponse<Object>> putMyInfo(Map<String,Object> map){
        // An empty map still produces a valid body, the string {}.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.putMyInfo(requestBody);
    }


    //上传图片
    public Observable<BaseResponse<UploadFileBean>> uploadFileRequest(List<MultipartBody.Part> files) {
        // Each MultipartBody.Part already carries its own name and headers, so the caller builds
        // the parts and this method adds nothing.
        return mApiService.uploadFileRequest(files);
    }

    //获取专区信息
    public Observable<BaseResponse<ZoneInfoBean>> getMyZoneInfo(){
        // Reads the zone data that myZoneInfo below submits as JSON.
        return mApiService.getMyZoneInfo();
    }

    //提交专区信息
    public Observable<BaseResponse<Object>> myZoneInfo(Map<String,Object> map){
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        // Submits the map as a JSON body, mirroring the read in getMyZoneInfo.
        return mApiService.myZoneInfo(requestBody);
    }

    //上传身份证信息
    public Observable<BaseResponse<UploadSFZrespond>> accountRecognition(List<MultipartBody.Part> files){
        // Same multipart pass-through as uploadFileRequest, but the result is typed as
        // UploadSFZrespond.
        return mApiService.accountRecognition(files);
    }

    //上传个人信息
    public Observable<BaseResponse<UpdateAccountPersonRespond>> accountPersonal(Map<String,Object> map){
        // Overloads accountPersonal(String) below: a Map argument selects this JSON submit, a
        // String selects the read by receiveAccountId. A bare null argument would be ambiguous and
        // would not compile.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.accountPersonal(requestBody);
    }

    //签署协议
    public Observable<BaseResponse<SignProtocolBean>> accountYstProtocol(Map<String,Object> map){
        // Although this submits a signing request, the map is forwarded as is rather than encoded
        // to JSON like the neighbouring submit calls.
        return mApiService.accountYstProtocol(map);
    }

    //验证登录手机号是否是本人
    public Observable<BaseResponse<Object>> accountValidcodePhone(Map<String,Object> map){
        // JSON body; the result is BaseResponse<Object>, so callers only learn whether ret and msg
        // report success.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.accountValidcodePhone(requestBody);

    }

    //上传新手机号
    public Observable<BaseResponse<Object>> accountPhone(Map<String,Object> map){
        // JSON body sent separately from accountValidcodePhone; this class does not enforce
        // calling that check first.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.accountPhone(requestBody);
    }

    //我的激励-申请提现
    public Observable<BaseResponse<Object>> myDividends(Map<String,Object> map){
        // JSON body with an Object result, so the caller gets only the status, not withdrawal
        // details.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.myDividends(requestBody);
    }

    //增加新收款账号
    public Observable<BaseResponse<Object>> accountBankBind(Map<String,Object> map){
        // Adds, removes (accountBankUnbind) or marks as default (setAccountBankType) a receiving
        // account; all three send the caller's map as JSON and return only a status.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.accountBankBind(requestBody);
    }

    //删除收款账号
    public Observable<BaseResponse<Object>> accountBankUnbind(Map<String,Object> map){
        // The identifying keys must be in the map, since no id parameter is passed separately
        // here.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.accountBankUnbind(requestBody);
    }

    //设置默认收款账号
    public Observable<BaseResponse<Object>> setAccountBankType(Map<String,Object> map){
        // JSON body built the same way as accountBankBind.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.setAccountBankType(requestBody);
    }

    //增加新收款账号-模糊查询银行列表
    public Observable<BaseResponse<List<BankChoiceItemBean>>> accountSelectBank(String bankName){
        // The partial bank name is forwarded exactly as typed; any fuzzy matching happens on the
        // server, and the result is a plain list of matches.
        return mApiService.accountSelectBank(bankName);
    }

    //我的收益概览
    public Observable<BaseResponse<WalletDetailRespond>> myEarningsOverview(){
        // Takes no filter, unlike myEarningsSettleOverview below, which passes a caller map.
        return mApiService.myEarningsOverview();
    }

    //我的激励-收益概览
    public Observable<BaseResponse<ProfitDetailRespond>> myEarningsSettleOverview( Map<String,Object> map){
        // The map is forwarded as is; its keys select which settlement overview comes back.
        return mApiService.myEarningsSettleOverview(map);
    }

    //我的收益明细
    public Observable<BaseResponse<ProfitDetailListRespond>> myEarnings(Map<String,Object> map){
        // Paged or filtered detail list; whatever paging keys the map holds go out unchanged.
        return mApiService.myEarnings(map);
    }

    //资金流水-资金概览
    public Observable<BaseResponse<CapitalflowRespond>> capitalOverview(Map<String,Object> map){
        // The overview and the list below take separate maps, so callers must keep shared filters
        // consistent between the two calls themselves.
        return mApiService.capitalOverview(map);
    }


    //资金流水-资金明细（列表）
    public Observable<BaseResponse<CapitalflowListRespond>> capitalFlow(Map<String,Object> map){
        // Returns the list wrapped in a CapitalflowListRespond object rather than a bare List.
        return mApiService.capitalFlow(map);
    }

    //资金流水-提现详情
    public Observable<BaseResponse<CapitalflowDetailBean>> capitalFlowDetailForID(String capitalFlowInfoId){
        // A single id string is the whole request; no map is involved.
        return mApiService.capitalFlowDetailForID(capitalFlowInfoId);
    }

    //我的激励-提现
    public Observable<BaseResponse<WalletDetailForTixianRespond>> myDividendsAccount(String bankCardId){
        // Looks up withdrawal data for one bank card id, typed as WalletDetailForTixianRespond.
        return mApiService.myDividendsAccount(bankCardId);
    }

    //账户列表
    public Observable<BaseResponse<List<AccountListItemBean>>> accountList(){
        // Returns a bare List inside BaseResponse, unlike most list calls here, which return
        // wrapper beans.
        return mApiService.accountList();
    }


    //我的账户信息带银行卡汇总
    public Observable<BaseResponse<List<AccountBankListForTixianBean>>> accountListWithBanks(){
        // Same account list but each entry is typed AccountBankListForTixianBean, which carries
        // bank data for the withdrawal screen.
        return mApiService.accountListWithBanks();
    }

    //银行卡列表
    public Observable<BaseResponse<AccountBankListBean>> accountBankList(String receiveAccountId){
        // Keyed by receiveAccountId, the same id type the String overload of accountPersonal
        // takes.
        return mApiService.accountBankList(receiveAccountId);
    }

    //账户个人信息
    public Observable<BaseResponse<ShimingAccountPersonlBean>> accountPersonal(String receiveAccountId){
        // String overload of accountPersonal; it reads data for one receiving account instead of
        // submitting.
        return mApiService.accountPersonal(receiveAccountId);
    }

    //银行卡信息
    public Observable<BaseResponse<AccountBankDetailBean>> accountBankCard(String bankCardId){
        // Keyed by bankCardId, the same id myDividendsAccount takes.
        return mApiService.accountBankCard(bankCardId);
    }

    //订单查询
    public Observable<BaseResponse<OrderListRespond>> myDividendsOrder(Map<String,Object> map){
        // Filters travel in the map untouched.
        return mApiService.myDividendsOrder(map);
    }

    //物流信息
    public Observable<BaseResponse<WuliuBean>> getLogisticsInfo(String source, String orderId) {
        // Both parameters are Strings, so swapping source and orderId compiles silently; the order
        // must match the ApiService method.
        return mApiService.getLogisticsInfo(source, orderId);
    }


    //获取推送订单信息列表
    public Observable<BaseResponse<TuisongkListBean>> getPushProductList(Map<String, Object> map){
        // Map forwarded untouched; compare getPushDoctorList below, which JSON-encodes its map.
        return mApiService.getPushProductList(map);
    }
    //获取医院医生动态列表
    public Observable<BaseResponse<DoctorDynamicListBean>> workbenchDoctorDynamicList(String actionsDate,Map<String,Object> map){
        // The date is a separate argument from the map, so it is sent apart from the other
        // filters.
        return mApiService.workbenchDoctorDynamicList(actionsDate,map);
    }

    //获取医院医生动态日期
    public Observable<BaseResponse<List<String>>> workbenchDoctorDynamic(){
        // Returns a plain list of strings rather than a bean.
        return mApiService.workbenchDoctorDynamic();
    }

    //拿到工作台提示信息
    public Observable<BaseResponse<List<WorkenchTipsBean>>> workbenchTips(){
        // No parameters; the list elements are WorkenchTipsBean.
        return mApiService.workbenchTips();
    }

    //获取工作台数据报表
    public Observable<BaseResponse<WorkenchDataReportBean>> workenchDataReport(){
        // No parameters; returns one report bean.
        return mApiService.workenchDataReport();
    }

    // 获取消息列表
    public Observable<BaseResponse<NoticeListBean>> workbenchTipList(Map<String,Object> map){
        // Paging or filter keys go in the map unchanged.
        return mApiService.workbenchTipList(map);
    }

    //消息已读
    public Observable<BaseResponse<Object>> workenchTipSpotClear(Map<String,Object> map){
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        // Marking read sends a JSON body, while the list above uses a pass-through map.
        return mApiService.workenchTipSpotClear(requestBody);
    }


    // 新增拜访记录-医生列表
    public Observable<BaseResponse<ChoiceDoctorListBean>> punchInRecordCheckinsDoctors(Map<String,Object> map){
        // Map forwarded as is for the doctor picker list.
        return mApiService.punchInRecordCheckinsDoctors(map);
    }

    // 获取医生拜访目标
    public Observable<BaseResponse<VisitObjectiveBean>> punchInRecordCheckinsExtras(String doctorDevelopId){
        // Keyed by doctorDevelopId, the same id used by doctorDetail and the other doctor calls.
        return mApiService.punchInRecordCheckinsExtras(doctorDevelopId);
    }

    // 合作方分享
    public Observable<BaseResponse<Object>> punchInRecordShare(String doctorDevelopCheckinId){
        // Only the check-in id is sent; the result is a bare status.
        return mApiService.punchInRecordShare(doctorDevelopCheckinId);
    }

    // 新增拜访记录-提交
    public Observable<BaseResponse<CallPunchSuccessBean>> addPunchInRecord(Map<String,Object> map){
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        // JSON body; unlike most submits here, the result is a typed CallPunchSuccessBean instead
        // of Object.
        return mApiService.addPunchInRecord(requestBody);
    }

    // 拜访记录-列表
    public Observable<BaseResponse<PunchInRecordBean>> punchInRecordList(Map<String,Object> map){
        // Map forwarded untouched.
        return mApiService.punchInRecordList(map);
    }
    //拜访记录-详情
    public Observable<BaseResponse<PunchInRecordDetailBean>> punchInRecordDetial(String doctorDevelopCheckinId){
        // Keyed by doctorDevelopCheckinId, the id shared with the share, delete, feedback and
        // comment calls.
        return mApiService.punchInRecordDetial(doctorDevelopCheckinId);
    }

    // 拜访记录-删除
    public Observable<BaseResponse<Object>> punchInRecordDelete(String doctorDevelopCheckinId){
        // Only the id is sent; nothing is removed locally.
        return mApiService.punchInRecordDelete(doctorDevelopCheckinId);
    }

    // 新增拜访记录-合作方回访
    public Observable<BaseResponse<Object>> punchInRecordFeedback(String doctorDevelopCheckinId,Map<String,Object> map){
        // The check-in id travels as its own argument while the rest of the map becomes the JSON
        // body, so the id need not be in the map.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.punchInRecordFeedback(doctorDevelopCheckinId,requestBody);
    }


    // 新增拜访记录-评论
    public Observable<BaseResponse<Object>> punchInRecordComment(String doctorDevelopCheckinId,Map<String,Object> map){
        // Same id-plus-JSON split as punchInRecordFeedback.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.punchInRecordComment(doctorDevelopCheckinId,requestBody);
    }

    //导出拜访记录-提交
    public Observable<BaseResponse<Object>> checkinsExport(Map<String,Object> map){
        // JSON body; the result carries only a status, and checkinsFiles lists the exported files.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.checkinsExport(requestBody);
    }

    //查询导出列表
    public Observable<BaseResponse<CheckinsFilesListBean>> checkinsFiles(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.checkinsFiles(map);
    }

    //删除导出列表文件
    public Observable<BaseResponse<Object>> checkinsDeleteFile(String id){
        // Takes the id of one entry from the checkinsFiles result.
        return mApiService.checkinsDeleteFile(id);
    }


    // 获取团队选择列表
    public Observable<BaseResponse<List<Name4ValueBean>>> workbenchSelectTeam(String type){
        // The type string is forwarded unchanged; results are Name4ValueBean pairs like the doctor
        // selection lists.
        return mApiService.workbenchSelectTeam(type);
    }

    // 首页销售业绩
    public Observable<BaseResponse<WorkbenchReportSalesBean>> workbenchReportSales(Map<String,Object> map){
        // The dashboard report calls from here to workbenchReportVisitdoctorRankings each forward
        // the caller's map untouched and differ only in endpoint and result type.
        return mApiService.workbenchReportSales(map);
    }


    // 首页工作轨迹
    public Observable<BaseResponse<WorkbenchReportWorkBean>> workbenchReportWork(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.workbenchReportWork(map);
    }

    // 首页自我产品业绩
    public Observable<BaseResponse<ProductReportBean>> workbenchReportSelfproduct(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.workbenchReportSelfproduct(map);
    }

    // 团队业绩排名
    public Observable<BaseResponse<PerformanceRankingListBean>> workbenchReportPerformanceRankings(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.workbenchReportPerformanceRankings(map);
    }

    // 医生拜访量排名
    public Observable<BaseResponse<VisitdoctorRankingListBean>> workbenchReportVisitdoctorRankings(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.workbenchReportVisitdoctorRankings(map);
    }

    // 我的医生-汇总
    public Observable<BaseResponse<MyDoctorCollectBean>> myDoctorDoctorsCollect(){
        // No parameters; the summary pairs with the filtered list in myDoctorDoctors.
        return mApiService.myDoctorDoctorsCollect();
    }

    // 我的医生-列表
    public Observable<BaseResponse<MyDoctorListBean>> myDoctorDoctors(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.myDoctorDoctors(map);
    }

    // 医生-公共区域
    public Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectAreas(String includeAll){
        // includeAll is a String, not a boolean, and is passed as given; the same holds for the
        // department, step and title lists below.
        return mApiService.doctorSelectAreas(includeAll);
    }

    // 收案-选择医院
    public Observable<BaseResponse<List<HospitalChoiceItemBean>>> doctorSelectHospital(Map<String, Object> options){
        // Options map forwarded as is; results are HospitalChoiceItemBean rather than
        // Name4ValueBean.
        return mApiService.doctorSelectHospital(options);
    }

    // 所在科室-列表
    public Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectDepartments(String includeAll){
        // Same includeAll handling as doctorSelectAreas.
        return mApiService.doctorSelectDepartments(includeAll);
    }

    // 开发阶段-选择列表
    public Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectSteps(String includeAll){
        // Same includeAll handling as doctorSelectAreas.
        return mApiService.doctorSelectSteps(includeAll);
    }


    // 职称-选择列表
    public Observable<BaseResponse<List<Name4ValueBean>>> doctorSelectTitle(String includeAll){
        // Same includeAll handling as doctorSelectAreas.
        return mApiService.doctorSelectTitle(includeAll);
    }


    // 医生列表
    public Observable<BaseResponse<DoctorListBean>> doctorDoctors(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.doctorDoctors(map);
    }

    // 医生详情
    public Observable<BaseResponse<DoctorDetailBean>> doctorDetail(String doctorDevelopId){
        // Keyed by doctorDevelopId.
        return mApiService.doctorDetail(doctorDevelopId);
    }

    // 删除医生
    public Observable<BaseResponse<Object>> doctorDelete(String doctorDevelopId){
        // Only the id is sent; the result is a bare status.
        return mApiService.doctorDelete(doctorDevelopId);
    }

    // 更换科室/医院
    public Observable<BaseResponse<Object>> doctorChange(String doctorDevelopId,Map<String, Object> map){
        // The id is passed apart from the JSON body built from the map.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.doctorChange(doctorDevelopId, requestBody);
    }

    // 新增医生
    public Observable<BaseResponse<Object>> doctorAdd(Map<String, Object> map){
        // JSON body; no id, since the record does not exist yet.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.doctorAdd(requestBody);
    }


    // 医生报表
    public Observable<BaseResponse<DoctorReportBean>> doctorReport(String doctorDevelopId){
        // Keyed by doctorDevelopId.
        return mApiService.doctorReport(doctorDevelopId);
    }


    // 医生轨迹
    public Observable<BaseResponse<List<DoctorTraceBean>>> doctorTrace(String doctorDevelopId){
        // Returns a bare list of trace entries.
        return mApiService.doctorTrace(doctorDevelopId);
    }

    // 医生按月汇总
    public Observable<BaseResponse<DoctorReportCollectBean>> doctorCollect(String doctorDevelopId, String month){
        // Both arguments are Strings, so their order must match the ApiService method.
        return mApiService.doctorCollect(doctorDevelopId, month);
    }

    //字典-按类型查询
    public Observable<BaseResponse<List<DictName4ID>>> commonDicts(String type){
        // The dictionary type string selects which list comes back.
        return mApiService.commonDicts(type);
    }


    //查询我的产品列表
    public Observable<BaseResponse<ProductListBean>> myProducts(Map<String,Object> map){

        // Map forwarded as is.
        return mApiService.myProducts(map);
    }

    //删除我的产品
    public Observable<BaseResponse<Object>> deleteMyProducts(Map<String,Object> map){
        // Deletion sends the map as a JSON body, unlike the pass-through list call above.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.deleteMyProducts(requestBody);
    }

    //获取推送医生列表信息
    public Observable<BaseResponse<PushDoctorListBean>> getPushDoctorList(Map<String,Object> map){
        // A list fetch that still sends its filters as a JSON body instead of passing the map
        // through.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.getPushDoctorList(requestBody);
    }


    //推送产品
    public Observable<BaseResponse<Object>> pushProductToDoctor(Map<String,Object> map){
        // JSON body with only a status result.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.pushProductToDoctor(requestBody);
    }

    //签约模块-感染选择列表
    public Observable<BaseResponse<List<SignDialogSelectBean>>> signOrderSelectInfection(){
        // No parameters; the infection, TCT and drug lists all return SignDialogSelectBean items.
        return mApiService.signOrderSelectInfection();
    }


    //签约模块-TCT选择列表
    public Observable<BaseResponse<List<SignDialogSelectBean>>> signOrderSelectTct(){
        // No parameters.
        return mApiService.signOrderSelectTct();
    }

    //签约模块-药品选择列表
    public Observable<BaseResponse<List<SignDialogSelectBean>>> signOrderSelectDrug(){
        // No parameters.
        return mApiService.signOrderSelectDrug();
    }



    //前往签订，已签合同列表
    public Observable<BaseResponse<SignContractListBean>> signOrderSignedList(Map<String,Object> map){
        // Signed and unsigned lists share the SignContractListBean result type.
        return mApiService.signOrderSignedList(map);
    }

    //前往签订，待签合同列表
    public Observable<BaseResponse<SignContractListBean>> signOrderNosignList(Map<String,Object> map){
        // Map forwarded as is.
        return mApiService.signOrderNosignList(map);
    }

    //选择产品进行签约
    public Observable<BaseResponse<Object>> signOrder(Map<String,Object> map){
        // JSON body with only a status result.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.signOrder(requestBody);
    }

    //签约订单详情
    public Observable<BaseResponse<SignContractDetailBean>> signOrderDetail(Map<String,Object> map){
        // Map forwarded as is, not JSON-encoded.
        return mApiService.signOrderDetail(map);
    }


    //注销申请
    public Observable<BaseResponse<Object>> unSubscribe(Map<String,Object> map){
        // The Map overload sends the request as JSON; the no-argument overload below reads the
        // current status.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return mApiService.unSubscribe(requestBody);
    }


    //注销申请状态
    public Observable<BaseResponse<CancelAccountBean>> unSubscribe(){
        // No-argument overload; it returns a CancelAccountBean status rather than submitting.
        return mApiService.unSubscribe();
    }



    //版本升级
    public Observable<BaseResponse<UpdateRespond>> getUpdateRequest(Map<String,Object> map){
        // Map forwarded as is; result typed UpdateRespond.
        return mApiService.getUpdateRequest(map);
    }
}
