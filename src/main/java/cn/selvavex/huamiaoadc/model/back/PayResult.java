package cn.selvavex.huamiaoadc.model.back;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果 map: resultStatus 为 "9000" 表示支付成功, result 是需要后台验证的
 * 同步返回信息, memo 是说明. A missing key reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "PayResult{" +
                "resultStatus=" + resultStatus +
                ", result=" + result +
                ", memo=" + memo +
                '}';
    }
}
