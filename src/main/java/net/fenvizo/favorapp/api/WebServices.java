/*
 * Builds one Retrofit-backed ApiService lazily, on the first getInstance call, and sends each
 * request through it asynchronously. The constructor sets up Jackson to skip unknown and ignored
 * JSON properties and gives OkHttp 30-second connect, read and write timeouts. It points Retrofit
 * at App.baseUrl(), so the backend.url property must be set before the first getInstance call to
 * have any effect. Each public method only enqueues its call and returns at once. Results and
 * failures reach the caller only through its Callback.
 */
package net.fenvizo.favorapp.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.ContactResponse;
import net.fenvizo.favorapp.mvp.model.FCMData;
import net.fenvizo.favorapp.mvp.model.FCMTokenRegBody;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.RequestsResponse;
import net.fenvizo.favorapp.mvp.model.UnreadCountResponse;
import net.fenvizo.favorapp.mvp.model.ValidateTokenReqBody;
import net.fenvizo.favorapp.mvp.model.ValidateTokenResponse;

import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * ApiService calls made outside the screens' Dagger graphs (services, the main screen's badges,
 * adapters). Each method enqueues the matching Call, and the callback runs on the main thread.
 */
public class WebServices {

    /**
     * Null until the first getInstance call, and guarded by the class lock.
     */
    private static WebServices instance;

    private final ApiService apiService;

    private WebServices() {
        // With both features off, responses that carry fields the model classes lack still parse
        // instead of failing.
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // baseUrl is read once here. Later changes to the property never reach this client.
        apiService = new Retrofit.Builder()
                .baseUrl(App.baseUrl())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * Because the method is synchronized, simultaneous first calls build only one instance. Every
     * later call still takes the lock.
     */
    public static synchronized WebServices getInstance() {
        if (instance == null) {
            instance = new WebServices();
        }
        return instance;
    }

    public void getFCMTokenStatus(FCMTokenRegBody body, Callback<FCMData> callback) {
        apiService.getFCMTokenStatus(body).enqueue(callback);
    }

    /**
     * The badge counts of every module (module 0).
     */
    public void getUnreadBadgeCount(String memberId, String loginToken, Callback<UnreadCountResponse> callback) {
        // loginToken goes first and memberId fills two argument positions, then the module number
        // 0.
        apiService.getUnreadBadgeCountCall(loginToken, memberId, memberId, 0).enqueue(callback);
    }

    public void syncContacts(ContactListReqBodyV2 body, String loginToken, String memberId, Callback<MembersResponse> callback) {
        // The order here is body, then token, then member id, which differs from
        // getUnreadBadgeCount.
        apiService.getContactListV2Call(body, loginToken, memberId).enqueue(callback);
    }

    public void getContactRequests(String memberId, Callback<RequestsResponse> callback) {
        apiService.getContactRequestsList(memberId).enqueue(callback);
    }

    public void validateApiToken(ValidateTokenReqBody body, Callback<ValidateTokenResponse> callback) {
        apiService.validateApiToken(body).enqueue(callback);
    }

    public void fetchProfileV2(ProfileDetailsReqBody body, String loginToken, String memberId, Callback<ProfileDetailsResponse> callback) {
        apiService.getProfileDetailss(body, loginToken, memberId).enqueue(callback);
    }

    public void fetchProfile(ProfileDetailsReqBody body, Callback<ContactResponse> callback) {
        apiService.fetchProfile(body).enqueue(callback);
    }
}
