/*
 * Starts the app the way its manifest says: it asks the package manager for the launch intent,
 * builds that activity with the intent, and drains the main looper so posted ad loads finish. It
 * then prints the application class, the title, the six home button labels and the first child of
 * each ad frame. Finally it draws the decor view into a bitmap and saves it as PNG. NATIVE
 * graphics mode makes Robolectric draw real pixels, so the picture shows the laid-out screen.
 */
package com.cyrinia.multiviewsingletabs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: the manifest's Application, then its launcher activity, created,
 * started and resumed. Prints what the home screen shows and saves it as target/home.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent is null when no activity is marked as launcher, and asSubclass throws
        // unless the class extends AppCompatActivity.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        AppCompatActivity home = (AppCompatActivity) Robolectric
                .buildActivity(launcher.asSubclass(AppCompatActivity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + home.getApplication().getClass().getSimpleName());
        System.out.println("Screen: " + home.getClass().getSimpleName() + ", title \"" + home.getTitle() + "\"");
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};
        for (int id : buttons) {
            // Each home button is a ViewGroup whose first child is its label.
            TextView label = (TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0);
            System.out.println("Button " + home.getResources().getResourceEntryName(id) + ": " + label.getText());
        }
        for (int id : new int[] {R.id.content, R.id.native_ad_layout}) {
            ViewGroup frame = home.findViewById(id);
            // An empty frame prints "nothing". Otherwise the class of its first child is printed.
            System.out.println("Frame " + home.getResources().getResourceEntryName(id) + " holds "
                    + (frame.getChildCount() == 0 ? "nothing" : frame.getChildAt(0).getClass().getSimpleName()));
        }

        View root = home.getWindow().getDecorView();
        // Uses the decor view's size after layout. createBitmap throws IllegalArgumentException if
        // either size is zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and opening the file fails if target does
        // not exist. The quality argument has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: target/home.png");
    }
}
