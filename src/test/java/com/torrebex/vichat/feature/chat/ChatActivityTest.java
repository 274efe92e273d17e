package com.torrebex.vichat.feature.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.TestApp;
import com.torrebex.vichat.feature.main.MainActivity;
import com.torrebex.vichat.model.Contact;
import com.torrebex.vichat.model.FriendUser;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.model.room.entity.History;
import com.torrebex.vichat.network.ApiConfig;

import io.agora.rtc.IRtcEngineEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.torrebex.vichat.TestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Fixed numbers for both sides; the Before step registers them on the shared server before
     * every test.
     */
    private static final String USER = "62880000";
    private static final String FRIEND = "62880001";

    private final Application app = TestApp.app();

    @Before
    public void signIn() throws Exception {
        // The friend is only registered on the server, while the user is also stored in
        // preferences as the signed-in one.
        TestApp.register(FRIEND, "Budi");
        TestApp.signIn(USER, "Ani");
    }

    /**
     * Built as a contact row would hand it over: from is the user and friend is the friend's
     * number. Only the friend's name is set, which the toolbar title is expected to show.
     */
    private static Contact contact() {
        Contact contact = new Contact();
        contact.setFrom(USER);
        contact.setFriend(FRIEND);
        FriendUser friend = new FriendUser();
        friend.setName("Budi");
        contact.setFriendUser(friend);
        return contact;
    }

    /** Opens the chat as a tap on a contact does, and waits until the call channel is joined. */
    private ChatActivity open(int foreground) throws Exception {
        // A bare activity is enough as the caller, since only the intent it would start is needed.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        ChatActivity.start(screen, contact(), foreground);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // channel_name must be a non-null string from creation, or this check throws; the wait
        // ends once it is filled.
        TestApp.await(() -> !activity.channel_name.isEmpty());
        return activity;
    }

    private static Chat chat(String sender, String target, String message, int type, String timestamp) {
        Chat chat = new Chat();
        chat.setSender(sender);
        chat.setTarget(target);
        chat.setMessage(message);
        chat.setType(type);
        chat.setTimestamp(timestamp);
        return chat;
    }

    /**
     * Read straight from the database, so the checks see what was stored rather than what the list
     * shows.
     */
    private static List<Chat> chats() {
        return MainApplication.getDatabase().getChatDAO().getChatsByFromTo(USER, FRIEND);
    }

    /**
     * Only user-to-friend messages count, so the friend's messages and other tests' chats on the
     * shared server never match.
     */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (JsonObject chat : SERVER.chats) {
            if (chat.get("sender").getAsString().equals(USER) && chat.get("target").getAsString().equals(FRIEND)) {
                messages.add(chat.get("message").getAsString());
            }
        }
        return messages;
    }

    /** The message is stored as the user's own, is the pair's last message, and reaches the server. */
    private static void assertSent(String message) throws Exception {
        // The newest message is taken as the last row returned, so the DAO's order must put the
        // latest insert last.
        Chat last = chats().get(chats().size() - 1);
        assertEquals(message, last.getMessage());
        assertEquals(ApiConfig.SELF, last.getType());
        assertEquals(ApiConfig.SEND, last.getStatus());
        assertEquals(message, MainApplication.getDatabase().getHistoryDAO().getHistoryByFromTo(USER, FRIEND).getLast_message());
        // Storage is checked at once, but the server's copy arrives later over the network, so
        // only this last step waits.
        TestApp.await(() -> sent().contains(message));
    }

    private static int image(View view) {
        // Compares the resource id a drawable was created from, which tells a button's on icon
        // from its off icon.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingShowsTheFriendTheDaysAndResetsTheCountThenJoinsTheCall() throws Exception {
        // One message from each side on two different days, inserted before opening so the screen
        // loads them.
        MainApplication.getDatabase().getChatDAO().insert(
                chat(FRIEND, USER, "Halo", ApiConfig.OTHER, "2026-11-01 09:00:00"),
                chat(USER, FRIEND, "Hai", ApiConfig.SELF, "2026-11-02 09:00:00"));
        History history = new History();
        history.setSender(FRIEND);
        history.setTarget(USER);
        history.setLast_message("Halo");
        // A nonzero unread count, which opening the chat must reset to 0.
        history.setCount(3);
        MainApplication.getDatabase().getHistoryDAO().insert(history);

        ChatActivity activity = open(1);
        assertEquals("Budi", activity.toolbarTitle.getText().toString());
        ChatAdapter adapter = (ChatAdapter) activity.rvData.getAdapter();
        // Two messages on two days give four rows: a date header before each message, at positions
        // 0 and 2.
        assertEquals(4, adapter.getItemCount());
        assertEquals(ApiConfig.DATE, adapter.getItemViewType(0));
        assertEquals("Halo", adapter.getItem(1).getMessage());
        assertEquals(ApiConfig.DATE, adapter.getItemViewType(2));
        assertEquals("Hai", adapter.getItem(3).getMessage());
        assertEquals(0, MainApplication.getDatabase().getHistoryDAO().getHistoryByFromTo(USER, FRIEND).getCount());
        // The channel is named from the prefix, then the user's number, then the friend's number.
        assertEquals("vichat_" + USER + "_" + FRIEND, activity.channel_name);
        // Local video starts hidden and the voice button starts with its off icon.
        assertEquals(View.GONE, activity.mLocalContainer.getVisibility());
        assertEquals(R.drawable.btn_voice_off, image(activity.mMuteBtn));
    }

    @Test
    public void sendingSavesAndSendsTheMessageAndClearsTheField() throws Exception {
        ChatActivity activity = open(1);
        activity.etChat.setText("Apa kabar");
        TestApp.click(activity.btnSubmit);
        // The field must be empty once the click's looper run ends.
        assertEquals("", activity.etChat.getText().toString());
        assertSent("Apa kabar");
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ChatActivity activity = open(1);
        TestApp.click(activity.btnSubmit);
        // With an empty field the click stores nothing for the pair.
        assertTrue(chats().isEmpty());
    }

    @Test
    public void pingSendsHey() throws Exception {
        ChatActivity activity = open(1);
        TestApp.click(activity.findViewById(R.id.btnPing));
        // The ping button sends the PING_CALL text as an ordinary message, stored and sent like
        // typed text.
        assertSent(ApiConfig.PING_CALL);
    }

    @Test
    public void callControlsSendTheirNoticesAndSwitchTheirState() throws Exception {
        ChatActivity activity = open(1);
        // These buttons are clicked without running the looper, so their icon changes must happen
        // within the click itself.
        activity.mMuteBtn.performClick();
        assertEquals(R.drawable.btn_voice_on, image(activity.mMuteBtn));
        // Each toggle changes its icon and sends a notice message; the second mute click switches
        // voice off again and sends the inactive notice.
        assertSent(ApiConfig.ACTIVE_VOICE_CALL);
        activity.mCallBtn.performClick();
        assertEquals(View.VISIBLE, activity.mLocalContainer.getVisibility());
        assertEquals(R.drawable.btn_video_on, image(activity.mCallBtn));
        assertSent(ApiConfig.ACTIVE_VIDEO_CALL);
        activity.mMuteBtn.performClick();
        assertSent(ApiConfig.INACTIVE_VOICE_CALL);

        // INVISIBLE rather than GONE, so the hidden list keeps its layout space.
        activity.mHideChatBtn.performClick();
        assertEquals(View.INVISIBLE, activity.rvData.getVisibility());
        TestApp.click(activity.btnLoudSpeaker);
        // Speakerphone is read back from the AudioManager, so the button must switch the system
        // service on, not only change its icon.
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        assertEquals(R.drawable.btn_speaker_on, image(activity.imgLoudSpeaker));
        TestApp.click(activity.btnEmoticon);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void remoteVideoShowsOnItsFirstFrameHidesOnDoubleTapAndGoesWhenTheFriendLeaves() throws Exception {
        ChatActivity activity = open(1);
        // The handler is private, so reflection takes it out to feed it events as the call engine
        // would.
        Field field = ChatActivity.class.getDeclaredField("mRtcEventHandler");
        field.setAccessible(true);
        IRtcEngineEventHandler engineEvents = (IRtcEngineEventHandler) field.get(activity);
        // A first decoded 640 by 360 frame from remote uid 7 must show the remote container
        // holding a view tagged with that uid.
        engineEvents.onFirstRemoteVideoDecoded(7, 640, 360, 0);
        assertEquals(View.VISIBLE, activity.mRemoteContainer.getVisibility());
        assertEquals(7, activity.mRemoteContainer.getChildAt(0).getTag());
        // Two clicks on the list act as a double tap: remote video hides and the disabled marker
        // shows.
        activity.rvData.performClick();
        activity.rvData.performClick();
        assertEquals(View.GONE, activity.mRemoteContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.remoteVideoDisabled.getVisibility());
        // When uid 7 goes offline, the container hides and its video view is removed.
        engineEvents.onUserOffline(7, 0);
        assertEquals(View.GONE, activity.mRemoteContainer.getVisibility());
        assertEquals(0, activity.mRemoteContainer.getChildCount());
    }

    @Test
    public void aSavedPhotoClosesTheProgress() throws Exception {
        ChatActivity activity = open(1);
        // A second presenter on the same activity receives an update answer directly, without any
        // request being made.
        ChatPresenter presenter = new ChatPresenter(activity);
        activity.startTask("Menyimpan...");
        // Even an empty JSON answer to the update request must close the progress dialog.
        presenter.onRequestSuccess(presenter.RC_UPDATE, "{}");
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backReturnsToMainOnlyWhenNotOpenedFromTheApp() throws Exception {
        // Opened with 1, back only finishes the chat; opened with 0, back starts the main screen.
        ChatActivity fromApp = open(1);
        fromApp.onBackPressed();
        assertTrue(fromApp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        open(0).onBackPressed();
        assertEquals(MainActivity.class.getName(), TestApp.nextScreen());
    }
}
