/*
 * Callback through which a presenter receives a single string message.
 */
package cn.selvavex.huamiaoadc.module;

public interface IPresenter {
    void onReceiveMessage(String message);
}
