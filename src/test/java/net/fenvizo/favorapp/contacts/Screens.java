package net.fenvizo.favorapp.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cornetresearch.crkinetic.production.R;

import java.util.List;

import net.fenvizo.favorapp.StandInTest;

/** What a user does on the screens of this area that StandInTest has no step for. */
abstract class Screens extends StandInTest {

    /** Picks the item with this title in the popup menu now shown (a window of its own). */
    @SuppressWarnings("unchecked")
    static void popupItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> windows = (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
            for (int w = windows.size() - 1; w >= 0; w--) {
                ListView list = listIn(windows.get(w));
                if (list == null) continue;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                        View item = list.getChildAt(i - list.getFirstVisiblePosition());
                        assertShown(item);
                        list.performItemClick(item, i, list.getAdapter().getItemId(i));
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Plays the picture chooser the screen opened for a result: this picture file is chosen. */
    static void pick(Activity screen, java.io.File picture) {
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
    }

    /**
     * Whether the image view shows a picture() photo (dark), not one of the light placeholders a
     * failed load shows. Reading pixels needs native graphics.
     */
    static boolean showsPicture(View view) {
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) view).getDrawable();
        if (!(shown instanceof android.graphics.drawable.BitmapDrawable)) return false;
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
        int colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return android.graphics.Color.alpha(colour) > 200 && android.graphics.Color.red(colour) < 60
                && android.graphics.Color.green(colour) < 60 && android.graphics.Color.blue(colour) < 60;
    }

    /** A small JPEG photo in the app's cache folder. */
    static java.io.File picture() {
        try {
            java.io.File file = java.io.File.createTempFile("photo", ".jpg",
                    org.robolectric.RuntimeEnvironment.getApplication().getCacheDir());
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.setRGB(10, 10, 0xff8800);
            javax.imageio.ImageIO.write(image, "jpg", file);
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
