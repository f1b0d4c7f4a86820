/*
 * Pairs a title string with a list of FlowItem entries. The no-arg constructor leaves both null
 * until the setters run; toString prints the list through the list's own toString, or null.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class FlowItemGroup {

    private String title;
    private List<FlowItem> item;

    public FlowItemGroup() {
    }

    public FlowItemGroup(String title, List<FlowItem> item) {
        this.title = title;
        this.item = item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FlowItem> getItem() {
        return item;
    }

    public void setItem(List<FlowItem> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "FlowItemGroup{" +
                "title='" + title + '\'' +
                ", item=" + item +
                '}';
    }
}
