/*
 * Declares the app's HTTP API as a Retrofit interface whose methods return RxJava 1 Observables,
 * with each response parsed into a bean by the configured converter. Most calls carry a session
 * token, either as a "token" query parameter or as a "token" header. Other inputs travel as query
 * values, a RequestBody, form fields or a multipart part. Several paths are declared more than
 * once with different return types, notably isales/msg/searchMsg and isales/msg/childMsg, where
 * msgType picks which payload kind the server returns, so the caller must pair each msgType with
 * the reader whose bean fits it. Default methods add alternate names that forward unchanged, and
 * one chooses a reader by msgType.
 */
package com.symerio.app.main.commom.api;

import com.symerio.app.main.commom.bean.AllUnReadMsg;
import com.symerio.app.main.commom.bean.AnnuityB;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.bean.BaseStringBean;
import com.symerio.app.main.commom.bean.BirthCustomBean;
import com.symerio.app.main.commom.bean.BirthdayBlessBean;
import com.symerio.app.main.commom.bean.BookHotTypeBean;
import com.symerio.app.main.commom.bean.BookTypeBean;
import com.symerio.app.main.commom.bean.BranchCompanyBean;
import com.symerio.app.main.commom.bean.BroadcastInfoBean;
import com.symerio.app.main.commom.bean.BusinessHot;
import com.symerio.app.main.commom.bean.ChangeLogin;
import com.symerio.app.main.commom.bean.CiceTokenBean;
import com.symerio.app.main.commom.bean.CustomFunctionOrder;
import com.symerio.app.main.commom.bean.DialogInfo;
import com.symerio.app.main.commom.bean.DialogInfoManager;
import com.symerio.app.main.commom.bean.H5Url;
import com.symerio.app.main.commom.bean.HasClaimCardBean;
import com.symerio.app.main.commom.bean.HasVisitingCardBean;
import com.symerio.app.main.commom.bean.HealthFamilyBean;
import com.symerio.app.main.commom.bean.IntimateDialogBean;
import com.symerio.app.main.commom.bean.IsalesOauthConfirmBean;
import com.symerio.app.main.commom.bean.IsalesOauthInfoListBean;
import com.symerio.app.main.commom.bean.LabelListBean;
import com.symerio.app.main.commom.bean.MainActiveImagesBean;
import com.symerio.app.main.commom.bean.MainPlanBookList;
import com.symerio.app.main.commom.bean.MainXBanner;
import com.symerio.app.main.commom.bean.MoreFunctionsBean;
import com.symerio.app.main.commom.bean.ProductHot;
import com.symerio.app.main.commom.bean.QueryRobotBean;
import com.symerio.app.main.commom.bean.RecruitCampBean;
import com.symerio.app.main.commom.bean.SeedId;
import com.symerio.app.main.commom.bean.ShowRedPoint;
import com.symerio.app.main.commom.bean.SignBean;
import com.symerio.app.main.commom.bean.SignIn;
import com.symerio.app.main.commom.bean.TKExpressList;
import com.symerio.app.main.commom.bean.TeamBirthChildBean;
import com.symerio.app.main.commom.bean.TeamBirthGroupBean;
import com.symerio.app.main.commom.bean.UnReadMsgCount;
import com.symerio.app.main.commom.bean.VisitingInfoBean;
import com.symerio.app.main.commom.bean.WxData;
import com.symerio.app.main.module.home.guest.bean.CurrentTimeBean;
import com.symerio.app.main.module.home.guest.bean.GetCustomBean;
import com.symerio.app.main.module.home.guest.bean.GetQRCodeBean;
import com.symerio.app.main.module.home.guest.bean.GuestAreaBean;
import com.symerio.app.main.module.home.guest.bean.GuestBusinessBean;
import com.symerio.app.main.module.home.guest.bean.GuestSearchButtonBean;
import com.symerio.app.main.module.home.guest.bean.GuestTabBean;
import com.symerio.app.main.module.home.guest.bean.SaveQRCodeBean;
import com.symerio.app.main.module.knowledge.bean.FindPosterListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeHeadBanner;
import com.symerio.app.main.module.knowledge.bean.KnowledgeLibraryBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeListBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeModuleBean;
import com.symerio.app.main.module.knowledge.bean.KnowledgeThirdTabBean;
import com.symerio.app.main.module.me.bean.DeviceList;
import com.symerio.app.main.module.me.bean.DeviceVerificationBean;
import com.symerio.app.main.module.me.bean.InformationUrl;
import com.symerio.app.main.module.me.bean.MeInfo;
import com.symerio.app.main.module.me.bean.PhotoToECMBean;
import com.symerio.app.main.module.me.bean.SuggestionFeedbackBean;
import com.symerio.app.main.module.me.bean.SuggestionQuestionTypeBean;
import com.symerio.app.main.module.me.bean.TCloudSignPriBean;
import com.symerio.app.main.module.msg.bean.AgentNumBean;
import com.symerio.app.main.module.msg.bean.AgentQRHBean;
import com.symerio.app.main.module.msg.bean.ApplyIDInfo;
import com.symerio.app.main.module.msg.bean.BirthRemind;
import com.symerio.app.main.module.msg.bean.ComplaintBean;
import com.symerio.app.main.module.msg.bean.ComplaintCollectionBean;
import com.symerio.app.main.module.msg.bean.ComplaintFillBean;
import com.symerio.app.main.module.msg.bean.ComplaintHistoryBean;
import com.symerio.app.main.module.msg.bean.ContractRemind;
import com.symerio.app.main.module.msg.bean.DeleteMsg;
import com.symerio.app.main.module.msg.bean.HyperBodyBean;
import com.symerio.app.main.module.msg.bean.LipeiRemind;
import com.symerio.app.main.module.msg.bean.LoanRemind;
import com.symerio.app.main.module.msg.bean.MeMsg;
import com.symerio.app.main.module.msg.bean.NotifyingSalesmanBean;
import com.symerio.app.main.module.msg.bean.ReceiptListBean;
import com.symerio.app.main.module.msg.bean.ReceiptMsg;
import com.symerio.app.main.module.msg.bean.RenewalRemind;
import com.symerio.app.main.module.msg.bean.ResultListBean;
import com.symerio.app.main.module.msg.bean.ServiceEvaluationBean;
import com.symerio.app.main.module.msg.bean.ServiceInfoBean;
import com.symerio.app.main.module.msg.bean.SystemMsg;
import com.symerio.app.main.module.msg.bean.VisitRemind;
import com.symerio.app.main.module.msg.bean.WorkSheetsDetail;
import com.symerio.app.main.module.msg.bean.WorkSheetsList;
import com.symerio.app.main.module.msg.bean.YkRemind;
import com.symerio.app.main.module.msg.msgBase.bean.MessageToPage;
import com.symerio.app.main.module.msg.msgBase.bean.MsgBaseInfoBean;
import com.symerio.app.main.module.msg.msgBase.bean.RequestBaseBean;
import com.symerio.app.main.module.suixintou.bean.SuiXinTouBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation from the annotations, and every relative path resolves
 * against the base URL set on the Retrofit instance. The interface holds no state, so each call is
 * independent, and the request is made only when the returned Observable is subscribed.
 */
public interface ApiService {
    //是否弹出签到
    @GET("attendance/signIn/popOrNot")
    Observable<SignBean> doSignPopOrNot(@Query("userId") String userId, @Query("os") String os, @Query("version") String versions, @Query("token") String token);

    //签到
    @POST("attendance/signIn/signIn")
    Observable<SignIn> signIn(@Body RequestBody body, @Query("token") String token);

    //查询是否已经签到
    @GET("attendance/signIn/signInOrNot")
    Observable<BaseStringBean> getSignStatus(@Query("token") String token);

    //获取用户生日标识
    @GET("attendance/teamBirth/getUserBirthFlag")
    Observable<BirthdayBlessBean> getUserBirthFlag(@Query("token") String token);

    //查询推送到前台的消息内容
    @GET("attendance/message/messageToPage")
    Observable<RequestBaseBean<MessageToPage>> getMessageToPage(@Query("id") String id, @Query("type") String type,
                                                                    @Query("token") String token);

    //查询上级/团队生日
    @GET("attendance/notify/teamBirthNotifyGroupList")
    Observable<TeamBirthGroupBean> queryTeamBirthGroups(@Query("token") String token);

    //根据上级/团队生日分组id获取该分组下的所有待通知生日人员列表
    @GET("attendance/notify/teamBirthNotifyDetail")
    Observable<TeamBirthChildBean> queryTeamBirthChildren(@Query("param") String param, @Query("token") String token);

    //业务列表
    @GET("attendance/process/businessList")
    Observable<WorkSheetsList> getWorkSheetsList(@Query("agntNum") String staffNumber, @Query("pageNo") String pageNo, @Query("size") String size, @Query("token") String token);
    /**
     * This is an alias with no annotations that forwards all four arguments in the same order. The
     * staffNumber argument still goes out under the query name agntNum, so businessList receives
     * agntNum, pageNo, size and token.
     */
    default Observable<WorkSheetsList> getWorkSheets(String staffNumber, String pageNo, String size, String token) { return getWorkSheetsList(staffNumber, pageNo, size, token); }
    /**
     * This is a second alias of getWorkSheetsList, so any of the three names sends an identical
     * request and yields the same WorkSheetsList stream.
     */
    default Observable<WorkSheetsList> queryWorkSheets(String staffNumber, String pageNo, String size, String token) { return getWorkSheetsList(staffNumber, pageNo, size, token); }

    //业务详情
    @GET("attendance/process/businessInfo")
    Observable<WorkSheetsDetail> getWorkSheetsDetail(@Query("businessId") String businessId, @Query("businessType") String businessType, @Query("token") String token);

    //业务反馈
    @GET("attendance/process/feedBack")
    Observable<BaseBean> submitWorkSheets(@Query("token") String token, @Query("businessId") String businessId, @Query("businessType") String businessType,
                                        @Query("contactDate") String contactDate, @Query("seeType") String seeType,

                                        @Query("iswilling") String iswilling, @Query("isSuccess") String isSuccess, @Query("policyID") String policyID, @Query("resultComment") String resultComment);


    //点击任务已完成
    @POST("attendance/task/finishTask")
    Observable<BaseBean> addBirthVisitCount(@Body RequestBody body, @Query("token") String token);

    /**
     * Unlike most calls here, the token goes in a request header rather than the query string, so
     * it never appears in the URL. This is the only parameter the request takes.
     */
    @GET("preservation/rt/queryAgentVisitSize")
    Observable<AgentQRHBean> queryAgentQrh(@Header("token") String token);

    /**
     * Both values are sent as query parameters. The type argument is passed through exactly as
     * given, and its allowed values are set by the server.
     */
    @GET("attendance/recruitCamp/auth")
    Observable<RecruitCampBean> determineRecruitCampTicket(@Query("type") String type,
                                                           @Query("token") String token);

    //保存活动心得日志
    @POST("agentcenter/activityManager/saveDailyAct")
    Observable<BaseBean> saveLogisticsInfo(@Body RequestBody body, @Query("token") String token);

    /**
     * This is a POST that puts the request's parameters in the body and still sends the token in
     * the query string. The getKnowledgeLibrary and getKnowledgeList calls below use the same
     * layout.
     */
    @POST("preservation/oml/getTrcByScId")
    Observable<KnowledgeThirdTabBean> getKnowledgeThirdTabs(@Body RequestBody body, @Query("token") String token);

    /**
     * This is a POST declared with no body parameter, so the token query value is its only input.
     */
    @POST("preservation/oml/getHeadKnlgList")
    Observable<KnowledgeHeadBanner> getKnowledgeHeadBanner(@Query("token") String token);
    /**
     * This alias forwards to getKnowledgeHeadBanner unchanged, so both names send the same POST to
     * getHeadKnlgList.
     */
    default Observable<KnowledgeHeadBanner> getKnowledgeBanner(String token) { return getKnowledgeHeadBanner(token); }

    /**
     * Knowledge index list, with the same body-plus-query-token layout as getKnowledgeThirdTabs.
     */
    @POST("preservation/oml/getMIndexList")
    Observable<KnowledgeLibraryBean> getKnowledgeLibrary(@Body RequestBody body, @Query("token") String token);
    /**
     * This alias forwards body and token in order to getKnowledgeLibrary, posting to getMIndexList
     * and parsing a KnowledgeLibraryBean.
     */
    default Observable<KnowledgeLibraryBean> getKnowledgeLibraryList(RequestBody body, String token) { return getKnowledgeLibrary(body, token); }

    //一级模块列表
    @POST("preservation/oml/getModuleListNew")
    Observable<KnowledgeModuleBean> getKnowledgeModules(@Query("token") String token);

    //二级列表
    @POST("preservation/oml/getOMListNew")
    Observable<KnowledgeListBean> getKnowledgeList(@Body RequestBody body, @Query("token") String token);
    /**
     * Despite the search name, this sends the very same request as getKnowledgeList. Any search
     * terms must therefore already be encoded in the body the caller builds, because nothing is
     * added here.
     */
    default Observable<KnowledgeListBean> searchKnowledgeList(RequestBody body, String token) { return getKnowledgeList(body, token); }

    /**
     * Same request layout and response type as getKnowledgeList; only the path differs.
     */
    @POST("preservation/oml/getOMListYH")
    Observable<KnowledgeListBean> getOMListYH(@Body RequestBody body, @Query("token") String token);

    //获取标签列表
    @GET("preservation/oml/getLabelList")
    Observable<LabelListBean> getLabelList(@Query("token") String token);

    //获取海报列表
    @GET("isales/poster/getFindPosterList")
    Observable<FindPosterListBean> findPosterList(@Query("channel") String channel, @Query("token") String token);

    /**
     * 客户生日消息相关
     */
    //查询客户生日
    @GET("customer/customerBirth/queryCustomerBirth")
    Observable<BirthCustomBean> getBirthTodoList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("token") String token);

    //声音播报
    @POST("customer/voice/broadcast")
    Observable<BroadcastInfoBean> getBroadcastContents(@Header("txxSign") String txxSign,
                                                    @Header("token") String token, @Body RequestBody body);

    //获取二维码
    @GET("customer/qrCode/getQRCode")
    Observable<GetQRCodeBean> getQrCode(@Query("agntNum") String agntNum, @Header("token") String token,
                                        @Header("txxSign") String txxSign);

    //保存二维码
    @Multipart
    @POST("customer/qrCode/saveQRCode")
    Observable<SaveQRCodeBean> saveQrCode(@Part MultipartBody.Part part, @Header("token") String token,
                                          @Header("txxSign") String txxSign);

    //获取服务器当前时间
    @GET("customer/qrCode/currentTime")
    Observable<CurrentTimeBean> getCurrentTime(@Header("token") String token, @Header("txxSign") String txxSign);

    //未读消息数
    @GET("isales/msg/unReadMsgCount")
    Observable<UnReadMsgCount> getUnReadMsgCount(@Query("staffNumber") String staffNumber, @Query("token") String token);

    //未读消息总数
    @GET("isales/msg/allUnreadMsgsNums")
    Observable<AllUnReadMsg> getAllUnReadMsgCount(@Query("token") String token);

    //消息分类列表
    @GET("isales/msg/msgTypeList")
    Observable<MeMsg> getMeMsgList(@Query("token") String token);

    //消息列表
    @GET("isales/msg/childMsg")
    Observable<RequestBaseBean<List<MsgBaseInfoBean>>> getMessageList(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                                                      @Query("msgType") String msgType, @Query("currentPage") String currPage);

    //删除消息
    @FormUrlEncoded
    @POST("isales/msg/deleteMsg")
    Observable<DeleteMsg> deleteMsg(@FieldMap Map<String, String> map, @Query("token") String token);
    /**
     * This alias forwards to deleteMsg. Because that method is form-encoded with a FieldMap, each
     * map entry becomes one name=value form field, and the token stays in the query string.
     */
    default Observable<DeleteMsg> deleteMessages(Map<String, String> map, String token) { return deleteMsg(map, token); }

    //搜索消息
    @GET("isales/msg/searchMsg")
    Observable<HyperBodyBean> searchHyperBody(@Query("keyword") String keyword,
                                                 @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);
    /**
     * This alias forwards keyword, msgType, staffNumber and token to searchHyperBody in that
     * order, so it yields a HyperBodyBean and not any of the typed remind beans below.
     */
    default Observable<HyperBodyBean> searchHyperBodyRemind(String keyword, String msgType, String staffNumber, String token) { return searchHyperBody(keyword, msgType, staffNumber, token); }

    /**
     * Same URL and parameters as searchHyperBody; only the parsed type differs. The converter
     * maps the body onto BirthRemind, so msgType must select the birthday message kind, or fields
     * come back empty or mismatched. The same rule holds for every searchMsg variant below.
     */
    @GET("isales/msg/searchMsg")
    Observable<BirthRemind> searchBirthRemind(@Query("keyword") String keyword,
                                           @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);

    /**
     * This searchMsg reader parses into ContractRemind and keeps the same keyword, msgType,
     * staffNumber, token order as its siblings, so switching readers needs no reordering of
     * arguments.
     */
    @GET("isales/msg/searchMsg")
    Observable<ContractRemind> searchContractRemind(@Query("keyword") String keyword,
                                                 @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);

    /**
     * This reader of the shared search path parses into YkRemind and takes the same four string
     * query values as the other searchMsg methods.
     */
    @GET("isales/msg/searchMsg")
    Observable<YkRemind> searchYkRemind(@Query("keyword") String keyword,
                                     @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);
    /**
     * This alias forwards to searchYkRemind with identical arguments.
     */
    default Observable<YkRemind> queryYkRemind(String keyword, String msgType, String staffNumber, String token) { return searchYkRemind(keyword, msgType, staffNumber, token); }

    /**
     * This searchMsg reader parses into VisitRemind. It differs from the other search readers only
     * in its declared return type.
     */
    @GET("isales/msg/searchMsg")
    Observable<VisitRemind> searchVisitRemind(@Query("keyword") String keyword,
                                           @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);

    /**
     * This searchMsg reader parses into RenewalRemind, with the same four string query parameters
     * in the same order.
     */
    @GET("isales/msg/searchMsg")
    Observable<RenewalRemind> searchRenewalRemind(@Query("keyword") String keyword,
                                               @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);

    /**
     * This searchMsg reader parses into LipeiRemind, and is the last of the typed readers that
     * share the search path.
     */
    @GET("isales/msg/searchMsg")
    Observable<LipeiRemind> searchLipeiRemind(@Query("keyword") String keyword,
                                           @Query("msgType") String msgType, @Query("staffNumber") String staffNumber, @Query("token") String token);

    //根据消息类型查询详情消息
    @GET("isales/msg/childMsg")
    Observable<HyperBodyBean> getHyperBodyRemind(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                                   @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * Shares the childMsg endpoint with getMessageList and the other typed readers. Here msgType
     * and currentPage are ints, which Retrofit sends as their decimal text, so 3 and 1 go out as
     * msgType=3&currentPage=1, the same as passing "3" and "1" to the String version. The declared
     * return type must match the kind that msgType asks for.
     */
    @GET("isales/msg/childMsg")
    Observable<VisitRemind> fetchMessages(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                             @Query("msgType") int msgType, @Query("currentPage") int currPage);
    /**
     * This alias forwards to fetchMessages, so its result is parsed as VisitRemind whatever
     * msgType is passed. For example, msgType 2 and page 1 still produce a VisitRemind.
     */
    default Observable<VisitRemind> getRemindMessages(String staffNumber, String token, int msgType, int currPage) { return fetchMessages(staffNumber, token, msgType, currPage); }

    /**
     * This childMsg reader parses into BirthRemind. It is also the branch that getMsgList takes
     * for every msgType other than 4.
     */
    @GET("isales/msg/childMsg")
    Observable<BirthRemind> getBirthMessages(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                             @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This childMsg reader parses into ContractRemind and takes the same staffNumber, token,
     * msgType, currentPage order as the other int-typed readers.
     */
    @GET("isales/msg/childMsg")
    Observable<ContractRemind> getContractRemind(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                                   @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This childMsg reader parses into SystemMsg, and the integer msgType and page are written
     * into the query as decimal text.
     */
    @GET("isales/msg/childMsg")
    Observable<SystemMsg> getSysMsgList(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                           @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This childMsg reader parses into ReceiptMsg. Despite its generic name, it is tied to that
     * one bean type.
     */
    @GET("isales/msg/childMsg")
    Observable<ReceiptMsg> queryMessages(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                             @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This childMsg reader parses into ServiceEvaluationBean, so msgType must request the
     * evaluation kind of message.
     */
    @GET("isales/msg/childMsg")
    Observable<ServiceEvaluationBean> getServiceEvaluationList(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                                                  @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This childMsg reader parses into RenewalRemind, the same bean that searchRenewalRemind and
     * getRenewalRemindList return.
     */
    @GET("isales/msg/childMsg")
    Observable<RenewalRemind> getRenewalReminds(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                                @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This is the only childMsg reader that takes a keyword, and it is placed first. Retrofit
     * leaves out query parameters whose value is null, so a null keyword sends the same URL as the
     * other childMsg readers.
     */
    @GET("isales/msg/childMsg")
    Observable<YkRemind> fetchFilteredMessages(@Query("keyword") String keyword, @Query("staffNumber") String staffNumber, @Query("token") String token,
                                      @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * Sends exactly the same request as getLoanReminds and parses into the same LoanRemind
     * type.
     */
    @GET("isales/msg/childMsg")
    Observable<LoanRemind> getLoanRemind(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                         @Query("msgType") int msgType, @Query("currentPage") int currPage);
    // One caller name for two kinds, told apart by msgType: 4 reads LoanRemind, 1 BirthRemind.
    default Observable<?> getMsgList(String staffNumber, String token, int msgType, int currPage) {
        // Only the value 4 selects getLoanRemind, and every other value, not just 1, falls through
        // to getBirthMessages. For example, msgType 4 and page 2 request msgType=4&currentPage=2
        // and emit LoanRemind, while msgType 7 would emit BirthRemind. Because the return type is
        // Observable<?>, callers must cast the emitted item themselves.
        return msgType == 4 ? getLoanRemind(staffNumber, token, msgType, currPage) : getBirthMessages(staffNumber, token, msgType, currPage);
    }

    /**
     * This plural-named twin of getLoanRemind sends the same childMsg request and parses into
     * LoanRemind.
     */
    @GET("isales/msg/childMsg")
    Observable<LoanRemind> getLoanReminds(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                                 @Query("msgType") int msgType, @Query("currentPage") int currPage);

    /**
     * This overloads the String-typed getMessageList declared earlier. Java chooses between them
     * by argument types, so int msgType and currPage produce LipeiRemind, while String arguments
     * produce RequestBaseBean<List<MsgBaseInfoBean>>.
     */
    @GET("isales/msg/childMsg")
    Observable<LipeiRemind> getMessageList(@Query("staffNumber") String staffNumber, @Query("token") String token,
                                           @Query("msgType") int msgType, @Query("currentPage") int currPage);

    //过滤查询消息
    @GET("isales/msg/filter")
    Observable<RenewalRemind> getRenewalRemindList(@Query("pageSize") String pageSize, @Query("token") String token,
                                                       @Query("msgType") String msgType, @Query("pageNum") String pageNum, @Query("type") String type, @Query("time") String time);

    /**
     * This hits the same unReadMsgCount path as getUnReadMsgCount but returns the raw
     * ResponseBody. The converter is skipped, so the caller must read the body itself and close it
     * to release the connection.
     */
    @GET("isales/msg/unReadMsgCount")
    Observable<ResponseBody> getUnreadCount(@Query("staffNumber") String staffNumber, @Query("token") String token);

    //标记已读
    @POST("isales/msg/markReceiptReaded")
    Observable<BaseBean> markRead(@Body RequestBody body, @Query("token") String token);

    //查询微信信息
    @GET("isales/sys/queryWxInfo")
    Observable<WxData> queryWxInfo(@Query("token") String token, @Query("staffNumber") String staffNumber);

    //解除微信绑定
    @FormUrlEncoded
    @POST("isales/sys/cancleWxBind")
    Observable<BaseBean> unBind(@FieldMap Map<String, String> map, @Query("token") String token);

    //查询产品列表
    @GET("isales/planbook/findProductList")
    Observable<AnnuityB> getAnnuityList(@Query("token") String token, @Query("channel") String channel,
                                          @Query("currentPage") String currentPage);
    /**
     * This three-argument default forwards to getAnnuityList, so it sends no prospectusType. The
     * four-argument overload below adds that filter. For example, getHotProducts(token, channel,
     * "1") calls findProductList without a type, while getHotProducts("x", token, channel, "1")
     * adds prospectusType=x.
     */
    default Observable<AnnuityB> getHotProducts(String token, String channel, String currentPage) { return getAnnuityList(token, channel, currentPage); }


    //按计划书类型查询产品列表
    @GET("isales/planbook/findProductList")
    Observable<AnnuityB> getHotProducts(@Query("prospectusType") String prospectusType, @Query("token") String token, @Query("channel") String channel,
                                            @Query("currentPage") String currentPage);

    //计划书热门类型
    @GET("isales/planbook/planbookType")
    Observable<BookHotTypeBean> getBookHotTypes(@Query("channel") String channel, @Query("schameType") String schameType,
                                                @Query("token") String token);

    //计划书列表
    @GET("pbserver/v2/list")
    Observable<MainPlanBookList> getPlanBookList(@Query("param") String param);
    /**
     * This alias forwards param to getPlanBookList unchanged. The whole query is packed into that
     * single param value, and no token is sent separately.
     */
    default Observable<MainPlanBookList> searchPlanBook(String param) { return getPlanBookList(param); }

    //计划书类型
    @GET("pbserver/v2/queryType")
    Observable<BookTypeBean> getPlanBookTypes(@Query("param") String param);

    /**
     * This is a form-encoded POST whose list field is written once per element. For example, the
     * paths [a, b] go out as cosPathList=a&cosPathList=b, alongside the four single fields and a
     * token in the query string.
     */
    @FormUrlEncoded
    @POST("cos/uploadFiles")
    Observable<PhotoToECMBean> pushPhotoToEcm(@Field("taskFrom") String taskFrom,
                                              @Field("type") String type,
                                              @Field("targetAddr") String targetAddr,
                                              @Field("params") String params,
                                              @Field("cosPathList") List<String> cosPathList,
                                              @Query("token") String token);

    /**
     * This is a form-encoded POST in which each map entry becomes one form field, and the token
     * travels in the query string. The signing parameters come back parsed as TCloudSignPriBean.
     */
    @FormUrlEncoded
    @POST("cos/getSignParams")
    Observable<TCloudSignPriBean> getCosSign(@FieldMap Map<String, String> map, @Query("token") String token);

    //根据名称查询风险产品代码
    @POST("isales/sxt/getRiskCodeByName")
    Observable<SuiXinTouBean> querySuiXinTou(@Query("token") String token, @Body RequestBody body);

    //产品中心接口

    @POST("prd/ProductCenter/getHkListC")
    Observable<GuestAreaBean> getGuestAreas(@Body RequestBody body,
                                         @Query("token") String token);

    /**
     * Same body-plus-token layout as getGuestAreas, parsed into GetCustomBean.
     */
    @POST("prd/ProductCenter/getHkListD")
    Observable<GetCustomBean> getGuestList(@Body RequestBody body, @Query("token") String token);


    /**
     * This GET's only input is the token query value, and its reply is parsed into
     * HealthFamilyBean.
     */
    @GET("prd/ProductCenter/healthFamilyPop")
    Observable<HealthFamilyBean> healthFamily(@Query("token") String token);

    /**
     * This is a token-only GET under isales whose result is parsed into QueryRobotBean.
     */
    @GET("isales/queryRobot")
    Observable<QueryRobotBean> queryRobot(@Query("token") String token);


    /**
     * This is a body-plus-query-token POST on the product-center path, and the reply is parsed
     * into GuestSearchButtonBean.
     */
    @POST("prd/ProductCenter/isableHkQuery")
    Observable<GuestSearchButtonBean> querySearchButton(@Body RequestBody body,
                                                    @Query("token") String token);


    /**
     * This uses the same body-plus-token layout as querySearchButton, and the reply is parsed into
     * GuestBusinessBean.
     */
    @POST("prd/ProductCenter/queryAgentBusinessNo")
    Observable<GuestBusinessBean> queryAgentBusiness(@Body RequestBody body,
                                                       @Query("token") String token);

    /**
     * This POST replies with only a BaseBean. All of the request's data is carried in the body
     * that the caller builds.
     */
    @POST("prd/ProductCenter/noticeOrNot")
    Observable<BaseBean> updateBusinessNotice(@Body RequestBody body, @Query("token") String token);

    /**
     * This is a body-plus-token POST whose reply is parsed into IntimateDialogBean.
     */
    @POST("prd/ProductCenter/queryLeaveAgentName")
    Observable<IntimateDialogBean> queryLeaveAgentName(@Body RequestBody body,
                                                       @Query("token") String token);

    /**
     * This is one of the few calls with no parameters at all, so it carries no token and needs no
     * prior login data.
     */
    @GET("prd/ProductCenter/queryHkCenterMenu")
    Observable<GuestTabBean> getGuestTabs();

    //产品热词
    @GET("prd/product/prodRepository/hotword")
    Observable<ProductHot> getProductHot(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                                             @Query("channel") String channel, @Query("token") String token);

    //业务热词
    @GET("isales/hotKeyword/list")
    Observable<BusinessHot> getBusinessHot(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                                              @Query("channel") String channel, @Query("token") String token);

    //获取分公司地址
    @GET("prd/ProductCenter/branch/getBranchUrlByBranchOfficeV2")
    Observable<BranchCompanyBean> getBranchCompany(@Query("token") String token);

    //退出登录
    @GET("isales/sys/logOut")
    Observable<BaseBean> logOut(@Query("staffNumber") String staffNumber, @Query("token") String token);

    //我的-卡包接口调用
    @POST("agentcenter/card/ifHasCard")
    Observable<HasVisitingCardBean> hasVisitingCard(@Body RequestBody param);

    /**
     * Takes only the body, with no token query parameter, like hasVisitingCard above. Whatever
     * identifies the user must already be in param.
     */
    @POST("agentcenter/lpcard/ifHasLpCard")
    Observable<HasClaimCardBean> ifHasLpCard(@Body RequestBody param);

    //名片信息
    @FormUrlEncoded
    @POST("agentcenter/card/getAgentInfo")
    Observable<VisitingInfoBean> getVisitingInfo(@Field("staffNumber") String staffNumber);

    //我的信息
    @GET("isales/sys/myInfo")
    Observable<MeInfo> getMeInfo(@Query("token") String token);

    //切换登录方式
    @GET("isales/sys/changeLoginMethod")
    Observable<ChangeLogin> changeLoginMethod(@Query("method") String method, @Query("token") String token);

    /**
     * All three values travel as query parameters, and the reply is parsed into SeedId.
     */
    @GET("isales/sys/seedId")
    Observable<SeedId> getSeedId(@Query("staffNumber") String staffNumber, @Query("riskCode") String riskCode,
                                 @Query("token") String token);

    /**
     * The md5, channel, token and isNew values are all sent as query strings exactly as given, and
     * the result is parsed into H5Url.
     */
    @GET("isales/sys/showImage")
    Observable<H5Url> showImage(@Query("md5") String md5, @Query("channel") String channel, @Query("token") String token,
                                @Query("isNew") String isNew);

    //当前在线设备
    @GET("isales/sys/currentOnlineDevice")
    Observable<DeviceList> getDeviceList(@Query("token") String token);

    //删除在线设备
    @POST("isales/sys/deleteOnlineDevice")
    Observable<BaseBean> deleteDevices(@Body RequestBody body, @Query("token") String token);

    //设备管理发送验证码
    @GET("isales/sys/deviceManagerSendMsg")
    Observable<DeviceVerificationBean> getVerifyCode(@Query("token") String token);

    //意见反馈
    @POST("isales/helpCenter/feedback")
    Observable<SuggestionFeedbackBean> submitFeedback(@Body RequestBody body, @Query("token") String token);

    //反馈问题类型
    @GET("isales/helpCenter/problemType")
    Observable<SuggestionQuestionTypeBean> getQuestionTypes(@Query("token") String token);

    //授权信息列表
    @GET("isales/oauth/infoList")
    Observable<IsalesOauthInfoListBean> requestOauthInfo(@Query("id") String id, @Query("token") String token);

    //确认授权
    @POST("isales/oauth/confirm")
    Observable<IsalesOauthConfirmBean> requestOauthConfirm(@Body RequestBody body, @Query("token") String token);

    /**
     * This is a token-only GET whose reply is parsed into InformationUrl.
     */
    @GET("isales/information/url")
    Observable<InformationUrl> getInformationUrl(@Query("token") String token);

    //更多功能
    @GET("isales/moreFunctions")
    Observable<MoreFunctionsBean> getMoreFunctions(@Query("token") String token);

    //自定义功能排序
    @POST("isales/customFunctionOrder")
    Observable<CustomFunctionOrder> saveCustomFunctionOrder(@Body RequestBody body, @Query("token") String token);

    /**
     * This token-only GET returns the image list parsed as MainActiveImagesBean.
     */
    @GET("isales/functionImageList")
    Observable<MainActiveImagesBean> getActiveImages(@Query("token") String token);

    //轮播图
    @GET("isales/carouselfigure/list")
    Observable<MainXBanner> getMainBanners(@Query("channel") String channel, @Query("token") String token);

    /**
     * Shares MainXBanner with getMainBanners, but adds func, which is sent as given.
     */
    @GET("isales/carouselfigure/common/banner/list")
    Observable<MainXBanner> getBanners(@Query("channel") String channel, @Query("func") String func,
                                                @Query("token") String token);

    //红点
    @GET("findRedByAgent")
    Observable<ShowRedPoint> queryRedPoint(@Query("no") String no, @Query("comp") String comp);

    /**
     * This call carries no token and sends six query parameters. The reply comes back as a raw
     * ResponseBody, so the caller must read and close it itself.
     */
    @GET("TKHeadLinesPlus/tkdoc/getHtmlDetailAddressByDocId")
    Observable<ResponseBody> getHtmlDetailAddressByDocId(@Query("appid") String appId, @Query("username") String userName,
                                                         @Query("userid") String userId, @Query("docid") String docId,
                                                         @Query("position") String position, @Query("coordinate") String coordinate);

    /**
     * The applyID, staffNumber and token values all go out as query parameters on the preservation
     * path.
     */
    @GET("preservation/getInfoByApplyID")
    Observable<ApplyIDInfo> getApplyIdInfo(@Query("applyID") String applyID, @Query("staffNumber") String staffNumber,
                                             @Query("token") String token);

    /**
     * This is a token-only GET whose list comes back parsed as TKExpressList.
     */
    @GET("isales/expressNews/list")
    Observable<TKExpressList> getTkExpressList(@Query("token") String token);

    //OCR识别
    @FormUrlEncoded
    @POST("preservation/ocrplatform/identify")
    Observable<ResponseBody> getIdentify(@FieldMap Map<String, Object> map);

    //下载文件
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    //从后台获取弹框信息
    @GET("isales/dialog/info")
    Observable<DialogInfo> getDialogInfo(@Query("token") String token);

    //获取弹框信息
    @GET("attendance/dialog/list")
    Observable<DialogInfoManager> getDialogInfoManager(@Query("token") String token);

    //获取考试token
    @GET("attendance/examination/obtainToken")
    Observable<CiceTokenBean> obtainToken(@Query("userName") String trainer, @Query("agentType") String agentType,
                                          @Query("userId") String userId, @Query("token") String token);

    //回执列表
    @GET("renewal/order/receipt/list")
    Observable<ReceiptListBean> getReceiptList(@Query("orderType") String orderType, @Query("token") String token);
    /**
     * This alias forwards orderType and token in the same order to getReceiptList.
     */
    default Observable<ReceiptListBean> getReceiptForms(String orderType, String token) { return getReceiptList(orderType, token); }

    //结果列表
    @GET("renewal/order/result/list")
    Observable<ResultListBean> getExamineResults(@Query("orderType") String orderType, @Query("token") String token);
    /**
     * This alias forwards to getExamineResults with identical arguments.
     */
    default Observable<ResultListBean> queryExamineResults(String orderType, String token) { return getExamineResults(orderType, token); }

    /**
     * This is keyed by orderId and returns the complaint detail as ComplaintBean. Its
     * service-order counterpart is getServiceInfo.
     */
    @GET("renewal/order/complaint/info")
    Observable<ComplaintBean> getComplaintDetail(@Query("orderId") String orderId, @Query("token") String token);

    /**
     * The parameter order is orderId, pageSize, pageNum, token, with the page size before the page
     * number. For example, passing "10" then "1" asks for pageSize=10&pageNum=1.
     */
    @GET("renewal/order/complaint/receiptRecord")
    Observable<ComplaintHistoryBean> queryComplaintHistory(@Query("orderId") String orderId, @Query("pageSize") String pageSize,
                                                                @Query("pageNum") String pageNum, @Query("token") String token);

    /**
     * This uses the same orderId, pageSize, pageNum, token order as queryComplaintHistory, but the
     * reply is parsed into ComplaintCollectionBean.
     */
    @GET("renewal/order/complaint/makeupRecords")
    Observable<ComplaintCollectionBean> getComplaintCollection(@Query("orderId") String orderId, @Query("pageSize") String pageSize,
                                                                  @Query("pageNum") String pageNum, @Query("token") String token);

    /**
     * This POSTs the caller's body with the token in the query string, and the reply is parsed
     * into ComplaintFillBean. That bean is shared with submitExamine and both service-order fill
     * calls.
     */
    @POST("renewal/order/complaint/fill")
    Observable<ComplaintFillBean> submitReceipt(@Body RequestBody body, @Query("token") String token);

    /**
     * Same response type as submitReceipt; only the path differs.
     */
    @POST("renewal/order/complaint/examine")
    Observable<ComplaintFillBean> submitExamine(@Body RequestBody body, @Query("token") String token);

    //通知业务员
    @POST("renewal/order/complaint/notify")
    Observable<NotifyingSalesmanBean> notifySalesman(@Body RequestBody body, @Query("token") String token);

    /**
     * Service-order counterpart of getComplaintDetail, keyed by the same orderId query parameter.
     */
    @GET("renewal/order/service/info")
    Observable<ServiceInfoBean> getServiceInfo(@Query("orderId") String orderId, @Query("token") String token);

    /**
     * Service-order twin of queryComplaintHistory. It uses the same paging parameters and
     * parses into the same ComplaintHistoryBean.
     */
    @GET("renewal/order/service/receiptRecord")
    Observable<ComplaintHistoryBean> getServiceReceiptRecords(@Query("orderId") String orderId, @Query("pageSize") String pageSize,
                                                              @Query("pageNum") String pageNum, @Query("token") String token);

    /**
     * Service-order counterpart of submitReceipt, parsed into the same ComplaintFillBean.
     */
    @POST("renewal/order/service/fill")
    Observable<ComplaintFillBean> fillService(@Body RequestBody body, @Query("token") String token);

    /**
     * Service-order counterpart of submitExamine, with the same body and token layout.
     */
    @POST("renewal/order/service/examine")
    Observable<ComplaintFillBean> submitComplaintExamine(@Body RequestBody body, @Query("token") String token);

    //待处理数量
    @GET("preservation/getLaterHandleNum")
    Observable<AgentNumBean> getLaterHandleNum(@Query("staffNumber") String staffNumber,@Query("token") String token);


}
