package com.torrebex.vichat;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.torrebex.vichat.feature.main.MainActivity;
import com.torrebex.vichat.feature.signin.SignInActivity;
import com.torrebex.vichat.feature.signin.SignInPresenter;
import com.torrebex.vichat.feature.splashscreen.SplashActivity;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.torrebex.vichat.TestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private final Application app = TestApp.app();

    private String launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Pins the manifest's launcher to the splash screen, so the screen it starts is what the
        // test checks.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return TestApp.nextScreen();
    }

    @Test
    public void launcherOpensSignInWithoutUserAndMainWithOne() throws Exception {
        // With no stored user the splash opens sign-in; once TestApp.signIn has stored one, a
        // second launch opens main.
        assertEquals(SignInActivity.class.getName(), launch());
        TestApp.signIn("62800001", "Ani");
        assertEquals(MainActivity.class.getName(), launch());
    }

    private SignInActivity signIn(String phone, String name) {
        // Built without an intent; the click goes through TestApp.click so the main looper runs
        // afterwards.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        TestApp.click(activity.findViewById(R.id.btnLogin));
        return activity;
    }

    @Test
    public void signInRegistersStoresTheUserAndOpensMain() throws Exception {
        signIn("0800002", "Budi");
        // The register answer arrives on the main looper, so the test waits until a screen has
        // been queued before taking it off the list.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), TestApp.nextScreen());
        PreferenceHelper preferences = new PreferenceHelper(app);
        assertNotNull(preferences.getString(PreferenceHelper.AUTH_KEY));
        User user = preferences.getObj(PreferenceHelper.USER, User.class);
        // The number typed as 0800002 is expected back as 62800002, with the leading 0 replaced by
        // 62, both in the stored user and as the server's key.
        assertEquals("62800002", user.getMsisdn());
        assertEquals("Budi", SERVER.users.get("62800002").get("name").getAsString());
    }

    @Test
    public void signInChecksThePhoneThenTheNameBeforeAnyRequest() {
        // Comparing the user count before and after shows that both empty-field cases are rejected
        // on the device, before any register request reaches the server.
        int users = SERVER.users.size();
        // With both fields empty the phone message appears, so the phone is checked before the
        // name.
        signIn("", "");
        assertEquals("No Telpon tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        signIn("0800003", "");
        assertEquals("Nama tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertEquals(users, SERVER.users.size());
    }

    @Test
    public void serverErrorClosesProgressAndShowsTheServersMessage() throws Exception {
        // A phone with a dash and a letter passes the on-device checks and is refused by the
        // server; its message must become the toast, and no screen opens.
        SignInActivity activity = signIn("08-1a", "Budi");
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("msisdn must be a phone number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The latest dialog, expected to be the progress one, must be dismissed once the error
        // arrives.
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAnswerThatCantBeReadClosesProgressAndShowsWhy() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        SignInPresenter presenter = new SignInPresenter(activity);
        // Both request codes get an empty JSON object, which lacks every expected field; each must
        // close the progress, toast a reason and open nothing.
        for (int request : new int[] {presenter.RC_REGISTER, presenter.RC_USER}) {
            activity.startTask("Masuk...");
            presenter.onRequestSuccess(request, "{}");
            assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(ShadowToast.getTextOfLatestToast());
            // Reset so the next round's toast check cannot pass on this round's toast.
            ShadowToast.reset();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
