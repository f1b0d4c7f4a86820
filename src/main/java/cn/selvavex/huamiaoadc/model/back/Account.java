/*
 * Holds an account's locked and available balances as Longs, both null until set; each setter
 * returns this, so new Account().setLockedBalance(a).setEnabledBalance(b) fills both in one
 * expression.
 */
package cn.selvavex.huamiaoadc.model.back;

public class Account {

    private Long lockedBalance; // 已锁金额
    private Long enabledBalance; // 可用金额

    public Long getLockedBalance() {
        return lockedBalance;
    }

    public Account setLockedBalance(Long lockedBalance) {
        this.lockedBalance = lockedBalance;
        return this;
    }

    public Long getEnabledBalance() {
        return enabledBalance;
    }

    public Account setEnabledBalance(Long enabledBalance) {
        this.enabledBalance = enabledBalance;
        return this;
    }

    @Override
    public String toString() {
        return "Account{" +
                "lockedBalance=" + lockedBalance +
                ", enabledBalance=" + enabledBalance +
                '}';
    }
}
