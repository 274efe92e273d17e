package com.torrebex.vichat;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.model.User;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on a free local port, with the app pointed at it
 * before the app's network classes load, and the host's part of each job.
 */
public final class TestApp {

    public static final BackendServer SERVER = startServer();

    private static BackendServer startServer() {
        try {
            // On a device Retrofit hands its answers to the main thread; it does so only when the
            // VM is named Dalvik, as Android's is, when its Platform class loads.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, TestApp.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
            BackendServer server = new BackendServer(0);
            System.setProperty("vichat.base_url", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted, so that the permission requests do not open their own screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /** Registers the number on the server, as the sign-in screen does, and returns its authKey. */
    public static String register(String msisdn, String name) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("msisdn", msisdn);
        body.addProperty("name", name);
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + "/users/register").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Gson().fromJson(answer, JsonObject.class).get("authKey").getAsString();
    }

    /** Registers the number and stores it as the signed-in user. */
    public static User signIn(String msisdn, String name) throws Exception {
        PreferenceHelper preferences = new PreferenceHelper(app());
        preferences.putString(PreferenceHelper.AUTH_KEY, register(msisdn, name));
        User user = new Gson().fromJson(SERVER.users.get(msisdn), User.class);
        preferences.putObj(PreferenceHelper.USER, user);
        return user;
    }

    /** Runs the main looper, where the answers of the server arrive, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The asset file the text's font was made from. */
    public static String font(TextView text) {
        return Shadow.<ShadowLegacyTypeface>extract(text.getTypeface()).getFontDescription().getFamilyName();
    }

    /** The class of the screen the app opened last, taken off the list of started screens. */
    public static String nextScreen() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks as a user does, and lets the click's debounce end. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
