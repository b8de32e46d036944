/*
 * Turns view requests into ApiService calls for circles: fetching preferred, official, followed
 * and authorized accounts, posting a circle, uploading an image or a video, deleting a photo and
 * updating a circle's media status. Each request reads memberId and, where needed, loginToken from
 * SharedPreferences, runs on the IO scheduler and reports on the main thread. A stat of 0 goes to
 * the view's success callback and other values go to its failure callback. Video upload also shows
 * an ongoing notification, moves its progress bar while the file is written, swaps it for a
 * finished notification on success and then posts a media status update. All requests share one
 * subscription field, which stop() cancels.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.AuthorizedAccountsResponse;
import net.fenvizo.favorapp.mvp.model.CirclesDataModel;
import net.fenvizo.favorapp.mvp.model.CirclesMediaStatusModel;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.DeletePhotoReqBody;
import net.fenvizo.favorapp.mvp.model.GetAccountReqBody;
import net.fenvizo.favorapp.mvp.model.GetAccountResponse;
import net.fenvizo.favorapp.mvp.view.CirclesFilterContract;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.utils.ImageCompressionUtils;
import net.fenvizo.favorapp.utils.ProgressRequestBody;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The UploadCallbacks methods at the end of the class act on the shared mBuilder and
 * notificationId, whereas uploadVideo gives ProgressRequestBody its own anonymous callbacks.
 */
public class CirclesFilterPresenter extends BasePresenter<CirclesFilterContract.CirclesFilterView> implements CirclesFilterContract.Presenter, ProgressRequestBody.UploadCallbacks {

    final CirclesFilterContract.CirclesFilterView view;
    @Inject
    ApiService apiService;
    /**
     * Each request overwrites this field, so stop() cancels only the request stored last; earlier
     * requests still deliver their callbacks.
     */
    private Subscription subscription;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    Context context;
    /**
     * Replaced by showUploadNotification and again by updateNotification, so it always holds the
     * most recently built notification.
     */
    private NotificationCompat.Builder mBuilder;
    private int notificationId;
    /**
     * Stays null until the first notification is shown, which is why the presenter-level upload
     * callbacks check it before use.
     */
    private NotificationManager mNotificationManager;
    private CountDownTimer countDownTimer;

    @Inject
    public CirclesFilterPresenter(CirclesFilterContract.CirclesFilterView view) {
        super(view);
        this.view = view;
    }

    /*
    fetch preferred, official and followed accounts from the server
     */
    @Override
    public void fetchAccounts() {
        // Missing preferences fall back to empty strings, and the request is still sent with them.
        String member = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        GetAccountReqBody accountReqBody = new GetAccountReqBody(member, "1", "", 1, 0, 1);
        // The member id is passed twice, once with the fixed numeric arguments and once after the
        // token.
        subscription = apiService.getAccountsListV2(member, 1, 0, 1, loginToken, member)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // Reads the whole body as a string, which can throw the IOException
                            // handled below.
                            String body = response.string();
                            // An empty body makes Gson return null, which leads to the
                            // emptyResponse branch below.
                            GetAccountResponse accountResponse = new Gson().fromJson(body, GetAccountResponse.class);
                            if (accountResponse != null) {
                                // Any non-zero stat reports the generic emptyResponse text rather
                                // than a message from the server.
                                if (accountResponse.getStat() == 0) {
                                    view.onAccountsFetchedSuccessfully(accountResponse.getPreferred_accounts(),accountResponse.getOfficial_accounts(),accountResponse.getFollowed_account());
                                } else {
                                    view.onAccountsFailure(context.getString(R.string.emptyResponse));
                                }
                            } else {
                                view.onAccountsFailure(context.getString(R.string.emptyResponse));
                            }

                        } catch (IOException e) {
                            // On a read failure the view gets the failure callback.
                            e.printStackTrace();
                            view.onAccountsFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAccountsFailure(error.getMessage());

                    }
                });
    }
    /*
    fetch the authorized accounts of the user
     */
    @Override
    public void fetchAuthorizedAccounts() {
        String member = sharedPreferences.getString("memberId", "");
        subscription = apiService.getAuthorizedAccountsList(member)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<AuthorizedAccountsResponse>() {
                    @Override
                    public void onSuccess(AuthorizedAccountsResponse response) {
                        // A null response produces no view callback at all.
                        if (response != null) {
                            if (response.getStat() == 0) {
                                view.onAuthorizedAccountsFetchedSuccessfully(response.getData());
                            } else {
                                // A non-zero stat passes the server's msg text to the view.
                                view.onAuthorizedAccountsFailure(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAuthorizedAccountsFailure(error.getMessage());

                    }
                });
    }
    /*
    post a new circle by using circles object
     */

    @Override
    public void postCircle(String userId, String feedUrl, String accountName, int order, String language, String accountLogo, String accountLink, String rssLink, String feedDescription, boolean onlyMe, int classified) {
        String sender = sharedPreferences.getString("memberId", "");

        String appToken = sharedPreferences.getString("loginToken", "");
        System.out.println("#preview: CirclesFilterPresenter.postCircle desc = "+feedDescription);
        System.out.println("#preview: CirclesFilterPresenter.postCircle title= "+accountLogo);
        // onlyMe is sent as an int: true becomes 1, false becomes 0.
        CirclesDataModel circlesDataModel = new CirclesDataModel(sender, feedUrl, userId, accountName, order, onlyMe ? 1 : 0, language, accountLogo, accountLink,rssLink ,feedDescription,classified);
        System.out.println("#CircleTrack: the sent body = "+circlesDataModel.toString());
        // The token and sender travel as separate call arguments next to the JSON body.
        subscription = apiService.createCircle(circlesDataModel, appToken, sender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // As with authorized accounts, a null response triggers neither callback.
                        if (response != null) {
                            if (response.getStat() == 0) {
                                // The server-assigned svruuid from the response is what the view
                                // receives on success.
                                view.onCirclePostSuccessfully(response.getSvruuid());
                            } else {
                                view.onCirclePostFailure(response.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onCirclePostFailure(error.getMessage());

                    }
                });
    }
    /*
    upload media photo to a circle
     */

    @Override
    public void uploadMedia(String circleId, Uri filePath, boolean onlyMe) {

        // Compression runs first with 500 and 500 as bounds, and the request is built only inside
        // its callback, so nothing is uploaded until the compressed file exists.
        ImageCompressionUtils.INSTANCE.compressImageFile(500,500,context, new File(filePath.getPath()), file -> {
            String member = sharedPreferences.getString("memberId", "");
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), file);


            // The server expects the image under the form field "userfile", the same field name
            // the video upload uses.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("userfile", file.getName(), image);
            RequestBody senderPart = RequestBody.create(MediaType.parse("text/plain"), member);
            RequestBody circle = RequestBody.create(MediaType.parse("text/plain"), circleId);
            // This assignment happens only when the compression callback runs, so before then the
            // field still holds the previous request.
            subscription = apiService.uploadCircleImage(imagePart, senderPart, circle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            if (response != null) {
                                if (response.getStat() == 0) {
                                    // Success hands back the circleId passed in, not a value taken
                                    // from the response.
                                    view.onMediaUploadedSuccessfully(circleId);
                                } else {
                                    view.onMediaUploadFailure(response.getErrmsg());
                                }
                            } else {
                                view.onMediaUploadFailure("error null");
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            view.onMediaUploadFailure(error.getMessage());

                        }
                    });
        });
    }
    /*
    delete photo from a circle
     */

    @Override
    public void deletePhotoFromACircle(String feedUrl, String dataURL) {
        String member = sharedPreferences.getString("memberId", "");
        // The photo is identified by the circle's feed URL together with the photo's own data URL.
        DeletePhotoReqBody deletePhotoReqBody = new DeletePhotoReqBody(member, feedUrl, dataURL);
        subscription = apiService.deleteCirclePhoto(deletePhotoReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            if (response.getStat() == 0) {
                                view.onMediaDeleteSuccessfully();
                            } else {
                                view.onMediaDeleteFailure(response.getErrmsg());
                            }
                        } else {
                            view.onMediaDeleteFailure("error null");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onMediaDeleteFailure(error.getMessage());

                    }
                });
    }

    /**
     * Copies a content Uri's data into the app's files directory under the provider's display name
     * and returns that copy's path. It reads only the first row of the query result.
     */
    private String getFilePathForN(Uri uri, Context context) {
        Uri returnUri = uri;
        Cursor returnCursor = context.getContentResolver().query(returnUri, null, null, null,null);
        /*
         * Get the column indexes of the data in the Cursor,
         *     * move to the first row in the Cursor and get the data.
         * */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        // A file with the same display name already in the files directory gets overwritten.
        File file = new File(context.getFilesDir(), name);
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            // The buffer is the smaller of the stream's available() count and 1 MiB; for example,
            // 5 MiB available gives a 1 MiB buffer, and 300000 available gives a 300000-byte
            // buffer.
            int maxBufferSize = 1 * 1024 * 1024;
            int bufferSize = Math.min(inputStream.available(), maxBufferSize);

            final byte[] buffers = new byte[bufferSize];
            // Copies chunk by chunk until read returns -1 at end of stream.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();

            Log.e("File Path", "Path " + file.getPath());


            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return file.getPath();
    }

    /*
    upload video to a circle
     */

    @Override
    public void uploadVideo(String circleId, Uri videoUri, Context context) {

        // Must run before the copies below, because it sets the notificationId and mBuilder they
        // capture.
        showUploadNotification();
        // These copies are also what the success and failure branches below use to update or
        // cancel the notification.
        final int uploadId = notificationId;
        final NotificationCompat.Builder uploadBuilder = mBuilder;

        File finalFile = null;
        String path;
        // Tries to resolve the Uri to a real path first, and falls back to handleSharedContent if
        // that throws.
        try {
           path = ForwardToActivity.getRealPathFromUri(context, videoUri);
        } catch (Exception e) {
            path = ForwardToActivity.handleSharedContent(videoUri, false, context);

        }
        if(path != null){
            finalFile = new File(path);
        }

        // If both lookups give null, the Uri's raw path is used as the file path.
        if(finalFile == null){
            finalFile = new File(videoUri.getPath());
        }
        String member = sharedPreferences.getString("memberId", "");


        // Wrapping the file in ProgressRequestBody means that writing this body drives the
        // progress callbacks below; count is kept separately for each upload.
        ProgressRequestBody fileBody = new ProgressRequestBody(finalFile, "video",new ProgressRequestBody.UploadCallbacks(){
            int count = 0;

            @Override
            public void onProgressUpdate(int percentage) {
                count++;

                // The first two progress updates are not shown. Progress is drawn on this
                // upload's own builder.
                if (uploadBuilder != null && count>2) {
                    uploadBuilder.setProgress(100, percentage, false);
                    mNotificationManager.notify(uploadId, uploadBuilder.build());

                }
            }

            @Override
            public void onError() {
                // Only logs; the notification for a failed request is handled by the subscriber's
                // onError.
                Log.d("done","done");
            }

            @Override
            public void onFinish() {
                if (uploadBuilder != null) {
                    // A maximum of 0 with progress 0 removes the bar, while the ongoing
                    // notification stays until the server's reply replaces or cancels it.
                    uploadBuilder.setProgress(0, 0, false);
                    mNotificationManager.notify(uploadId, uploadBuilder.build());

                }
            }
        });

        RequestBody.create(MediaType.parse("video/*"), finalFile);
        // The part carries fileBody, not a plain file body, so progress is reported while it is
        // sent.
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("userfile", finalFile.getName(), fileBody);
        // Sender and circle id are sent as plain form fields; the argument order here is sender,
        // circle, video, unlike the image upload.
        RequestBody senderPart = RequestBody.create(MediaType.parse("multipart/form-data"), member);
        RequestBody circle = RequestBody.create(MediaType.parse("multipart/form-data"), circleId);
        subscription = apiService.uploadCircleVideo(senderPart, circle, videoPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null) {
                            if (response.getStat() == 0) {
                                // Tapping the finished notification opens MainActivity with the
                                // fromNotification flag.
                                Intent intent = new Intent(CirclesFilterPresenter.this.context, MainActivity.class);
                                intent.putExtra("fromNotification", true);

                                // Posting under uploadId replaces this upload's ongoing
                                // notification instead of adding a new one.
                                updateNotification("Done", "Uploaded Successfully", intent, uploadId);

                                view.onVideoUploadedSuccessfully();

                                CirclesMediaStatusModel circlesMediaStatusModel = new CirclesMediaStatusModel(member, 0, circleId);
                                // Marks the circle's media status with 0. This call overwrites
                                // subscription, so stop() afterwards cancels the status update
                                // rather than the upload.
                                uploadCircleMediaStatus(circlesMediaStatusModel);

                            } else {
                                view.onVideoUploadFailure(response.getErrmsg());
                                // On a server-side failure the progress notification is removed
                                // instead of being replaced.
                                mNotificationManager.cancel(uploadId);
                            }
                        } else {
                            view.onVideoUploadFailure("error null");
                            mNotificationManager.cancel(uploadId);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onVideoUploadFailure(error.getMessage());
                        // A transport error also removes the notification.
                        mNotificationManager.cancel(uploadId);
                    }
                });


    }

    /*
    update the media status of a circle
     */

    @Override
    public void uploadCircleMediaStatus(CirclesMediaStatusModel circlesMediaStatus) {
        // The reply only reaches the view; nothing else in the presenter depends on it.
        subscription = apiService.updateCircleMediaStatus(circlesMediaStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        if (response != null) {
                            // A non-zero stat gives no callback; only a null response or a
                            // transport error reports failure.
                            if (response.getStat() == 0) {
                                view.onMediaStatusUpdatedSuccessfully();
                            }
                        } else {
                            view.onMediaStatusUpdateFailure("error null");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onMediaStatusUpdateFailure(error.getMessage());

                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Builds and posts a silent, ongoing "Uploading" notification with no progress bar, and stores
     * its builder and manager in the shared fields.
     */
    private void showUploadNotification() {
        // The millisecond clock cast to int keeps only the low 32 bits, so the id can be negative.
        // Each upload replaces the shared id; uploadVideo keeps its own copy for its progress.
        notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent();
        intent.putExtra("fromNotification", true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes these PendingIntents share one slot, so
        // the latest extras replace earlier ones; FLAG_IMMUTABLE is required for PendingIntents
        // from Android 12 on.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // This channel id must match the channel created below, or the notification is not shown
        // on API 26 and later.
        mBuilder = new NotificationCompat.Builder(context, "1657282736454");


        mBuilder.setSmallIcon(R.drawable.ic_file_upload_light_24dp);


        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mBuilder.setContentTitle("Uploading")
                .setOngoing(true)
                .setContentText("In progress")
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        // No sound and a single zero-length vibration keep progress updates quiet on versions
        // without channels.
        mBuilder.setSound(null);
        mBuilder.setVibrate(new long[]{0});
        Notification notification = mBuilder.build();

        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        mBuilder.setWhen(System.currentTimeMillis());
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one that already exists does not change its
        // sound or importance settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1657282736454";

            String channelName = "upload media";
            String channel_description = "no sound";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription(channel_description);

            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);

            mBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // Starts with no bar; the first progress update that is drawn adds it.
        mBuilder.setProgress(0, 0, false);

        // Posted under the freshly set notificationId, which uploadVideo then copies as its
        // uploadId.
        mNotificationManager.notify(notificationId, mBuilder.build());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Replaces the notification with id notifyId with a non-ongoing, auto-cancelling one that
     * shows the given title and text.
     */
    private void updateNotification(String sender, String message, Intent intent, int notifyId) {
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Also replaces the shared mBuilder, so later presenter-level callbacks act on this
        // finished notification.
        mBuilder = new NotificationCompat.Builder(context, "1657282736454");


        mBuilder.setSmallIcon(R.drawable.ic_file_upload_light_24dp);


        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mBuilder.setContentTitle(sender)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentIntent(pIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH);


        mBuilder.setVibrate(new long[]{0});
        // Public visibility shows the full content on the lock screen.
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1657282736454";

            String channelName = "upload media";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);

            mBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mBuilder.setProgress(0, 0, false);

        // notifyId is the upload's own id, which may differ from notificationId if another upload
        // started meanwhile.
        mNotificationManager.notify(notifyId, mBuilder.build());


    }

    /**
     * Draws the given percentage on a bar out of 100; for example, 40 gives a bar at 40 of 100,
     * under the shared notificationId.
     */
    @Override
    public void onProgressUpdate(int percentage) {

        if (mBuilder != null && mNotificationManager != null) {
            mBuilder.setProgress(100, percentage, false);
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }

    /**
     * Clears the bar but keeps the current notification.
     */
    @Override
    public void onError() {
        if (mBuilder != null && mNotificationManager != null) {
            mBuilder.setProgress(0, 0, false);
            mNotificationManager.notify(notificationId, mBuilder.build());
        }

    }

    /**
     * Fills the bar to 100 of 100, whereas uploadVideo's own onFinish removes it.
     */
    @Override
    public void onFinish() {
        if (mBuilder != null && mNotificationManager != null) {
            mBuilder.setProgress(100, 100, false);
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }



}
