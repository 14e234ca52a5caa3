/*
 * Splits the raw string on semicolons and files each part by its key prefix. valueOf cuts out the
 * text between "key={" and the part's last "}".
 */
package alipay;

import android.text.TextUtils;

/**
 * The result string Alipay's PayTask.pay returns, split into its parts. The string reads
 * "resultStatus={9000};memo={...};result={...}"; a part that is missing stays null.
 */
public class PayResult {

    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus has to be tested before result, because "resultStatus" also starts with
            // "result" and would otherwise land in the result field.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * "memo={abc}" gives "abc".
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        // Taking the last "}" lets a value hold braces. For example, "memo={a}b}" gives "a}b".
        int end = part.lastIndexOf("}");
        // A part without "key={" or a closing "}" gives null. "memo={}" passes the check, because
        // end equals start plus 6, and gives "".
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return part.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
