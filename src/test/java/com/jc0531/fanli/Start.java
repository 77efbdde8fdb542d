/*
 * Works as a launcher run through Robolectric. Properties choose the screen, extras and token, and
 * the activity is started after login. After a fixed three-second wait, the visible text, latest
 * toast, next started activity and finishing state go to standard out, and then the decor view is
 * drawn into a PNG.
 */
package com.jc0531.fanli;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: mvn test -Dtest=Start -Dscreen=ui.MyFavoriteActivity [-Dextras=k=v,k=v] [-Dtoken=token1001]
 * opens that screen against the backend stand-in, prints what it shows and writes target/screen-NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Before
    @Override
    public void logIn() {
        login(System.getProperty("token", ""));
    }

    @Test
    public void show() throws Exception {
        String screen = System.getProperty("screen", "ui.partner.PartnerCenterActivity");
        List<String> extras = new ArrayList<>();
        // Pieces are split at the first '=' only, so "url=a=b" adds "url" and "a=b"; empty pieces
        // are skipped, and a piece with no '=' adds one string and shifts every later key into a
        // value slot.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.isEmpty()) {
                Collections.addAll(extras, pair.split("=", 2));
            }
        }
        // The name is taken relative to com.jc0531.fanli; an unknown class fails with
        // ClassNotFoundException and a class that is not an activity fails with
        // ClassCastException.
        Activity activity = start(Class.forName("com.jc0531.fanli." + screen).asSubclass(Activity.class),
                extras.toArray(new String[0]));
        final long end = System.currentTimeMillis() + 3000;
        // The condition ignores the screen and turns true only once 3000 ms have passed, so it
        // acts as a fixed pause.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        View root = activity.getWindow().getDecorView();
        print(root, "");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
        System.out.println(activity.isFinishing() ? "finished" : "open");
        // The decor view must already have a non-zero width and height, or the bitmap cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Names are looked up only for ids whose top byte is 0x7f, the app's own package, e.g.
        // 0x7f0a0012 >>> 24 is 0x7f; framework and generated ids print with an empty name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // RecyclerView is matched by simple name, so no compile dependency on it is needed;
            // each child of a list gets a "row i" line and two more spaces of indent, while other
            // groups keep the indent.
            boolean list = group instanceof AdapterView || group.getClass().getSimpleName().equals("RecyclerView");
            for (int i = 0; i < group.getChildCount(); i++) {
                if (list) {
                    System.out.println(indent + id + " row " + i);
                }
                print(group.getChildAt(i), list ? indent + "  " : indent);
            }
        }
    }
}
