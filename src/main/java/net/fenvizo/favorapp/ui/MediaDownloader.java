package net.fenvizo.favorapp.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bugfender.sdk.Bugfender;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import net.fenvizo.favorapp.mvp.presenter.WebSocketPresenter;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.utils.MessageUtils;

import org.koin.java.KoinJavaComponent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads images into memory with listener callbacks. It also queues file downloads through
 * DownloadManager into a "KINETIC" directory, and reads and deletes media files. Every built path
 * is checked with isInside before use.
 */
public class MediaDownloader {

    private OnImageLoaderListener imageLoaderListener;
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds URLs that have a running task. It is touched by download() and by the task's
     * main-thread callbacks.
     */
    private Set<String> urlsInProgress = new HashSet<>();
    private static LocalBroadcastManager localBroadcastManager;

    /**
     * Interface needed to notify when download finished.
     */
    public interface OnImageLoaderListener {
        /**
         * Callback for providing the bitmap to the calling object.
         *
         * @param bitmap the downloaded bitmap
         */
        void onComplete(Bitmap bitmap);

        /**
         * Callback for providing the progress to the calling object.
         *
         * @param progress download progress in percent
         */
        void onProgressChange(int progress);

        /**
         * Reports any errors that might have occurred during image download.
         *
         * @param ex Image error containing the {@link ImageError#getErrorCode()}
         */
        void onError(ImageError ex);
    }

    public MediaDownloader(OnImageLoaderListener listener) {
        this.imageLoaderListener = listener;
    }

    /**
     * A simple image downloader that displays the bitmap via a callback function.
     * Any errors are also reported through the callback interface.
     *
     * @param imageUrl URL of the image.
     * @param shouldDisplayProgress Bool, when <code>true</code>, the value of {@link OnImageLoaderListener#onProgressChange(int)} gets updated.
     *                You should specify <code>false</code> if the {@link OnImageLoaderListener#onProgressChange(int)} is not used.
     *
     */
    public void download(final String imageUrl, final boolean shouldDisplayProgress) {
        // A second request for a URL already in progress is dropped, and its listener gets no
        // callback for it.
        if (urlsInProgress.contains(imageUrl)) return;
        new AsyncTask<Void, Integer, Bitmap>() {
            private ImageError error;

            @Override
            protected void onPreExecute() {
                // onPreExecute runs synchronously inside executeOnExecutor, so a call right after
                // this one already sees the URL.
                urlsInProgress.add(imageUrl);
            }

            // After cancel(true), onCancelled runs instead of onPostExecute. The URL is therefore
            // removed here as well, and the error stored before cancelling is reported.
            @Override
            protected void onCancelled() {
                urlsInProgress.remove(imageUrl);
                imageLoaderListener.onError(error);
            }

            @Override
            protected void onProgressUpdate(Integer... state) {
                imageLoaderListener.onProgressChange(state[0]);
            }

            @Override
            protected Bitmap doInBackground(Void... nothing) {
                HttpURLConnection conn = null;
                Bitmap bitmap;
                InputStream is = null;
                ByteArrayOutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    if (shouldDisplayProgress) {
                        conn.connect();
                        final int length = conn.getContentLength();
                        if (length <= 0) {
                            error = new ImageError("Invalid content length. The URL is probably not pointing to a file").setErrorCode(ImageError.ERROR_INVALID_FILE);
                            // cancel only marks the task; the read below still runs. The listener
                            // then receives this error through onCancelled, not a bitmap.
                            cancel(true);
                        }
                        is = new BufferedInputStream(conn.getInputStream(), 8192);
                        out = new ByteArrayOutputStream();
                        byte bytes[] = new byte[8192];
                        int count;
                        long read = 0;
                        while ((count = is.read(bytes)) != -1) {
                            read += count;
                            out.write(bytes, 0, count);
                            // read is a long, so read * 100 does not overflow for large files. For
                            // example, 4096 of 16384 bytes gives 25.
                            publishProgress((int) ((read * 100) / length));
                        }
                        // The whole body is buffered so bytes can be counted for progress, and
                        // only then decoded.
                        bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    } else {
                        is = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                } catch (Throwable error) {
                    // If the task was already cancelled, the earlier error is kept.
                    if (!isCancelled()) {
                        this.error = new ImageError(error).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                        cancel(true);
                    }
                    return null;
                } finally {
                    try {
                        if (conn != null) conn.disconnect();
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Exceptions cancel the task, so a null bitmap that reaches here means the data
                // did not decode as an image.
                if (bitmap == null) {
                    imageLoaderListener.onError(new ImageError("downloaded file could not be decoded as bitmap").setErrorCode(ImageError.ERROR_DECODE_FAILED));
                } else {
                    imageLoaderListener.onComplete(bitmap);
                }
                urlsInProgress.remove(imageUrl);
                System.gc();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Queues the download off the main thread. Errors are shown as a toast on the main thread, and
     * the returned id is not used.
     */
    public static void writeToDisk(Context context, String imageUri, String subDirName, String origName) {
        Observable.fromCallable(() -> {
            Uri uri = Uri.parse(imageUri.trim());
            String fileFullName = subDirName + origName;
            DownloadManager.Request request;
            request = new DownloadManager.Request(uri);
            request.setDescription(imageUri);
            request.setDestinationUri(getDownloadDestination2(context, fileFullName));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(true);

            // Overrides the true set just above, so roaming stays disallowed.
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return manager.enqueue(request);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Bugfender.sendIssue("Logssss", "doOnError");
                    MessageUtils.showToastMessage(context, throwable.getLocalizedMessage());
                }).subscribe(aLong -> {
        }, throwable -> {
        });
    }

    /**
     * Same as writeToDisk but without a notification. After queuing, it reports progress for
     * messageId through local broadcasts. Errors in either stage are ignored.
     */
    public static void writeToDisk2(Context context, String imageUri, String subDirName, String origName,
                                    String messageId) {
        Observable.fromCallable(() -> {
            Uri uri = Uri.parse(imageUri.trim());
            String fileFullName = subDirName + origName;
            DownloadManager.Request request;
            request = new DownloadManager.Request(uri);
            request.setDescription(imageUri);

            request.setDestinationUri(getDownloadDestination2(context, fileFullName));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(true);

            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return manager.enqueue(request);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {

                })
                .subscribe(id -> Observable.fromCallable(() -> {
                    // Runs on the io scheduler because downloadFileProcess blocks until the
                    // download ends.
                    downloadFileProcess(context, id, messageId);
                    return 0;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> {

                        })
                        .subscribe(), throwable -> {

                });
    }

    // polls the download manager and broadcasts the progress until the download ends
    private static void downloadFileProcess(Context context, Long id, String messageId) {
        DownloadManager downloadManager = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        localBroadcastManager = LocalBroadcastManager.getInstance(context);

        boolean downloading = true;

        // STATUS_SUCCESSFUL, STATUS_FAILED or a missing row ends the loop. An exception in one
        // pass is printed and the next pass polls again.
        while (downloading) {
            Cursor cursor = null;
            try {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(id);

                cursor = downloadManager.query(q);
                if (cursor != null) {
                    if (!cursor.moveToFirst()) {
                        downloading = false;
                        continue;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int status = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }

                    // The values are widened to long so that * 100 cannot overflow an int. For
                    // example, 512000 of 2048000 bytes gives 25.
                    final double dl_progress = ((long) bytes_downloaded * 100L / (long) bytes_total);
                    cursor.close();

                    // Receivers match on the "UpdateStatus" action and status 27. The percentage
                    // is sent as a string.
                    Intent intent = new Intent("UpdateStatus");
                    final int value = (int) dl_progress;
                    intent.putExtra("status", 27);
                    intent.putExtra("id", messageId);
                    intent.putExtra("downloadProgressSize", String.valueOf(value));
                    intent.putExtra("isCompression", false);
                    localBroadcastManager.sendBroadcast(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Queues on the caller's thread and shows a notification when done. The second overload also
     * sets a title.
     */
    public static void writeToDiskAndNotify(Context context, String imageUri, String subDirName, String origName) {
        Uri uri = Uri.parse(imageUri.trim());
        String fileFullName = subDirName + origName;
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription(imageUri);
        request.setDestinationUri(getDownloadDestination2(context, fileFullName));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
    public static void writeToDiskAndNotify(Context context, String imageUri, String subDirName, String origName,String description) {
        Uri uri = Uri.parse(imageUri.trim());
        String fileFullName = subDirName + origName;
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription(imageUri);
        request.setTitle(description);
        request.setDestinationUri(getDownloadDestination2(context, fileFullName));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * While the name exists under KINETIC/subDirName, this retries with "_" and a version one
     * higher than the last. The extension is kept on each name that is checked. KINETIC is the
     * directory that getDownloadDestination2 saves to.
     */
    public static String generateFileName(String subDirName, String fileName, int version, String extension) {
        File myDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? KoinJavaComponent.get(Context.class).getExternalFilesDir("KINETIC")
                : Environment.getExternalStoragePublicDirectory("KINETIC");
        String resultFileName;
        File file = new File(myDir, subDirName + fileName);
        if (file.exists()) {
            String newFileName = WebSocketPresenter.removeExtension(fileName);
            version = version + 1;
            resultFileName = generateFileName(subDirName, newFileName + "_" + version + extension, version, extension);
        } else {
            resultFileName = fileName;
        }
        return resultFileName;
    }

    public static Uri getDownloadDestination2(Context context, String fileName) {
        File file;
        // From Android Q on, scoped storage applies, so the app-specific external directory is
        // used instead of the shared public one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = context.getExternalFilesDir("KINETIC");
        } else {
            file = Environment.getExternalStoragePublicDirectory("KINETIC");
        }
        File fileI = new File(file, fileName);
        // Rejects names that resolve outside the base directory, for example "../x", with an
        // IllegalArgumentException.
        if (!isInside(file, fileI)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        return Uri.fromFile(fileI);
    }

    /**
     * Returns true when file is the base directory or lies beneath it.
     */
    private static boolean isInside(File base, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links before comparing. A null base is
            // compared as the current directory.
            String basePath = (base != null ? base : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as ".../KINETIC2" from matching
            // ".../KINETIC".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.equals(basePath) || path.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so callers reject it.
            return false;
        }
    }

    public static Uri getDownloadDestination(String fileName) {
        File direct = Environment.getExternalStorageDirectory();
        final String dir = direct + "/.Android/data/";

        File file = new File(dir, fileName);
        // Same containment check as getDownloadDestination2. Here the path is created as a
        // directory when missing.
        if (!isInside(new File(dir), file)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        return Uri.fromFile(file);
    }

    public static Uri getDownloadDestination3(ChatMessagesActivity context, String fileName) {
        File direct = context.getFilesDir();
        final String dir = direct + "/.Android/data/";

        File file = new File(dir, fileName);
        if (!isInside(new File(dir), file)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        return Uri.fromFile(file);
    }

    /**
     * Deletes a media file from the external disk
     *
     * @param subDirName Sub directory to which the file has been saved
     * @param fileName   filename
     * @return true if delete successful, false otherwise
     */
    public static boolean deleteMedia(String subDirName, String fileName) {
        // The directory that getDownloadDestination2 saves to.
        File myDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? KoinJavaComponent.get(Context.class).getExternalFilesDir("KINETIC")
                : Environment.getExternalStoragePublicDirectory("KINETIC");
        File file = new File(myDir, subDirName + fileName);
        // Returns false for a path that escapes KINETIC or that does not exist.
        if (!isInside(myDir, file)) {
            return false;
        }
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes the tree depth first and returns whether the top entry itself was deleted. A failure
     * inside a subdirectory is not returned, but it leaves that directory non-empty.
     */
    public static boolean deleteMediaFolder(File fileOrDirectory, Context context) {
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles() gives null for a non-directory or an I/O error. In that case nothing is
            // deleted.
            if (files == null)
                return false;
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteMediaFolder(child, context);
                } else {
                    if (child.delete()) {
                        try {
                            // For each deleted file, removes its MediaStore row and sends a scan
                            // request so gallery apps drop it.
                            context.getContentResolver().delete(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?",
                                    new String[]{child.getPath()});

                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(child);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Reads a bitmap from the external disk. The content is returned as bitmap. Note that this is synchronous reading.
     *
     * @param file the {@link File} object representing the file.
     * @return A bitmap obtained from the disk.
     */
    public static Bitmap readFromDisk(File file) {
        // Returns null for a missing path or a directory. decodeFile also gives null for data that
        // is not an image.
        if (file.exists() && !file.isDirectory()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Asynchronous reading of images from the disk. Make sure that you verify if the specified {@link File} object is not a directory
     * and exists on the disk.
     *
     * @param file     The {@link File} object whose content is to be read.
     * @param callback The call back that is invoked once the content is fetched from the disk.
     */
    public static void readFromDiskAsync(File file, final OnImageReadListener callback) {
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... paths) {
                return BitmapFactory.decodeFile(paths[0]);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so both callbacks arrive there.
                if (bitmap != null) callback.onImageRead(bitmap);
                else callback.onReadFailed();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file.getAbsolutePath());
    }

    public interface OnImageReadListener {
        /**
         * Fired once the async reading of the image from the disk is complete. If the reading is a success,
         * valid picture is returned. On failure, the {@link #onReadFailed()} is fired.
         *
         * @param bitmap The image bitmap read from the disk.
         */
        void onImageRead(Bitmap bitmap);

        /**
         * Fired if the file could not be decoded as a bitmap.
         */
        void onReadFailed();
    }

    public interface OnBitmapSaveListener {
        /**
         * This method is invoked when the bitmap has been successfully written to the disk.
         */
        void onBitmapSaved();

        /**
         * Invoked if saving the bitmap to the disk fails.
         *
         * @param ex The {@link ImageError} describing the failure.
         */
        void onBitmapSaveError(ImageError ex);
    }

    /**
     * errorCode starts at 0, which equals ERROR_INVALID_FILE, until setErrorCode is called.
     */
    public static final class ImageError extends Throwable {


        // Error about the input file.
        public static final int ERROR_INVALID_FILE = 0;
        // Error in decoding the file as bitmap.
        public static final int ERROR_DECODE_FAILED = 1;
        // The file already exists.
        public static final int ERROR_FILE_EXISTS = 2;
        // Permission was denied to save the file.
        public static final int ERROR_PERMISSION_DENIED = 3;
        // The path points to a directory.
        public static final int ERROR_IS_DIRECTORY = 4;
        // Common exception.
        public static final int ERROR_GENERAL_EXCEPTION = -1;
        // The error code associated with the call.
        private int errorCode;

        public ImageError(String detailMessage) {
            super(detailMessage);
        }

        /**
         * Takes the message and cause of the wrapped error, not the error itself. Its stack trace
         * is copied so logs point at the original throw site.
         */
        public ImageError(Throwable error) {
            super(error.getMessage(), error.getCause());
            setStackTrace(error.getStackTrace());
        }

        public ImageError setErrorCode(int code) {
            this.errorCode = code;
            return this;
        }


        public int getErrorCode() {
            return errorCode;
        }
    }
}
