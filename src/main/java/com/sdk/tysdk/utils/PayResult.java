/*
 * Splits the raw answer on ";" and keeps the braced values of resultStatus and result. A key that
 * is missing leaves its field null.
 */
package com.sdk.tysdk.utils;

import android.text.TextUtils;

/**
 * The alipay SDK's answer, "resultStatus={9000};result={...};memo={...}", taken apart.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part);
            } else if (part.startsWith("result=")) {
                result = value(part);
            }
        }
    }

    private static String value(String part) {
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf('}');
        // start is 1 when "={" is missing, so the value becomes "" instead of an error; for
        // "resultStatus={9000}", start is 14 and end is 18, giving "9000".
        return start < 2 || end < start ? "" : part.substring(start, end);
    }

    /** 9000 paid, 8000 being confirmed, anything else not paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
