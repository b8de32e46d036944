/*
 * Runs as a WorkManager worker that keeps one shared websocket connection to the chat server,
 * turns incoming JSON alerts and responses into presenter calls and local broadcasts, and signs
 * the user out when asked. doWork builds the static client once. Its onOpen registers the member,
 * sends pending messages and starts a 5-second ping timer; missed pongs or socket errors lead to
 * reconnect or a fresh client. The presenter reports back through the WebSocketView methods, and
 * each report becomes a local broadcast, mostly "UpdateStatus" with an integer status. The
 * constructor also hooks download completion and download provider changes, and completed
 * downloads are matched to messages by file name. signOut clears stored data, cancels work, stops
 * the timer and drops the client.
 */
package net.fenvizo.favorapp.websocket;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bugfender.sdk.Bugfender;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerWebSocketServiceComponent;
import net.fenvizo.favorapp.di.module.WebSocketModule;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.ContactListReqBodyV2;
import net.fenvizo.favorapp.mvp.model.LogoutReqBody;
import net.fenvizo.favorapp.mvp.model.MembersContactsResponse;
import net.fenvizo.favorapp.mvp.model.MembersResponse;
import net.fenvizo.favorapp.mvp.model.NotificationCountModel;
import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;
import net.fenvizo.favorapp.mvp.view.WebSocketContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.LoginActivity;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.LoggingType;
import net.fenvizo.favorapp.utils.LoggingUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.SocialMediaProviders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.gusavila92.websocketclient.WebSocketClient;

/**
 * Serves both as the worker that WorkManager runs and as the view the injected presenter calls
 * back; WebSocketModule is built with this instance, so presenter callbacks land on whichever
 * worker was constructed.
 */
public class WebSocketService extends Worker implements WebSocketContract.WebSocketView {

    /**
     * Static, so every worker run shares one connection. doWork builds a client only while this is
     * null. signOut closes it and sets the field back to null.
     */
    public static WebSocketClient webSocketClient;
    /**
     * Every result leaves this class as an app-local broadcast, so only receivers registered in
     * this process with the same action string get it.
     */
    private final LocalBroadcastManager localBroadcastManager;
    private final Context context;
    /**
     * Static, unlike the receiver object itself, so a later worker instance can still unregister
     * what an earlier instance registered; an instance field would be lost with the old worker.
     */
    private static BroadcastReceiver registeredMediaReceiver;
    private static ContentObserver registeredDownloadObserver;

    /**
     * Injected fields stay null until the Dagger inject call in the constructor, so nothing before
     * that call may use them.
     */
    @Inject
    WebSocketPresenter presenter;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    ApiService apiService;
    @Inject
    ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    GroupMembersDataRepository groupMembersDataRepository;
    /**
     * Kept apart from the WorkManager-supplied context; in this class it is only passed to the
     * media folder deletion in signOut.
     */
    @Inject
    Context _context;
    @Inject
    MessagesDataRepository messagesDataRepository;

    /**
     * Counts socket errors since the last open or pong. onException waits exceptionCount seconds
     * before acting, and the ping timer sets it to 0 on every tick, which cancels a restart that
     * is still waiting.
     */
    int exceptionCount;
    /**
     * Pings sent since the last pong; the timer reconnects once this reaches 3 while no pong has
     * arrived.
     */
    int pingCount;
    /**
     * Holds only the most recent API call, contact list or logout; each new call overwrites it.
     */
    private Subscription subscription;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Static, so one ping timer is shared across worker instances: an instance that finds it true
     * starts no timer of its own, even though timer and timerTask are per instance.
     */
    private static boolean timerState;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Read once from preferences in the constructor, EMAIL when unset, and used only to pick the
     * social sign-out step in onLogoutSuccess.
     */
    private final int loginType;
    /**
     * Starts true so the first timer tick takes the reset branch and does not count as a missed
     * pong.
     */
    boolean isPongReceived = true;

    /**
     * Registered in the constructor with a filter for ACTION_DOWNLOAD_COMPLETE; that action hands
     * the download id to openDownloadedAttachment.
     */
    private final BroadcastReceiver onMediaComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // check if the broadcast message is
            // for our enqueued download
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // The download id comes from the intent extra, 0 when the extra is absent.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            } else if (action != null && (action.equals(DownloadManager.ERROR_CANNOT_RESUME)
                    || action.equals(DownloadManager.ERROR_FILE_ERROR)
                    || action.equals(DownloadManager.ERROR_UNKNOWN)
                    || action.equals(DownloadManager.ERROR_TOO_MANY_REDIRECTS)
                    || action.equals(DownloadManager.STATUS_FAILED))) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager downloadManager = (DownloadManager)
                        context.getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Query query = new DownloadManager.Query();

                query.setFilterById(downloadId);

                Cursor cursor = downloadManager.query(query);
                // Needs a row for that id and an injected repository; otherwise the branch does
                // nothing.
                if (cursor != null && cursor.moveToFirst() && messagesDataRepository != null) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);

                    columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String fileUri = cursor.getString(columnIndex);

                    columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                    String mineType = cursor.getString(columnIndex);

                    Uri uri = Uri.parse(fileUri);
                    String fileNameFromURL = uri.getLastPathSegment();

                    // The file name is wrapped in percent signs, the SQL LIKE wildcard, so a
                    // stored media name containing it can match, e.g. ".../photo.jpg" gives
                    // "%photo.jpg%".
                    String messageId = messagesDataRepository.getMessageByMediaName("%" + fileNameFromURL + "%");

                    // Status 25 carries the matched message id.
                    Intent broadcast = new Intent("UpdateStatus");
                    broadcast.putExtra("status", 25);
                    broadcast.putExtra("id", messageId);
                    localBroadcastManager.sendBroadcast(intent);
                }
            } else {
                // Any other action only shows a toast naming it.
                MessageUtils.showToastMessage(context, " action : " + action);
            }
        }
    };

    /**
     * WorkManager builds a new instance for each run, so this runs every time. The order matters:
     * receiver setup, then Dagger injection, then reads that need the injected SharedPreferences.
     */
    public WebSocketService(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Each constructed worker registers its own receiver and, below, its own content observer,
        // after unregistering the ones left by the previous worker.
        if (registeredMediaReceiver != null)
            context.unregisterReceiver(registeredMediaReceiver);
        // Only the download-complete action is in the filter, so this receiver is woken for
        // finished downloads.
        context.registerReceiver(onMediaComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registeredMediaReceiver = onMediaComplete;

        // Builds the component from the App's application component and room module;
        // getApplicationContext must be the App class, or the cast throws.
        DaggerWebSocketServiceComponent.builder()
                .applicationComponent(((App) getApplicationContext()).getApplicationComponent())
                .webSocketModule(new WebSocketModule(this))
                .roomModule(((App) getApplicationContext()).getRoomModule())
                .build()
                .inject(this);
        // Must come after inject: sharedPreferences is null before it.
        this.loginType = sharedPreferences.getInt("loginType", SocialMediaProviders.EMAIL.getValue());
        // The sign-in client is built for every login type but used only when loginType is GOOGLE.
        setGoogleClient();
        setupDownloadManagerError();
    }

    /**
     * Watches the downloads provider with descendants included, so any change to any download
     * calls onChange. The observer replaces the one left by an earlier worker and only logs failed
     * downloads; it changes no state.
     */
    private void setupDownloadManagerError() {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (registeredDownloadObserver != null)
            context.getContentResolver().unregisterContentObserver(registeredDownloadObserver);
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
                registeredDownloadObserver = new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // A Query with no filter returns every download the manager knows about,
                        // not just this app's latest.
                        Cursor cursor = downloadManager.query(new DownloadManager.Query());
                        // Closing an empty cursor here makes the isClosed check below skip the
                        // do-while, which would otherwise read a row that doesn't exist.
                        if (cursor.getCount() == 0) {
                            cursor.close();
                        }
                        if (!cursor.isClosed()) {
                            cursor.moveToFirst();
                            do {
                                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                // DownloadManager status values are single-bit flags, so the AND
                                // tests for the failed state.
                                if ((cursor.getInt(columnIndex) & DownloadManager.STATUS_FAILED) != 0) {
                                    Log.w("DownloadStatus", " Download failed with ERROR_INSUFFICIENT_SPACE");
                                    // COLUMN_REASON holds the error code for failed rows; it is
                                    // compared against the insufficient-space constant.
                                    int error = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                    if (error == DownloadManager.ERROR_INSUFFICIENT_SPACE) {
                                        /**
                                         * if you want you can stop downloading, resume when more space available
                                         */
                                        Log.w("DownloadStatus", " Download failed with ERROR_INSUFFICIENT_SPACE");
                                    }
                                }
                            } while (cursor.moveToNext());
                            // The cursor is closed in both paths, here after the loop or above
                            // when empty.
                            cursor.close();
                        }
                    }
                });
    }

    @NonNull
    @Override
    public Result doWork() {


        // Only the first run builds the client and asks for missed message states. The member is
        // registered in onOpen. Later runs leave the existing client alone.
        if (webSocketClient == null) {
            System.out.println("#Socket #Reconnect WebSocketService.doWork no need to reconnect");
            createWebSocketClient();
            // Called right after createWebSocketClient even when that method returned early for
            // lack of network.
            presenter.ackAndGetDiffMessagesStatus();
        } else {
            System.out.println("#Socket #Reconnect WebSocketService.doWork ask to reconnect 1");
        }
        return Result.success();
    }

    /**
     * Builds the default endpoint, wss to the chat host on port 443 with path "/ws";
     * encodedAuthority keeps the ":443" suffix as written instead of escaping it.
     */
    private Uri.Builder makeUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("wss")
                .encodedAuthority("ws.chat.example:443")
                .appendPath("ws");
        Log.d(WebSocketService.class.getName(), "makeURI CAlled" + builder.toString());
        return builder;
    }

    /**
     * Starts the shared ping timer at most once. onOpen calls this on every open, including
     * automatic reconnections, so the timerState and null checks keep repeated opens from stacking
     * timers.
     */
    private void sendWSPing() {

        if (webSocketClient == null)
            return;

        // The timer setup is delayed 500 ms and then run on the main thread; it returns at once
        // when there is no client.
        Completable.complete()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> {
                    if (!timerState && timer == null) {
                        timerState = true;
                        timer = new Timer();
                        // Pings every 5 seconds and reconnects after three pings without a pong
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // After a sign-out the client is gone: this timer stops, and the
                                // next session's worker starts its own.
                                if (webSocketClient == null) {
                                    cancel();
                                    timerState = false;
                                    return;
                                }
                                // Zeroed on each tick so that a restart onException has scheduled
                                // but not yet run sees 0 and skips itself while the timer is
                                // alive.
                                exceptionCount = 0;
                                // Trace with no pongs: tick 1 resets and sends, pingCount 1; ticks
                                // 2 and 3 send, 2 then 3; tick 4 finds no pong with pingCount 3,
                                // so it resets and reconnects, about 15 s after the first ping.
                                if (!isPongReceived && pingCount >= 3) {
                                    pingCount = 0;
                                    Log.d(WebSocketService.class.getName(), "PingCount" + pingCount);
                                    System.out.println("#Socket #Reconnect WebSocketService.doWork ask to connect from here it's timeout");
                                    reconnect();
                                } else {
                                    System.out.println("#Socket #Reconnect WebSocketService.doWork evaluate: ping count without response: " + pingCount);
                                    System.out.println("#Socket #Reconnect WebSocketService.doWork evaluate: isPongReceived: " + isPongReceived);
                                }

                                // A pong since the last tick opens a fresh window: the flag goes
                                // back to false until onPongReceived sets it again, and the count
                                // restarts at 0.
                                if (isPongReceived) {
                                    isPongReceived = false;
                                    pingCount = 0;
                                }
                                System.out.println("#Socket #Reconnect WebSocketService.doWork send new ping -->");
                                // Sends an empty-payload ping; pingCount then counts it.
                                webSocketClient.sendPing(new byte[]{});
                                pingCount++;
                            }
                        };
                        // First run at once, then every 5000 ms at a fixed rate on the Timer's own
                        // background thread, not the main thread.
                        timer.scheduleAtFixedRate(timerTask, 0, 5000);
                    }
                }).subscribe();
    }

    /**
     * Builds, configures and connects the shared client; with no network it returns before
     * touching webSocketClient.
     */
    private void createWebSocketClient() {

        if (!NetworkUtil.isConnected(context))
            return;
        URI uri = null;
        try {
            // Only logged. The return leaves webSocketClient as it was, so doWork can try again
            // later if it is still null.
            // The system property websocket.url (e.g. a local stand-in) takes the place of the
            // socket host.
            uri = new URI(System.getProperty("websocket.url", makeUri().toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // The anonymous subclass holds a reference to this worker, so its callbacks use this
        // instance's presenter and counters for as long as the static client lives.
        webSocketClient = new WebSocketClient(uri) {
            @Override
            public void onOpen() {
                System.out.println("#Socket #Reconnect : on Open");
                // A fresh open counts as recovery, so a restart still waiting in onException finds
                // 0 and does nothing.
                exceptionCount = 0;
                // The registration frame goes out before pending messages are sent and before the
                // ping timer starts.
                sendReqRegister();
                presenter.sendPendingMessages();
                sendWSPing();
                try {
                    if (NetworkUtil.isConnected(context)) {
                        System.out.println("#Socket #Reconnect : WebSocketService.reconnect sending requests  ");
                        // An empty token, the default after signOut clears preferences, skips the
                        // badge count and contact sync.
                        String token = sharedPreferences.getString("loginToken", "");
                        if (!token.isEmpty()) {
                            presenter.getchUnreadNotificationCount();
                            presenter.syncContacts();
                            presenter.sendPendingMessages();
                        }
                    } else {
                        System.out.println("#Socket #Reconnect : WebSocketService.reconnect sending no internet  ");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTextReceived(String s) {
                // Every text frame is logged at the ERROR level value before parsing.
                LoggingUtils.INSTANCE.print("onTextReceived", s, LoggingType.ERROR.getValue());
                handleResponse(s);
            }

            @Override
            public void onPingReceived(byte[] data) {
                System.out.println("#Socket #Reconnect onPingReceived ");
            }

            @Override
            public void onPongReceived(byte[] data) {
                // A pong clears all three counters, which both stops the ping timeout and cancels
                // any pending onException restart.
                isPongReceived = true;
                System.out.println("#Socket #Reconnect onPongReceived <---");
                pingCount = 0;
                exceptionCount = 0;
            }

            @Override
            public void onException(Exception e) {
                // Each error raises the wait by one second: the third error in a row schedules its
                // check 3000 ms later, and that check acts only if exceptionCount is still nonzero
                // then.
                exceptionCount++;
                Completable.complete()
                        .delay(exceptionCount * 1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnCompleted(() -> {
                            // The restart runs only if nothing reset exceptionCount during the
                            // delay and timerState is false. This code sets timerState back to
                            // false only inside this block and in signOut.
                            if (exceptionCount != 0 && !timerState) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                    timer = null;
                                    if (timerTask != null) {
                                        timerTask.cancel();
                                        timerTask = null;
                                    }
                                }
                                // With no client a new one is built; otherwise reconnect reuses
                                // the current one and falls back to a new client if connect
                                // throws.
                                if (webSocketClient == null) {
                                    createWebSocketClient();
                                    System.out.println("#Socket #Reconnect WebSocketService.doWork no need to reconnect from here 1");
                                } else {
                                    System.out.println("#Socket #Reconnect WebSocketService.doWork ask to connect from here 1");
                                    reconnect();
                                }
                                timerState = false;
                            }
                        }).subscribe();
            }

            @Override
            public void onBinaryReceived(byte[] data) {

            }

            @Override
            public void onCloseReceived() {

            }
        };

        // Connect timeout is 30 s; the read timeout is 600000 ms, ten minutes, far longer than the
        // 5-second ping period.
        webSocketClient.setConnectTimeout(30000);
        webSocketClient.setReadTimeout(600000);
        // The Origin header is sent with the opening handshake.
        webSocketClient.addHeader("Origin", "https://portal.chat.example");
        // Without a network the method has already returned above, so no unconnected client is
        // stored in the static field.
        if (NetworkUtil.isConnected(context)) {
            try {
                // Turns on the client library's own reconnection with an 800 ms wait, set before
                // the first connect.
                webSocketClient.enableAutomaticReconnection(800);
                webSocketClient.connect();
                // Asked here as the connection starts and again in onOpen when a login token is
                // stored.
                presenter.getchUnreadNotificationCount();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Appends one line to Debug_Logs.txt in the external storage root, creating the file if needed
     * and opening and closing a writer on each call. A write failure is only printed, never
     * thrown.
     */
    public static void appendLog(String text) {
        File logFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Debug_Logs.txt");
        try {
            logFile.createNewFile();
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the timer thread and from onException. It reconnects the existing client and then
     * asks the presenter to validate the session; if either throws, the client is closed and
     * replaced via createWebSocketClient.
     */
    final void reconnect() {
        try {
            System.out.println("#Socket #Reconnect : WebSocketService.reconnect now ");
            webSocketClient.connect();
            validateSession();
        } catch (Exception ex) {
            webSocketClient.close();
            createWebSocketClient();
        }
    }

    /**
     * Delegates to the presenter; results come back through the view callbacks below.
     */
    private void validateSession() {
        presenter.validateCurrentSession();
    }

    /**
     * Sends {"req":"reg","mbrid":<member id>,"plfrm":"android"}. Nothing is sent without a stored
     * member id or without network.
     */
    private void sendReqRegister() {

        String memberId = sharedPreferences.getString("memberId", "");
        if (memberId == null || memberId.isEmpty())
            return;

        JSONObject json = new JSONObject();

        try {

            json.put("req", "reg");
            json.put("mbrid", memberId);
            json.put("plfrm", "android");

            String data = json.toString();

            if (NetworkUtil.isConnected(context)) {
                webSocketClient.send(data);
            }
        } catch (JSONException e) {

            Log.e("Exception Send Register", "JSON error: " + e.getMessage());
        }
    }

    /**
     * Static so other classes can send through the shared client without a worker instance.
     * Returns false when there is no client or the JSON fails, and true once send has been called,
     * which says nothing about delivery.
     */
    public static boolean WS_sendTextMessage(String url, Map<String, String> data) {
        if (webSocketClient == null)
            return false;

        String path = url;
        Uri.Builder builder = makeUriForWebSocket(path);
        JSONObject json = new JSONObject();

        try {
            // For url "updMsgSts" the req value is "/api/im/updMsgSts", the same form the resp
            // cases in handleResponse match.
            json.put("req", builder.toString());
            json.put("method", "POST");
            // Entries are put after req and method, so a data key named "req" or "method" replaces
            // those values.
            for (Map.Entry<String, String> dataEntry : data.entrySet()) {
                json.put(dataEntry.getKey(), dataEntry.getValue());
            }
            String jsonData = json.toString();
            webSocketClient.send(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Builds only a path, no scheme or host. appendEncodedPath leaves extPath unescaped, so
     * slashes in it make more segments.
     */
    private static Uri.Builder makeUriForWebSocket(@NonNull String extPath) {
        Uri.Builder builder = new Uri.Builder();
        builder.appendPath("api")
                .appendPath("im")
                .appendEncodedPath(extPath);
        return builder;
    }

    /**
     * A frame may carry both alerttype and resp; each part is checked on its own. A frame that is
     * not a JSON object is dropped without action.
     */
    private void handleResponse(String data) {
        try {
            JSONObject jsonResponse = new JSONObject(data);
            Log.d(WebSocketPresenter.class.getName(), "handleResponse" + data);
            if (jsonResponse.has("alerttype")) {
                String alertType = jsonResponse.getString("alerttype");
                System.out.println("#Order #Request #Track #Badge: #Contact: websocket .handleResponse received alert = " + alertType);
                if ("refresh_grp".equals(alertType)) {

                } else if ("force_logout".equals(alertType)) {
                    doLogout();
                } else if ("contact_unlinked".equals(alertType)) {
                    // getString throws when the key is missing, which ends handling of the whole
                    // frame, including any resp part.
                    String friendUuid = jsonResponse.getString("friend_uuid");
                    presenter.processContactUnlinked(friendUuid);
                } else if ("new_circle".equals(alertType)) {
                    // new_circle, new_event and both circle comment types all send the same badge
                    // action.
                    Intent broadcast = new Intent("updateEventBadgeBadge");
                    localBroadcastManager.sendBroadcast(broadcast);
                } else if ("new_event".equals(alertType)) {
                    Intent broadcast = new Intent("updateEventBadgeBadge");
                    localBroadcastManager.sendBroadcast(broadcast);
                } else if ("circle_comment".equals(alertType) || "circle_comment_reply".equals(alertType)) {
                    Intent broadcast = new Intent("updateEventBadgeBadge");
                    localBroadcastManager.sendBroadcast(broadcast);
                } else if ("contact_request".equals(alertType)) {
                    System.out.println("#Track #Badge: #Contact: FireBaseMessagingService.handleResponse received contact_request");
                    Intent broadcast = new Intent("updateRequestsBadge");
                    localBroadcastManager.sendBroadcast(broadcast);
                } else if ("contact_approved".equals(alertType)) {
                    System.out.println("#Scanner #Track #Badge: #Contact: FireBaseMessagingService.handleResponse received contact_approved");
                    System.out.println("#Scanner #Track #Badge: #Contact: FireBaseMessagingService.handleResponse received contact_approved");
                    // The contact list is fetched and merged before the badge broadcast, and that
                    // fetch finishes later, on its own.
                    processContactRequestApproved();
                    Intent broadcast = new Intent("updateRequestsBadge");
                    localBroadcastManager.sendBroadcast(broadcast);
                } else if ("moments_request".equals(alertType)) {
                    System.out.println("#Track #Badge: #Contact: FireBaseMessagingService.handleResponse received moments_request");
                    Intent broadcast = new Intent("updateRequestsBadge");
                    localBroadcastManager.sendBroadcast(broadcast);
                } else if ("new_msg".equals(alertType)) {
                    // An unknown sender starts a profile fetch. The save is scheduled 300 ms later
                    // on the main thread, with the raw frame string as input.
                    String id = jsonResponse.getString("sender");
                    ContactsEntity entity = contactsDataRepository.getUserDetailsById(id);
                    if (entity == null) {
                        presenter.fetchProfileDetails(id);
                    }
                    Completable.complete()
                            .delay(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doOnCompleted(() -> {
                                presenter.saveReceivedChatMessage(data, true, 0, 0);
                            }).subscribe();

                } else if ("recall_msg".equals(alertType)) {

                    // Recall, delivered and read alerts pass the whole frame text to the
                    // presenter, which parses it.
                    presenter.processRecallMessages(data);
                } else if ("msg_delivered".equals(alertType)) {
                    presenter.updateDeliveredStatus(data);
                } else if ("msg_read".equals(alertType)) {
                    presenter.updateReadStatus(data);
                } else if ("new_event".equals(alertType)) {

                } else if ("refresh_grp_photo".equals(alertType)) {

                } else if ("refresh_grp_title".equals(alertType)) {

                } else if ("contact_request".equals(alertType)) {

                } else if ("contact_approved".equals(alertType)) {

                } else if ("moments_request".equals(alertType)) {

                } else if ("moments_approved".equals(alertType)) {

                } else if ("new_signup".equals(alertType)) {

                } else if ("ticket_bought".equals(alertType)) {

                } else if ("ticket_forwarded".equals(alertType)) {

                } else if ("voip".equals(alertType)) {

                } else if ("voip_hangup".equals(alertType)) {

                } else if ("voip_hangup_declined".equals(alertType)) {

                } else if ("voip_hangup_busy".equals(alertType)) {

                } else if ("voip_hangup_timeout".equals(alertType)) {

                }

            }


            if (jsonResponse.has("resp")) {
                String resp = jsonResponse.getString("resp");

                // Only these three response paths are acted on; any other resp value is ignored.
                switch (resp) {
                    case "/api/im/updMsgSts":
                        presenter.updateDeliveredStatusAfterNotification(data);
                        break;
                    case "/api/im/newMediaMsg":
                        presenter.saveChatMessage(data);
                        break;
                    case "/api/im/getNewMsgs":
                        // Read before it is set false, so only the first getNewMsgs after
                        // preferences are cleared sees true. Trace: first response,
                        // fetchNotification true, second argument false; every later one, false
                        // and true.
                        boolean fetchNotification = sharedPreferences.getBoolean("getNewMessages", true);

                        try {
                            JSONObject object = new JSONObject(data);
                            JSONArray array = object.getJSONArray("msgs");
                            // Each message's sender is checked against local contacts; a parse
                            // error stops the loop, but the list is still saved below.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String id = jsonObject.getString("sender");
                                ContactsEntity entity = contactsDataRepository.getUserDetailsById(id);
                                if (entity == null) {
                                    presenter.fetchProfileDetails(id);
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        sharedPreferences.edit().putBoolean("getNewMessages", false).apply();
                        presenter.saveListOfReceivedChatMessages(data, !fetchNotification);
                        break;
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Fetches the member's whole contact list, all four extra parameters "0", and on a response
     * with stat 0 merges it into the database and broadcasts "updateContacts". Without a stored
     * member id no call is made.
     */
    private void processContactRequestApproved() {

        try {
            System.out.println("#Scanner #Request: FCMPresenter.processContactRequestApproved sync contacts");
            String memberId = sharedPreferences.getString("memberId", "");
            String token = sharedPreferences.getString("loginToken", "");
            System.out.println("#Scanner #Request: FCMPresenter.processContactRequestApproved preparing params");
            ContactListReqBodyV2 params = new ContactListReqBodyV2(memberId, "0", "0", "0", "0");
            if (!memberId.isEmpty()) {
                subscription = apiService.getContactListV2(params, token, memberId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<MembersResponse>() {
                            @Override
                            public void onSuccess(MembersResponse response) {
                                System.out.println("#Scanner #Request: FCMPresenter.onSuccess ");
                                if (response != null) {
                                    System.out.println("#Scanner #Request: FCMPresenter.onSuccess 1");
                                    if (response.getStat() == 0) {
                                        System.out.println("#Scanner #Request: FCMPresenter.onSuccess 2");
                                        addMyContacts(response.getMbrs());
                                        Intent broadcast = new Intent("updateContacts");
                                        localBroadcastManager.sendBroadcast(broadcast);
                                    } else {
                                        System.out.println("#Scanner #Request: FCMPresenter.onSuccess no stats 1");
                                    }
                                } else {
                                    System.out.println("#Scanner #Request: FCMPresenter.onSuccess null");
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                System.out.println("#Scanner #Request: FCMPresenter.onError failled");
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Merges server members into local contacts one by one. A new member is written only with chat
     * access 1, marked isMyContact -1. An existing one is rebuilt from server data, keeping the
     * stored name, alias, isMyContact and isFavorAccount.
     */
    private void addMyContacts(List<MembersContactsResponse> responseList) {
        for (int index = 0; index < responseList.size(); index++) {
            ContactsEntity existEntity = contactsDataRepository.getUserDetailsById(responseList.get(index).getMbrid());
            if (existEntity == null) {
                ContactsEntity entity = new ContactsEntity();
                MembersContactsResponse response = responseList.get(index);
                entity.memberId = response.getMbrid();
                entity.phoneNumber = response.getPhone();
                entity.name = response.getName();
                entity.displayName = response.getName();
                entity.profileId = response.getProfile_id();
                entity.imageUrl = response.getProfile_img_url();
                entity.thumbUrl = response.getProfile_img_thumbnail_url();
                entity.contactUnlinked = response.getContact_unlinked();
                // The alias comes from Constants.aliasList by member id, and only for members not
                // yet stored.
                if (Constants.aliasList.containsKey(responseList.get(index).getMbrid())) {
                    entity.aliasName = Constants.aliasList.get(responseList.get(index).getMbrid());
                }
                entity.isMyContact = -1;
                entity.isOfficial = response.is_official();
                // A member with a phone number gets isAccount 0; one without gets 1.
                if (response.getPhone() != null) {
                    entity.isAccount = 0;
                } else {
                    entity.isAccount = 1;
                }
                entity.haveCircleAccess = response.getMoment_request();
                entity.haveChatAccess = response.getContact_request();
                entity.hideUserCircles = response.getBlock_his_moment();
                entity.hideMyCircles = response.getBlock_my_moment();

                if (entity.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(entity);
                }

            } else {
                ContactsEntity entity = new ContactsEntity();
                MembersContactsResponse response = responseList.get(index);
                entity.memberId = response.getMbrid();
                entity.phoneNumber = response.getPhone();
                entity.name = existEntity.name;
                entity.displayName = response.getName();
                entity.aliasName = existEntity.aliasName;
                entity.profileId = response.getProfile_id();
                entity.imageUrl = response.getProfile_img_url();
                entity.thumbUrl = response.getProfile_img_thumbnail_url();
                entity.isMyContact = existEntity.isMyContact;
                entity.contactUnlinked = response.getContact_unlinked();
                entity.isOfficial = response.is_official();
                if (response.getPhone() != null) {
                    entity.isAccount = 0;
                } else {
                    entity.isAccount = 1;
                }
                try {
                    if (existEntity.isFavorAccount == 1) {
                        entity.isFavorAccount = 1;
                    } else {
                        entity.isFavorAccount = 0;
                    }
                } catch (Exception ex) {

                }
                entity.haveCircleAccess = response.getMoment_request();
                entity.haveChatAccess = response.getContact_request();
                entity.hideUserCircles = response.getBlock_his_moment();
                entity.hideMyCircles = response.getBlock_my_moment();
                // E.g. an existing member with no phone, official 1 and contact_request 0 gives
                // isAccount 1, so it is written; with phone "123" and contact_request 0 it is not
                // written.
                if ((entity.isAccount == 1 && entity.isOfficial == 1) || entity.haveChatAccess == 1) {
                    contactsDataRepository.insertContacts(entity);
                }
            }

        }
    }

    /**
     * Logs out on the server with the stored member id and token. Only stat 0 continues: the
     * messaging instance id is deleted on an io thread, then onLogoutSuccess runs on the main
     * thread. A nonzero stat does nothing, and an error shows a toast.
     */
    private void doLogout() {

        String memberId = sharedPreferences.getString("memberId", "");
        String token = sharedPreferences.getString("loginToken", "");
        LogoutReqBody body = new LogoutReqBody(memberId, token);

        subscription = apiService.logout(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse obj) {
                        if (obj != null) {
                            if (obj.getStat() == 0) {
                                Observable.fromCallable(() -> {
                                    try {
                                        // A failure here is only printed; the callable still
                                        // returns true, so local sign-out goes ahead.
                                        FirebaseInstanceId.getInstance().deleteInstanceId();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aBoolean -> onLogoutSuccess());

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        onLogoutFailure(error.getMessage());
                    }
                });
    }

    /**
     * Codes this class puts on "UpdateStatus" are 1, 2, 3, 4, 7, 13, 17, 18, 25 and 28; receivers
     * tell the events apart by that integer, so a changed code must change with them.
     */
    @Override
    public void onSent(String messageId, String localPath, String serverMessageId, int uploadStatus, long messageTimeStamp) {
        Intent broadcast = new Intent("UpdateStatus");
        broadcast.putExtra("status", 1);
        broadcast.putExtra("id", messageId);
        broadcast.putExtra("mediaPath", localPath);
        broadcast.putExtra("uploadStatus", uploadStatus);
        broadcast.putExtra("serverMessageId", serverMessageId);
        broadcast.putExtra("time", messageTimeStamp);
        localBroadcastManager.sendBroadcast(broadcast);
    }


    @Override
    public void onDelivered(String messageId) {
        Intent broadcast = new Intent("UpdateStatus");
        broadcast.putExtra("status", 2);
        broadcast.putExtra("id", messageId);
        localBroadcastManager.sendBroadcast(broadcast);
    }

    /**
     * Deliberately empty: nothing is broadcast for this callback.
     */
    @Override
    public void onDeliveredAfterNotification(String messageId) {
    }

    @Override
    public void onRead(String messageId, long messageTimeStamp) {

        Intent broadcast = new Intent("UpdateStatus");
        broadcast.putExtra("status", 3);
        broadcast.putExtra("id", messageId);
        broadcast.putExtra("time", messageTimeStamp);
        localBroadcastManager.sendBroadcast(broadcast);
    }



    @Override
    public void onReceivedChatMessageSaved(String data) {
        Intent broadcast = new Intent("UpdateStatus");
        broadcast.putExtra("status", 4);
        broadcast.putExtra("notificationData", data);
        localBroadcastManager.sendBroadcast(broadcast);
    }

    @Override
    public void onReceivedChatMessageSaved2(String s) {
        // Status 7 puts its payload under "data", while status 4 uses "notificationData".
        Intent intent = new Intent("UpdateStatus");
        intent.putExtra("status", 7);
        intent.putExtra("data", s);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onGroupTitleUpdated(String data, String groupId, String message) {

    }

    @Override
    public void onGroupImageUpdated(String data, String groupId, String message, String title) {

    }

    @Override
    public void onVOIPCallProcessed(String data, String otherMemberId, String message, int status, String responseCode) {

    }

    @Override
    public void onVOIPHangUpProcessed(String data, String otherMemberId, int status) {

    }

    /**
     * Status 13 carries both the local and server message ids plus the recall details.
     */
    @Override
    public void onMessageRecalled(String groupId, String messageId, String serverMessageId, int recallType, String recallBy, String recalledUserId) {

        Intent broadcast = new Intent("UpdateStatus");
        broadcast.putExtra("status", 13);
        broadcast.putExtra("id", messageId);
        broadcast.putExtra("serverMessageId", serverMessageId);
        broadcast.putExtra("groupId", groupId);
        broadcast.putExtra("recallType", recallType);
        broadcast.putExtra("recallBy", recallBy);
        broadcast.putExtra("recalledUserId", recalledUserId);
        localBroadcastManager.sendBroadcast(broadcast);
    }

    @Override
    public void onLeft(String groupId) {
        Intent broadcast = new Intent("UpdateStatus");
        broadcast.putExtra("status", 17);
        broadcast.putExtra("groupId", groupId);
        localBroadcastManager.sendBroadcast(broadcast);
    }

    /**
     * Takes the same path as a force_logout alert from the socket.
     */
    @Override
    public void onForcefullyLogout() {
        doLogout();
    }

    @Override
    public void updateMessageStatus(String memberId) {
        // Goes out on "updateChatList", not "UpdateStatus", with status 23.
        Intent broadcast = new Intent("updateChatList");
        broadcast.putExtra("memberId", memberId);
        broadcast.putExtra("status", 23);
        localBroadcastManager.sendBroadcast(broadcast);
    }

    @Override
    public void newNotificationCountSuccess(NotificationCountModel model) {
        // Stores the count and always sets the badge flag, even for a count of 0; the two edits
        // apply separately. The action string "cirleLikeOrComment" must match its receivers
        // exactly as spelled.
        sharedPreferences.edit().putInt("unread_count", model.getCircleUnreadNotificationCount()).apply();
        sharedPreferences.edit().putBoolean("unreadCircleBadge", true).apply();
        Intent broadcast = new Intent("cirleLikeOrComment");
        broadcast.putExtra("unread_count", model.getCircleUnreadNotificationCount());
        localBroadcastManager.sendBroadcast(broadcast);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Maps a file name's extension to a MIME type; the result is null when there is no extension
     * or it is unknown.
     */
    private String getMimeFromFileName(String fileName) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        String fileExt = MimeTypeMap.getFileExtensionFromUrl(fileName);
        return myMime.getMimeTypeFromExtension(fileExt);
    }

    /**
     * Returns a file extension, not a MIME type, in both branches: from the resolver's type for
     * content URIs, or from the path otherwise.
     */
    private String getMimeType(Context context, Uri url) {
        String mimeType;
        if (url.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getExtensionFromMimeType(cr.getType(url));
        } else {
            mimeType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(url.getPath())).toString());
        }
        return mimeType;
    }

    /**
     * For a finished download, picks a media subfolder from its type and URI, finds the message
     * whose media name contains the file name, stores the new path, marks it done and broadcasts
     * 18. Without a matching message it broadcasts 28 with the file URI. The cursor is closed at
     * the end.
     */
    private void openDownloadedAttachment(final Context context, long downloadId) {

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            // COLUMN_STATUS is read to check for success; other states skip all processing.
            int status = cursor.getInt(columnIndex);

            columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            String fileUri = cursor.getString(columnIndex);

            columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
            String mineType = cursor.getString(columnIndex);
            // Sends an issue report through the remote logging SDK on every call.
            Bugfender.sendIssue("Logssss", "openDownloadedAttachment");
            if (status == DownloadManager.STATUS_SUCCESSFUL && fileUri != null) {
                if (fileUri != null) {
                    subFolder = null;
                    switch (mineType) {
                        case "video/mp4":
                        case "video/avi":
                        case "video/flv":
                        case "video/mkv":
                            // "Documents" is checked first, so a video whose URI contains it goes
                            // to the documents folder; a video URI matching none of the words goes
                            // to the audio folder.
                            if (fileUri.contains("Documents"))
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Documents/");
                            else if (fileUri.contains("Audio"))
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Audio/");
                            else if (fileUri.contains("Videos"))
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Videos/");
                            else
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Audio/");
                            break;
                        case "image/jpeg":
                        case "image/webp":
                        case "image/png":
                        case "image/jpg":
                        case "image/bmp":
                        case "image/gif":
                            if (fileUri.contains("Documents"))
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Documents/");
                            else
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Pictures/");
                            break;
                        case "audio/x-m4a":
                        case "audio/3gp":
                        case "audio/aac":
                        case "audio/mpga":
                        case "audio/mp4":
                        case "audio/ogg":
                        case "audio/flac":
                        case "audio/mp3":
                        case "audio/opus":
                        case "audio/m4a":
                        case "audio/amr":
                        case "audio/mpeg":
                            if (fileUri.contains("Documents"))
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Documents/");
                            else
                                subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Audio/");
                            break;
                        case "application/pdf":
                        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                        case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                        case "application/doc":
                        case "application/docx":
                        case "application/ppt":
                        case "application/pptx":
                        case "application/csv":
                        case "application/xls":
                        case "application/xlsx":
                        case "application/rar":
                        case "application/msword":
                        case "text/plain":
                        case "application/octet-stream":
                        case "application/zip":
                            // Document types always go to the documents folder; a type in no case
                            // leaves subFolder null, so no record is updated and nothing is
                            // broadcast.
                            subFolder = MediaDownloader.getDownloadDestination2(context, "Media/KINETIC Documents/");
                            break;

                    }
                }
                if (messagesDataRepository != null) {
                    if (fileUri != null && !fileUri.isEmpty()) {
                        Uri uri2 = Uri.parse(fileUri);
                        String fileNameFromURL = uri2.getLastPathSegment();
                        // The same "%name%" lookup as in the download receiver.
                        String messageId = messagesDataRepository.getMessageByMediaName("%" + fileNameFromURL + "%");
                        if (messageId != null) {

                            try {
                                if (subFolder != null) {
                                    // Only the path is built and stored: the subfolder plus the
                                    // downloaded file's name. No file is copied in this method.
                                    File destinationFile = new File(
                                            subFolder.getPath(),
                                            Uri.parse(fileUri).getLastPathSegment());

                                    messagesDataRepository.updateMessageMediaPath(destinationFile.getPath(), messageId);
                                    messagesDataRepository.updateMessageReadyStatus(messageId);
                                    // Both download and upload progress are set to 100 once the
                                    // path is recorded.
                                    messagesDataRepository.updateMediaDownloadStatus(messageId, 100);
                                    messagesDataRepository.updateMediaUploadedStatus(messageId, 100);

                                    Intent broadcast = new Intent("UpdateStatus");
                                    broadcast.putExtra("status", 18);
                                    broadcast.putExtra("id", messageId);
                                    broadcast.putExtra("mediaPath", destinationFile.getPath());
                                    localBroadcastManager.sendBroadcast(broadcast);
                                }
                            } catch (Exception ex) {
                                // On failure the download progress falls back to 0 while upload
                                // stays at 100, and the error text is shown as a toast.
                                messagesDataRepository.updateMediaDownloadStatus(messageId, 0);
                                messagesDataRepository.updateMediaUploadedStatus(messageId, 100);
                                MessageUtils.showToastMessage(context, ex.getLocalizedMessage());
                            }
                        } else {
                            Intent intent = new Intent("UpdateStatus");
                            intent.putExtra("status", 28);
                            intent.putExtra("file", fileUri);
                            localBroadcastManager.sendBroadcast(intent);
                        }

                    }
                }
            }
        }
        if (cursor != null)
            cursor.close();

    }

    /**
     * Cleared before the MIME switch above on each call and set only by it.
     */
    private Uri subFolder = null;

    /**
     * Default sign-in options with email; the client only matters when loginType is GOOGLE.
     */
    private void setGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * Google sessions call signOut only after the sign-in client's sign-out task completes; the
     * social login library's logout runs first for its type, and every path reaches signOut.
     */
    public void onLogoutSuccess() {
        if (loginType == SocialMediaProviders.GOOGLE.getValue()) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(task -> signOut());
        } else if (loginType == SocialMediaProviders.FACEBOOK.getValue()) {
            LoginManager.getInstance().logOut();
            signOut();
        } else {
            signOut();
        }
        signOut();
    }

    /**
     * Clearing all preferences removes memberId and loginToken, so registration and the
     * token-gated work in onOpen skip afterwards, and getNewMessages returns to its default true.
     */
    private void signOut() {
        sharedPreferences.edit().clear().apply();
        contactsDataRepository.clear();
        groupMembersDataRepository.clear();
        groupDataRepository.clear();
        messagesDataRepository.clear();
        ((App) getApplicationContext()).unregisterContactChangeHandler();
        MediaDownloader.deleteMediaFolder(Environment.getExternalStoragePublicDirectory("KINETIC"), _context);
        // Cancels work tagged "WebSocket"; a later contact sync is cancelled by tag below.
        WorkManager.getInstance(context).cancelAllWorkByTag("WebSocket");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resetting the static flag lets the next session's worker start a new ping timer.
        timerState = false;
        if (WebSocketService.webSocketClient != null)
            WebSocketService.webSocketClient.close();
        // With the field null, a still-running timer task cancels itself on its next tick, and the
        // next doWork builds a new client.
        WebSocketService.webSocketClient = null;
        WorkManager.getInstance(context).cancelAllWorkByTag("contactSyncing");
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (((App) getApplicationContext()).getCurrentActivity() != null)
            ((App) getApplicationContext()).getCurrentActivity().finish();
    }

    /**
     * Shows the error text as a toast; the message may be null if the error carries none.
     */
    public void onLogoutFailure(String message) {
        MessageUtils.showToastMessage(context, message);
    }



}
