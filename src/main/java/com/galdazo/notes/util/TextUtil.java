/*
 * Splits an event string into its text and its times by trying four time patterns in a fixed order
 * on the lowercased text. The first pattern that matches decides the result: a range with am/pm on
 * both ends, a range with am/pm only at the end, a range with am/pm only at the start, or else
 * single times. For a range, the last match is removed from the original text and the list holds
 * the remaining text, then the start and end times, each normalised by formatTime to a form such
 * as 9:00am.
 */
package com.galdazo.notes.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class TextUtil {

    public static List<String> parseEvent(String event) {
        Timber.e("parseEvent" + event);
        List<String> list = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (TextUtils.isEmpty(event)) {
            return list;
        }
        // matching runs on the lowercase text, removal on the original text
        String lowerEvent = event.toLowerCase();
        Pattern p = Pattern.compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)");
        Pattern p1 = Pattern.compile("((\\s|)([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)");
        Pattern p3 = Pattern.compile("(([0-9]{1,2}):|)([0-9]{1,2})(\\s|)(am|pm)(\\s|)(-|_)(\\s|)(([0-9]{1,2}):|)([0-9]{1,2})");
        Pattern p2 = Pattern.compile("(([0-9]{1,2})(\\s|):|)(\\s|)([0-9]{1,2})(\\s|)(am|pm)");

        Matcher m = p.matcher(lowerEvent);
        String contentFilter = "";
        // Only the last match is kept when the text holds several ranges.
        while (m.find()) {
            contentFilter = m.group();
        }
        if (!contentFilter.isEmpty()) {
            // The "(?i)" prefix lets the lowercase match remove the original-case text, e.g.
            // "Meeting 9AM-11:30pm" gives "Meeting", "9:00am", "11:30pm".
            list.add(event.replaceFirst("(?i)" + contentFilter, "").trim());

            String str2 = "_";
            // The separator is "-" if the match contains one, otherwise "_".
            if (contentFilter.indexOf("-") > 0) {
                str2 = "-";
            }
            list.add(formatTime(contentFilter.split(str2)[0]));
            list.add(formatTime(contentFilter.split(str2)[1]));
            return list;
        }

        Matcher m1 = p1.matcher(lowerEvent);

        contentFilter = "";
        while (m1.find()) {
            contentFilter = m1.group();
        }
        if (!contentFilter.isEmpty()) {
            list.add(event.replaceFirst("(?i)" + contentFilter, "").trim());

            String str2 = "_";
            if (contentFilter.indexOf("-") > 0) {
                str2 = "-";
            }
            // The start borrows the last two characters of the end as its am/pm, so "Lunch 12-1pm"
            // gives "12pm", then "12:00pm" and "1:00pm".
            list.add(formatTime(contentFilter.split(str2)[0].trim() + contentFilter.split(str2)[1].trim().substring(contentFilter.split(str2)[1].trim().length() - 2)));
            list.add(formatTime(contentFilter.split(str2)[1].trim()));


            return list;
        }

        Matcher m3 = p3.matcher(lowerEvent);
        contentFilter = "";
        while (m3.find()) {
            contentFilter = m3.group();
        }
        if (!contentFilter.isEmpty()) {
            list.add(event.replaceFirst("(?i)" + contentFilter, "").trim());

            String str2 = "_";
            if (contentFilter.indexOf("-") > 0) {
                str2 = "-";
            }
            list.add(formatTime(contentFilter.split(str2)[0].trim()));
            // The end borrows the start's am/pm, so "Call 10am-11" gives "10:00am" and "11:00am".
            list.add(formatTime(contentFilter.split(str2)[1].trim() + contentFilter.split(str2)[0].trim().substring(contentFilter.split(str2)[0].trim().length() - 2)));


            return list;
        }

        Matcher m2 = p2.matcher(lowerEvent);
        // Single times add a pair per match: the original text with just that time removed, then
        // the time; removals don't accumulate, so "Gym 7pm" gives "Gym", "7:00pm" and two times
        // give four entries.
        while (m2.find()) {
            contentFilter = m2.group();

            if (!contentFilter.isEmpty()) {
                list.add(event.replaceFirst("(?i)" + contentFilter, "").trim());
                list.add(formatTime(contentFilter.trim()));
            }
        }
        return list;
    }

    /**
     * Times with a colon only lose their spaces; otherwise ":00" goes before the last two
     * characters, so "7 pm" becomes "7 :00pm" and then "7:00pm". Input must be at least two
     * characters long and end with its am/pm suffix.
     */
    private static String formatTime(String time) {
        Timber.e("formatTime" + time);
        String str;
        if (time.contains(":")) {
            return time.replaceAll(" ", "");
        }

        str = time.substring(0, time.length() - 2) + ":00" + time.substring(time.length() - 2);
        return str.replaceAll(" ", "");
    }
}
