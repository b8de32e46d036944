/*
 * Stand-in for esafirm's android-image-picker ImagePicker (not served by Maven Central). The
 * picking itself is handed to the system's document chooser (ACTION_GET_CONTENT for image/*, or
 * video/* with onlyVideo; several at once when the limit is above 1). The chosen items come back in
 * the result Intent as Uris; getImages turns them into Images with file paths: a file Uri gives
 * its path, a content Uri the MediaStore file path when the provider has one, else a copy of the
 * content in the app's cache. Images set with origin() stay in the selection, ahead of the new
 * ones, as the library returns the whole selection. At most the limit's number of items is kept.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** The request code of start() without one. */
    public static final int RC_IMAGE_PICKER = 553;

    private static Context appContext;
    private static ArrayList<Image> lastOrigin = new ArrayList<>();
    private static int lastLimit = Integer.MAX_VALUE;

    private final Activity activity;
    private ArrayList<Image> origin = new ArrayList<>();
    private int limit = Integer.MAX_VALUE;
    private boolean includeVideo;
    private boolean onlyVideo;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new ImagePicker(activity);
    }

    public ImagePicker returnMode(ReturnMode mode) {
        return this;
    }

    /** The system chooser shows folders itself. */
    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    /** The system chooser offers the camera where a camera app is there. */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker includeVideo(boolean include) {
        includeVideo = include;
        return this;
    }

    public ImagePicker onlyVideo(boolean only) {
        onlyVideo = only;
        return this;
    }

    /** GIFs are images to the system chooser. */
    public ImagePicker includeAnimation(boolean include) {
        return this;
    }

    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    public ImagePicker origin(ArrayList<Image> images) {
        origin = images == null ? new ArrayList<>() : new ArrayList<>(images);
        return this;
    }

    public void start() {
        start(RC_IMAGE_PICKER);
    }

    public void start(int requestCode) {
        lastOrigin = origin;
        lastLimit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (onlyVideo) {
            intent.setType("video/*");
        } else if (includeVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>(lastOrigin);
        if (data == null) {
            return images;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        long id = System.currentTimeMillis();
        for (Uri uri : uris) {
            if (images.size() >= lastLimit) {
                break;
            }
            String path = pathOf(uri);
            if (path == null || contains(images, path)) {
                continue;
            }
            images.add(new Image(id++, new File(path).getName(), path));
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }

    private static boolean contains(List<Image> images, String path) {
        for (Image image : images) {
            if (path.equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    name = cursor.getString(display);
                }
            }
        } catch (RuntimeException ignored) {
            // read the content below
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment();
        }
        File dir = new File(appContext.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, System.nanoTime() + "_" + new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }
}
