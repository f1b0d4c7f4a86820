/*
 * Wraps the channel list of the old device-list reply. The list is null until set.
 */
package cn.selvavex.huamiaoadc.model;

import java.util.List;

/**
 * 老的渠道设备列表接口返回的渠道列表
 */
public class AgentWrapper {
    private List<Agent> list;

    public List<Agent> getList() {
        return list;
    }

    public void setList(List<Agent> list) {
        this.list = list;
    }
}
