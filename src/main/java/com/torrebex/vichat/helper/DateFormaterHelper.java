/*
 * Turns timestamp strings in the pattern yyyy-MM-dd HH:mm:ss into display labels, some in
 * Indonesian (locale ID) and some in US English, and answers two questions about the current
 * clock. Each formatter parses its input twice: SimpleDateFormat yields the Date that is printed,
 * and Joda-Time's DateTime is compared by calendar day with the device's today, yesterday and two
 * days ago to choose a relative label. Any other day gets a printed date.
 */
package com.torrebex.vichat.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormaterHelper {


    /**
     * The time goes on the first line and the day label on the second, e.g. a timestamp from
     * yesterday at 09:05 gives 09:05, newline, Kemarin. Older or future days give dd MMM yyyy with
     * the abbreviated Indonesian month name.
     */
    public static String formateddate(String datefromget){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("ID"));
        DateFormat hour = new SimpleDateFormat("HH:mm",new Locale("ID"));
        DateFormat day = new SimpleDateFormat("dd MMM yyyy",new Locale("ID"));
        Date date = null;
        try {
            // A parse failure is only printed and leaves date null; the Joda parse below throws
            // IllegalArgumentException for a string that does not match the pattern.
            date = dateFormat.parse(datefromget);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime jodatime = fmt.parseDateTime(datefromget);
        // "today" is the device's date, the clock the stored timestamps come from.
        DateTime today = new DateTime();
        DateTime yesterday = today.minusDays(1);
        DateTime twoDaysAgo = today.minusDays(2);

        // toLocalDate drops the time, so any hour of the same calendar day matches. The tests run
        // today, yesterday, then two days ago, and anything else, including future days, falls
        // through to the last branch.
        if(jodatime.toLocalDate().equals(today.toLocalDate())){
            return hour.format(date) + "\n" + "Hari ini";
        }else if(jodatime.toLocalDate().equals(yesterday.toLocalDate())){
            return hour.format(date) + "\n" + "Kemarin";
        }else if (jodatime.toLocalDate().equals(twoDaysAgo.toLocalDate())){
            return hour.format(date) + "\n" + "2 hari yang lalu";
        }
        else return hour.format(date) + "\n"+ day.format(date);
    }

    /**
     * Puts the label first, e.g. Hari ini, 14:30 for a timestamp from today; other days print dd
     * MMMM yyyy, HH:mm with the full Indonesian month name.
     */
    public static String formatteddate2(String datefromget){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("ID"));
        DateFormat hour = new SimpleDateFormat("HH:mm",new Locale("ID"));
        DateFormat day = new SimpleDateFormat("dd MMMM yyyy",new Locale("ID"));
        Date date = null;
        try {
            date = dateFormat.parse(datefromget);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime jodatime = fmt.parseDateTime(datefromget);
        DateTime today = new DateTime();
        DateTime yesterday = today.minusDays(1);
        DateTime twoDaysAgo = today.minusDays(2);

        if(jodatime.toLocalDate().equals(today.toLocalDate())){
            return "Hari ini, " + hour.format(date);
        }else if(jodatime.toLocalDate().equals(yesterday.toLocalDate())){
            return "Kemarin, " + hour.format(date);
        }else if (jodatime.toLocalDate().equals(twoDaysAgo.toLocalDate())){
            return "2 hari yang lalu, " + hour.format(date);
        }
        else return day.format(date) + ", "+ hour.format(date);
    }

    /**
     * Formats the current moment as weekday, two-digit day, full month and year, all named in the
     * Indonesian locale.
     */
    public static String getDateTimeToday(){
        DateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("ID"));

        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns true when the given clock time is at or after the current minute, comparing minutes
     * since midnight only. For example, 14:30 is 870 and a current 14:00 is 840, so 870 >= 840
     * gives true.
     */
    public static boolean isOverTime(String time){
        Date date = new Date();

        DateFormat dateFormat = new SimpleDateFormat("HH:mm", new Locale("ID"));

        // time needs a colon between hour and minute; without one the [1] index throws
        // ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
        int hoursFormList = Integer.parseInt(time.split(":")[0]);
        int minutesFormList = Integer.parseInt(time.split(":")[1]);

        int hoursNow = Integer.parseInt(dateFormat.format(date).split(":")[0]);
        int minuteNow = Integer.parseInt(dateFormat.format(date).split(":")[1]);

        int fixTimeList = (hoursFormList * 60 ) + minutesFormList;
        int fixTimeNow = (hoursNow * 60) + minuteNow;

       // No day rollover is considered: 00:10 (10) against a current 23:50 (1430) gives false.
       return fixTimeList >= fixTimeNow;
    }

    /**
     * US English variant. Today shows only HH:mm, yesterday shows Yesterday, HH:mm, two days ago
     * shows 2 days ago, HH:mm, and other days show dd MMM yyyy, HH:mm.
     */
    public static String formateddate3(String datefromget){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        DateFormat hour = new SimpleDateFormat("HH:mm",Locale.US);
        DateFormat day = new SimpleDateFormat("dd MMM yyyy",Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(datefromget);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime jodatime = fmt.parseDateTime(datefromget);
        DateTime today = new DateTime();
        DateTime yesterday = today.minusDays(1);
        DateTime twoDaysAgo = today.minusDays(2);

        if(jodatime.toLocalDate().equals(today.toLocalDate())){
            return hour.format(date);
        }else if(jodatime.toLocalDate().equals(yesterday.toLocalDate())){
            return "Yesterday" + ", "+ hour.format(date);
        }else if (jodatime.toLocalDate().equals(twoDaysAgo.toLocalDate())){
            return "2 days ago" + ", "+hour.format(date);
        }
        else return day.format(date) + ", "+ hour.format(date);
    }

    /**
     * Gives only the HH:mm time of the input, whatever its day, e.g. 09:05.
     */
    public static String formateddate4(String datefromget){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        DateFormat hour = new SimpleDateFormat("HH:mm",Locale.US);
        DateFormat day = new SimpleDateFormat("dd MMM yyyy",Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(datefromget);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime jodatime = fmt.parseDateTime(datefromget);
        DateTime today = new DateTime();
        DateTime yesterday = today.minusDays(1);
        DateTime twoDaysAgo = today.minusDays(2);

            return hour.format(date);
    }


    /**
     * Day-only labels in capitals (TODAY, YESTERDAY or 2 DAYS AGO) with no time; other days print
     * the full English month name, day and year.
     */
    public static String formateddate5(String datefromget){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        DateFormat hour = new SimpleDateFormat("HH:mm",Locale.US);
        DateFormat day = new SimpleDateFormat("MMMM dd, yyyy",Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(datefromget);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime jodatime = fmt.parseDateTime(datefromget);
        DateTime today = new DateTime();
        DateTime yesterday = today.minusDays(1);
        DateTime twoDaysAgo = today.minusDays(2);

        if(jodatime.toLocalDate().equals(today.toLocalDate())){
            return "TODAY";
        }else if(jodatime.toLocalDate().equals(yesterday.toLocalDate())){
            return "YESTERDAY";
        }else if (jodatime.toLocalDate().equals(twoDaysAgo.toLocalDate())){
            return "2 DAYS AGO";
        }
        else return day.format(date);
    }



    /**
     * Like formateddate5 but in lower case and with the time, e.g. today 14:30; other days print
     * month name, day, year and HH:mm in one string.
     */
    public static String formateddate6(String datefromget){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        DateFormat hour = new SimpleDateFormat("HH:mm",Locale.US);
        DateFormat day = new SimpleDateFormat("MMMM dd, yyyy HH:mm",Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(datefromget);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime jodatime = fmt.parseDateTime(datefromget);
        DateTime today = new DateTime();
        DateTime yesterday = today.minusDays(1);
        DateTime twoDaysAgo = today.minusDays(2);

        if(jodatime.toLocalDate().equals(today.toLocalDate())){
            return "today " + hour.format(date);
        }else if(jodatime.toLocalDate().equals(yesterday.toLocalDate())){
            return "yesterday" + " " + hour.format(date);
        }else if (jodatime.toLocalDate().equals(twoDaysAgo.toLocalDate())){
            return "2 days ago" + " " + hour.format(date);
        }
        else return day.format(date);
    }

}
