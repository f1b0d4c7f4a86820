/*
 * Wraps one page of OrderItem rows together with the total page count. It can be built empty and
 * filled by setters, or in one step through the two-argument constructor.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class OrderReturn {
    /** 订单列表*/
    List<OrderItem> list;
    /** 总页数*/
    int totalPage;

    public OrderReturn(){

    }

    public OrderReturn(List<OrderItem> list,int totalPage){
        this.list = list;
        this.totalPage = totalPage;
    }

    public List<OrderItem> getList() {
        return list;
    }

    /**
     * Returns this so the list can be set inline, whereas setTotalPage returns void and ends a
     * chain.
     */
    public OrderReturn setList(List<OrderItem> list) {
        this.list = list;
        return this;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "OrderReturn{" +
                "list=" + list +
                ", totalPage=" + totalPage +
                '}';
    }
}
