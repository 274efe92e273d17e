/*
 * Receives push messages from Firebase Cloud Messaging and turns each data payload into a
 * Notification, which it records as a Chat row and a per-conversation History row in the app
 * database. onMessageReceived needs a stored User first. It swaps sender and target when that user
 * sent the message. If the app is in the background it shows a system notification and plays a
 * sound; if the app is in front it hands the Chat to in-app listeners through a local "CHAT"
 * broadcast. Calls and pings go to sendNotification and other text goes to sendNotificationReply,
 * and both open ChatActivity with the contact and notification as JSON extras.
 */
package com.torrebex.vichat.network;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.feature.chat.ChatActivity;
import com.torrebex.vichat.helper.PreferenceHelper;
import com.torrebex.vichat.helper.VichatHelper;
import com.torrebex.vichat.helper.baseutils.DateHelper;
import com.torrebex.vichat.model.Contact;
import com.torrebex.vichat.model.FriendUser;
import com.torrebex.vichat.model.Notification;
import com.torrebex.vichat.model.User;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.model.room.entity.History;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class VichatFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    private final int RC_UPDATE_FCM = 100;


    /**
     * The steps run in a fixed order: parse, swap, build the Chat, alert or broadcast, then save.
     * Because of that order the broadcast still carries the call or ping type while the saved row
     * does not. A message with an empty data map is only logged.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Data : " + remoteMessage.getData());

        // If no user is stored under USER, the message is dropped and nothing is saved or
        // shown.
        PreferenceHelper preferenceHelper = new PreferenceHelper(MainApplication.get());
        User user = preferenceHelper.getObj(PreferenceHelper.USER, User.class);
        if(user==null) {
            return;
        }

        Notification notification = new Notification();
        Gson gson = new Gson();
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            JSONObject data = new JSONObject(remoteMessage.getData());
            // Gson maps payload keys onto Notification fields by name, so a key with no matching
            // field is ignored and a missing key leaves its field null.
            notification = gson.fromJson(data.toString(), Notification.class);

            // When the stored user is the sender, each sender field trades places with its target
            // field, and the saved from values keep anything from being overwritten before it is
            // copied. Example: sender=A (the user), target=B becomes sender=B, target=A. That is
            // the same order a message from B to A arrives in, so both directions share one
            // History row below.
            if(user.getMsisdn().equalsIgnoreCase(notification.getSender())) {
                String from = notification.getSender();
                String from_photo = notification.getSender_photo();
                String from_name = notification.getSender_name();
                notification.setSender(notification.getTarget());
                notification.setTarget(from);
                notification.setSender_photo(notification.getTarget_photo());
                notification.setTarget_photo(from_photo);
                notification.setSender_name(notification.getTarget_name());
                notification.setTarget_name(from_name);
            }

            Chat chat = new Chat();
            // parseLong needs the chat id's string form to be a plain whole number. Anything else,
            // such as "12.0", throws NumberFormatException and ends the handler before anything is
            // shown or saved.
            chat.setChatId(Long.parseLong(notification.getChatId().toString()));
            chat.setSender(notification.getSender());
            chat.setTarget(notification.getTarget());
            chat.setMessage(notification.getBody());
            chat.setTimestamp(DateHelper.now());

            // Only call and ping bodies get a type here; plain text leaves the type unset until
            // the OTHER below.
            if(notification.getBody().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL) ||
                    notification.getBody().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL)) {
                chat.setType(ApiConfig.VIDEO);
            }

            if (notification.getBody().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL) ||
                    notification.getBody().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL)) {
                chat.setType(ApiConfig.VOICE);
            }

            if (notification.getBody().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                chat.setType(ApiConfig.PING);
            }

            // While the app is in front, no system notification or sound is produced, only the
            // broadcast.
            if(!VichatHelper.isAppOnForeground(MainApplication.get(), "com.torrebex.vichat")) {
                // Call and ping bodies get the plain notification with italic text; any other body
                // is treated as chat text and gets the reply action.
                if (notification.getBody().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL) ||
                        notification.getBody().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL) ||
                        notification.getBody().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL) ||
                        notification.getBody().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL) ||
                        notification.getBody().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                    sendNotification(notification);
                } else {
                    sendNotificationReply(notification);
                }

                // Pings play the hey clip and vibrate; every other body plays the short text tone.
                if(notification.getBody().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                    playIncomingHey();
                } else {
                    playIncomingSound();
                }

            } else {
                // Receivers registered for the "CHAT" action get the Chat as JSON under "data",
                // and LocalBroadcastManager keeps the broadcast inside this app's process.
                Intent intent = new Intent("CHAT");
                intent.putExtra("data", gson.toJson(chat));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            // The saved row always has type OTHER, replacing the call or ping type set above,
            // which therefore reaches only the broadcast JSON.
            chat.setType(ApiConfig.OTHER);
            MainApplication.getDatabase().getChatDAO().insert(chat);

            // The row is looked up by the (sender, target) pair after the swap. A new pair starts
            // at count 1. An existing pair adds 1 per message, so 3 becomes 4, and takes the
            // latest names, photos, body and update time, while createdAt keeps its first value.
            History history = MainApplication.getDatabase().getHistoryDAO().getHistoryByFromTo(notification.getSender(), notification.getTarget());
            if(history==null) {
                history = new History();
                history.setCount(1);
                history.setCreatedAt(DateHelper.now());
                history.setUpdatedAt(DateHelper.now());
                history.setSender(notification.getSender());
                history.setTarget(notification.getTarget());
                history.setTarget_name(notification.getTarget_name());
                history.setSender_name(notification.getSender_name());
                history.setTarget_photo(notification.getTarget_photo());
                history.setSender_photo(notification.getSender_photo());
                history.setLast_message(notification.getBody());
                MainApplication.getDatabase().getHistoryDAO().insert(history);
            }else {
                history.setCount(history.getCount()+1);
                history.setUpdatedAt(DateHelper.now());
                history.setSender(notification.getSender());
                history.setTarget(notification.getTarget());
                history.setTarget_name(notification.getTarget_name());
                history.setSender_name(notification.getSender_name());
                history.setTarget_photo(notification.getTarget_photo());
                history.setSender_photo(notification.getSender_photo());
                history.setLast_message(notification.getBody());
                MainApplication.getDatabase().getHistoryDAO().update(history);
            }
        }
    }

    /**
     * Plays the hey_ringtone clip and vibrates for 3000 ms. If MediaPlayer.create returns null,
     * the NullPointerException is caught and logged and the vibration still runs. Each call
     * creates a new player, and the completion listener releases it.
     */
    public void playIncomingHey() {
        try {
            MediaPlayer mp = MediaPlayer.create(MainApplication.get(), R.raw.hey_ringtone);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        // VibrationEffect exists only from API 26; older devices use the duration-only vibrate
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(3000);
        }
    }

    /**
     * Uses the same pattern as playIncomingHey with the incoming_text clip, and does not vibrate.
     */
    public void playIncomingSound() {
        try {
            MediaPlayer mp = MediaPlayer.create(MainApplication.get(), R.raw.incoming_text);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The refreshed token is only logged; nothing here stores or sends it.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
    }

    /**
     * Builds a tap-to-open notification for calls and pings. The Contact puts the local side (the
     * target after the swap) in from and the other party, with name and photo, in friend.
     */
    private void sendNotification(Notification notification) {
        Intent intent = new Intent(this, ChatActivity.class);

        Contact contact = new Contact();
        contact.setFrom(notification.getTarget());
        contact.setFriend(notification.getSender());
        FriendUser to = new FriendUser();
        to.setPhoto(notification.getSender_photo());
        to.setName(notification.getSender_name());
        contact.setFriendUser(to);

        Gson gson = new Gson();
        String json = gson.toJson(contact);
        String data = gson.toJson(notification);

        intent.putExtra("data", json);
        intent.putExtra("notification", data);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP closes whatever sits
        // above an existing ChatActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The id is seconds since the epoch, kept below Integer.MAX_VALUE so the int cast can't
        // overflow; for example, getTime() = 5,000,500 ms gives 5000. Two notifications posted
        // within the same second share an id, so the later notify replaces the earlier one.
        int id = (int) (new Date().getTime()/1000 % Integer.MAX_VALUE);

        // FLAG_ONE_SHOT lets this intent fire at most once. The id as request code keeps each
        // notification's intent apart from the others'.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.vic_logo)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        if (notification.getBody().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL) ||
                notification.getBody().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL) ||
                notification.getBody().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL) ||
                notification.getBody().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL) ||
                notification.getBody().equalsIgnoreCase(ApiConfig.PING_CALL)) {
            // Html.fromHtml wraps the body in <i>, so call and ping notices show in italics.
            notificationBuilder.setContentText(Html.fromHtml(String.format(Locale.getDefault(), "<i>%s</i>", notification.getBody())));
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the importance and other settings
            // the user changed, so repeating this for every notification leaves them alone.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "viChat notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * The text typed in the reply action is placed in the intent's remote-input results under this
     * key.
     */
    String KEY_REPLY = "key_reply";
    /**
     * Builds the notification for ordinary text with two actions. BALAS carries an inline
     * RemoteInput and lets the system offer generated reply suggestions. TUTUP reuses the content
     * intent.
     */
    private void sendNotificationReply(Notification notification) {
        // Both intents carry this id so the opened screen can refer to the notification, and use it
        // as request code so that each notification keeps its own intents.
        int id = (int) (new Date().getTime()/1000 % Integer.MAX_VALUE);
        Contact contact = new Contact();
        contact.setFrom(notification.getTarget());
        contact.setFriend(notification.getSender());
        FriendUser to = new FriendUser();
        to.setPhoto(notification.getSender_photo());
        to.setName(notification.getSender_name());
        contact.setFriendUser(to);

        Gson gson = new Gson();
        String c = gson.toJson(contact);
        String data = gson.toJson(notification);

        RemoteInput remoteInput = new RemoteInput.Builder(KEY_REPLY)
                .setLabel("Balas")
                .build();

        Intent intentBack = new Intent(this, ChatActivity.class);
        intentBack.putExtra("data", c);
        intentBack.putExtra("notification", data);
        intentBack.putExtra("notificationId", id);
        // Together with NEW_TASK, CLEAR_TASK empties the existing task before ChatActivity starts,
        // unlike the CLEAR_TOP used for the content tap.
        intentBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With UPDATE_CURRENT, a matching existing PendingIntent gets these extras in place of its
        // old ones.
        PendingIntent replyPendingIntent = PendingIntent.getActivity(this, id, intentBack, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                android.R.drawable.sym_action_chat, "BALAS", replyPendingIntent)
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true)
                .build();

        String channelId = getString(R.string.default_notification_channel_id);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent intent = new Intent(this, ChatActivity.class);

        intent.putExtra("data", c);
        intent.putExtra("notification", data);
        intent.putExtra("notificationId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.vic_logo)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        notificationBuilder.addAction(action);
        // TUTUP reuses the content PendingIntent, so it opens ChatActivity exactly as a tap does,
        // and the one-shot intent fires only once between the two.
        notificationBuilder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "TUTUP", pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "viChat notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id, notificationBuilder.build());

    }
}
