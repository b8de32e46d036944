/*
 * Holds the app's shared constants as static fields with no methods, read directly by other
 * classes: server endpoint paths to be joined to the base URLs, int codes for message types,
 * delivery states, media transfer states, call hang-up reasons and in-app refresh or notification
 * events, plus notification channel ids, broadcast keys, QR field keys and QR colours. String and
 * int fields initialised with literals are compile-time constants, so Java copies their values
 * into calling classes, and a changed value only takes effect once those callers are recompiled.
 * CHECK_MARK and ERROR are computed when the class loads, using the Android Html class, so loading
 * Constants2 needs the Android runtime. aliasList is the only field whose contents can change.
 */
package net.fenvizo.favorapp.utils;

import android.text.Html;

import java.util.HashMap;

public class Constants2 {



    /**
     * Paths in this class come in two forms, some starting with a slash and some without, so any
     * code that joins a path to BASE_URL has to handle both.
     */
    public final static String OFFICIAL_ACCOUNT_DETAILS="im/accounts/getOfficialAccountDetail";
    public final static String CIRCLE_AUTHORIZED_ACCOUNTS="im/moment/getAuthorizedOfficialAccounts";
    public final static String MEETING_CHECK_AUTHORIZATION="im/meeting/checkAuthorization";
    public final static String MARK_ATTENDANCE_QR="im/meeting/MarkAttendanceViaQR";
    /**
     * Unlike every other field here it is neither final nor a constant: it starts empty and keeps
     * whatever entries callers put in for the life of the process, shared by all of them.
     */
    public static HashMap<String, String> aliasList = new HashMap<>();

    /**
     * Has no trailing slash, whereas MEDIA_BASE_URL below ends with one.
     */
    public final static String BASE_URL="https://portal.messenger.example";
    public static final String FAVOR_SCHOOL_BADGE = "updateFavorSchoolBadge";

    /**
     * Html.fromHtml parses the numeric character reference into a Spanned, and toString turns it
     * into a plain one-character String; since this is a method call, the value is set at class
     * load rather than inlined into callers.
     */
    public static final String CHECK_MARK=Html.fromHtml("&#x2713;").toString();
    public static final String ERROR=Html.fromHtml("&#x2613;").toString();

    /**
     * The trailing slash lets a media file's relative path be appended directly.
     */
    public final static String MEDIA_BASE_URL="https://media.messenger.example/media_uploads/";
    /**
     * Four distinct reason codes, 0 to 3; a new reason needs a value outside that range.
     */
    public static final int HANG_UP = 0,
            HANG_UP_DECLINED = 1, HANG_UP_BUSY = 2, HANG_UP_TIMEOUT = 3;

    /**
     * This id and the three channel ids declared in the long block below are four distinct
     * strings.
     */
    public static final String CALL_CHANNEL_ID = "FA_NOTCHANID_3";

    /**
     * FOLLOW_OFFICIAL_ACCOUNT and ADD_Follow_ACCOUNT on the next line hold the same path, so
     * either name reaches the same endpoint.
     */
    public static final String FOLLOW_OFFICIAL_ACCOUNT = "im/accounts/followOfficialAccount", ACCOUNT_UC = "im/accounts/getEntitledUnitCommittees", ACCOUNT_UC_MEMBERS = "im/mms_members/getMmsMembers", GET_PREFERED_ACCOUNTV2 = "/im/accounts/getMemberPreferredAccounts", ADD_PREFFERRED_ACCOUNT = "/im/accounts/setMemberPreferredAccounts";
    public static final String ADD_Follow_ACCOUNT = "im/accounts/followOfficialAccount", BLOCK_CHAT = "im/blockChat", MUTE_CHAT = "im/muteChat";
    /**
     * These differ from MUTE_CHAT and BLOCK_CHAT in both prefix and leading slash, so the two
     * names in each pair reach different paths.
     */
    public static final String MUTE_CHATV2 = "/im/contacts/muteChat", BLOCK_CHATV2 = "/im/contacts/blockChat";
    /**
     * Computed as int arithmetic and then widened: 100 * 1024 * 1024 = 104,857,600 bytes, well
     * below the int limit, so the product does not overflow before widening.
     */
    public static final long MAX_ATTACHMENT_SIZE = 100 * 1024 * 1024;
    public static final int   JOB_ID_UPLOAD_MEDIA=222;
    /**
     * The completion codes for upload and download are both 100, so a stored 100 only means upload
     * or download when the context is known; the codes do not follow the order of a transfer
     * (error 0, downloading 1, pending 2, compression 4, stopped -2).
     */
    public static final int MEDIA_PENDING =2,MEDIA_UPLOAD_COMPLETE=100,MEDIA_DOWNLOAD_COMPLETE=100,
            MEDIA_DOWNLOAD_ERROR =0,MEDIA_DOWNLOADING =1,MEDIA_UPLOAD_STOPPED =-2,MEDIA_COMPRESSION_IN_PROGRESS =4;
    /**
     * Chunk states rise from 0 to 3 in the order pending, in progress, pending finalize, complete.
     */
    public static final int MEDIA_CHUNK_STATUS_PENDING=0,MEDIA_CHUNK_STATUS_IN_PROGRESS=1,MEDIA_CHUNK_STATUS_PENDING_FINALIZE =2,MEDIA_CHUNK_STATUS_COMPLETE=3;
    public static final String RESET_PASSWORD = "im/profile/requestResetPassword";
    public static final int REFERESH_CHAT = 24;
    public static final int REFERESH_CHAT_LIST = 23;
    public static final int CHAT_NOTIFICATION_CODE = 1;
    public static final int REQUEST_NOTIFICATION_CODE = 2;
    public static final int EVENTS_NOTIFICATION_CODE = 3;
    public static final int DOWNLOAD_ERROR = 25;
    public static final int UPDATE_GROUP_INFO = 26;
    public static final int NOTIFICATION_LIST = 1;
    public static final int REFRESH_HOME = 6, REFRESH_MUTE_ITEM = 8, REFRESH_STAR_ITEM = 9, REFRESH_BLOCK_ITEM = 10, REFRESH_LAST_MESSAGE = 11;
    public static final String VIDEO_CODEC_H264 = "H264";
    public static final int UPDATE_CHAT_BADGE=12;
    public final static String PLATFORM="android";
    /**
     * Some pairs here hold identical values (CIRCLES and CIRCLESV2, CIRCLE_COMMENT and
     * CIRCLE_COMMENTV2, CHAT_GROUP_IMAGE and CHAT_GaROUP_IMAGE), while CIRCLE_COMMENTSV2 differs
     * from CIRCLE_COMMENTS only by its leading slash. The block also mixes non-path values, such
     * as channel ids and short keys like updateChatList, with the endpoint paths.
     */
    public final static String PROFILE_DETAILS="im/profile/getProfileDetails",SET_PROFILE_DETAILS="im/profile/setProfileDetails",SET_PROFILE_ID="im/profile/setProfileID",UPLOAD_PROFILE_PICTURE="im/profile/uploadProfileImg",VALIDATE_SESSION="im/profile/ValidateLoginAndToken"
            ,CHANGE_PASSWORD="im/profile/changePassword",UPLOAD_BC_PICTURE="im/profile/uploadBusinessCardIcon",DELETE_PROFILE_PICTURE="im/profile/deleteProfileImg",UPDATE_LAST_SEEN="im/profile/updateLastSeen",GET_LAST_SEEN="im/profile/getLastSeen",
            CHANGE_EMAIL="im/profile/changeEmail",SIGN_UP_NEW="im/requestSignupActCode",SMS_VERIFICATION_CODE_NEW= "im/profile/requestVerCode",CONFIRM_VERIFICATION_CODE_AND_LOGIN="im/profile/confirmVerificationCode",
            SIGN_UP="im/registerPhoneWithEP",VALIDATE_PHONE="im/validatePhoneWithEP",VALIDATE_API_TOKEN="im/validateAPIToken",EMAIL_LOGIN="im/profile/loginWithProfileIDEmail",PHONE_LOGIN="im/profile/loginWithPhone",LOGOUT="im/profile/logout",GET_REQUESTS_STATUS="im/getFriendRequestStatus",
            SMS_VERIFICATION_CODE="im/profile/requestVerificationCode",CONTACT_LIST="im/getContactList",CONTACT_LISTV2="/im/contacts/getContactList",CONTACT_REQUEST_LIST="im/getContactRequestList",SEND_CONTACT_REQUEST="im/addContactRequest",DELETE_CONTACT_REQUEST="im/deleteContact",
            APPROVE_CONTACT_REQUEST="im/approveContactRequest",REJECT_CONTACT_REQUEST="im/rejectContactRequest",MEMBER_DETAILS_BY_PHONE="im/getMbridByPhone",NEW_CHAT_GROUP="im/newChatGroup",NEW_CIRCLE_LIKE_COMMENT="cirleLikeOrComment",
            GROUP_DETAILS_BY_ID="im/getChatGroupsByGroupId",GROUP_DETAILS_BY_IDV2="/im/group_chat/getChatGroupsByGroupId",GROUP_MEMBERS="im/getChatGroupParticipants",CHAT_GROUP_TITLE="im/SetChatGroupTitle",CHAT_GROUP_IMAGE="im/uploadGroupImg",CHAT_GaROUP_IMAGE="im/uploadGroupImg"
            ,CHAT_GROUP_ADD_ADMIN="im/addGroupAdmin",CHAT_GROUP_ADD_USERS="im/addChatGroupParticipants",CHAT_GROUP_REMOVE_USER="im/removeChatGroupParticipants",CHAT_GROUP_TNC="im/SetChatGroupTermsAndConditions",CHAT_GROUP_DELETE="im/memberSelfDeleteGroup"
            ,CHAT_GROUP_LEAVE="im/memberSelfLeaveGroup",CIRCLES="im/moment/getCircles",CIRCLESV2="im/moment/getCircles",CIRCLES_REQUEST_LIST="im/getMomentRequestList",CREATE_CIRCLE_OLD="im/moment/saveMoment",CREATE_CIRCLE="/im/moment/saveMoment",DELETE_CIRCLE="im/moment/deleteMoment",
            CIRCLE_COMMENT="im/moment/saveMomentComment",CIRCLE_COMMENTV2="im/moment/saveMomentComment",CIRCLE_LIKE="im/moment/likeMoment",CIRCLE_DETAILS="im/moment/getCircleDetails",CIRCLE_REQUEST="im/addMomentRequest",APPROVE_CIRCLES_REQUEST="im/approveMomentRequest",
            REJECT_CIRCLES_REQUEST="im/rejectMomentRequest",CIRCLE_COMMENTSV2="/im/moment/GetMomentComments",CIRCLE_COMMENTS="im/moment/GetMomentComments",
            MESSAGE_STATUS_REQUEST="UpdateStatus",MESSAGE_CHAT_STATUS_REQUEST="ChatMessagesStatus",GET_OFFICIAL_ACCOUNTS="im/accounts/getOfficialAccounts",NOTIFICATION_CHANNEL_ID="FA_NOTCHANID_1",REQUESTS_NOTIFICATION_CHANNEL_ID="FA_NOTCHANID_2",
            EVENTS_CHANNEL_ID="FA_NOTCHANID_4",REQUEST_UPDATE_REQUESTS_BADGE="updateRequestsBadge",REQUEST_UPDATE_CONTACTS="updateContacts",UPDATE_GROUP_MEMBERS="updateGroupMembers",UPDATE_CHAT_LIST="updateChatList",UPDATE_GROUP_TNC="updateTnC",
            UPDATE_GROUP_ADMIN_INFO="groupAdminInfo",NEW_CIRCLE_BADGE="updateCircleBadge",UPDATE_NEW_CIRCLE_BADGE="im/notifications/updateCircleBadge",NEW_EVENT_BADGE="updateEventBadgeBadge",
            GET_NOTIFICATION_LIST="im/notifications/GetMemberNotifications",UPDATE_NOTIFICATION_STATUS="im/notifications/updateNotificationStatus",UPDATE_CIRCLE_NOTIFICATION_STATUS="im/notifications/updateCircleNotificationStatus",
            UNREAD_MESSAGES="getNewMsgs/unread";
    /**
     * Across this declaration and the other refresh, request and notification event codes in the
     * class, each number from 4 to 26 is taken by exactly one name, so reusing one of them makes
     * two events indistinguishable.
     */
    public final static int MESSAGES_LIST_RECEIVED=5,NOTIFICATION_CHAT_RECEIVED=7,NOTIFICATION_RECEIVED=4,NOTIFICATION_UPDATE_GROUP_IMAGE=14,NOTIFICATION_UPDATE_GROUP_TITLE=15,REQUEST_NOT_PARTICIPANT=17;
    public final static String UPDATE_MESSAGE_STATUS="updMsgSts",NEW_MEDIA_MESSAGE="newMediaMsg";
    /**
     * MESSAGE_SENT, MESSAGE_DELIVERED and MESSAGE_READ share the numbers 1 to 3 with
     * STATUS_SERVER_RECEIVED, STATUS_SENT_TO_RECIPIENT and STATUS_READ_BY_RECIPIENT. The STATUS_
     * range runs from -2 to 7, with 6 and 7 declared further down.
     */
    public final static int MESSAGE_SENT=1,MESSAGE_DELIVERED=2,MESSAGE_READ=3,MESSAGE_TYPE_TXT=1,MESSAGE_TYPE_PIC=2,MESSAGE_TYPE_VIDEO=3
            ,MESSAGE_TYPE_AUDIO=4,MESSAGE_TYPE_LOCATION=5,MESSAGE_TYPE_CONTACT=6,MESSAGE_TYPE_FILE=7,MESSAGE_TYPE_CIRCLES=8,MESSAGE_TYPE_LINK=11,MESSAGE_TYPE_ACCOUNT_REQUEST=12
            ,STATUS_NEW_MEDIA_PENDING=-1,STATUS_REJECTED_WITH_ERROR=-2,STATUS_NEW=0,STATUS_SERVER_RECEIVED=1,STATUS_SENT_TO_RECIPIENT=2,STATUS_READ_BY_RECIPIENT=3,STATUS_READ_BY_RECIPIENT_SYNCED=4,STATUS_DELETED=5;
    /**
     * CHAT_LAST_MESSAGES_PAGING is CHAT_LAST_MESSAGES with one more path segment, while the V2
     * paging path is a separate route starting with a slash.
     */
    public final static String CHAT_LAST_MESSAGES="im/getLastMsg",CHAT_LAST_MESSAGES_PAGING="im/getLastMsg/getLastMsgsWithPaging",CHAT_LAST_MESSAGES_PAGINGV2="/im/messages/getChatList",DELETE_LAST_CHAT_MESSAGE="im/deleteLastMsg",GET_PREFERRED_CHAT ="im/getPreferedChat",SET_PREFERRED_CHAT ="im/setPreferedChat";
    public final static int MESSAGE_TYPE_STATUS=9;
    /**
     * KEY_VALUE_PAIR_FAVORITES holds the same path as GET_KEY_VALUE; each _OLD path pairs with a
     * newer slash-prefixed path under /im/contacts or /im/moment.
     */
    public final static String INDIVIDUAL_HISTORICAL_CHATS="im/getIndvHistMsgs",GROUP_HISTORICAL_CHATS="im/getGroupHistMsgs",CIRCLE_REFRESH_REQUEST="refreshCircles", UPLOAD_CIRCLE_IMAGE="im/moment/addMomentPhoto"
            ,UPLOAD_CIRCLE_VIDEO="im/moment/addMomentVideo",DELETE_CIRCLE_IMAGE="im/moment/deleteMomentPhoto",UPDATE_CIRCLE_MEDIA_UPLOAD="im/moment/UpdateMomentStatus",SET_KEY_VALUE="im/setKeyValue",GET_KEY_VALUE="im/getKeyValue"
            ,CIRCLE_DELETE="im/moment/deleteMomentComment",CHECK_FOR_UPDATES="im/version_control/CheckForUpdate",GET_ACCOUNTS_LIST="/im/accounts/getMemberAccounts",RECALL_MESSAGE = "im/recallMsg"
            ,PAIR_CONTACT = "im/pairContact",UNREAD_BADGE_COUNT="im/GetUnreadBadgeCount",KEY_VALUE_PAIR_FAVORITES="im/getKeyValue"
            ,HIDE_CIRCLES_OLD="im/blockHisMoment",HIDE_CIRCLES="/im/contacts/blockHisMoment",DONT_SHARE_CIRCLES_OLD="im/blockMyMoment",DONT_SHARE_CIRCLES="/im/contacts/blockMyMoment"
            ,LINE_OF_BUSINESS_LIST="/im/mms_members/GetMmsLOBList"
            ,MMS_USER_DATA="im/mms_members/setMmsUserData"
            ,MMS_UPLOAD_PICTURE="im/mms_members/addMmsPhoto"
            ,GET_COMPANY_MEMBER_LIST="im/mms_members/GetMmsCompanyList";
    /**
     * The connection-state request code 20 belongs to the event code range, while the VoIP call
     * types are a separate pair, 1 for voice and 2 for video.
     */
    public final static int REQUEST_UPDATE_CONNECTION_STATE = 20,VOIP_CALL_TYPE_VOICE = 1,VOIP_CALL_TYPE_VIDEO = 2;
    /**
     * Values from QR_FIELD_ACTION through QR_FIELD_TICKET_DATA_STRING are key names inside QR
     * payloads, some as short as "n", so they must match the keys used when a code is produced.
     */
    public final static String VOIP_MAKE_CALL = "im/voip/voipCall",VOIP_REQUEST_STATUS = "voipRequest",VOIP_HANGUP_CALL = "im/voip/voipHangup",NETWORK_STATUS_REQUEST = "networkStatus"
            ,QR_ACTION_MARK_ATTENDANCE = "mark_attendance",QR_ACTION_JOIN_GROUP = "join_group",QR_FIELD_APP = "app",QR_FIELD_SHOW_NAME_CARD = "isShowNameCard"
            ,QR_FIELD_ACTION = "fa_act",QR_FIELD_IS_ACCOUNT = "isAccount",QR_FIELD_EVENT_UUID = "event_svr_uuid",QR_FIELD_EVENT_NAME = "event_name"
            ,QR_FIELD_EVENT_VENUE = "event_location",QR_FIELD_GROUP_UUID = "group_uuid",QR_FIELD_GROUP_NAME = "group_name",QR_FIELD_FAVOR_ID = "favorID"
            ,QR_FIELD_ADMIN_UUID = "admin_uuid",QR_FIELD_NAME = "n",QR_FIELD_USER_ID = "userID",QR_FIELD_TICKET_ID = "token_svr_uuid"
            ,QR_FIELD_TICKET_NO = "ticket_no",QR_FIELD_TICKET_DATA_STRING = "ticket_data_str";
    /**
     * Values here repeat numbers from other families (16 is both MESSAGE_TYPE_CLEARD and
     * REQUEST_MEDIA_UPLOAD_STOPPED, 13 both MESSAGE_TYPE_IMAGE_WITH_LINK and
     * NOTIFICATION_RECALL_MESSAGE), so a code is only unique within its own family. Contact kinds
     * use the sign: 1 white, 0 stranger, -1 green.
     */
    public final static int MESSAGING_PLATFORM=1,WHITE_CONTACT=1,GREEN_CONTACT=-1,STRANGER_CONTACT=0
            ,MESSAGE_TYPE_MISSED_VOICE_CALL=14,MESSAGE_TYPE_MISSED_VIDEO_CALL=15
            ,REQUEST_MEDIA_UPLOAD_STOPPED=16
            ,REQUEST_MEDIA_DOWNLOADED=18
            ,MESSAGE_TYPE_IMAGE_WITH_LINK = 13
            ,MESSAGE_TYPE_CLEARD = 16
            ,MESSAGE_TYPE_HTML = 17
            ,NOTIFICATION_RECALL_MESSAGE = 13
            ,REQUEST_UPLOAD_PROGRESS_SIZE=19
            ,REQUEST_MEDIA_DOWNLOADING=22
            ,STATUS_DELETED_SYNCED=6
            ,STATUS_DELETE_NOT_SHOW=7
            ,REQUEST_UPDATE_MEDIA_SIZE=21;
    /**
     * PDF_VIEW_URL ends with an empty url= query parameter, so whatever is appended becomes that
     * parameter's value; PRIVACY and TERMS are slash-prefixed paths outside the im/ tree.
     */
    public final static String CONFIRM_RECALL="im/confirmRecall"
            ,GET_RECALL_MSGS="im/getRecallMsgs"
            ,ACK_MESSAGES_STATUS="im/ackAndGetDiffMsgSts"
            ,STATE_BY_COUNTRY="country/Country/states_by_country"
            ,SURVEY_DETAILS="im/survey/getSurveyDetails"
            ,PROFILE_DETAILS_QR="im/profile/getProfileDetailsQR"
            ,GET_UNREAD_NOTIFICATION_COUNT="im/getUnreadBadgeCount"
            ,SOCIAL_MEDIA_REGISTRATION="im/profile/socialMediaSignup"
            ,SOCIAL_MEDIA_REGISTRATION_WITH_PHONE="im/profile/validateSocialMediaRegistrationWithPhone"
            ,SOCIAL_MEDIA_LOGIN="im/profile/socialMediaLogin"
            ,EVENT_MEMBER_RSVP="im/events/memberRSVPResponse"
            ,EVENT_RATE="im/events/saveEventRate"
            ,PDF_VIEW_URL="http://docs.google.com/gview?embedded=true&url="
            ,EVENTS_MAIN_CATEGORIES="im/getCategories"
            ,EVENTS_MAIN_SUB_CATEGORIES="im/getSubCategories"
            ,EVENT_DETAILS= "im/events/getEventDetails"
            ,EVENTS_LISTV2= "im/events/getEventLists"
            ,EVENTS_LIST= "im/events/getEventLists/list"
            ,EVENT_TICKETS= "im/events/getMbrRegisteredEvents"
            ,EVENT_FORWARD_TICKET= "im/events/forwardEventTicket"
            ,EVENT_COMMENTS= "im/events/getEventComments"
            ,EVENT_COMMENT= "im/events/saveEventComment"
            ,EVENT_COMMENT_DELETE="im/events/deleteEventComment"
            ,EVENT_STATISTICS="im/events/getEventStatistics"
            ,EVENT_READ_STATUS="im/events/markEventsRead"
            ,PRIVACY="/landing/privacy"
            ,TERMS="/landing/term";

    /**
     * ARGB colour ints: 0xFF000000 is opaque black (stored as the negative int -16777216) and
     * 0xFFFFFFFF is opaque white.
     */
    public static final int myQRCodeColor =0xFF000000;
    public static final int myQRCodeColorBack =0xFFFFFFFF;
}
