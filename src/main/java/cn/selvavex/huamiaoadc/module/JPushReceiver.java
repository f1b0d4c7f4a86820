/*
 * Handles push broadcasts by their intent action: registration and plain notifications are only
 * logged, custom messages go to a presenter, and opened notifications start app screens. The
 * presenter is static and set through setPresenter, so every instance of this receiver forwards to
 * the same one. Opening a notification first routes to activities, choosing a path by whether the
 * app process is alive, and then reads a "myKey" value from the JSON extras to pick a branch. Each
 * step logs what it read under one tag.
 */
package cn.selvavex.huamiaoadc.module;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.selvavex.huamiaoadc.ui.HomeActivity;
import cn.selvavex.huamiaoadc.ui.MsgCenterActivity;
import cn.selvavex.huamiaoadc.utils.SystemUtil;

import org.json.JSONObject;

/**
 * 只用作接收推送消息的广播，让消息封装类解析（重要）
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "HM_JPushReceiver";
    /**
     * Static so it outlives a single broadcast; until setPresenter runs, custom messages are
     * logged and then dropped.
     */
    private static IPresenter mPresenter;
    /**
     * Fetched on the first broadcast this instance handles and kept for later ones.
     */
    private NotificationManager nm;

    public static void setPresenter(IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle;
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());

        // The constant is on the left of each equals, so a null action matches nothing and falls
        // through to the final log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");//映射在移动端唯一的标志
            Log.d(TAG, "JPush用户注册成功  regId : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//收到消息
            Log.d(TAG, "接受到推送下来的自定义消息");

            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//收到通知
            Log.d(TAG, "接受到推送下来的通知");

            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");

            //打开自定义的Activity
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * The message text is passed on unchanged, null included, and only when a presenter has been
     * set.
     */
    private void processCustomMessage(Context context, Bundle bundle) {

        String message = bundle.getString("cn.jpush.android.MESSAGE");

        Log.d(TAG, "processCustomMessage -> 接受到推送下来的自定义消息 : " + message);
        Log.d(TAG, message);
        if (mPresenter != null) {
            mPresenter.onReceiveMessage(message);
        }
    }

    /**
     * Only reads and logs the title, alert text and extras; nothing is shown or stored.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras : " + extras);
    }

    /**
     * Routing runs before the extras are parsed, so the screens open even when the extras are not
     * valid JSON.
     */
    private void openNotification(Context context, Bundle bundle) {

        notificationRoute(context, bundle);

        String extras = bundle.getString("cn.jpush.android.EXTRA");

        String myValue;

        try {
            JSONObject extrasJson = new JSONObject(extras);
            myValue = extrasJson.optString("myKey");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }

        //在这里根据 extras 的内容处理代码，比如打开新的Activity，消息中有更多详情可以点击等等

        switch (myValue) {
            case "TYPE_THIS":
                //处理逻辑
                break;

            case "TYPE_ANOTHER":
                //另一种处理逻辑
                break;

            default:
                break;
        }

    }

    /**
     * Picks a start path from whether the process named by the package is reported alive by
     * SystemUtil.
     */
    private void notificationRoute(Context context, Bundle bundle) {

        if (SystemUtil.isAppAlive(context, "cn.selvavex.huamiaoadc")) {
            Log.d(TAG, "notificationRoute - the app process is alive intent directly to MainAct & MsgCenterAct");
            Intent mainIntent = new Intent(context, HomeActivity.class);
            // A receiver context is not an activity, so the first intent needs NEW_TASK to start
            // at all.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent detailIntent = new Intent(context, MsgCenterActivity.class);

            // startActivities stacks these in order, so MsgCenterActivity sits on top of
            // HomeActivity and Back returns to the home screen.
            Intent[] startIntents = {mainIntent, detailIntent};

            context.startActivities(startIntents);

        } else {
            Log.d(TAG, "notificationRoute - the app process is dead intent need to Launch app cold");
            // With the process gone, the package's launcher intent is used so the app starts
            // through its normal entry screen.
            Intent intentNeedToLaunch = context.getPackageManager()
                    .getLaunchIntentForPackage("cn.selvavex.huamiaoadc");

            int flags = Intent.FLAG_ACTIVITY_NEW_TASK // 注意本行的FLAG设置
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
            intentNeedToLaunch.setFlags(flags);

            // The nested bundle with a true flag lets the launched activity tell that it was
            // opened from a notification.
            Bundle extraBundle = new Bundle();
            extraBundle.putBoolean("bundle_key_notifaction_open", true);

            intentNeedToLaunch.putExtra("intent_bundle_key_notifaction_route", extraBundle);
            context.startActivity(intentNeedToLaunch);
        }
    }

}
