/*
 * Robolectric tests of VichatFirebaseMessagingService. push hands a data message straight to a
 * newly created service, and onTop fakes the process and task lists that tell the app which screen
 * is in front. Results are read back from the Room DAOs of MainApplication's database and from the
 * shadow NotificationManager. The cases are a push behind another screen, inline replies, a push
 * into an open chat, a message the user sent elsewhere and a push with no signed-in user.
 */
package com.torrebex.vichat.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.TestApp;
import com.torrebex.vichat.feature.chat.ChatActivity;
import com.torrebex.vichat.feature.main.MainActivity;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.model.room.entity.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.torrebex.vichat.TestApp.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The pair every test uses; push names a sender or target "Budi" when it is FRIEND and "Ani"
     * otherwise.
     */
    private static final String USER = "62890000";
    private static final String FRIEND = "62890001";

    private final Application app = TestApp.app();

    /** What the host's task list shows on top, which the app reads to tell whether a chat is open. */
    private void onTop(Class<? extends Activity> activity) {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(manager).setProcesses(List.of(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        shadowOf(manager).setTasks(List.of(task));
    }

    private void push(String sender, String target, String body) {
        // chatId is always "5" and title always "Budi"; only the numbers, the names derived from
        // them and the body vary.
        RemoteMessage message = new RemoteMessage.Builder("vichat").setData(Map.of(
                "sender", sender, "target", target, "sender_name", sender.equals(FRIEND) ? "Budi" : "Ani",
                "target_name", target.equals(FRIEND) ? "Budi" : "Ani", "chatId", "5", "title", "Budi", "body", body)).build();
        // Each push creates a new service; create() runs its onCreate before onMessageReceived is
        // called directly, with no Firebase delivery.
        Robolectric.buildService(VichatFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private static List<Chat> chats() {
        // Queried as USER to FRIEND, yet the tests expect both received (OTHER) and sent (SELF)
        // chats of the pair from it.
        return MainApplication.getDatabase().getChatDAO().getChatsByFromTo(USER, FRIEND);
    }

    private static History history() {
        return MainApplication.getDatabase().getHistoryDAO().getHistoryByFromTo(FRIEND, USER);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushInTheBackgroundIsSavedCountedAndNotifiedWithAReply() throws Exception {
        TestApp.signIn(USER, "Ani");
        onTop(MainActivity.class);
        // The first saved chat keeps chatId 5 from the data, while the history row counts both
        // pushes and shows the later text.
        push(FRIEND, USER, "Halo");
        push(FRIEND, USER, "Ada?");
        Chat chat = chats().get(0);
        assertEquals("Halo", chat.getMessage());
        assertEquals(ApiConfig.OTHER, chat.getType());
        assertEquals(Long.valueOf(5), chat.getChatId());
        assertEquals(2, history().getCount());
        assertEquals("Ada?", history().getLast_message());
        // Pushes in the same second share the notification id: the later replaces the earlier.
        assertEquals("BALAS", notifications().get(0).actions[0].title.toString());
    }

    @Test
    public void eachNotificationOpensAndAnswersItsOwnMessage() throws Exception {
        TestApp.signIn(USER, "Ani");
        onTop(MainActivity.class);
        push(FRIEND, USER, "Halo");
        // The pause gives the second push its own notification id, so two notifications remain
        // instead of one.
        Thread.sleep(1000);
        push(FRIEND, USER, "Ada?");
        assertEquals(2, notifications().size());
        for (Notification notification : notifications()) {
            // The shown text is rebuilt as a "body":"..." JSON fragment; both the tap intent and
            // the reply intent must carry it in their "notification" extra, so neither points at
            // the other message.
            String body = "\"body\":\"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"";
            assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notification").contains(body));
            assertTrue(shadowOf(notification.actions[0].actionIntent).getSavedIntent().getStringExtra("notification").contains(body));
        }
    }

    @Test
    public void callAndPingPushesGetAPlainNotification() throws Exception {
        TestApp.signIn(USER, "Ani");
        onTop(MainActivity.class);
        // A null actions array means this notification has no reply button.
        push(FRIEND, USER, ApiConfig.PING_CALL);
        assertEquals(null, notifications().get(0).actions);
    }

    @Test
    public void aReplyTypedInTheNotificationIsSavedAndSent() throws Exception {
        TestApp.register(FRIEND, "Budi");
        TestApp.signIn(USER, "Ani");
        onTop(MainActivity.class);
        push(FRIEND, USER, "Halo");
        Notification.Action reply = notifications().get(0).actions[0];
        Intent intent = shadowOf(reply.actionIntent).getSavedIntent();
        // Puts the typed text under "key_reply" into the saved reply intent, as the system does
        // after an inline answer, then starts ChatActivity with that intent.
        Bundle typed = new Bundle();
        typed.putCharSequence("key_reply", "Oke");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), intent, typed);
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // The wait ends once the server holds "Oke" from USER to FRIEND; the local store must then
        // end with the same text as a SELF chat.
        TestApp.await(() -> SERVER.chats.stream().anyMatch(c -> c.get("message").getAsString().equals("Oke")
                && c.get("sender").getAsString().equals(USER) && c.get("target").getAsString().equals(FRIEND)));
        Chat last = chats().get(chats().size() - 1);
        assertEquals("Oke", last.getMessage());
        assertEquals(ApiConfig.SELF, last.getType());
    }

    @Test
    public void anOpenChatIsUpdatedInsteadOfNotifying() throws Exception {
        TestApp.register(FRIEND, "Budi");
        TestApp.signIn(USER, "Ani");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("foreground", 1)
                .putExtra("data", "{\"from\":\"" + USER + "\",\"friend\":\"" + FRIEND + "\",\"friendUser\":{\"name\":\"Budi\"}}");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        onTop(ChatActivity.class);
        push(FRIEND, USER, "Halo");
        // Runs pending main-thread work, so the list change caused by the push is applied before
        // the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.rvData);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aMessageTheUserSentElsewhereIsTurnedRound() throws Exception {
        TestApp.signIn(USER, "Ani");
        onTop(MainActivity.class);
        // Here push sends sender_name "Ani" and target_name "Budi", yet the stored chat and
        // history name FRIEND as sender and "Budi" as sender name, so sender and target swap along
        // with their names.
        push(USER, FRIEND, "Dari laptop");
        Chat chat = chats().get(0);
        assertEquals(FRIEND, chat.getSender());
        assertEquals(USER, chat.getTarget());
        assertEquals(FRIEND, history().getSender());
        assertEquals("Budi", history().getSender_name());
    }

    @Test
    public void aPushWithoutAStoredUserIsDropped() {
        // With no signIn, no user is stored, and neither a chat nor a notification is expected.
        onTop(MainActivity.class);
        push(FRIEND, USER, "Halo");
        assertTrue(chats().isEmpty());
        assertTrue(notifications().isEmpty());
    }
}
