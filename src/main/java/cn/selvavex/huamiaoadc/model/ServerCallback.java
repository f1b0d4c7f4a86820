/*
 * Callback that receives a list of Agent objects once useful data has been fetched.
 */
package cn.selvavex.huamiaoadc.model;

import java.util.List;

public interface ServerCallback {
    void onUsefuDataGet(List<Agent> result);


}
