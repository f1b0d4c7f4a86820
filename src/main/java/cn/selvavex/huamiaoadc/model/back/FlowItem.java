/*
 * One filter option, an area or a property, with its name for display.
 */
package cn.selvavex.huamiaoadc.model.back;

/**
 * 筛选条件里的一项(地区或物业), id 用来拼接 areaCode 或 propertyId
 */
public class FlowItem {
    /**
     * Boxed Long, so a missing id stays null. Appending a null id to a string gives the text
     * "null" rather than a number.
     */
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FlowItem{" +
                "id=" + id +
                ", name=" + name +
                '}';
    }
}
