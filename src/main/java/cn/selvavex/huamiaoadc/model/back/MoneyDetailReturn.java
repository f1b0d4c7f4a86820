/*
 * Holds one page of money detail items together with the total page count.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class MoneyDetailReturn {

    List<MoneyDetailItem> objects;

    int totalPage;

    public MoneyDetailReturn() {

    }

    /**
     * Sets only the list; totalPage stays 0 until setTotalPage is called.
     */
    public MoneyDetailReturn(List<MoneyDetailItem> objects) {
        this.objects = objects;
    }

    public List<MoneyDetailItem> getObjects() {
        return objects;
    }

    public MoneyDetailReturn setObjects(List<MoneyDetailItem> objects) {
        this.objects = objects;
        return this;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Unlike setObjects it returns void, so it has to be the last call in a chain.
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "MoneyDetailReturn{" +
                "objects=" + objects +
                ", totalPage=" + totalPage +
                '}';
    }
}
