package com.jalrerex.arcadia.lwckeys.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {

    /**
     * "mo" comes before the single letters so "1mo" reads as a month, not one minute.
     */
    private static final Pattern LENGTH_PART = Pattern.compile("(\\d+)\\s*(mo|[smhdw])");

    /**
     * From a second to a month of 30 days, each with the symbol a length in config.yml uses.
     */
    public enum TimeUnit {
        SECONDS(1000L, "s", "second"), MINUTES(60 * 1000L, "m", "minute"), HOURS(60 * 60 * 1000L, "h", "hour"),
        DAYS(24 * 60 * 60 * 1000L, "d", "day"), WEEKS(7 * 24 * 60 * 60 * 1000L, "w", "week"),
        /**
         * Only the last factor is long: 30 days is 2,592,000,000 ms, more than an int holds.
         */
        MONTHS(30 * 24 * 60 * 60 * 1000L, "mo", "month");

        private final long millis;
        private final String symbol, word;

        TimeUnit(long millis, String symbol, String word) {
            this.millis = millis;
            this.symbol = symbol;
            this.word = word;
        }
    }

    // A length such as "30m", "12h", "7d", "2w", "1mo" or "1d12h" (parts are summed) in milliseconds; 0 if none is found
    public static long getLengthFromString(String text) {
        long length = 0;
        // Lowercased, so "1D" counts; text between parts is skipped.
        Matcher matcher = LENGTH_PART.matcher(text.toLowerCase());
        while (matcher.find()) {
            for (TimeUnit unit : TimeUnit.values()) {
                if (unit.symbol.equals(matcher.group(2))) {
                    // A number too long for a long throws NumberFormatException.
                    length += Long.parseLong(matcher.group(1)) * unit.millis;
                }
            }
        }
        return length;
    }

    /**
     * Milliseconds as text such as "1 week 3 days", from the largest unit down to the smallest; what
     * is less than the smallest is left out. abbreviate writes the symbols instead ("1w 3d"), commas
     * puts ", " between the parts.
     */
    public static String getTimeSpan(long millis, TimeUnit smallest, TimeUnit largest, boolean abbreviate, boolean commas) {
        StringBuilder text = new StringBuilder();
        // Walks the ordinals down, so the constants must stay in order, smallest first.
        for (int i = largest.ordinal(); i >= smallest.ordinal(); i--) {
            TimeUnit unit = TimeUnit.values()[i];
            long count = millis / unit.millis;
            millis -= count * unit.millis;
            if (count > 0) {
                text.append(text.length() > 0 ? (commas ? ", " : " ") : "").append(count);
                text.append(abbreviate ? unit.symbol : " " + unit.word + (count == 1 ? "" : "s"));
            }
        }
        // Nothing counted gives zero of the smallest unit: "0 seconds" or "0s".
        return text.length() > 0 ? text.toString() : "0" + (abbreviate ? smallest.symbol : " " + smallest.word + "s");
    }
}
