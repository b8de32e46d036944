/*
 * Declares the app's HTTP endpoints for a Retrofit client. Each method maps one server path, plus
 * its query values, headers, serialized body or multipart parts, to a typed reply model or a raw
 * ResponseBody. Retrofit builds the implementation from the annotations. The return type decides
 * how a caller drives a request: a Call is executed or enqueued by the caller, a Single waits for
 * a subscriber, and a LiveData needs a matching call adapter. Many endpoints come as an /api form
 * and an /apiv2 form, and each /apiv2 method here also takes the token and member id as the
 * x-api-token and x-api-userId headers.
 */
package net.fenvizo.favorapp.api;

import androidx.lifecycle.LiveData;

import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersResponse;
import net.fenvizo.favorapp.mvp.model.AccountsUCReqBody;
import net.fenvizo.favorapp.mvp.model.AccountsUCResponse;
import net.fenvizo.favorapp.mvp.model.AddContactReqBody;
import net.fenvizo.favorapp.mvp.model.AddGroupAdminRequestBody;
import net.fenvizo.favorapp.mvp.model.ApproveReqBody;
import net.fenvizo.favorapp.mvp.model.AuthorizedAccountsResponse;
import net.fenvizo.favorapp.mvp.model.BCImageResponse;
import net.fenvizo.favorapp.mvp.model.BlockChatReqBody;
import net.fenvizo.favorapp.mvp.model.BookingResponse;
import net.fenvizo.favorapp.mvp.model.ChangeEmailReqBody;
import net.fenvizo.favorapp.mvp.model.ChangePasswordReqBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupParticipantsReqBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupsParticipantsResponse;
import net.fenvizo.favorapp.mvp.model.ChatListReqBody;
import net.fenvizo.favorapp.mvp.model.ChatResponse;
import net.fenvizo.favorapp.mvp.model.CheckAuthorizationReqBody;
import net.fenvizo.favorapp.mvp.model.CircleBlockReqBody;
import net.fenvizo.favorapp.mvp.model.CircleCommentReqBody;
import net.fenvizo.favorapp.mvp.model.CircleCommentsResponse;
import net.fenvizo.favorapp.mvp.model.CircleLikeReqBody;
import net.fenvizo.favorapp.mvp.model.CircleLikeResponse;
import net.fenvizo.favorapp.mvp.model.CircleRequestReqBody;
import net.fenvizo.favorapp.mvp.model.CirclesCommentResponse;
import net.fenvizo.favorapp.mvp.model.CirclesDataModel;
import net.fenvizo.favorapp.mvp.model.CirclesMediaStatusModel;
import net.fenvizo.favorapp.mvp.model.CirclesResponse;
import net.fenvizo.favorapp.mvp.model.CommonImageResponse;
import net.fenvizo.favorapp.mvp.model.CommonImageUploadResponse;
import net.fenvizo.favorapp.mvp.model.CommonMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.ContactResponse;
import net.fenvizo.favorapp.mvp.model.CompanyListMemberResponse;
import net.fenvizo.favorapp.mvp.model.ConfirmRecallReqBody;
import net.fenvizo.favorapp.mvp.model.ContactListReqBody;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.DeleteCircleReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteCommentReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteContactReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteEventCommentReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteLastMessageReqBody;
import net.fenvizo.favorapp.mvp.model.DeletePhotoReqBody;
import net.fenvizo.favorapp.mvp.model.EmailLoginReqBody;
import net.fenvizo.favorapp.mvp.model.EventCommentReqBody;
import net.fenvizo.favorapp.mvp.model.EventCommentsResponse;
import net.fenvizo.favorapp.mvp.model.EventDetailsResponse;
import net.fenvizo.favorapp.mvp.model.EventListsReqBody;
import net.fenvizo.favorapp.mvp.model.EventListsResponse;
import net.fenvizo.favorapp.mvp.model.EventListsWithCategoriesResponse;
import net.fenvizo.favorapp.mvp.model.EventRateReqBody;
import net.fenvizo.favorapp.mvp.model.EventRateResponse;
import net.fenvizo.favorapp.mvp.model.EventSalesAnalysisResponse;
import net.fenvizo.favorapp.mvp.model.EventStatisticsReqBody;
import net.fenvizo.favorapp.mvp.model.EventStatisticsResponse;
import net.fenvizo.favorapp.mvp.model.EventsMainCategorisResponse;
import net.fenvizo.favorapp.mvp.model.EventsStatusReqBody;
import net.fenvizo.favorapp.mvp.model.EventsSubCategorisResponse;
import net.fenvizo.favorapp.mvp.model.FCMData;
import net.fenvizo.favorapp.mvp.model.FCMTokenRegBody;
import net.fenvizo.favorapp.mvp.model.FollowOfficialAccountReqBody;
import net.fenvizo.favorapp.mvp.model.ForwardTicketReqBody;
import net.fenvizo.favorapp.mvp.model.GetLastSeenResponse;
import net.fenvizo.favorapp.mvp.model.GetRecallMsgsResponse;
import net.fenvizo.favorapp.mvp.model.GetVerificationCodeResponse;
import net.fenvizo.favorapp.mvp.model.GroupDetailsById;
import net.fenvizo.favorapp.mvp.model.GroupDetailsByIdReqBody;
import net.fenvizo.favorapp.mvp.model.GroupTitleRequestBody;
import net.fenvizo.favorapp.mvp.model.IndividualChatsResponse;
import net.fenvizo.favorapp.mvp.model.KeyValueSaveReqBody;
import net.fenvizo.favorapp.mvp.model.LOBListResponse;
import net.fenvizo.favorapp.mvp.model.LeaveGroupRequestBody;
import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.LogoutReqBody;
import net.fenvizo.favorapp.mvp.model.MMSUserDataReqBody;
import net.fenvizo.favorapp.mvp.model.MeetingResponseReqBody;
import net.fenvizo.favorapp.mvp.model.MembersByPhoneReqBody;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.MessageStatusReqBody;
import net.fenvizo.favorapp.mvp.model.MessageStatusResponse;
import net.fenvizo.favorapp.mvp.model.MuteChatReqBody;
import net.fenvizo.favorapp.mvp.model.NewChatGroupResponse;
import net.fenvizo.favorapp.mvp.model.NewCircleBadgeReqBody;
import net.fenvizo.favorapp.mvp.model.NotificationCountModel;
import net.fenvizo.favorapp.mvp.model.NotificationReqBody;
import net.fenvizo.favorapp.mvp.model.OfficialAccountDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.OfficialAccountDetailsResponse;
import net.fenvizo.favorapp.mvp.model.OfficialAccountsReqBody;
import net.fenvizo.favorapp.mvp.model.OfficialAccountsResponse;
import net.fenvizo.favorapp.mvp.model.PairContactReqBody;
import net.fenvizo.favorapp.mvp.model.PhoneConfirmAndLoginReqBody;
import net.fenvizo.favorapp.mvp.model.PhoneLoginReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsQRReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.ProfileImageResponse;
import net.fenvizo.favorapp.mvp.model.RSVPRspondReqBody;
import net.fenvizo.favorapp.mvp.model.RecallMessageReqBody;
import net.fenvizo.favorapp.mvp.model.RemoveGroupAdminRequestBody;
import net.fenvizo.favorapp.mvp.model.RemoveGroupUserRequestBody;
import net.fenvizo.favorapp.mvp.model.RequestsByMemberResponse;
import net.fenvizo.favorapp.mvp.model.RequestsResponse;
import net.fenvizo.favorapp.mvp.model.ResetPasswordReqBody;
import net.fenvizo.favorapp.mvp.model.ResetPasswordResponse;
import net.fenvizo.favorapp.mvp.model.SMSVerCodeReqBody;
import net.fenvizo.favorapp.mvp.model.SMSVerCodeReqBodyNew;
import net.fenvizo.favorapp.mvp.model.SearchByFavorIDReqBody;
import net.fenvizo.favorapp.mvp.model.SetProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.SetProfileIdReqBody;
import net.fenvizo.favorapp.mvp.model.SignUpReqBody;
import net.fenvizo.favorapp.mvp.model.SignUpReqBodyNew;
import net.fenvizo.favorapp.mvp.model.SignUpResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaLoginResponse;
import net.fenvizo.favorapp.mvp.model.SocialMediaReqBody;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody;
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody;
import net.fenvizo.favorapp.mvp.model.StarChatGroupModel;
import net.fenvizo.favorapp.mvp.model.StarredGroupsResponse;
import net.fenvizo.favorapp.mvp.model.StateLocationResponse;
import net.fenvizo.favorapp.mvp.model.SurveyDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.SurveyDetailsResponse;
import net.fenvizo.favorapp.mvp.model.TnCRequestBody;
import net.fenvizo.favorapp.mvp.model.UnreadCountResponse;
import net.fenvizo.favorapp.mvp.model.UpdateLastSeenReqBody;
import net.fenvizo.favorapp.mvp.model.VOIPCallReqBody;
import net.fenvizo.favorapp.mvp.model.VOIPCallResponse;
import net.fenvizo.favorapp.mvp.model.VOIPHangUpReqBody;
import net.fenvizo.favorapp.mvp.model.ValidatePhoneResponse;
import net.fenvizo.favorapp.mvp.model.ValidatePhonesReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateSession;
import net.fenvizo.favorapp.mvp.model.ValidateSessionReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenResponse;
import net.fenvizo.favorapp.mvp.model.keyValueResponse;
import net.fenvizo.favorapp.repository.network.Resource;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Single;

/**
 * Holds only declarations and no state; an instance comes from Retrofit, which reads these
 * annotations. An annotation or parameter type it cannot handle therefore shows up as an error
 * when that method is built, not at compile time.
 */
public interface ApiService {


    /**
     * Returns a Call, so the caller chooses a blocking execute or an async enqueue. A Call runs
     * once only, so a retry has to clone it first.
     */
    @POST("/api/im/validateAPIToken")
    Call<ValidateTokenResponse> validateApiToken(@Body ValidateTokenReqBody reqBody);

    /**
     * A Single sends nothing until it is subscribed, and through Retrofit's Rx adapter each new
     * subscription issues a fresh request to this path.
     */
    @POST("/api/im/profile/ValidateLoginAndToken")
    Single<ValidateSession> validateSession(@Body ValidateSessionReqBody reqBody);

    /**
     * The three int flags always appear in the URL because primitives cannot be null. A null mbrid
     * is left out of the query. The reply stays a raw ResponseBody, so the subscriber must parse
     * it and close it.
     */
    @GET("/apiv2/im/accounts/getMemberPreferredAccounts")
    Single<ResponseBody> getAccountsListV2(@Query("mbrid") String mbrid, @Query("include_official_accounts") int include_official_accounts, @Query("include_advertising_accounts") int include_advertising_accounts, @Query("include_following_accounts") int include_following_accounts, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Posts to the same path as getContactList with the same body; only the reading differs, since
     * this form hands back the unparsed body.
     */
    @POST("/api/im/getContactList")
    Single<ResponseBody> getAccountsList(@Body ContactListReqBody reqBody);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path instead of
     * replacing it. For example, a base path of /svc/ sends this to
     * /svc/country/Country/states_by_country. The int country id is always sent.
     */
    @GET("country/Country/states_by_country")
    Single<StateLocationResponse> getStatesByCountryId(@Query("country_id") int countryId);

    /**
     * Same request as getAccountsList, but the configured converter turns the reply into
     * MembersResponse.
     */
    @POST("/api/im/getContactList")
    Single<MembersResponse> getContactList(@Body ContactListReqBody reqBody);

    /**
     * The /apiv2 contact list takes its own body type and moves the credentials into headers.
     */
    @POST("/apiv2/im/contacts/getContactList")
    Single<MembersResponse> getContactListV2(@Body ContactListReqBodyV2 reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Same request as getContactListV2, returned as a Call for code that wants to execute it
     * directly instead of subscribing.
     */
    @POST("/apiv2/im/contacts/getContactList")
    Call<MembersResponse> getContactListV2Call(@Body ContactListReqBodyV2 reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * The reply model exposes the outcome of the code request; requestSMSVerificationCodeNew below
     * returns the raw body instead.
     */
    @POST("/api/im/profile/requestVerificationCode")
    Single<GetVerificationCodeResponse> requestSMSVerificationCode(@Body SMSVerCodeReqBody reqBody);

    @POST(" /api/im/profile/requestVerCode")
    Single<ResponseBody> requestSMSVerificationCodeNew(@Body SMSVerCodeReqBodyNew reqBody);

    /**
     * signUpNew and signUp both parse into SignUpResponse even though they post different body
     * types to different paths.
     */
    @POST("/api/im/requestSignupActCode")
    Single<SignUpResponse> signUpNew(@Body SignUpReqBodyNew reqBody);

    /**
     * phoneLogin, confirmAndLogin and emailLogin all parse into LoginResponse, so the three login
     * routes share one reply model.
     */
    @POST("/api/im/profile/loginWithPhone")
    Single<LoginResponse> phoneLogin(@Body PhoneLoginReqBody reqBody);

    @POST("/api/im/profile/confirmVerificationCode")
    Single<LoginResponse> confirmAndLogin(@Body PhoneConfirmAndLoginReqBody reqBody);

    @POST("/api/im/registerPhoneWithEP")
    Single<SignUpResponse> signUp(@Body SignUpReqBody reqBody);

    /**
     * validatePhone and continueSocialMediaRegistration both reply with ValidatePhoneResponse.
     */
    @POST("/api/im/validatePhoneWithEP")
    Single<ValidatePhoneResponse> validatePhone(@Body ValidatePhonesReqBody reqBody);

    @POST("/api/im/profile/loginWithProfileIDEmail")
    Single<LoginResponse> emailLogin(@Body EmailLoginReqBody reqBody);

    /**
     * Social login parses into its own SocialMediaLoginResponse, unlike the other login calls.
     */
    @POST("/api/im/profile/socialMediaLogin")
    Single<SocialMediaLoginResponse> doSocialMediaLogin(@Body SocialMediaReqBody reqBody);

    @POST("/api/im/profile/socialMediaSignup")
    Single<CommonMessageResponse> doSocialMediaRegistration(@Body SocialMediaSignupReqBody reqBody);

    @POST("/api/im/profile/validateSocialMediaRegistrationWithPhone")
    Single<ValidatePhoneResponse> continueSocialMediaRegistration(@Body SocialMediaSignupWithVerificationReqBody reqBody);

    /**
     * Uses the same ChatListReqBody as getLastMessagesV2; the two differ in path and in whether
     * credentials travel as headers.
     */
    @POST("/api/im/getLastMsg/getLastMsgsWithPaging")
    Single<ChatResponse> getLastMessages(@Body ChatListReqBody reqBody);

    @POST("/apiv2/im/messages/getChatList")
    Single<ChatResponse> getLastMessagesV2(@Body ChatListReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * getEventLists and getEventListsWithCategories post the same EventListsReqBody but parse
     * different reply models.
     */
    @POST("/api/im/events/getEventLists/list")
    Single<EventListsResponse> getEventLists(@Body EventListsReqBody reqBody);

    /**
     * Has no leading slash, so the path resolves against the base URL's path rather than the host
     * root.
     */
    @POST("apiv2/im/events/getEventLists")
    Single<EventListsWithCategoriesResponse> getEventListsWithCategories(@Body EventListsReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * The category id is a String, so passing null drops category_id from the query entirely.
     */
    @GET("/api/im/getSubCategories")
    Single<EventsSubCategorisResponse> getEventsSubCategories(@Query("category_id") String category_id);

    /**
     * Takes no parameters, so every call requests the same URL.
     */
    @GET("/api/im/getCategories")
    Single<EventsMainCategorisResponse> getEventsMainCategories();

    /**
     * Event comments reply with CirclesCommentResponse, the same model used when commenting on a
     * circle.
     */
    @POST("/api/im/events/saveEventComment")
    Single<CirclesCommentResponse> commentEvent(@Body EventCommentReqBody reqBody);

    /**
     * Both ids are Strings, so either one left null is simply omitted from the query string.
     */
    @GET("/api/im/events/getEventComments")
    Single<EventCommentsResponse> getEventComments(@Query("entity_svruuid") String entitySvruuid, @Query("svruuid") String svruuid);

    /**
     * The v1 comment list filters only by moment_id; the v2 form below adds mbrid and the
     * credential headers.
     */
    @GET("/api/im/moment/GetMomentComments")
    Single<CircleCommentsResponse> getCircleComments(@Query("moment_id") String moment_id);

    @GET("/apiv2/im/moment/GetMomentComments")
    Single<CircleCommentsResponse> getCircleCommentsV2(@Query("moment_id") String moment_id, @Query("mbrid") String mbrid, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Deletion replies with the generic CommonResponse, so callers read only a shared status
     * shape.
     */
    @POST("/api/im/events/deleteEventComment")
    Single<CommonResponse> deleteEventComment(@Body DeleteEventCommentReqBody body);

    /**
     * The query names differ from the parameter names: eventId is sent as event_svr_uuid.
     */
    @GET("/api/im/events/getEventDetails")
    Single<EventDetailsResponse> getEventDetails(@Query("event_svr_uuid") String eventId, @Query("mbrid") String mbrid);

    @POST("/api/im/accounts/getOfficialAccountDetail")
    Single<OfficialAccountDetailsResponse> getOfficialAccountDetails(@Body OfficialAccountDetailsReqBody reqBody);

    /**
     * getOfficialAccountDetails and getOfficialAccounts each post their own body type to separate
     * paths.
     */
    @POST("/api/im/accounts/getOfficialAccounts")
    Single<OfficialAccountsResponse> getOfficialAccounts(@Body OfficialAccountsReqBody reqBody);

    /**
     * This getProfileDetails is the /apiv2 variant with headers; the v1 path is reached through
     * getProfileDetails2, getProfileDetails3, getProfileDetailss and getProfileDetailsV1.
     */
    @POST("/apiv2/im/profile/getProfileDetails")
    Single<ProfileDetailsResponse> getProfileDetails(@Body ProfileDetailsReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Same v1 profile request, but the body comes back unparsed for the caller to read.
     */
    @POST("/api/im/profile/getProfileDetails")
    Single<ResponseBody> getProfileDetails2(@Body ProfileDetailsReqBody reqBody);

    /**
     * Call form of the v1 profile request without headers.
     */
    @POST("/api/im/profile/getProfileDetails")
    Call<ProfileDetailsResponse> getProfileDetails3(@Body ProfileDetailsReqBody reqBody);

    /**
     * This overload of getProfileDetails3 is chosen by argument count. Adding the two header
     * strings also switches the path from /api to /apiv2.
     */
    @POST("/apiv2/im/profile/getProfileDetails")
    Call<ProfileDetailsResponse> getProfileDetails3(@Body ProfileDetailsReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Declares the same request as the one-argument getProfileDetails3: same path, body and reply
     * type.
     */
    @POST("/api/im/profile/getProfileDetails")
    Call<ProfileDetailsResponse> getProfileDetailss(@Body ProfileDetailsReqBody reqBody);

    /**
     * The same profile reply, read as one member (WebServices.fetchProfile).
     */
    @POST("/api/im/profile/getProfileDetails")
    Call<ContactResponse> fetchProfile(@Body ProfileDetailsReqBody reqBody);

    /**
     * Mirrors the three-argument getProfileDetails3, with the same path, body, headers and reply.
     */
    @POST("/apiv2/im/profile/getProfileDetails")
    Call<ProfileDetailsResponse> getProfileDetailss(@Body ProfileDetailsReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Sends the credential headers even though it targets the /api path.
     */
    @POST("/api/im/profile/getProfileDetails")
    Single<ProfileDetailsResponse> getProfileDetailsV1(@Body ProfileDetailsReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * The two getProfileDetailsQR overloads hit one path. The three-argument one adds the headers,
     * with the token taken from authKey and the user id from memberId.
     */
    @POST("/api/im/profile/getProfileDetailsQR")
    Single<ProfileDetailsResponse> getProfileDetailsQR(@Body ProfileDetailsQRReqBody reqBody);

    @POST("/api/im/profile/getProfileDetailsQR")
    Single<ProfileDetailsResponse> getProfileDetailsQR(@Body ProfileDetailsQRReqBody reqBody, @Header("x-api-token") String authKey, @Header("x-api-userId") String memberId);

    /**
     * page_size is always present. search_letters is left out of the query when null, which sends
     * no filter; state_token (where the page starts) likewise, which asks for the first page.
     */
    @GET("/api/im/mms_members/getMmsMembers")
    Single<AccountsUCMembersResponse> getAccountsUCMembers(@Query("offacc_svr_uuid") String offacc_svr_uuid, @Query("uc_id") String uc_id, @Query("page_size") int page_size, @Query("search_letters") String searchLetters, @Query("state_token") String stateToken);

    /**
     * Fetches the committees for an account. Its reply type is separate from the members list that
     * getAccountsUCMembers pages through.
     */
    @POST("/api/im/accounts/getEntitledUnitCommittees")
    Single<AccountsUCResponse> getAccountsUC(@Body AccountsUCReqBody reqBody);

    /**
     * Takes the same query shape as getCompanyListMembers plus headers. Its int page_size is
     * always sent, and null string ids are dropped.
     */
    @GET("/apiv2/im/mms_members/GetMmsLOBList")
    Single<LOBListResponse> getLineOfBusinessList(@Query("offacc_svr_uuid") String offacc_svr_uuid, @Query("uc_id") String uc_id, @Query("page_size") int page_size, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * page_size is a primitive, so it is always present in the query even when zero.
     */
    @GET("/api/im/mms_members/GetMmsCompanyList")
    Single<CompanyListMemberResponse> getCompanyListMembers(@Query("offacc_svr_uuid") String offacc_svr_uuid, @Query("uc_id") String uc_id, @Query("page_size") int page_size);

    /**
     * followOfficialAccount and confirmRecall both reply with CommonStatusResponse.
     */
    @POST("/api/im/accounts/followOfficialAccount")
    Single<CommonStatusResponse> followOfficialAccount(@Body FollowOfficialAccountReqBody reqBody);

    @POST("/api/im/confirmRecall")
    Single<CommonStatusResponse> confirmRecall(@Body ConfirmRecallReqBody reqBody);

    /**
     * Sends two string ids, mbrid and friend; a null one is left out of the query.
     */
    @GET("/api/im/getFriendRequestStatus")
    Single<RequestsByMemberResponse> getRequestsById(@Query("mbrid") String mbrid, @Query("friend") String friend);

    /**
     * The headers are declared before the query here. Parameter order does not change the request
     * Retrofit builds.
     */
    @GET("/api/im/getPreferedChat")
    Single<StarredGroupsResponse> getStarredChatGroups(@Header("x-api-token") String token, @Header("x-api-userId") String userid, @Query("mbrid") String mbrid);

    /**
     * Combines the credential headers with a JSON body and replies with the starred list model.
     */
    @POST("/api/im/setPreferedChat")
    Single<StarredGroupsResponse> starChatGroup(@Header("x-api-token") String token, @Header("x-api-userId") String userid, @Body StarChatGroupModel reqBody);

    /**
     * The unnamed MultipartBody.Part must carry its own form-data name and filename, while the
     * four RequestBody parts are named by their annotations. Parts go out in parameter order, so
     * the file comes first.
     */
    @POST("/api/im/newChatGroup")
    @Multipart
    Single<NewChatGroupResponse> createNewChatGroup(@Part MultipartBody.Part file, @Part("sender") RequestBody name, @Part("cltmsgid") RequestBody cltmsgid, @Part("title") RequestBody title, @Part("mbrids") RequestBody mbrids);

    /**
     * Same endpoint as createNewChatGroup, with the file part left out and the four text parts
     * unchanged.
     */
    @POST("/api/im/newChatGroup")
    @Multipart
    Single<NewChatGroupResponse> createNewChatGroupWithoutImage(@Part("sender") RequestBody name, @Part("cltmsgid") RequestBody cltmsgid, @Part("title") RequestBody title, @Part("mbrids") RequestBody mbrids);

    /**
     * Identifies the member through the member_uuid query only; no headers are sent.
     */
    @GET("/api/im/moment/getAuthorizedOfficialAccounts")
    Single<AuthorizedAccountsResponse> getAuthorizedAccountsList(@Query("member_uuid") String memberUuid);

    /**
     * recallMessage posts the recall and getRecallMsgs lists recalled messages for a recipient.
     * Both are independent requests.
     */
    @POST("/api/im/recallMsg")
    Single<CommonStatusResponse> recallMessage(@Body RecallMessageReqBody body);

    @GET("/api/im/getRecallMsgs")
    Single<GetRecallMsgsResponse> getRecallMsgs(@Query("rcpt") String rcpt);

    /**
     * The reply parses into the MeetingResponse type nested in AccountsUCMembersDataParcelable.
     */
    @POST("/api/im/meeting/checkAuthorization")
    Single<AccountsUCMembersDataParcelable.MeetingResponse> checkAuthorization(@Body CheckAuthorizationReqBody reqBody);

    /**
     * sendContactRequest and deleteContactRequest reply with CommonStatusMessageResponse. Approve
     * and reject below share ApproveReqBody and CommonStatusResponse.
     */
    @POST("/api/im/addContactRequest")
    Single<CommonStatusMessageResponse> sendContactRequest(@Body AddContactReqBody reqBody);

    @POST("/api/im/approveContactRequest")
    Single<CommonStatusResponse> approveContactRequest(@Body ApproveReqBody reqBody);

    @POST("/api/im/rejectContactRequest")
    Single<CommonStatusResponse> rejectContactRequest(@Body ApproveReqBody body);

    @POST("/api/im/deleteContact")
    Single<CommonStatusMessageResponse> deleteContactRequest(@Body DeleteContactReqBody reqBody);

    /**
     * The v1 block replies with CommonStatusResponse, while blockChatV2 posts the same body to
     * /apiv2 and parses CommonResponse.
     */
    @POST("/api/im/blockChat")
    Single<CommonStatusResponse> blockChat(@Body BlockChatReqBody reqBody);

    @POST("/apiv2/im/contacts/blockChat")
    Single<CommonResponse> blockChatV2(@Body BlockChatReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Muting follows the same pattern as blocking: the same body in both versions, but different
     * reply models and header use.
     */
    @POST("/api/im/muteChat")
    Single<CommonStatusResponse> muteChat(@Body MuteChatReqBody body);

    @POST("/apiv2/im/contacts/muteChat")
    Single<CommonResponse> muteChatV2(@Body MuteChatReqBody body, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Takes its own DeleteLastMessageReqBody and replies with the common status model.
     */
    @POST("/api/im/deleteLastMsg")
    Single<CommonStatusResponse> deleteLastChatMessage(@Body DeleteLastMessageReqBody body);

    @POST("/api/im/pairContact")
    Single<CommonStatusResponse> pairContactsQR(@Body PairContactReqBody body);

    /**
     * Reuses MembersResponse, so a phone lookup yields the same member list shape as the contact
     * list calls.
     */
    @POST("/api/im/getMbridByPhone")
    Single<MembersResponse> getMemberDetailsByPhone(@Body MembersByPhoneReqBody reqBody);

    /**
     * The v1 form parses into GroupDetailsById; the /apiv2 form returns the raw body for the
     * caller to parse.
     */
    @POST("/api/im/getChatGroupsByGroupId")
    Single<GroupDetailsById> getGroupDetailsById(@Body GroupDetailsByIdReqBody reqBody);

    @POST("/apiv2/im/group_chat/getChatGroupsByGroupId")
    Single<ResponseBody> getGroupDetailsByIdV2(@Body GroupDetailsByIdReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Group participants come back in their own model, separate from the group details above.
     */
    @POST("/api/im/getChatGroupParticipants")
    Single<ChatGroupsParticipantsResponse> getChatGroupParticipants(@Body ChatGroupParticipantsReqBody reqBody);

    /**
     * changePassword and changeEmail take separate bodies and reply with different models.
     */
    @POST("/api/im/profile/changePassword")
    Single<CommonStatusMessageResponse> changePassword(@Body ChangePasswordReqBody reqBody);

    @POST("/api/im/profile/changeEmail")
    Single<CommonResponse> changeEmail(@Body ChangeEmailReqBody reqBody);

    /**
     * The reset request replies with its own ResetPasswordResponse rather than a common status
     * model.
     */
    @POST("/api/im/profile/requestResetPassword")
    Single<ResetPasswordResponse> resetPassword(@Body ResetPasswordReqBody reqBody);

    /**
     * Reuses ProfileDetailsReqBody, the same body type as the profile reads, to identify whose
     * image is removed.
     */
    @POST("/api/im/profile/deleteProfileImg")
    Single<CommonStatusResponse> deleteProfilePicture(@Body ProfileDetailsReqBody reqBody);

    /**
     * Profile details and the profile id are set by separate calls with separate body types.
     */
    @POST("/api/im/profile/setProfileDetails")
    Single<CommonStatusResponse> setProfileDetails(@Body SetProfileDetailsReqBody reqBody);

    @POST("/api/im/profile/setProfileID")
    Single<CommonResponse> setProfileId(@Body SetProfileIdReqBody reqBody);

    /**
     * updateLastSeen posts a body, while getLastSeen reads by the member_uuid query only.
     */
    @POST("/api/im/profile/updateLastSeen")
    Single<CommonStatusResponse> updateLastSeen(@Body UpdateLastSeenReqBody reqBody);

    @GET("/api/im/profile/getLastSeen")
    Single<GetLastSeenResponse> getLastSeen(@Query("member_uuid") String uuid);

    /**
     * Logout posts a LogoutReqBody and replies with the common status model.
     */
    @POST("/api/im/profile/logout")
    Single<CommonStatusResponse> logout(@Body LogoutReqBody reqBody);

    /**
     * Removing an admin takes RemoveGroupAdminRequestBody; adding one takes
     * AddGroupAdminRequestBody.
     */
    @POST("/api/im/removeGroupAdmin")
    Single<CommonResponse> removeGroupAdmin(@Body RemoveGroupAdminRequestBody reqBody);

    @POST("/api/im/removeChatGroupParticipants")
    Single<CommonResponse> removeGroupUser(@Body RemoveGroupUserRequestBody reqBody);

    @POST("/api/im/addGroupAdmin")
    Single<CommonResponse> addGroupAdmin(@Body AddGroupAdminRequestBody reqBody);

    /**
     * Adding members reuses RemoveGroupUserRequestBody, the same body type as removeGroupUser,
     * against a different path.
     */
    @POST("/api/im/addChatGroupParticipants")
    Single<CommonResponse> addGroupMembers(@Body RemoveGroupUserRequestBody reqBody);

    /**
     * leaveGroup and deleteGroup share LeaveGroupRequestBody and differ only in path.
     */
    @POST("/api/im/memberSelfLeaveGroup")
    Single<CommonResponse> leaveGroup(@Body LeaveGroupRequestBody reqBody);

    @POST("/api/im/memberSelfDeleteGroup")
    Single<CommonResponse> deleteGroup(@Body LeaveGroupRequestBody reqBody);

    /**
     * The QR attendance mark takes a MeetingResponseReqBody and replies with
     * CommonMessageResponse.
     */
    @POST("/api/im/meeting/MarkAttendanceViaQR")
    Single<CommonMessageResponse> markAttendanceQR(@Body MeetingResponseReqBody reqBody);

    /**
     * Loads a single circle by moment_id for a given mbrid.
     */
    @GET("/api/im/moment/getCircleDetails")
    Single<CirclesResponse> getCircleDetails(@Query("moment_id") String moment_id, @Query("mbrid") String mbrid);

    /**
     * friends_only is an int, so it is always sent. The five String filters are omitted when null,
     * which lets a caller leave out any cursor or filter it lacks.
     */
    @GET("apiv2/im/moment/getCircles")
    Single<CirclesResponse> getCircles(@Query("mbrid") String mbrid, @Query("friends_only") int onlyFriends, @Query("friend") String friend, @Query("svruuid") String svruuid, @Query("fus") String fus, @Query("update_uuid") String updateUuid, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Same request as getCircles, but returned as LiveData of a Resource. Retrofit can only build
     * this method if a call adapter for that type is registered.
     */
    @GET("apiv2/im/moment/getCircles")
    LiveData<Resource<ResponseBody>> getCircles2(@Query("mbrid") String mbrid, @Query("friends_only") int onlyFriends, @Query("friend") String friend, @Query("svruuid") String svruuid, @Query("fus") String fus, @Query("update_uuid") String updateUuid, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    @POST("/api/im/getUnreadBadgeCount")
    Single<NotificationCountModel> getUnreadNotificationCount(@Query("mbrid") String mbrid, @Query("module") int module, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Identical request to getUnreadNotificationCount, returned as a Call for code that runs it
     * directly.
     */
    @POST("/api/im/getUnreadBadgeCount")
    Call<NotificationCountModel> getUnreadNotificationCountWebSocket(@Query("mbrid") String mbrid, @Query("module") int module, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Uses GET on a path spelled with a capital G and parses UnreadCountResponse, unlike the POST
     * pair above.
     */
    @GET("/api/im/GetUnreadBadgeCount")
    Single<UnreadCountResponse> getUnreadBadgeCount(@Header("x-api-token") String token, @Header("x-api-userId") String userid, @Query("mbrid") String mbrid, @Query("module") int module);

    @GET("/api/im/GetUnreadBadgeCount")
    Call<UnreadCountResponse> getUnreadBadgeCountCall(@Header("x-api-token") String token, @Header("x-api-userId") String userid, @Query("mbrid") String mbrid, @Query("module") int module);

    /**
     * Relative path, so it is appended to the base URL's path like the other paths without a
     * leading slash.
     */
    @POST("apiv2/im/notifications/updateCircleNotificationStatus")
    Single<CommonStatusMessageResponse> updateNotificationStatus(@Body NotificationReqBody notificationReqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * commentCircleV2 and commentCircle post the same CircleCommentReqBody; only the path and the
     * headers differ.
     */
    @POST("apiv2/im/moment/saveMomentComment")
    Single<CirclesCommentResponse> commentCircleV2(@Body CircleCommentReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    @POST("/api/im/moment/saveMomentComment")
    Single<CirclesCommentResponse> commentCircle(@Body CircleCommentReqBody reqBody);

    /**
     * Circle access approval reuses ApproveReqBody, the same body as contact approval, on a
     * different path.
     */
    @POST("/api/im/approveMomentRequest")
    Single<CommonStatusResponse> approveCirclesRequest(@Body ApproveReqBody reqBody);

    /**
     * The Single and Call forms build the same GET for one member's contact requests.
     */
    @GET("/api/im/getContactRequestList")
    Single<RequestsResponse> getContactRequests(@Query("mbrid") String mbrid);

    @GET("/api/im/getContactRequestList")
    Call<RequestsResponse> getContactRequestsList(@Query("mbrid") String mbrid);

    /**
     * Relative path with no /api prefix, resolved under the base URL's path. The FCMData reply
     * comes back as a Call.
     */
    @POST("im/updPushToken")
    Call<FCMData> getFCMTokenStatus(@Body FCMTokenRegBody body);

    /**
     * Group history is selected by the member and group uuid queries.
     */
    @GET("/api/im/getGroupHistMsgs")
    Single<IndividualChatsResponse> getGroupMessages(@Query("mbrid") String memberId, @Query("groupuuid") String groupId);

    /**
     * limit is a primitive int, so it is always sent, even as zero.
     */
    @GET("/api/im/getIndvHistMsgs")
    Single<IndividualChatsResponse> getIndividualMessages(@Query("sender") String sender, @Query("rcpt") String recipient, @Query("limit") int limit);

    /**
     * Reads one stored value by key; setKeyValue writes through a body and returns the raw reply.
     */
    @GET("/api/im/getKeyValue")
    Single<keyValueResponse> getKeyValue(@Query("mbrid") String mbrid, @Query("key") String key, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    @POST("/api/im/setKeyValue")
    Single<ResponseBody> setKeyValue(@Body KeyValueSaveReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Lists pending circle access requests for a member.
     */
    @GET("/api/im/getMomentRequestList")
    Single<RequestsResponse> getCircleRequests(@Query("mbrid") String mbrid);

    /**
     * Posts the media status model directly as the body.
     */
    @POST("/api/im/moment/UpdateMomentStatus")
    Single<CommonStatusResponse> updateCircleMediaStatus(@Body CirclesMediaStatusModel circlesMediaStatusModel);

    @POST("/api/im/addMomentRequest")
    Single<CommonResponse> requestCircleAccess(@Body CircleRequestReqBody reqBody);

    /**
     * Circle creation posts the full CirclesDataModel to /apiv2 with headers. Photos and videos
     * are then attached by moment_id through the multipart calls.
     */
    @POST("/apiv2/im/moment/saveMoment")
    Single<CommonResponse> createCircle(@Body CirclesDataModel circlesDataModel, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    @POST(" apiv2/im/notifications/updateCircleBadge")
    Call<ResponseBody> updateNewCircleBadge(@Body NewCircleBadgeReqBody newCircleBadgeReqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Deletion takes its own body type and replies with CommonResponse.
     */
    @POST("/api/im/moment/deleteMoment")
    Single<CommonResponse> deleteCircle(@Body DeleteCircleReqBody deleteCircleReqBody);

    /**
     * hideOthersCircles and dontShareCircles post the same CircleBlockReqBody to two different
     * /apiv2 paths.
     */
    @POST("/apiv2/im/contacts/blockHisMoment")
    Single<CommonStatusMessageResponse> hideOthersCircles(@Body CircleBlockReqBody circleBlockReqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    @POST("/apiv2/im/contacts/blockMyMoment")
    Single<CommonStatusMessageResponse> dontShareCircles(@Body CircleBlockReqBody circleBlockReqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * The file goes first, then sender and moment_id. The unnamed part must carry its own
     * form-data name.
     */
    @Multipart
    @POST("/api/im/moment/addMomentPhoto")
    Single<CommonResponse> uploadCircleImage(@Part MultipartBody.Part file, @Part("sender") RequestBody name, @Part("moment_id") RequestBody momentId);

    /**
     * Parameter order sets part order, so this call sends sender and moment_id before the file,
     * the reverse of uploadCircleImage.
     */
    @Multipart
    @POST("/api/im/moment/addMomentVideo")
    Single<CommonResponse> uploadCircleVideo(@Part("sender") RequestBody name, @Part("moment_id") RequestBody momentId, @Part MultipartBody.Part file);

    /**
     * Likes reply with CircleLikeResponse; photo and comment deletions below reply with
     * CommonResponse.
     */
    @POST("/api/im/moment/likeMoment")
    Single<CircleLikeResponse> likeCircle(@Body CircleLikeReqBody circleLikeReqBody);

    @POST("/api/im/moment/deleteMomentPhoto")
    Single<CommonResponse> deleteCirclePhoto(@Body DeletePhotoReqBody deletePhotoReqBody);

    @POST("/api/im/moment/deleteMomentComment")
    Single<CommonResponse> deleteComment(@Body DeleteCommentReqBody deleteCommentsReqBody);

    @POST("/api/im/rejectMomentRequest")
    Single<CommonStatusResponse> rejectCirclesRequest(@Body ApproveReqBody approveReqBody);

    /**
     * getEventStatistics and getEventSalesAnalysis post the same body to the same path. The one
     * reply is simply parsed into two different models.
     */
    @POST("/api/im/events/getEventStatistics")
    Single<EventStatisticsResponse> getEventStatistics(@Body EventStatisticsReqBody eventStatisticsReqBody);

    @POST("/api/im/events/getEventStatistics")
    Single<EventSalesAnalysisResponse> getEventSalesAnalysis(@Body EventStatisticsReqBody eventStatisticsReqBody);

    /**
     * Rating, read marking and RSVP each post their own body to a separate events path.
     */
    @POST("/api/im/events/saveEventRate")
    Single<EventRateResponse> rateEvent(@Body EventRateReqBody eventRateReqBody);

    @POST("/api/im/events/markEventsRead")
    Single<CommonStatusResponse> markEventAsRead(@Body EventsStatusReqBody eventsStatusReqBody);

    @POST("/api/im/events/memberRSVPResponse")
    Single<CommonStatusResponse> respondRSVP(@Body RSVPRspondReqBody rsvpRspondReqBody);

    /**
     * Forwarding a ticket replies with status and message.
     */
    @POST("/api/im/events/forwardEventTicket")
    Single<CommonStatusMessageResponse> forwardEventTicket(@Body ForwardTicketReqBody forwardTicketReqBody);

    /**
     * Lists the member's registered events with credentials in headers.
     */
    @GET("/api/im/events/getMbrRegisteredEvents")
    Single<BookingResponse> getEventsTickets(@Header("x-api-token") String token, @Header("x-api-userId") String userid, @Query("mbrid") String mbrid);

    /**
     * uploadProfilePicture and uploadBCPicture build the same two-part request, a file plus
     * member_uuid, on separate paths with separate reply models.
     */
    @Multipart
    @POST("/api/im/profile/uploadProfileImg")
    Single<ProfileImageResponse> uploadProfilePicture(@Part MultipartBody.Part file, @Part("member_uuid") RequestBody memberId);

    @Multipart
    @POST("/api/im/profile/uploadBusinessCardIcon")
    Single<BCImageResponse> uploadBCPicture(@Part MultipartBody.Part file, @Part("member_uuid") RequestBody memberId);

    /**
     * platform and os_ver are ints, so they are always sent; a null app_ver is dropped from the
     * query.
     */
    @GET("/api/im/version_control/CheckForUpdate")
    Single<CommonStatusMessageResponse> appUpdateState(@Query("platform") int platform, @Query("os_ver") int current_os_version, @Query("app_ver") String current_app_version);

    /**
     * Besides the file, sends group_uuid and options as named text parts.
     */
    @Multipart
    @POST("/api/im/uploadGroupImg")
    Single<CommonImageResponse> updateGroupImage(@Part MultipartBody.Part file, @Part("group_uuid") RequestBody group_uuid, @Part("options") RequestBody options);

    /**
     * The title and the terms are set by separate calls, each with its own body type.
     */
    @POST("/api/im/SetChatGroupTitle")
    Single<CommonResponse> setChatGroupTitle(@Body GroupTitleRequestBody reqBody);

    @POST("/api/im/SetChatGroupTermsAndConditions")
    Single<CommonResponse> setChatGroupTnC(@Body TnCRequestBody reqBody);

    /**
     * Returns the raw body, so the caller parses the profile found for the searched id.
     */
    @POST("/apiv2/im/profile/GetProfileDetailsByProfileID")
    Single<ResponseBody> searchProfileByProfileID(@Body SearchByFavorIDReqBody reqBody, @Header("x-api-token") String token, @Header("x-api-userId") String userid);

    /**
     * Survey details are fetched with a POST body rather than query values.
     */
    @POST("/api/im/survey/getSurveyDetails")
    Single<SurveyDetailsResponse> getSurveyDetails(@Body SurveyDetailsReqBody surveyDetailsReqBody);

    /**
     * voipMakeCall and voipHangUpCall both parse into VOIPCallResponse.
     */
    @POST("/api/im/voip/voipCall")
    Single<VOIPCallResponse> voipMakeCall(@Body VOIPCallReqBody voipCallReqBody);

    /**
     * Posts message statuses and gets a MessageStatusResponse back.
     */
    @POST("/api/im/ackAndGetDiffMsgSts")
    Single<MessageStatusResponse> ackAndGetDiffMessageStatus(@Body MessageStatusReqBody messageStatusReqBody);

    /**
     * Sends a single file part with no named text parts, so that part alone must carry the
     * form-data name.
     */
    @POST("/api/im/mms_members/addMmsPhoto")
    @Multipart
    Single<CommonImageUploadResponse> MMsUploadPicture(@Part MultipartBody.Part file);

    /**
     * The member data is posted as a JSON body and replies with CommonResponse.
     */
    @POST("/api/im/mms_members/setMmsUserData")
    Single<CommonResponse> setMMsMember(@Body MMSUserDataReqBody reqBody);

    /**
     * Hang-up takes its own VOIPHangUpReqBody but parses the same reply model as call setup.
     */
    @POST("/api/im/voip/voipHangup")
    Single<VOIPCallResponse> voipHangUpCall(@Body VOIPHangUpReqBody voipHangUpReqBody);
}
