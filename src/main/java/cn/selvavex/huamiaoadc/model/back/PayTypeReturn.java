/*
 * Carries a list of payment-type entries, each a PayTypeItem holding a single int type code.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class PayTypeReturn {

    public List<PayTypeItem> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeItem> payType) {
        this.payType = payType;
    }

    private List<PayTypeItem> payType;

    @Override
    public String toString() {
        // Delegates to the list's own toString, so a payType left null makes this throw
        // NullPointerException.
        return payType.toString();
    }

    /**
     * Static, so an entry can be created without an enclosing PayTypeReturn instance.
     */
    public static class PayTypeItem {
        /** 支付方式*/
        private int type;
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "PayTypeItem{" + "type=" + type +
                    '}';
        }
    }
}
