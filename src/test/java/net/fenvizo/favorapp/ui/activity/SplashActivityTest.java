/*
 * Launches the login and main activities, checks that each shows its key view, and saves a 480 by
 * 800 PNG of each screen under target/screens. The second test calls signedIn before launch so
 * that its setup is in place when the activity is created.
 */
package net.fenvizo.favorapp.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.fenvizo.favorapp.StandInTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start from the launcher: SplashActivity routes by the stored member id.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest extends StandInTest {

    /** What the user sees, as target/screens/NAME.png (the README's start command). */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480 by 800 fixes the view's bounds to match the
        // bitmap below, whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the file even if compressing throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void withoutMemberIdShowsTheLoginScreen() throws IOException {
        LoginActivity login = launch(LoginActivity.class);
        assertNotNull(login.findViewById(com.cornetresearch.crkinetic.production.R.id.login));
        screenshot(login, "login");
    }

    @Test
    public void withMemberIdOpensTheMainScreen() throws IOException {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        assertNotNull(main.findViewById(com.cornetresearch.crkinetic.production.R.id.bottomNavigation));
        screenshot(main, "main");
    }
}
