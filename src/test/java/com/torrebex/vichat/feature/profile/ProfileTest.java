/*
 * Robolectric tests that sign a user in through TestApp, build ProfileActivity and drive its edit
 * dialog through the edit helper. A valid edit must reach the screen, the stored user and the
 * shared SERVER record; logout then confirms in a second dialog, clears both stored keys and leads
 * to SignInActivity. Empty input must be refused with a toast, the name before the bio.
 */
package com.torrebex.vichat.feature.profile;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.torrebex.vichat.R;
import com.torrebex.vichat.TestApp;
import com.torrebex.vichat.feature.signin.SignInActivity;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torrebex.vichat.TestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Application app = TestApp.app();
    private ProfileActivity activity;

    @Before
    public void open() throws Exception {
        // Signing in before the activity is built lets it show this user at once: the first test
        // reads the name and number straight after setup.
        TestApp.signIn("62900000", "Ani");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Opens the dialog with btnEdit, takes it as the latest dialog, fills both fields and submits.
     * The dialog is returned so a caller can check whether it closed.
     */
    private Dialog edit(String name, String bio) {
        TestApp.click(activity.findViewById(R.id.btnEdit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etBio)).setText(bio);
        TestApp.click(dialog.findViewById(R.id.btnSubmit));
        return dialog;
    }

    @Test
    public void editingSavesNameAndBioAndLogoutReturnsToSignIn() throws Exception {
        assertEquals("Ani", activity.tvName.getText().toString());
        assertEquals("62900000", activity.tvPhone.getText().toString());
        Dialog dialog = edit("Ani Baru", "Suka kopi");
        // The checks below follow this wait, so they read the profile only once the new name has
        // appeared.
        TestApp.await(() -> activity.tvName.getText().toString().equals("Ani Baru"));
        assertEquals("Suka kopi", activity.tvBio.getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("Suka kopi", new PreferenceHelper(app).getObj(PreferenceHelper.USER, User.class).getBio());
        assertEquals("Ani Baru", SERVER.users.get("62900000").get("name").getAsString());

        TestApp.click(activity.findViewById(R.id.btnLogout));
        // Logout asks again: this click hits the btnLogout inside the newly shown dialog, not the
        // one on the screen.
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogout));
        assertNull(new PreferenceHelper(app).getString(PreferenceHelper.USER));
        assertNull(new PreferenceHelper(app).getString(PreferenceHelper.AUTH_KEY));
        assertEquals(SignInActivity.class.getName(), TestApp.nextScreen());
    }

    @Test
    public void theDialogChecksTheNameThenTheBioBeforeAnyRequest() {
        // With both fields empty only the name toast is expected, so the name is checked first;
        // the next call fills the name to reach the bio check.
        edit("", "");
        assertEquals("Nama tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        edit("Ani", "");
        assertEquals("Bio tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertFalse(SERVER.users.get("62900000").has("bio"));
    }
}
