/*
 * One fund-detail record holding consume type, timestamp and amount, all kept as strings.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 资金明细的一条记录, 各字段原样显示
 */
public class MoneyDetailItem {
    private String consumeType;
    /**
     * Because timestamp and amount are strings, nothing is parsed here. Any sorting or summing
     * must convert them first.
     */
    private String timestamp;
    private String amount;

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
