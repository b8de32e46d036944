package net.fenvizo.favorapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import net.fenvizo.favorapp.ui.MediaDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Files and media: sizes, extensions, audio durations and bitmaps written to disk.
 */
public class FileUtils {

    /** The longest side a picture keeps before it is scaled down. */
    private static final int MAX_BITMAP_SIDE = 1920;

    /** e.g. 0 → "0 B", 1536 → "1.5 KB", 5242880 → "5 MB". */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        digitGroups = Math.min(digitGroups, units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /** The extension with its leading dot ("a.pdf" → ".pdf"), or "" when the name has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return fileName.substring(dot);
    }

    /** Scales the bitmap down so that its longer side is at most 1920 px; smaller ones are kept. */
    public static Bitmap capBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_BITMAP_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_BITMAP_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** The length of an audio file as "m:ss"; "0:00" when it cannot be read. */
    public static String getAudioDuration(Context context, Uri uri) {
        long millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                millis = Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Writes the bitmap as a JPEG under "Media/KINETIC Pictures/" and returns its file Uri, or null
     * when there is no bitmap or it cannot be written.
     */
    public static Uri getUriFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Uri dir = MediaDownloader.getDownloadDestination("Media/KINETIC Pictures/");
        File file = new File(dir.getPath(), UUID.randomUUID().toString() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }
}
