/*
 * Holds one page of coin transactions: paging counts plus a list whose entries keep their creation
 * time as raw text. getCreatedTime reformats that text on demand through convertDate, which tries
 * a millisecond pattern and then a whole-second one, and gives an empty string rather than null
 * when neither parses.
 */
package com.solvilix.biz.payment.api.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public class CoinsTransactions {

    public int total;
    public int page;
    public int ipp;
    public List<CoinsTransaction> objects;

    @Keep
    public static class CoinsTransaction {

        public String transactionType;
        public int postBalance;
        public String note;
        public String createdAt;
        public int value;

        private static String convertDate(String beforeDate, String afterPattern) {
            if (TextUtils.isEmpty(beforeDate)) {
                return "";
            }
            // A six-digit fraction is cut to three, so ".123456+0800" becomes ".123+0800" and fits
            // SSS. Text without a fraction does not parse here and goes on to the second pattern.
            String result = parseDate(beforeDate.replaceFirst("(\\.\\d{3})\\d{3}", "$1"), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", afterPattern);
            if (result == null) {
                result = parseDate(beforeDate, "yyyy-MM-dd'T'HH:mm:ssZ", afterPattern);
            }
            return result != null ? result : "";
        }

        private static String parseDate(String beforeDate, String beforePattern, String afterPattern) {
            // New formatters are built on each call because SimpleDateFormat keeps mutable state,
            // and the output is rendered in the device's default time zone.
            SimpleDateFormat beforeFmt = new SimpleDateFormat(beforePattern, Locale.US);
            SimpleDateFormat afterFmt = new SimpleDateFormat(afterPattern, Locale.US);
            try {
                Date date = beforeFmt.parse(beforeDate);
                return afterFmt.format(date);
            } catch (ParseException ignore) {
            }
            return null;
        }

        public String getCreatedTime(String pattern) {
            return convertDate(createdAt, pattern);
        }
    }
}
