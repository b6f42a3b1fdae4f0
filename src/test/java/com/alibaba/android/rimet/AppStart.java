/*
 * Runs one activity under Robolectric in a fixed 1080x1920 window with native graphics. It prints
 * every visible, non-empty text in view order and writes a PNG of the window under target/. System
 * properties choose the activity and its extras, and the only check is that the screen shows at
 * least one text.
 */
package com.alibaba.android.rimet;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: starts an activity (the launcher by default) through the application, prints
 * the texts shown and saves a PNG of the window under target/. See the README.
 * -Dactivity=CLASS picks the screen, -Dextras=key=value;key=value its string extras
 * (a value of digits only is passed as a long).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.alibaba.android.rimet.biz.home.activity.HomeActivity");
        // Passing -Dactivity with no value sets the property to an empty string rather than
        // leaving it unset, so the default is applied again here.
        if (name.isEmpty()) {
            name = "com.alibaba.android.rimet.biz.home.activity.HomeActivity";
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent();
        String extras = System.getProperty("extras", "");
        // Pairs are split on ';'. A pair with no '=' or with an empty key (eq of 0 or less) is
        // skipped. For example, "uid=42;title=Team" gives a long 42 and the string "Team". A run
        // of digits outside the long range makes parseLong throw.
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Long.parseLong(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // images that rows load from files arrive from a worker thread
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + type.getSimpleName() + " shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The root is measured and laid out to exactly the bitmap's 1080x1920 pixels, so that the
        // drawing fills the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the run fails.
        File file = new File("target/" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window saved to " + file.getPath());
        assertFalse(texts.isEmpty());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree, so texts inside hidden or gone
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
