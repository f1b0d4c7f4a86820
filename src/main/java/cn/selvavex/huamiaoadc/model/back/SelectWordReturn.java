/*
 * Wraps a list of FlowItemGroup entries, set either through the one-argument constructor or
 * through setObjects, which returns this for chaining. The no-argument constructor leaves the list
 * null.
 */
package cn.selvavex.huamiaoadc.model.back;

import java.util.List;

public class SelectWordReturn {

    private List<FlowItemGroup> objects;

    public SelectWordReturn(){

    }

    public SelectWordReturn(List<FlowItemGroup> flowItemGroups){
        this.objects = flowItemGroups;

    }

    public List<FlowItemGroup> getObjects() {
        return objects;
    }

    public SelectWordReturn setObjects(List<FlowItemGroup> objects) {
        this.objects = objects;
        return this;
    }

    @Override
    public String toString() {
        return "SelectWordReturn{" + "objects=" + objects +
                '}';
    }
}
