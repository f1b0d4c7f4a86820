// Stand-in for the Alipay SDK's PayTask (billing): it never takes a payment and always answers unpaid, as
// resultStatus "6001" (the user cancelled). Only test code may set it to pay, through the package-private paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set only by test code (in this package): then payV2 answers "9000" with the order string as the result. */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    /** The map holds resultStatus, memo and result, as model.back.PayResult reads them. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消支付");
            result.put("result", "");
        }
        return result;
    }
}
