/*
 * Launches the app in Robolectric as a device would and prints what the user first sees. start
 * follows the chain of started screens from the launcher intent, building each activity, until
 * none queues another start. print then walks the last screen's view tree depth first. Server
 * start-up and permission grants come from TestApp before any screen is built.
 */
package com.torrebex.vichat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: `mvn -q test -Dtest=AppStart` starts the backend stand-in on a free
 * port, points the app at it, opens the manifest's launcher activity in Robolectric, follows it to
 * the screen it opens and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Touching SERVER forces TestApp's static setup, which starts the server and sets the base
        // URL, before the first screen is built.
        BackendServer server = TestApp.SERVER;
        Application app = TestApp.app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // getNextStartedActivity takes the oldest queued start off the list, so the loop stops on
        // the first screen that opened nothing further.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so any screen a callback
            // starts is already queued when the loop asks.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Opened " + type.getSimpleName());
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + " (backend stand-in at " + server.url() + ")");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with its whole subtree, since its children are
        // not shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views with no id print an empty id instead of attempting a resource lookup that
            // would fail.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
