/*
 * Plain JUnit tests of VichatHelper's phone normaliser, of the date headers formatMessageWithDay
 * puts into a chat list, and of DateHelper's day labels under a fixed Joda clock.
 */
package com.torrebex.vichat.helper;

import com.torrebex.vichat.helper.baseutils.DateHelper;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.network.ApiConfig;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VichatHelperTest {

    @Test
    public void onlyALeadingZeroBecomes62() {
        // A leading 0 is swapped for 62, so "08123" becomes "628123"; a number already starting
        // with 62 is left as it is.
        assertEquals("628123", VichatHelper.normalizePhoneTo62("08123"));
        assertEquals("628123", VichatHelper.normalizePhoneTo62("628123"));
    }

    private static Chat chat(String message, String timestamp) {
        Chat chat = new Chat();
        chat.setMessage(message);
        chat.setTimestamp(timestamp);
        return chat;
    }

    @Test
    public void aDayHeaderGoesBeforeTheFirstChatAndEachChangeOfDay() {
        // B and C are two minutes apart but fall on different dates, and a header is expected
        // between them: the split follows the calendar day, not elapsed time.
        List<Chat> chats = List.of(chat("A", "2026-01-05 08:00:00"), chat("B", "2026-01-05 23:59:00"),
                chat("C", "2026-01-06 00:01:00"));
        List<Chat> result = new VichatHelper().formatMessageWithDay(chats);
        List<String> shown = new ArrayList<>();
        for (Chat chat : result) {
            // Header rows are told apart by type ApiConfig.DATE; the expected list shows each one
            // carries the timestamp of the chat after it.
            shown.add(chat.getType() == ApiConfig.DATE ? "DATE " + chat.getTimestamp() : chat.getMessage());
        }
        assertEquals(List.of("DATE 2026-01-05 08:00:00", "A", "B", "DATE 2026-01-06 00:01:00", "C"), shown);
        assertTrue(new VichatHelper().formatMessageWithDay(null).isEmpty());
        assertTrue(new VichatHelper().formatMessageWithDay(new ArrayList<>()).isEmpty());
    }

    @Test
    public void aDayHeaderCountsDaysByTheDevicesClock() {
        // The clock is fixed at 20:00. 23:00 the day before is only 21 hours back, yet it is
        // expected as YESTERDAY, so days are counted by date.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 1, 5, 20, 0).getMillis());
        try {
            assertEquals("TODAY", DateHelper.formatedDateDay("2026-01-05 10:00:00"));
            assertEquals("YESTERDAY", DateHelper.formatedDateDay("2026-01-04 23:00:00"));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
