/*
 * Collects the app's shared constants in one static holder. These are the server base URLs and the
 * relative REST paths joined to them, key strings and integer codes for message, media, call,
 * contact and notification states, QR payload field names, and a few values built at runtime.
 * Nothing here calls into other code in the document. Integer codes are grouped by purpose, but
 * some numbers repeat inside and across groups, so a number means something only together with its
 * group. The only mutable state is the shared alias map; the alias pattern and the two symbol
 * strings are built once when the class initializes.
 */
package net.fenvizo.favorapp.utils;

import android.graphics.Color;
import android.text.Html;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Most fields are compile-time constants, so javac copies their values into each class that reads
 * them. Only ERROR, CHECK_MARK, aliasList and aliasPattern are computed in the static initializer,
 * and reading one of them is what triggers class initialization.
 */
public class Constants {





    // API URLs   production

 public static final String BASE_URL = "https://portal.service.example";

     /**
      * Ends with a slash, so a file name can be appended directly. BASE_URL has no trailing slash,
      * so each path joined to it supplies its own separator, and most paths below begin with one.
      */
     public static final String MEDIA_BASE_URL = "https://media.service.example/media_uploads/";

    /**
     * From here to UPDATE_ACCOUNT_UNLINK the values are short key strings, not server paths. The
     * exceptions are UPDATE_CIRCLE_MEDIA_UPLOAD and UPDATE_CIRCLE_NOTIFICATION_STATUS, which are
     * API paths. Every string in this block differs from the others, so an equals comparison never
     * confuses two of them.
     */
    public final static String MESSAGE_STATUS_REQUEST = "UpdateStatus";
    public final static String MESSAGE_CHAT_STATUS_REQUEST = "ChatMessagesStatus";
    public final static  String NETWORK_STATUS_REQUEST= "networkStatus";
    public final static  String VOIP_REQUEST_STATUS = "voipRequest";
    public final static  String REQUEST_UPDATE_CONTACTS= "updateContacts";
    public final static  String REQUEST_UPDATE_REQUESTS_BADGE= "updateRequestsBadge";
    public final static  String REQUEST_UPDATE_REQUESTS_BADGE_FETCHED= "updateRequestsBadgeFetched";
    public final static  String UPDATE_MESSAGE_STATUS= "updMsgSts";
    public final static  String FAVOR_SCHOOL_BADGE= "updateFavorSchoolBadge";
    public final static  String NEW_CIRCLE_BADGE= "updateCircleBadge";
    /**
     * A real API path with a leading slash, unlike the key strings around it.
     */
    public final static  String UPDATE_CIRCLE_MEDIA_UPLOAD= "/api/im/moment/UpdateMomentStatus";
    /**
     * An apiv2 path written without a leading slash, unlike most paths in this class.
     */
    public final static  String UPDATE_CIRCLE_NOTIFICATION_STATUS= "apiv2/im/notifications/updateCircleNotificationStatus";
    public final static  String NEW_CIRCLE_LIKE_COMMENT= "cirleLikeOrComment";
    public final static  String UPDATE_GROUP_MEMBERS= "updateGroupMembers";
    public final static  String UPDATE_GROUP_ADMIN_INFO= "groupAdminInfo";
    public final static String NEW_EVENT_BADGE = "updateEventBadgeBadge";
    public final static String UPDATE_CHAT_LIST = "updateChatList";
    public final static String NEW_MEDIA_MESSAGE = "newMediaMsg";
    public final static String UPDATE_GROUP_TNC = "updateTnC";
    public final static String UPDATE_ACCOUNT_UNLINK= "updateAccountUnlink";

    /**
     * Encode the QR Code with this color
     */
    public final static int myQRCodeColor = Color.BLACK;

    /**
     * Background color of the QR Code
     */
    public final static int myQRCodeColorBack = Color.WHITE;

    /**
     * The product is computed in int arithmetic and then widened to long: 100 × 1,048,576 =
     * 104,857,600 bytes. This fits in an int. A multiplier above 2047 would overflow before
     * widening unless one operand were written as a long literal.
     */
    public final static  long MAX_ATTACHMENT_SIZE = 100 * (1024 * 1024);

    /**
     * These three notification paths also begin without a leading slash.
     */
    public final static  String GET_NOTIFICATION_LIST = "apiv2/im/notifications/GetMemberNotifications";
    public final static  String UPDATE_NOTIFICATION_STATUS = "apiv2/im/notifications/updateNotificationStatus";
    public final static  String UPDATE_NEW_CIRCLE_BADGE = "apiv2/im/notifications/updateCircleBadge";

    /**
     * COMPLETE is 100 while the other download states are 0 to 2. A value from 3 to 99 therefore
     * matches none of these constants.
     */
    public final static int MEDIA_DOWNLOAD_COMPLETE = 100;
    public final static int MEDIA_DOWNLOAD_ERROR = 0;
    public final static int MEDIA_DOWNLOADING = 1;
    public final static int MEDIA_PENDING = 2;

    /**
     * Shares the value 100 with MEDIA_DOWNLOAD_COMPLETE, so a bare 100 cannot tell an upload from
     * a download.
     */
    public final static int MEDIA_UPLOAD_COMPLETE = 100;

    /**
     * The codes from here through MEDIA_COMPRESSION_IN_PROGRESS are all distinct from each other:
     * 4, 16 to 22 and 25 to 28. Some equal codes in other groups. For example, 4 is also
     * NOTIFICATION_RECEIVED, and 16 and 17 are also MESSAGE_TYPE_CLEARD and MESSAGE_TYPE_HTML.
     */
    public final static int DOWNLOAD_ERROR = 25;
    public final static int DOWNLOAD_PROGRESS_UPDATE = 27;
    public final static int REQUEST_MEDIA_DOWNLOADING = 22;
    public final static int UPDATE_GROUP_INFO = 26;
    public final static  int REQUEST_MEDIA_DOWNLOADED_FILE = 28;
    public final static int REQUEST_MEDIA_UPLOAD_STOPPED = 16;
    public final static int REQUEST_NOT_PARTICIPANT = 17;
    public final static int REQUEST_MEDIA_DOWNLOADED = 18;

    public final static  int REQUEST_UPLOAD_PROGRESS_SIZE = 19;
    public final static  int REQUEST_UPDATE_CONNECTION_STATE = 20;
    public final static  int REQUEST_UPDATE_MEDIA_SIZE = 21;
    public static final int MEDIA_COMPRESSION_IN_PROGRESS = 4;


    /**
     * Call types start at 1, while hang-up reasons start at 0 with the plain HANG_UP and run to 3.
     * The two sets overlap numerically, so a value is only meaningful next to the set it came
     * from.
     */
    public static final int VOIP_CALL_TYPE_VOICE = 1;
    public static final int VOIP_CALL_TYPE_VIDEO = 2;
    public static final int HANG_UP = 0;
    public static final int HANG_UP_DECLINED = 1;
    public static final int HANG_UP_BUSY = 2;
    public static final int HANG_UP_TIMEOUT = 3;

    public static final String MMS_UPLOAD_PICTURE = "/api/im/mms_members/addMmsPhoto";
    public static final String MMS_USER_DATA = "/api/im/mms_members/setMmsUserData";

    /**
     * Holds the same path as GET_KEY_VALUE. Changing one string leaves the other pointing at the
     * old endpoint.
     */
    public static final String KEY_VALUE_PAIR_FAVORITES = "/api/im/getKeyValue";

    public static final String CHECK_FOR_UPDATES = "/api/im/version_control/CheckForUpdate";



    /**
     * Message states run 0 to 7 in the order declared, from new through server receipt, delivery,
     * read, read-synced, deleted, deleted-synced and hidden.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_SERVER_RECEIVED = 1;
    public static final int STATUS_SENT_TO_RECIPIENT = 2;
    public static final int STATUS_READ_BY_RECIPIENT = 3;
    public static final int STATUS_READ_BY_RECIPIENT_SYNCED = 4;
    public static final int STATUS_DELETED = 5;
    public static final int STATUS_DELETED_SYNCED = 6;
    public static final int STATUS_DELETE_NOT_SHOW = 7;
    /**
     * The two negative states fall outside the 0 to 7 range. -2 is also the value of
     * MEDIA_UPLOAD_STOPPED.
     */
    public static final int STATUS_NEW_MEDIA_PENDING = -1;
    public static final int STATUS_REJECTED_WITH_ERROR = -2;


    /**
     * Three contact classes centred on 0 for a stranger, with -1 and 1 on either side.
     */
    public static final int GREEN_CONTACT = -1;
    public static final int STRANGER_CONTACT = 0;
    public static final int WHITE_CONTACT = 1;

    /**
     * Four distinct identifier strings. Each differs from the others only by its final digit.
     */
    public final static String NOTIFICATION_CHANNEL_ID = "FA_NOTCHANID_1";
    public final static String REQUESTS_NOTIFICATION_CHANNEL_ID = "FA_NOTCHANID_2";
    public final static String CALL_CHANNEL_ID = "FA_NOTCHANID_3";
    public final static String EVENTS_CHANNEL_ID = "FA_NOTCHANID_4";


    /**
     * Equal to STATUS_REJECTED_WITH_ERROR, so the group a -2 belongs to must be known from
     * context.
     */
    public final static int MEDIA_UPLOAD_STOPPED = -2;

    public static final String PLATFORM = "android";

    public static final String SMS_VERIFICATION_CODE = "/api/im/profile/requestVerificationCode";
    /**
     * A second verification path with a shorter final segment. It is a different endpoint from
     * SMS_VERIFICATION_CODE, not an alias.
     */
    public static final String SMS_VERIFICATION_CODE_NEW = "/api/im/profile/requestVerCode";
    /**
     * Uses 5, the same number as STATUS_DELETED and MESSAGE_TYPE_LOCATION.
     */
    public static final int MESSAGES_LIST_RECEIVED = 5;
    /**
     * A relative path with neither a leading slash nor the api prefix used elsewhere.
     */
    public static final String UNREAD_MESSAGES = "getNewMsgs/unread";

    public static final int MESSAGE_SENT = 1;
    public static final String CONFIRM_VERIFICATION_CODE_AND_LOGIN =  "/api/im/profile/confirmVerificationCode";
    public static final String EMAIL_LOGIN =  "/api/im/profile/loginWithProfileIDEmail";
    public static final String PHONE_LOGIN =  "/api/im/profile/loginWithPhone";
    public static final String PROFILE_DETAILS =  "/api/im/profile/getProfileDetails";
    /**
     * Names ending in V2 point at the same method under the apiv2 tree instead of api. For
     * example, PROFILE_DETAILS and PROFILE_DETAILSV2 differ only in that prefix segment.
     */
    public static final String PROFILE_DETAILSV2 =  "/apiv2/im/profile/getProfileDetails";
    public static final String PROFILE_DETAILS_QR =  "/api/im/profile/getProfileDetailsQR";
    public static final String PROFILE_DETAILS_QRV2 =  "/apiv2/im/profile/getProfileDetailsQR";
    public static final String GET_ACCOUNTS_LIST =  "/apiv2/im/accounts/getMemberAccounts";
    public static final String LOGOUT =  "/api/im/profile/logout";
    public static final String CONTACT_LISTV2 =  "/apiv2/im/contacts/getContactList";
    public static final String CONTACT_LIST =  "/api/im/getContactList";
    public static final String CONTACT_REQUEST_LIST =  "/api/im/getContactRequestList";

    public static final String SEARCH_PROFILE_BY_FAVORID =  "/apiv2/im/profile/GetProfileDetailsByProfileID";
    public static final String SEND_CONTACT_REQUEST =  "/api/im/addContactRequest";
    public static final String DELETE_CONTACT_REQUEST =  "/api/im/deleteContact";
    public static final String GET_REQUESTS_STATUS =  "/api/im/getFriendRequestStatus";
    public static final String PAIR_CONTACT =  "/api/im/pairContact";
    public static final String VALIDATE_PHONE =  "/api/im/validatePhoneWithEP";
    public static final String SOCIAL_MEDIA_REGISTRATION_WITH_PHONE =  "/api/im/profile/validateSocialMediaRegistrationWithPhone";
    public static final String SOCIAL_MEDIA_LOGIN =  "/api/im/profile/socialMediaLogin";
    public static final String VALIDATE_SESSION =  "/api/im/profile/ValidateLoginAndToken";
    public static final String SIGN_UP =  "/api/im/registerPhoneWithEP";
    public static final String SOCIAL_MEDIA_REGISTRATION =  "/api/im/profile/socialMediaSignup";
    public static final String SIGN_UP_NEW =  "/api/im/requestSignupActCode";
    public static final String VALIDATE_API_TOKEN =  "/api/im/validateAPIToken";
    public static final String GET_COMPANY_MEMBER_LIST =  "/api/im/mms_members/GetMmsCompanyList";
    public static final String LINE_OF_BUSINESS_LIST =  "/apiv2/im/mms_members/GetMmsLOBList";
    /**
     * Differs from UNREAD_BADGE_COUNT only in the case of one letter. The two strings are not
     * equal, so a comparison or map keyed on one will not match the other.
     */
    public static final String GET_UNREAD_NOTIFICATION_COUNT =  "/api/im/getUnreadBadgeCount";

    public static final String SET_PROFILE_DETAILS =  "/api/im/profile/setProfileDetails";
    public static final String SET_PROFILE_ID =  "/api/im/profile/setProfileID";
    public static final String UPLOAD_PROFILE_PICTURE = "/api/im/profile/uploadProfileImg";
    public static final String UPLOAD_BC_PICTURE = "/api/im/profile/uploadBusinessCardIcon";
    public static final String DELETE_PROFILE_PICTURE = "/api/im/profile/deleteProfileImg";
    public static final String CHANGE_EMAIL = "/api/im/profile/changeEmail";
    public static final String CHANGE_PASSWORD = "/api/im/profile/changePassword";
    public static final String RESET_PASSWORD = "/api/im/profile/requestResetPassword";


    public static final String SURVEY_DETAILS =  "/api/im/survey/getSurveyDetails";

    public static final String EVENTS_MAIN_CATEGORIES =  "/api/im/getCategories";
    public static final String EVENTS_MAIN_SUB_CATEGORIES =  "/api/im/getSubCategories";

    public static final String ACCOUNT_UC = "/api/im/accounts/getEntitledUnitCommittees";
    public static final String ACCOUNT_UC_MEMBERS = "/api/im/mms_members/getMmsMembers";
    public static final String ADD_PREFFERRED_ACCOUNT = "/apiv2/im/accounts/setMemberPreferredAccounts";
    /**
     * Holds the same path as FOLLOW_OFFICIAL_ACCOUNT. The two names must be kept in step by hand.
     */
    public static final String ADD_Follow_ACCOUNT = "/api/im/accounts/followOfficialAccount";


    /**
     * The api version ends in an extra /list segment. The apiv2 version drops it and also lacks a
     * leading slash.
     */
    public static final String EVENTS_LIST =  "/api/im/events/getEventLists/list";
    public static final String EVENTS_LISTV2 =  "apiv2/im/events/getEventLists";
    public static final String EVENT_DETAILS =  "/api/im/events/getEventDetails";
    public static final String EVENT_READ_STATUS =  "/api/im/events/markEventsRead";
    public static final String EVENT_MEMBER_RSVP =  "/api/im/events/memberRSVPResponse";
    public static final String EVENT_STATISTICS =  "/api/im/events/getEventStatistics";
    public static final String EK_DISCLAIMER =  "/apiv2/im/EKDisclaimer";
    public static final String EVENT_RATE =  "/api/im/events/saveEventRate";
    public static final String EVENT_COMMENT =  "/api/im/events/saveEventComment";
    public static final String EVENT_COMMENTS =  "/api/im/events/getEventComments";
    public static final String EVENT_COMMENT_DELETE =  "/api/im/events/deleteEventComment";
    public static final String EVENT_FORWARD_TICKET =  "/api/im/events/forwardEventTicket";
    public static final String EVENT_TICKETS =  "/api/im/events/getMbrRegisteredEvents";


    public static final String CIRCLES =  "/api/im/moment/getCircles";
    /**
     * Written without a leading slash, unlike CIRCLES above it.
     */
    public static final String CIRCLESV2 =  "apiv2/im/moment/getCircles";
    public static final String CIRCLE_DETAILS =  "/api/im/moment/getCircleDetails";
    public static final String UPLOAD_CIRCLE_IMAGE =  "/api/im/moment/addMomentPhoto";
    public static final String UPLOAD_CIRCLE_VIDEO =  "/api/im/moment/addMomentVideo";
    public static final String CIRCLE_LIKE =  "/api/im/moment/likeMoment";
    public static final String CIRCLE_COMMENT =  "/api/im/moment/saveMomentComment";
    /**
     * Written without a leading slash, while CIRCLE_COMMENTSV2 two lines down has one.
     */
    public static final String CIRCLE_COMMENTV2 =  "apiv2/im/moment/saveMomentComment";
    public static final String CIRCLE_COMMENTS =  "/api/im/moment/GetMomentComments";
    public static final String CIRCLE_COMMENTSV2 =  "/apiv2/im/moment/GetMomentComments";
    public static final String CIRCLE_AUTHORIZED_ACCOUNTS =  "/api/im/moment/getAuthorizedOfficialAccounts";
    /**
     * The _OLD suffix marks the api tree path; CREATE_CIRCLE is the same method under apiv2.
     */
    public static final String CREATE_CIRCLE_OLD =  "/api/im/moment/saveMoment";
    public static final String CREATE_CIRCLE =  "/apiv2/im/moment/saveMoment";
    public static final String DELETE_CIRCLE =  "/api/im/moment/deleteMoment";
    public static final String CIRCLES_REQUEST_LIST =  "/api/im/getMomentRequestList";
    public static final String CIRCLE_REQUEST =  "/api/im/addMomentRequest";
    public static final String APPROVE_CIRCLES_REQUEST =  "/api/im/approveMomentRequest";
    public static final String CIRCLE_DELETE =  "/api/im/moment/deleteMomentComment";
    public static final String REJECT_CIRCLES_REQUEST =  "/api/im/rejectMomentRequest";
    public static final String DELETE_CIRCLE_IMAGE =  "/api/im/moment/deleteMomentPhoto";
    public static final String DONT_SHARE_CIRCLES =  "/apiv2/im/contacts/blockMyMoment";
    public static final String HIDE_CIRCLES =  "/apiv2/im/contacts/blockHisMoment";
    /**
     * The _OLD pair sits directly under api, while the unsuffixed pair above lives under apiv2
     * with an extra contacts segment.
     */
    public static final String DONT_SHARE_CIRCLES_OLD =  "/api/im/blockMyMoment";
    public static final String HIDE_CIRCLES_OLD =  "/api/im/blockHisMoment";
    /**
     * A key string rather than a path, like the ones at the top of the class.
     */
    public static final String CIRCLE_REFRESH_REQUEST =  "refreshCircles";

    public static final String APPROVE_CONTACT_REQUEST =  "/api/im/approveContactRequest";
    public static final String REJECT_CONTACT_REQUEST =  "/api/im/rejectContactRequest";
    public static final String BLOCK_CHAT =  "/api/im/blockChat";
    public static final String BLOCK_CHATV2 =  "/apiv2/im/contacts/blockChat";
    public static final String MUTE_CHAT =  "/api/im/muteChat";
    public static final String MUTE_CHATV2 =  "/apiv2/im/contacts/muteChat";

    public static final String CHAT_LAST_MESSAGES =  "/api/im/getLastMsg";
    /**
     * Extends the CHAT_LAST_MESSAGES path by one segment. The apiv2 counterpart below uses a
     * different method name, getChatList.
     */
    public static final String CHAT_LAST_MESSAGES_PAGING =  "/api/im/getLastMsg/getLastMsgsWithPaging";
    public static final String INDIVIDUAL_HISTORICAL_CHATS =  "/api/im/getIndvHistMsgs";
    public static final String GROUP_HISTORICAL_CHATS =  "/api/im/getGroupHistMsgs";
    public static final String CHAT_LAST_MESSAGES_PAGINGV2 =  "/apiv2/im/messages/getChatList";
    public static final String GROUP_DETAILS_BY_ID =  "/api/im/getChatGroupsByGroupId";
    public static final String GROUP_DETAILS_BY_IDV2 =  "/apiv2/im/group_chat/getChatGroupsByGroupId";
    public static final String GROUP_MEMBERS =  "/api/im/getChatGroupParticipants";
    public static final String OFFICIAL_ACCOUNT_DETAILS =  "/api/im/accounts/getOfficialAccountDetail";
    /**
     * Matches GET_UNREAD_NOTIFICATION_COUNT except for the capital G. See the note there about
     * case.
     */
    public static final String UNREAD_BADGE_COUNT =  "/api/im/GetUnreadBadgeCount";
    public static final String SET_PREFERRED_CHAT =  "/api/im/setPreferedChat";
    public static final String SET_PREFERRED_CHAT_V2 =  "/apiv2/im/contacts/SetFavoriteContactAndChat";
    public static final String GET_PREFERRED_CHAT =  "/api/im/getPreferedChat";
    public static final String GET_PREFERED_ACCOUNTV2 =  "/apiv2/im/accounts/getMemberPreferredAccounts";
    public static final String SET_KEY_VALUE =  "/api/im/setKeyValue";
    /**
     * Identical to KEY_VALUE_PAIR_FAVORITES.
     */
    public static final String GET_KEY_VALUE =  "/api/im/getKeyValue";
    public static final String DELETE_LAST_CHAT_MESSAGE =  "/api/im/deleteLastMsg";
    public static final String GET_OFFICIAL_ACCOUNTS =  "/api/im/accounts/getOfficialAccounts";
    public static final String FOLLOW_OFFICIAL_ACCOUNT =  "/api/im/accounts/followOfficialAccount";
    public static final String CHAT_GROUP_TNC =  "/api/im/SetChatGroupTermsAndConditions";

    //  end points
    public static final String PRIVACY =  "/landing/privacy";
    /**
     * These landing paths sit outside the api tree, so they address pages rather than REST
     * methods.
     */
    public static final String TERMS =  "/landing/term";

    /**
     * Has no leading slash and lies outside both the api and apiv2 trees.
     */
    public static final String STATE_BY_COUNTRY =  "country/Country/states_by_country";

    /**
     * Within this group, NOTIFICATION_LIST and CHAT_NOTIFICATION_CODE share the value 1. A switch
     * over these codes cannot tell them apart, and the first matching case wins.
     */
    public static final int NOTIFICATION_LIST = 1;
    public static final int REQUEST_NOTIFICATION_CODE = 2;
    public static final int EVENTS_NOTIFICATION_CODE = 3;
    public static final int CHAT_NOTIFICATION_CODE = 1;
    public static final int NOTIFICATION_RECEIVED = 4;
    public static final int REFRESH_HOME = 6;
    public static final int NOTIFICATION_CHAT_RECEIVED = 7;
    public static final int REFRESH_MUTE_ITEM = 8;
    public static final int REFRESH_STAR_ITEM = 9;
    public static final int REFRESH_BLOCK_ITEM = 10;
    public static final int REFRESH_LAST_MESSAGE = 11;
    public static final int UPDATE_CHAT_BADGE = 12;
    public static final int NOTIFICATION_RECALL_MESSAGE = 13;
    public static final int NOTIFICATION_UPDATE_GROUP_IMAGE = 14;
    public static final int NOTIFICATION_UPDATE_GROUP_TITLE = 15;
    /**
     * Set at 222, well outside the other code ranges in this group.
     */
    public static final int JOB_ID_UPLOAD_MEDIA = 222;
    public static final int REFERESH_CHAT = 24;
    /**
     * REFERESH_CHAT_LIST (23) and REFERESH_CHAT (24) are declared in reverse numeric order.
     */
    public static final int REFERESH_CHAT_LIST = 23;

    /**
     * Message types run 1 to 9 and then 11 to 17. No constant here uses 10.
     */
    public static final int MESSAGE_TYPE_TXT = 1;
    public static final int MESSAGE_TYPE_PIC = 2;
    public static final int MESSAGE_TYPE_VIDEO = 3;
    public static final int MESSAGE_TYPE_AUDIO = 4;
    public static final int MESSAGE_TYPE_LOCATION = 5;
    public static final int MESSAGE_TYPE_CONTACT = 6;
    public static final int MESSAGE_TYPE_FILE = 7;
    public static final int MESSAGE_TYPE_CIRCLES = 8;
    public static final int MESSAGE_TYPE_STATUS = 9;
    public static final int MESSAGE_TYPE_LINK = 11;
    public static final int MESSAGE_TYPE_ACCOUNT_REQUEST = 12;
    public static final int MESSAGE_TYPE_IMAGE_WITH_LINK = 13;

    public static final int MESSAGE_TYPE_MISSED_VOICE_CALL = 14;
    public static final int MESSAGE_TYPE_MISSED_VIDEO_CALL = 15;
    public static final int MESSAGE_TYPE_CLEARD = 16;
    public static final int MESSAGE_TYPE_HTML = 17;

    /**
     * Lines up numerically with STATUS_SENT_TO_RECIPIENT (2) and STATUS_READ_BY_RECIPIENT (3), and
     * MESSAGE_SENT above equals STATUS_SERVER_RECEIVED (1).
     */
    public static final int MESSAGE_DELIVERED = 2;
    public static final int MESSAGE_READ = 3;

    public static final int MESSAGING_PLATFORM = 1;
    /**
     * The numeric order differs from the declaration order. Values 0 to 3 go pending, in progress,
     * pending finalize, complete.
     */
    public static final int MEDIA_CHUNK_STATUS_IN_PROGRESS = 1;
    public static final int MEDIA_CHUNK_STATUS_COMPLETE = 3;
    public static final int MEDIA_CHUNK_STATUS_PENDING = 0;
    public static final int MEDIA_CHUNK_STATUS_PENDING_FINALIZE = 2;


    public static final String VIDEO_CODEC_H264 = "H264";
    /**
     * A prefix that ends at the url= query parameter. The document address is appended as a query
     * value, so characters such as & or # in it would have to be percent-encoded to survive.
     */
    public static final String PDF_VIEW_URL = "http://docs.google.com/gview?embedded=true&url=";
    /**
     * Holds exactly the same path as CHAT_GROUP_IMAGE below. Either name reaches the same
     * endpoint.
     */
    public static final String CHAT_GaROUP_IMAGE = "/api/im/uploadGroupImg";
    public static final String CHAT_GROUP_IMAGE = "/api/im/uploadGroupImg";
    public static final String CHAT_GROUP_TITLE = "/api/im/SetChatGroupTitle";
    public static final String CHAT_GROUP_ADD_ADMIN = "/api/im/addGroupAdmin";
    public static final String CHAT_GROUP_REMOVE_ADMIN = "/api/im/removeGroupAdmin";
    public static final String CHAT_GROUP_ADD_USERS = "/api/im/addChatGroupParticipants";
    public static final String CHAT_GROUP_REMOVE_USER = "/api/im/removeChatGroupParticipants";
    public static final String CHAT_GROUP_LEAVE = "/api/im/memberSelfLeaveGroup";
    public static final String CHAT_GROUP_DELETE = "/api/im/memberSelfDeleteGroup";
    public static final String NEW_CHAT_GROUP = "/api/im/newChatGroup";
    public static final String ACK_MESSAGES_STATUS = "/api/im/ackAndGetDiffMsgSts";
    public static final String GET_LAST_SEEN = "/api/im/profile/getLastSeen";
    public static final String UPDATE_LAST_SEEN = "/api/im/profile/updateLastSeen";

    public static final String CONFIRM_RECALL = "/api/im/confirmRecall";
    public static final String RECALL_MESSAGE = "/api/im/recallMsg";
    public static final String GET_RECALL_MSGS = "/api/im/getRecallMsgs";

    //meeting
    public static final String MEMBER_DETAILS_BY_PHONE = "/api/im/getMbridByPhone";
    public static final String MEETING_CHECK_AUTHORIZATION = "/api/im/meeting/checkAuthorization";
    public static final String MARK_ATTENDANCE_QR = "/api/im/meeting/MarkAttendanceViaQR";
    /**
     * Key names for fields in QR payloads. All values in this block are distinct, so each key
     * identifies one field.
     */
    public static final String QR_FIELD_NAME = "n";
    public static final String QR_FIELD_USER_ID = "userID";
    public static final String QR_FIELD_FAVOR_ID = "favorID";
    public static final String QR_FIELD_IS_ACCOUNT = "isAccount";
    public static final String QR_FIELD_SHOW_NAME_CARD = "isShowNameCard";
    public static final String QR_FIELD_APP = "app";
    public static final String QR_FIELD_TICKET_DATA_STRING = "ticket_data_str";
    /**
     * This and QR_ACTION_JOIN_GROUP hold action values rather than field names. They sit alongside
     * the key in QR_FIELD_ACTION.
     */
    public static final String QR_ACTION_MARK_ATTENDANCE = "mark_attendance";
    public static final String QR_FIELD_ACTION = "fa_act";
    public static final String QR_FIELD_TICKET_ID = "token_svr_uuid";
    public static final String QR_FIELD_TICKET_NO = "ticket_no";
    public static final String QR_FIELD_EVENT_UUID = "event_svr_uuid";
    public static final String QR_FIELD_EVENT_VENUE = "event_location";
    public static final String QR_FIELD_EVENT_NAME = "event_name";
    public static final String QR_FIELD_ADMIN_UUID = "admin_uuid";
    public static final String QR_ACTION_JOIN_GROUP = "join_group";
    public static final String QR_FIELD_GROUP_UUID = "group_uuid";
    public static final String QR_FIELD_GROUP_NAME = "group_name";




    //voip calls
    public static final String VOIP_MAKE_CALL = "/api/im/voip/voipCall" ;
    public static final String VOIP_HANGUP_CALL =  "/api/im/voip/voipHangup";




    /**
     * Html.fromHtml turns the numeric character reference into its single character. The result is
     * converted to a plain String once, when the class initializes.
     */
    public static final String ERROR = Html.fromHtml("&#x2613;").toString();
    /**
     * Built the same way as ERROR, from a different character reference.
     */
    public static final String CHECK_MARK = Html.fromHtml("&#x2713;").toString();

    /**
     * The one mutable field here. It is a single process-wide map that any class can add to or
     * clear, and it starts empty on each class load.
     */
    public static HashMap<String, String> aliasList = new HashMap<String, String>();
    /**
     * The reluctant group captures the text between "#!" and the nearest following "!#". DOTALL
     * lets that text span line breaks. For example, "a #!x!# b #!y\nz!#" gives two matches whose
     * group 1 is "x" and then "y\nz". A greedy .* would instead capture everything from x to z as
     * one match. "#!!#" yields one match with an empty group.
     */
    public static final Pattern aliasPattern = Pattern.compile("#!(.*?)!#", Pattern.DOTALL);


}
