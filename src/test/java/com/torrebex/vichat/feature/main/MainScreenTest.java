/*
 * Robolectric tests of the main screen's two pages, the home conversation history and the
 * contacts, and of its bottom navigation. open builds MainActivity, waits for the contact page's
 * sync to finish whenever that page is present, and returns the requested fragment. PhoneContacts
 * is a content provider for the contacts authority that serves whatever rows a test put in its
 * static list, so the sync reads a chosen phone book. Tests check list rows by their name text,
 * the intent started for a chat, contacts saved in preferences, and toasts.
 */
package com.torrebex.vichat.feature.main;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.TestApp;
import com.torrebex.vichat.feature.chat.ChatActivity;
import com.torrebex.vichat.feature.main.contact.ContactFragment;
import com.torrebex.vichat.feature.main.home.HomeFragment;
import com.torrebex.vichat.feature.profile.ProfileActivity;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.model.Contact;
import com.torrebex.vichat.model.room.entity.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The phone's contacts, as ContactsContract serves them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static and shared between tests; syncContacts clears and refills it before each use.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built from the caller's projection, so each row's values must follow the order of
            // the columns the app asks for; the uri, selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the remaining methods do nothing and return
         * null or 0.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = TestApp.app();
    private MainActivity activity;

    /**
     * Kept in a field so tests can reach the activity's views after the fragment is returned.
     */
    private <T extends Fragment> T open(Class<T> type) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactFragment) {
                // Each opening syncs the contacts; its answer is awaited, so it lands in this test.
                View sync = fragment.getView().findViewById(R.id.viewSync);
                TestApp.await(() -> sync.getVisibility() == View.GONE);
            }
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the requested type is returned; if there is none, the test
            // fails with an AssertionError naming the type.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the laid-out children rather than the adapter's items, so only rows on screen are
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private Contact startedChat() {
        // The chat intent carries the Contact as JSON under the data extra, decoded here with
        // Gson.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return new Gson().fromJson(intent.getStringExtra("data"), Contact.class);
    }

    @Test
    public void bottomNavigationSwitchesPagesAndOpensProfile() throws Exception {
        // Each test signs in with its own number range on the shared server.
        TestApp.signIn("62810000", "Ani");
        open(HomeFragment.class);
        // The pager has two pages while the navigation has three items: profile opens its own
        // screen instead of a page.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_contact);
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_profile);
        assertEquals(ProfileActivity.class.getName(), TestApp.nextScreen());
    }

    /**
     * Every row targets the number the home test signs in with, and the friend is the sender.
     */
    private History history(String sender, String name, String message, int count, String updatedAt) {
        History history = new History();
        history.setSender(sender);
        history.setTarget("62820000");
        history.setSender_name(name);
        history.setLast_message(message);
        history.setCount(count);
        history.setUpdatedAt(updatedAt);
        return history;
    }

    @Test
    public void homeShowsHistoryNewestFirstAndOpensTheChat() throws Exception {
        TestApp.signIn("62820000", "Ani");
        // Inserted oldest first, so the expected newest-first order must come from sorting on
        // updatedAt, not from insert order.
        MainApplication.getDatabase().getHistoryDAO().insert(
                history("62820001", "Budi", "Halo", 2, "2026-12-01 10:00:00"),
                history("62820002", "Citra", "HEY!", 0, "2026-12-02 10:00:00"));
        RecyclerView list = open(HomeFragment.class).getView().findViewById(R.id.rvData);
        assertEquals(List.of("Citra", "Budi"), names(list));
        View citra = list.getChildAt(0);
        View budi = list.getChildAt(1);
        // A count of 0 hides the badge; a count of 2 shows the text 2.
        assertEquals(View.GONE, citra.findViewById(R.id.tvCount).getVisibility());
        assertEquals("2", ((TextView) budi.findViewById(R.id.tvCount)).getText().toString());
        // The font is read from the typeface's asset name, so each check pins the exact font file
        // that row's message uses.
        assertEquals("fonts/Lato-Italic.ttf", TestApp.font(citra.findViewById(R.id.tvMessage)));
        assertEquals("fonts/Lato-Regular.ttf", TestApp.font(budi.findViewById(R.id.tvMessage)));
        // The click goes to viewContent2 inside the row, not to the row itself.
        citra.findViewById(R.id.viewContent2).performClick();
        Contact contact = startedChat();
        // from is the signed-in number and friend is the other side of the history row, here its
        // sender.
        assertEquals("62820000", contact.getFrom());
        assertEquals("62820002", contact.getFriend());
    }

    @Test
    public void contactsSyncShowsRegisteredFriendsAndOpensTheChat() throws Exception {
        TestApp.register("62830001", "Budi");
        TestApp.signIn("62830000", "Ani");
        // Each row is id, display name and number; of the two phone contacts, only the number
        // registered on the server is expected in the list.
        RecyclerView list = syncContacts(new Object[]{1, "Budi", "+62830001"}, new Object[]{2, "Dodi", "+62839999"})
                .findViewById(R.id.rvData);
        assertEquals(List.of("Budi"), names(list));
        // Exactly one contact is saved in preferences, matching the one friend shown.
        assertEquals(1, new PreferenceHelper(app).getList(PreferenceHelper.CONTACTS, Contact[].class).size());
        list.getChildAt(0).performClick();
        assertEquals("62830001", startedChat().getFriend());
    }

    /** Opens the contacts with these phone contacts and returns their screen once synced. */
    private View syncContacts(Object[]... rows) throws Exception {
        PhoneContacts.ROWS.clear();
        PhoneContacts.ROWS.addAll(List.of(rows));
        // Registered under ContactsContract.AUTHORITY, so the app's queries for phone contacts
        // reach this provider.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        return open(ContactFragment.class).getView();
    }

    @Test
    public void contactsLeaveOutNamelessContactsAndEmptyNumbers() throws Exception {
        TestApp.register("62840001", "Nameless");
        TestApp.register("62840003", "Budi");
        TestApp.signIn("62840000", "Ani");
        // Only the third row is expected to survive: an empty name or an empty number drops a row,
        // while +62-840-003 still matches the registered 62840003.
        View contacts = syncContacts(new Object[]{1, "", "+62840001"},
                new Object[]{2, "Budi", ""}, new Object[]{2, "Budi", "+62-840-003"});
        assertEquals(List.of("Budi"), names(contacts.findViewById(R.id.rvData)));
    }

    @Test
    public void withoutPhoneContactsTheServersListShowsAndPullingSyncsAgain() throws Exception {
        TestApp.register("62850001", "Budi");
        TestApp.signIn("62850000", "Ani");
        View contacts = syncContacts(new Object[]{1, "Budi", "+62850001"});
        // With the phone rows and the saved contacts both emptied, only the server's copy is left
        // to show after the refresh.
        PhoneContacts.ROWS.clear();
        new PreferenceHelper(app).clear(PreferenceHelper.CONTACTS);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection calls
        // onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(contacts.findViewById(R.id.swipeRefresh))).onRefresh();
        View sync = contacts.findViewById(R.id.viewSync);
        // The sync view must show at once and hide only when the answer arrives.
        assertEquals(View.VISIBLE, sync.getVisibility());
        TestApp.await(() -> sync.getVisibility() == View.GONE);
        // Even without phone contacts the friend list is saved again and still shows the friend.
        assertEquals(1, new PreferenceHelper(app).getList(PreferenceHelper.CONTACTS, Contact[].class).size());
        assertEquals(List.of("Budi"), names(contacts.findViewById(R.id.rvData)));
    }

    @Test
    public void anEmptyFriendListShowsTheNoDataView() throws Exception {
        TestApp.signIn("62860000", "Ani");
        // A phone contact whose number is not registered leaves the list empty, so the no-data
        // view shows.
        View contacts = syncContacts(new Object[]{1, "Zed", "+62869999"});
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.viewNoData).getVisibility());
    }

    @Test
    public void aFailedSyncShowsTheErrorAndHidesTheSyncView() throws Exception {
        TestApp.signIn("62870000", "Ani");
        // Replacing the stored key makes the sync request fail, and the server's error text must
        // appear as a toast.
        new PreferenceHelper(app).putString(PreferenceHelper.AUTH_KEY, "unknown");
        syncContacts(new Object[]{1, "Budi", "+62870001"});
        assertEquals("Unknown authKey", ShadowToast.getTextOfLatestToast());
    }
}
