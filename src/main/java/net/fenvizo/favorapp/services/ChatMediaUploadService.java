/*
 * Uploads a chat message's media file to the media server in resumable chunks, then sends the chat
 * message that points at the uploaded media. Work is queued through startMediaUploadService and
 * handled in onHandleWork, which loads the message from the repository, may first compress a large
 * video, and then calls uploadFile. uploadFile is a state machine driven by the saved chunk
 * status: 0 opens a session (initUpload), 1 sends chunks (uploadChunks), 2 closes the session
 * (finalizeUpload), and 3 stores the media URLs and hands the message to ChatMessagesPresenter.
 * Each step saves its status, session key and offset to the repository, so a later call can resume
 * where the last one stopped. Progress, stop and size changes go to the UI as local "UpdateStatus"
 * broadcasts.
 */
package net.fenvizo.favorapp.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.di.component.DaggerChatMediaUploadServiceComponent;
import net.fenvizo.favorapp.mvp.presenter.ChatMessagesPresenter;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.ChatWithMediaToUploadData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatMediaUploadService extends JobIntentService {

    /**
     * Filled by the Dagger injection in onCreate; onHandleWork needs it to read and update message
     * rows.
     */
    @Inject
    MessagesDataRepository messagesDataRepository;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Log tag used when a network or JSON error has a message.
     */
    private String TAG = "ChatMediaUploadService.java";
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Reassigned from each work intent in onHandleWork; when that intent has no list under this
     * key it becomes null, which selects the single-message path.
     */
    private ArrayList<ChatWithMediaToUploadData> chatWithMediaToUploadData = new ArrayList<>();

    /**
     * Sets up the broadcast manager and runs the Dagger injection before any work is handled,
     * because the upload methods use both the repository and the broadcast manager.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        DaggerChatMediaUploadServiceComponent
                .builder()
                .applicationComponent(((App) getApplicationContext()).getApplicationComponent())
                .roomModule(((App) getApplicationContext()).getRoomModule())
                .build()
                .inject(this);
    }

    /**
     * Packs one message's upload request into an intent and queues it under the fixed job ID
     * Constants.JOB_ID_UPLOAD_MEDIA, so every request made here goes to this same service. It
     * never adds a "chatWithMediaToUploadData" list, so requests made here always take the
     * single-message path in onHandleWork.
     */
    public static void startMediaUploadService(Context context, String localMessageId, int isGroup, String filename, int isForwarded, int version) {
        Intent intent = new Intent(context, ChatMediaUploadService.class);
        intent.putExtra("localMessageId", localMessageId);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("fileName", filename);
        intent.putExtra("isForwarded", isForwarded);
        intent.putExtra("version", version);

        enqueueWork(context, ChatMediaUploadService.class, Constants.JOB_ID_UPLOAD_MEDIA, intent);
    }

    /**
     * Runs once for each queued intent on the JobIntentService background thread. There are two
     * paths. With no list extra, it handles one message: videos may be compressed first, and every
     * other type is uploaded as stored. With a list, each listed message is uploaded as stored,
     * one after another, with no compression.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        if (intent.getExtras() != null) {
            // A missing extra falls back to "" or 0. With an empty id, the repository lookup below
            // decides whether anything is uploaded.
            String localMessageId = intent.getExtras().getString("localMessageId", "");
            int isGroup = intent.getExtras().getInt("isGroup", 0);
            String filename = intent.getExtras().getString("fileName", "");
            int isForwarded = intent.getExtras().getInt("isForwarded", 0);
            int version = intent.getExtras().getInt("version", 0);

            // The key of the batch list. A null result means the single message named by
            // localMessageId is handled instead.
            chatWithMediaToUploadData = intent.getParcelableArrayListExtra("chatWithMediaToUploadData");
            if (chatWithMediaToUploadData == null) {

                // Nothing is uploaded when no stored message matches the id.
                MessageEntity messageEntity = messagesDataRepository.getMessageDetailsById(localMessageId);
                if (messageEntity != null) {

                    if (messageEntity.messageType == Constants.MESSAGE_TYPE_VIDEO) { //Video Message

                        // A video row with a null mediaPath is skipped and nothing is uploaded for
                        // it.
                        if (messageEntity.mediaPath != null) {

                            // Limit in bytes, compared with File.length(). Videos at or below it
                            // are uploaded without compression.
                            int maxMediaFileSize = 12000000;
                            Uri downloadDestination = MediaDownloader.getDownloadDestination("Media/KINETIC Videos/");
                            File file;
                            // Paths marked "directory_video" are relative to the video download
                            // folder. For example, "/directory_video/clip.mp4" resolves to
                            // clip.mp4 under downloadDestination. Any other path is used as an
                            // absolute file path.
                            if (messageEntity.mediaPath.contains("directory_video")) {
                                String filePath = messageEntity.mediaPath.replace("/directory_video/", "");
                                file = new File(downloadDestination.getPath(), filePath);
                            } else {
                                file = new File(messageEntity.mediaPath);
                            }

                            // A file that does not exist reports a length of 0, so it takes the
                            // upload-as-is branch at the bottom.
                            if (file.length() > maxMediaFileSize) {
                                // When Helper.getDeviceName() returns exactly this name,
                                // compression is skipped and the original file is uploaded
                                // directly.
                                if (!"eva-l19".equals(Helper.getDeviceName())) {
                                    // The output name is the current time in milliseconds, an
                                    // underscore and the original name. If a file with that name
                                    // already exists, it is deleted and recreated empty before
                                    // compression writes to it.
                                    File compressFile = new File(downloadDestination.getPath(), System.currentTimeMillis() + "_" + file.getName());
                                    if (compressFile.exists()) {
                                        compressFile.delete();
                                        try {
                                            compressFile.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        // The anonymous listener needs an effectively final copy
                                        // of the local, because file is assigned in two branches.
                                        File finalFile = file;
                                        // Upload work moves into the listener callbacks. The
                                        // chunked upload starts only from onSuccess or onFailure,
                                        // never directly from this call.
                                        VideoCompressor.INSTANCE.doVideoCompression(finalFile.getPath(), compressFile.getPath(), new com.abedelazizshe.lightcompressorlibrary.CompressionListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess() {

                                                {
                                                    // Size of the compressed output in bytes. It is sent
                                                    // to the UI and, through the upload calls below,
                                                    // becomes the size used for the server session.
                                                    long finalInputFileSize = compressFile.length();

                                                    // Output of 140 bytes or less is handled through
                                                    // onFailure, so the original file is uploaded
                                                    // instead.
                                                    if (finalInputFileSize > 140) {
                                                        // uploadFile makes blocking HTTP calls, so it runs
                                                        // on an io thread. Android does not allow network
                                                        // access on the main thread.
                                                        Observable.fromCallable(() -> {
                                                            // Stores the compressed size before the upload
                                                            // starts, so the row matches the byte_size that
                                                            // initUpload reports to the server.
                                                            messagesDataRepository.updateMediaSizeAfterCompression(localMessageId, compressFile.length());
                                                            updateMediaSize(localMessageId, finalInputFileSize);

                                                            //To upload video except low size (compression fail)
                                                            uploadFile(localMessageId, messageEntity.serverMessageId, messageEntity.rcptId, isGroup, messageEntity.messageText, messageEntity.messageType, messageEntity.secretExpiry, messageEntity.replyTo, Uri.fromFile(compressFile).getPath(), messageEntity.chunkStatus, messageEntity.chunkSessionKey, messageEntity.chunkSize, filename, compressFile.length(), messageEntity.chunkProgress, messageEntity.chunkMetaData, isForwarded, messageEntity.isModified, version);

                                                            // The emitted path is the compressed file's location
                                                            // in the download folder. The subscriber below saves
                                                            // it as the message's new mediaPath.
                                                            return downloadDestination.getPath() + "/" + compressFile.getName();
                                                        }).subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(compressedFilePath -> {
                                                                    // The original file is deleted only after the row
                                                                    // points at the compressed copy, so the message
                                                                    // never refers to a missing file.
                                                                    if (compressedFilePath != null && !compressedFilePath.isEmpty()) {
                                                                        messagesDataRepository.updateMediaPathAfterCompression(localMessageId, compressedFilePath);
                                                                        if (finalFile.exists()) {
                                                                            finalFile.delete();
                                                                        }
                                                                    }
                                                                });
                                                    } else {
                                                        // Reuses the failure path, so the original file is
                                                        // uploaded with its stored mediaSize.
                                                        onFailure();
                                                    }
                                                }
                                            }

                                            // Also reached from onSuccess when the compressed
                                            // output is too small. The emitted true is ignored,
                                            // and the subscribe call only triggers the io-thread
                                            // upload.
                                            @Override
                                            public void onFailure() {
                                                // Uploads the original file and its stored size
                                                // unchanged.
                                                Observable.fromCallable(() -> {
                                                    //To upload video if compression failure
                                                    uploadFile(localMessageId, messageEntity.serverMessageId, messageEntity.rcptId, isGroup, messageEntity.messageText, messageEntity.messageType, messageEntity.secretExpiry, messageEntity.replyTo, finalFile.getPath(), messageEntity.chunkStatus, messageEntity.chunkSessionKey, messageEntity.chunkSize, filename, messageEntity.mediaSize, messageEntity.chunkProgress, messageEntity.chunkMetaData, isForwarded, messageEntity.isModified, version);
                                                    return true;
                                                }).subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(message -> {
                                                        });
                                            }

                                            @Override
                                            public void onProgress(float v) {
                                                // The float progress is truncated to a whole number,
                                                // for example 42.7 becomes 42. The flag marks it as
                                                // compression progress, not bytes uploaded.
                                                updateUploadProgressSize(localMessageId, (long) v, true);
                                            }

                                        });


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Path for the matched device name: the original file is
                                    // uploaded uncompressed, with its stored size.
                                    uploadFile(localMessageId, messageEntity.serverMessageId, messageEntity.rcptId, isGroup, messageEntity.messageText, messageEntity.messageType, messageEntity.secretExpiry, messageEntity.replyTo, file.getPath(), messageEntity.chunkStatus, messageEntity.chunkSessionKey, messageEntity.chunkSize, filename, messageEntity.mediaSize, messageEntity.chunkProgress, messageEntity.chunkMetaData, isForwarded, messageEntity.isModified, version);
                                }
                            } else {
                                //To upload video if size is very low
                                uploadFile(localMessageId, messageEntity.serverMessageId, messageEntity.rcptId, isGroup, messageEntity.messageText, messageEntity.messageType, messageEntity.secretExpiry, messageEntity.replyTo, file.getPath(), messageEntity.chunkStatus, messageEntity.chunkSessionKey, messageEntity.chunkSize, filename, messageEntity.mediaSize, messageEntity.chunkProgress, messageEntity.chunkMetaData, isForwarded, messageEntity.isModified, version);
                            }

                        }
                    } else {
                        //To upload file other than video
                        uploadFile(localMessageId, messageEntity.serverMessageId, messageEntity.rcptId, isGroup, messageEntity.messageText, messageEntity.messageType, messageEntity.secretExpiry, messageEntity.replyTo, messageEntity.mediaPath, messageEntity.chunkStatus, messageEntity.chunkSessionKey, messageEntity.chunkSize, filename, messageEntity.mediaSize, messageEntity.chunkProgress, messageEntity.chunkMetaData, isForwarded, messageEntity.isModified, version);
                    }
                }
            } else {
                // Each listed message is uploaded in turn with its own id, isGroup and filename.
                // isForwarded and version come from this one intent and apply to every item.
                for (int i = 0; i < chatWithMediaToUploadData.size(); i++) {
                    // Items whose message row no longer exists are skipped.
                    MessageEntity messageEntity = messagesDataRepository.getMessageDetailsById(chatWithMediaToUploadData.get(i).getLocalMessageId());
                    if (messageEntity != null) {
                        uploadFile(chatWithMediaToUploadData.get(i).getLocalMessageId(), messageEntity.serverMessageId, messageEntity.rcptId, chatWithMediaToUploadData.get(i).is_group(), messageEntity.messageText, messageEntity.messageType, messageEntity.secretExpiry, messageEntity.replyTo, messageEntity.mediaPath, messageEntity.chunkStatus, messageEntity.chunkSessionKey, messageEntity.chunkSize, chatWithMediaToUploadData.get(i).getFilename(), messageEntity.mediaSize, messageEntity.chunkProgress, messageEntity.chunkMetaData, isForwarded, messageEntity.isModified, version);
                    }

                }
            }
        }
    }

    /**
     * Tells listeners with status 16 that the upload of this message stopped. Callers also set the
     * stored upload status to -2.
     */
    private void informUploadStopped(String localMessageId) {
        Intent intent1 = new Intent("UpdateStatus");
        intent1.putExtra("status", 16);
        intent1.putExtra("id", localMessageId);

        localBroadcastManager.sendBroadcast(intent1);
    }

    /**
     * Sent with status 19. For uploads, progressSize is bytes counted so far. For compression, it
     * is the truncated progress value, with isCompression set to true.
     */
    private void updateUploadProgressSize(String localMessageId, long progressSize, boolean isCompression) {
        Intent intent1 = new Intent("UpdateStatus");
        intent1.putExtra("status", 19);
        intent1.putExtra("id", localMessageId);
        intent1.putExtra("progressSize", progressSize);
        intent1.putExtra("isCompression", isCompression);

        localBroadcastManager.sendBroadcast(intent1);
    }

    /**
     * Sent with status 21 after compression, so the UI can show the new size.
     */
    private void updateMediaSize(String localMessageId, long mediaSize) {
        Intent intent1 = new Intent("UpdateStatus");
        intent1.putExtra("status", 21);
        intent1.putExtra("id", localMessageId);
        intent1.putExtra("mediaSize", mediaSize);

        localBroadcastManager.sendBroadcast(intent1);
    }

    /**
     * Moves one message through the chunk states 0 to 3. Each stage changes the local chunkStatus
     * so the next if block runs in the same call. For example, a new message (status 0) runs
     * initUpload, then uploadChunks, then finalizeUpload, then the send step. A stored status of 1
     * with a non-zero chunkProgress and isModified 0 skips initUpload and resumes sending at the
     * saved offset.
     */
    private void uploadFile(String localMessageId, String serverMessageId, String rcptId, int isGroup, String messageText, int messageType, long secretExpiry, String replyTo, String fileUrl, int chunkStatus, String sessionKey, int suggestedChunkSize, String fileName, long mediaSize, long chunkProgress, String chunkMetaData, int isForwarded, int isModified, int version) {

        // First execute here
        if (chunkStatus == 0 || chunkProgress == 0 || isModified == 1) {
            // A new session is opened whenever the status is 0, the saved progress is 0, or the
            // message was modified. This also restarts a message saved at a later status if its
            // saved chunkProgress is 0.
            UploadParameters uploadParameters = initUpload(fileName, mediaSize);
            boolean uploadStopped = false;

            // A null result (network or parse error) or a non-zero stat from the server means the
            // upload is stopped.
            if (uploadParameters != null && uploadParameters.stat == 0) {
                sessionKey = uploadParameters.sessionKey;
                suggestedChunkSize = uploadParameters.suggestedChunkSize;

                // final chunk status value set in chunkStatus to program straight proceed for chunk uploading
                chunkStatus = 1;

                // Saves the new session key and chunk size with progress 0, so a resumed upload
                // uses this session from its first byte.
                updateChunkStatus(localMessageId, 1, sessionKey, suggestedChunkSize, 0);
            } else {
                uploadStopped = true;
            }

            if (uploadStopped) {
                // Marks the message as stopped and ends this call, so no later step runs with
                // the old session.
                informUploadStopped(localMessageId);
                messagesDataRepository.updateMediaUploadedStatus(localMessageId, -2);
                return;
            }
        }

        // uploadChunks returns the last offset the server confirmed, or -1 after an exception.
        // Only a value equal to mediaSize counts as complete.
        if (chunkStatus == 1) { // Upload chunks

            // upload chunks and return
            long chunkProgressSize = uploadChunks(localMessageId, fileUrl, sessionKey, suggestedChunkSize, mediaSize, chunkProgress, chunkStatus);

            // For example, with mediaSize 2,500,000 and three chunks all confirmed, the return is
            // 2,500,000 and the status moves to 2. A break on a rejected chunk returns a smaller
            // offset, and the message is marked stopped.
            if (chunkProgressSize == mediaSize) {
                updateChunkStatus(localMessageId, 2);

                // final chunk status value set in chunkStatus to program straight proceed for each chunks
                // uploaded successfully
                chunkStatus = 2;
            } else {
                informUploadStopped(localMessageId);
                messagesDataRepository.updateMediaUploadedStatus(localMessageId, -2);
            }
        }

        // A null response leaves the saved status at 2 with no stop broadcast. A later call with
        // the saved values then skips straight to finalizeUpload.
        if (chunkStatus == 2) {
            String response = finalizeUpload(sessionKey, messageType);

            if (response != null) {
                chunkMetaData = response;
                // Saves the server's "data" JSON as chunkMetaData, so a call that resumes at
                // status 3 can rebuild the URLs without contacting the server again.
                updateChunkStatus(localMessageId, 3, response);

                // final chunk status value set in chunkStatus to program straight proceed for each chunks
                // uploaded successfully
                chunkStatus = 3;
            }
        }

        if (chunkStatus == 3) {
            try {
                // chunkMetaData is the "data" object saved by finalizeUpload. A string that is not
                // valid JSON ends this step with only a log entry.
                JSONObject chunkMetaJson = new JSONObject(chunkMetaData);

                // Each key that is missing becomes "", so the message can still be sent with blank
                // fields.
                String mediaDataUrl = chunkMetaJson.has("media_data") ? chunkMetaJson.getString("media_data") : "";
                String mediaUrl = chunkMetaJson.has("media_url") ? chunkMetaJson.getString("media_url") : "";
                String mediaThumbDataUrl = chunkMetaJson.has("media_thumb_data") ? chunkMetaJson.getString("media_thumb_data") : "";
                String mediaThumbUrl = chunkMetaJson.has("media_thumb_url") ? chunkMetaJson.getString("media_thumb_url") : "";
                String mediaBase64DataUrl = chunkMetaJson.has("media_base64_data") ? chunkMetaJson.getString("media_base64_data") : "";

                // Waits 300 ms, then runs the completion action on the main thread. observeOn
                // comes before doOnCompleted, so the database update and the send happen there,
                // not on the io thread.
                Completable.complete()
                        .delay(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnCompleted(() -> {
                            // Saves the uploaded media and thumbnail URLs on the local message
                            // before the chat message is sent.
                            messagesDataRepository.updateMessageMedia(mediaUrl, mediaThumbUrl, localMessageId);

                            System.out.println("#Uplaod:ChatMediaUploadService.uploadFile compatable done ");

                            // The sender id is read from shared preferences and is "" when no
                            // memberId is stored.
                            ChatMessagesPresenter.sendNewMediaMessage(sharedPreferences.getString("memberId", ""), serverMessageId, localMessageId, isModified, rcptId, isGroup, messageText, messageType, mediaUrl, mediaDataUrl, mediaThumbUrl, mediaThumbDataUrl, mediaBase64DataUrl, "", "", "", secretExpiry, replyTo, isForwarded);

                        }).subscribe();

            } catch (JSONException ex) {
                String msg = ex.getMessage();
                if (msg != null) {
                    Log.e(TAG, msg);
                }
            }
        }
    }

    // starts an upload session for the file and returns the session parameters
    private UploadParameters initUpload(String fileName, long fileSize) {
        // Sends the form fields file_name and byte_size to the InitUpload endpoint. It returns
        // null on an I/O or JSON error, or otherwise the parsed stat, session key and chunk size.
        UploadParameters uploadParameters = null;
        String response;
        HttpURLConnection httpConn = null;

        try {
            Uri.Builder uri = makeUri("InitUpload");

            // The URL is taken before the parameters are appended, so the request line has no
            // query and the fields travel only in the POST body.
            URL url = new URL(uri.toString());
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpConn.setRequestProperty("User-Agent", "FavorApp");

            OutputStream os = httpConn.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8), true);

            // Appending to the same builder and reading getEncodedQuery gives a URL-encoded form
            // body, matching the Content-Type set above.
            uri.appendQueryParameter("file_name", fileName);
            uri.appendQueryParameter("byte_size", String.valueOf(fileSize));

            String query = uri.build().getEncodedQuery();
            writer.write(query);
            writer.flush();
            writer.close();
            httpConn.connect();

            if (httpConn != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                String line;
                StringBuilder responseBuilder = new StringBuilder();
                while ((line = in.readLine()) != null) responseBuilder.append(line);
                httpConn.disconnect();

                response = responseBuilder.toString();
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);

                    uploadParameters = new UploadParameters();
                    // Keys missing from the reply leave the defaults: stat -1 (which the caller
                    // treats as failure), a null session key, and chunk size 0.
                    if (jsonObject.has("stat")) uploadParameters.stat = jsonObject.getInt("stat");
                    if (jsonObject.has("sess_key")) uploadParameters.sessionKey = jsonObject.getString("sess_key");

                    // The server's value itself is not read; its presence only triggers a local
                    // size. Files of 7,000,000 bytes or more get 7,000,000. Smaller files get a
                    // third of their size after an int cast, for example 3,000,000 gives
                    // 1,000,000.
                    if (jsonObject.has("suggested_chunk_size"))
                        uploadParameters.suggestedChunkSize = fileSize >= 7000000 ? 7000000 : (int) fileSize / 3;
                }
            }
        } catch (IOException | JSONException ex) {
            // On an exception, uploadParameters stays null, or it holds whatever fields had been
            // parsed before the failure.
            response = ex.getMessage();
            if (response != null) {
                Log.e(TAG, response);
            }
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return uploadParameters;
    }

    /**
     * Builds a URL with the scheme and authority of the configured host and the path /api/upload/
     * followed by the endpoint name. The query is left empty so callers can add form fields.
     */
    private static Uri.Builder makeUri(String endPoint) {
        Uri.Builder builder = new Uri.Builder();
        // The system property media.url (e.g. a local stand-in) takes the place of the media host.
        Uri host = Uri.parse(System.getProperty("media.url", "https://media.example"));
        builder.scheme(host.getScheme())
                .encodedAuthority(host.getEncodedAuthority())
                .appendPath("api")
                .appendPath("upload")
                .appendPath(endPoint);

        return builder;
    }

    /**
     * Saves status, session key, chunk size and confirmed offset together. This is the overload
     * uploadChunks uses after every chunk.
     */
    private void updateChunkStatus(String localMessageId, int chunkStatus, String chunkSessionKey, int chunkSize, long chunkProgress) {
        messagesDataRepository.updateChunkStatus(localMessageId, chunkStatus, chunkSessionKey, chunkSize, chunkProgress);
    }

    /**
     * Changes only the status; the call after all chunks are confirmed uses it.
     */
    private void updateChunkStatus(String localMessageId, int chunkStatus) {
        messagesDataRepository.updateChunkStatus(localMessageId, chunkStatus);
    }

    /**
     * Saves the final status together with the finalize response used by the send step.
     */
    private void updateChunkStatus(String localMessageId, int chunkStatus, String chunkMetaData) {
        messagesDataRepository.updateChunkStatus(localMessageId, chunkStatus, chunkMetaData);
    }

    /**
     * Streams the file from the saved offset in chunks of chunkSize bytes, one PUT per chunk. The
     * offset is advanced only when the server answers stat 0. It returns the last confirmed
     * offset, which stays unchanged when the loop stops early, or -1 after an I/O or JSON error.
     */
    private long uploadChunks(String localMessageId, String filePath, String sessionKey, int chunkSize, long fileSize, long chunkProgress, int chunkStatus) {
        long progressSize = chunkProgress;
        String response;
        InputStream is = null;
        // filePath may be a plain path or a "file:" URI string; Uri.parse(...).getPath() reduces
        // both to a file path.
        File file = new File(Uri.parse(filePath).getPath());
        HttpURLConnection httpConn = null;

        try {
            is = getContentResolver().openInputStream(Uri.fromFile(file));
            if (is != null) {
                // Positions the stream at the already confirmed offset, so a resumed upload does
                // not resend bytes the server has.
                is.skip(chunkProgress);
                // One buffer is reused for every chunk. The last read may fill it only partly,
                // which is why writes use bytesRead.
                byte[] buffer = new byte[chunkSize];
                int bytesRead = is.read(buffer);
                int stat = -1;

                // Stops at end of file, when read returns 0, or once the counted bytes reach the
                // file size.
                while (bytesRead > 0 && progressSize < fileSize) {
                    // The stored upload status is read again before each chunk. A status of -2 or
                    // 0 set elsewhere stops the loop after the current chunk.
                    int MediaUploadedStatus = messagesDataRepository.getMediaUploadedStatus(localMessageId);

                    if (MediaUploadedStatus == -2 || MediaUploadedStatus == 0) {
                        informUploadStopped(localMessageId);
                        break;
                    }

                    // progressSize counts this chunk before it is sent, so the broadcast can run
                    // one chunk ahead of what the server confirmed.
                    progressSize += bytesRead;
                    updateUploadProgressSize(localMessageId, progressSize, false);
                    // Saves the offset confirmed before this chunk, so a crash during the request
                    // resumes from a point the server has.
                    updateChunkStatus(localMessageId, chunkStatus, sessionKey, chunkSize, chunkProgress);

                    Uri.Builder uri = makeUri("ContUpload");

                    URL url = new URL(uri.toString());
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.setUseCaches(false);
                    // Each chunk is sent as raw bytes in the body of a PUT to ContUpload. The
                    // session key and offset go in headers.
                    httpConn.setRequestMethod("PUT");
                    httpConn.setDoOutput(true);
                    httpConn.setDoInput(true);
                    httpConn.setRequestProperty("Content-Transfer-Encoding", "binary");
                    httpConn.setRequestProperty("User-Agent", "FavorApp");
                    httpConn.setRequestProperty("Sess-Key", sessionKey);
                    // The header holds the confirmed offset where this chunk starts. For example,
                    // with 1,000,000-byte chunks and two confirmed, the third is sent with
                    // File-Offset 2,000,000.
                    httpConn.setRequestProperty("File-Offset", String.valueOf(chunkProgress));
                    httpConn.connect();

                    OutputStream os = httpConn.getOutputStream();

                    os.write(buffer, 0, bytesRead);
                    os.flush();
                    os.close();

                    BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                    String line;
                    StringBuilder responseBuilder = new StringBuilder();
                    while ((line = in.readLine()) != null) responseBuilder.append(line);
                    httpConn.disconnect();

                    response = responseBuilder.toString();
                    // Reset for each chunk, so a reply without "stat" counts as a rejection and
                    // stops the loop.
                    stat = -1;
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("stat")) stat = jsonObject.getInt("stat");
                        if (stat == 0) {
                            // The offset advances to the counted size only after the server
                            // confirms the chunk, and this value is what the method returns.
                            chunkProgress = progressSize;
                            updateChunkStatus(localMessageId, chunkStatus, sessionKey, chunkSize, chunkProgress);
                        }
                    }
                    if (stat != 0) {
                        break;
                    }
                    // The next read starts just after the bytes sent, continuing in order through
                    // the file.
                    bytesRead = is.read(buffer);
                }

                is.close();
            }
        } catch (IOException | JSONException ex) {
            response = ex.getMessage();
            if (response != null) {
                Log.e(TAG, response);
            }
            // Signals an error to uploadFile, since -1 can never equal a file size.
            chunkProgress = -1;
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
        return chunkProgress;
    }

    /**
     * Closes the upload session with sess_key, file_meta=1 and the message type as form fields. It
     * returns the reply's "data" object as a JSON string only when stat is 0, and null on any
     * other reply or any error.
     */
    private String finalizeUpload(String sessionKey, int msgType) {
        String response = null;
        HttpURLConnection httpConn = null;

        try {
            Uri.Builder uri = makeUri("TermUpload");

            URL url = new URL(uri.toString());
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestProperty("User-Agent", "FavorApp");

            OutputStream os = httpConn.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8), true);

            uri.appendQueryParameter("sess_key", sessionKey);
            uri.appendQueryParameter("file_meta", "1");
            uri.appendQueryParameter("msg_type", String.valueOf(msgType));

            String query = uri.build().getEncodedQuery();
            writer.write(query);
            writer.flush();
            writer.close();
            httpConn.connect();

            if (httpConn != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                String line;
                StringBuilder responseBuilder = new StringBuilder();
                while ((line = in.readLine()) != null) responseBuilder.append(line);
                httpConn.disconnect();

                response = responseBuilder.toString();
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);

                    // All three conditions must hold. A reply with stat 0 but no "data" is treated
                    // the same as a failure.
                    if (jsonObject.has("stat") && jsonObject.getInt("stat") == 0 && jsonObject.has("data")) {
                        response = jsonObject.getJSONObject("data").toString();
                    } else {
                        response = null;
                    }
                }
            }
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
            try {
                System.out.println("#Upload: ChatMediaUploadService.finalizeUpload =" + ex.getLocalizedMessage());
                System.out.println("#Upload: ChatMediaUploadService.finalizeUpload =" + ex.getMessage());
                System.out.println("#Upload: ChatMediaUploadService.finalizeUpload =" + ex.getCause());
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
            // On any error the method returns null, so uploadFile stays at status 2.
            response = null;
            String msg = ex.getMessage();
            if (msg != null) {
                Log.e(TAG, msg);
            }
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return response;
    }

    /**
     * Holds the fields read from the InitUpload reply.
     */
    private class UploadParameters {
        String sessionKey;
        /**
         * Starts at -1, so a reply without a "stat" field never counts as success.
         */
        int stat = -1;
        int suggestedChunkSize;
    }

    /**
     * A four-callback contract for compression work, with the same shape as the listener passed to
     * VideoCompressor, except that failure is named onFail.
     */
    public interface CompressListener {
        /**
         * Called as soon as the compression work starts.
         */
        void onStart();

        /**
         * Called as soon as the compression work succeeds.
         */
        void onSuccess();

        /**
         * Called as soon as compression work failed.
         */
        void onFail();

        /**
         * Invoked as compression work goes.
         * @param percent a percentage of the work is done.
         */
        void onProgress(float percent);
    }

}
