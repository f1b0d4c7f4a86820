/*
 * Carries the available balance after a payment as a Double, unlike Account's Long fields; the
 * setter returns this for chaining.
 */
package cn.selvavex.huamiaoadc.model.back;

public class BalancePayReturn {

    private Double enabledBalance;

    public Double getEnabledBalance() {
        return enabledBalance;
    }

    public BalancePayReturn setEnabledBalance(Double enabledBalance) {
        this.enabledBalance = enabledBalance;
        return this;
    }

    @Override
    public String toString() {
        return "BalancePayReturn{" +
                "enabledBalance=" + enabledBalance +
                '}';
    }
}
