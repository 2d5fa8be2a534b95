/*
 * Builds the chosen activity from system properties and runs its main looper for a fixed time so
 * that posted work and replies can land. It then prints the view tree to standard output and
 * renders the decor view to a PNG. The 360x640 dp xhdpi qualifiers fix the screen size, and native
 * graphics mode makes the drawing produce real pixels.
 */
package com.selretor.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the application from the manifest, then MainActivity
 * or the activity named by -Dstart.activity (extras as -Dstart.extras=key=value,key=value). It
 * prints the view tree and writes a screenshot to target/start.png. Kept out of the normal test
 * run; start it with mvn test -Dtest=AppStart. It runs against the stand-in servers (started
 * here unless -Dphonelive.server names running ones).
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.selretor.phonelive.ui.activity.MainActivity");
        Intent intent = new Intent();
        String extras = System.getProperty("start.extras", "");
        // start.extras is split on commas, and each pair on its first '='. A value may therefore
        // contain '=' but not ','. Pairs without a key, including the empty default, are skipped,
        // and every extra is a String.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // The property must name an Activity subclass; the cast on the Class object checks
        // nothing.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // start.wait, 3000 ms by default, bounds a loop that idles the main looper every 50 ms.
        // Work posted from other threads therefore runs before the dump, though nothing waits for
        // a specific reply.
        long until = System.currentTimeMillis() + Long.getLong("start.wait", 3000L);
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // The decor view is measured exactly at its current size before drawing. A zero width or
        // height is raised to 1 for the bitmap, because createBitmap rejects zero dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Prints one line per view, indented two spaces per level. Each line holds the class name,
     * then #resource entry name, falling back to the raw id if no name resolves. Non-empty
     * TextViews add their quoted text, and hidden views add [gone] or [invisible]. Children of
     * gone groups are skipped, but invisible groups are still walked.
     */
    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
