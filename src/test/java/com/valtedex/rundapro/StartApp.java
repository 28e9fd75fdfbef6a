/*
 * Starts the backend, builds an intent for the launcher activity or for the activity named by a
 * system property, adds typed extras parsed from a second property, and launches it. It then
 * prints the window's visible texts and saves a PNG of the decor view. The intent must be complete
 * before Ui.launch, because the activity reads it as it starts.
 */
package com.valtedex.rundapro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.host.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start example (not a test; `mvn -B -q test -Pstart` runs it): starts the backend stand-in,
 * lets Robolectric create the application the manifest names (one start, so not the tests' host
 * application), launches the launcher activity (or the declared screen named by -Dstart.activity,
 * with -Dstart.extras=name=value,flag:b=true,count:i=3), prints the window's visible texts and
 * writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", application = PetApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A name beginning with "." is relative to the application's package, so
            // ".activity.LoginActivity" becomes the package name followed by that suffix. Any
            // other name is used as written.
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        }
        // Splitting an empty property gives one empty string, which the "=" check skips. Each
        // entry is cut at its first "=", so a value may itself contain "=".
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (!extra.contains("=")) {
                continue;
            }
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            // A ":b" or ":i" suffix picks the extra's type and is removed from the name, so
            // "count:i=3" puts the int 3 under "count". A non-numeric ":i" value throws
            // NumberFormatException.
            if (key.endsWith(":b")) {
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else if (key.endsWith(":i")) {
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = Ui.launch(intent);
        Ui.waitFor(() -> true);
        System.out.println("Started " + activity.getClass().getName());
        for (String text : Ui.texts(activity)) {
            System.out.println("  " + text);
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the configured qualifiers. Drawing
        // real pixels relies on the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // Creates target/screenshots on the first run. The result is ignored, so the stream below
        // throws if the folder could not be made.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
