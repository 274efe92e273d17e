/*
 * Chat helpers: phone normalization, insertion of day-separator entries into a chat list, and a
 * check of whether ChatActivity is showing in the foreground.
 */
package com.torrebex.vichat.helper;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.torrebex.vichat.helper.baseutils.DateHelper;
import com.torrebex.vichat.model.room.entity.Chat;

import java.util.ArrayList;
import java.util.List;

import static com.torrebex.vichat.network.ApiConfig.DATE;

public class VichatHelper {

    public static String normalizePhoneTo62(String phone){
        // Requires a non-empty phone, since substring(0,1) throws on an empty string. Only a
        // leading 0 is replaced, so 0811 becomes 62811 and 62811 is unchanged.
        if (phone.substring(0,1).equalsIgnoreCase("0")){
            phone = "62"+phone.substring(1);
        }
        return phone;
    }


    /**
     * Walks the chats in their given order and adds a DATE entry carrying a chat's timestamp
     * before the first chat and before each chat whose formatted day differs from the one before.
     * For example, days A, A, B give DATE(A), A, A, DATE(B), B. Null or empty input gives an empty
     * list.
     */
    public List<Chat> formatMessageWithDay(List<Chat> chats){

        List<Chat> result = new ArrayList<>();

        if (chats != null && chats.size() > 0){

            String  lastDate = DateHelper.formatedDateDay(chats.get(0).getTimestamp());

            Chat chat = new Chat();
            chat.setType(DATE);
            chat.setTimestamp(chats.get(0).getTimestamp());
            result.add(chat);

            for(Chat chatitem: chats) {
                String  currentDate = DateHelper.formatedDateDay(chatitem.getTimestamp());
                if (!lastDate.equalsIgnoreCase(currentDate)){
                    Chat chatitemwithdate = new Chat();
                    chatitemwithdate.setType(DATE);
                    chatitemwithdate.setTimestamp(chatitem.getTimestamp());
                    result.add(chatitemwithdate);
                    lastDate = currentDate;
                }
                result.add(chatitem);
            }

        }
        return result;
    }

    public static boolean isAppOnForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageNameclass ="com.torrebex.vichat.feature.chat.ChatActivity" ;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // True only when a foreground process is named packageName and the top activity of the
            // first task from getRunningTasks is ChatActivity, compared ignoring case; a null
            // process list gives false.
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager.getRunningTasks(1).get(0);
                String topActivity = foregroundTaskInfo.topActivity.getClassName();
                if(topActivity.equalsIgnoreCase(packageNameclass)){
                   return true;
                }

            }
        }
        return false;
    }
}
