/*
 * Runs the one test that checks the manifest wiring and draws the start screen. It checks the
 * application instance, then asks the package manager for this package's launcher activities and
 * requires exactly one, MainActivity. It drives that activity through its lifecycle to visible and
 * checks that the start button and the view switcher show. It then lays out the window's decor
 * view at a fixed 480x800, draws it into a bitmap and saves it as a PNG.
 */
package com.lorritia.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorritia.longan.photoblender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as Android would: the application class that the manifest names, then the
 * launcher activity through create, start and resume. Writes a picture of the screen to
 * target/start-screen.png (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void startsFromManifestAndShowsStartScreen() throws Exception {
        MainActivityTest.keepPromotionLocal();
        // Robolectric builds the application from the manifest before the test body runs, so this
        // checks the class that the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);

        // setPackage limits the query to this app, so launcher activities of other installed
        // packages are never counted.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the resolved class is not an Activity, which
        // fails the test before any launch.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);

        // visible() attaches the window, which isShown needs, because isShown also requires every
        // ancestor to be visible and attached.
        Activity activity = Robolectric.buildActivity(launcher, launch)
                .create().start().resume().visible().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start).getVisibility());
        assertTrue(activity.findViewById(R.id.viewSwitcher).isShown());

        View root = activity.getWindow().getDecorView();
        // The size is forced here, so the picture is 480x800 whatever window size the runtime
        // chose, and the bitmap below matches it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
