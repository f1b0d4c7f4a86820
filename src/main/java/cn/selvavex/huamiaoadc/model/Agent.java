/*
 * Holds one channel from the old device-list reply, with its point and terminal counts, minimum
 * amount, address and its terminal points. AgentWrapper carries a list of these.
 */
package cn.selvavex.huamiaoadc.model;

import java.util.List;

/**
 * 老接口里的一个渠道(代理商)和它的终端. Counts and amounts are int, as AgentAdapter formats them
 * with %d.
 */
public class Agent {
    private String agentName;
    /**
     * The int fields default to 0 when never set, so a missing count or amount reads as 0 rather
     * than as absent.
     */
    private int pointNum;
    private int terminalNum;
    private int minAmount;
    private String addr;
    /**
     * Null until set, so code walking the terminals has to handle null as well as an empty list.
     */
    private List<Terminal> terminals;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getTerminalNum() {
        return terminalNum;
    }

    public void setTerminalNum(int terminalNum) {
        this.terminalNum = terminalNum;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public List<Terminal> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<Terminal> terminals) {
        this.terminals = terminals;
    }

    /**
     * 渠道下的一个终端点位
     */
    public static class Terminal {
        private String pointName;
        /**
         * The terminal's own minimum amount, kept apart from the channel-level minAmount on Agent.
         */
        private int minAmount;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }
    }
}
