/*
 * Application subclass that, when the process starts, keeps itself in a static field and
 * configures the JPush client, the Baidu map SDK, Logger, Toasty colours and Bugly crash
 * reporting, so activities can reach the instance and use these libraries already set up.
 */
package cn.selvavex.huamiaoadc;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import es.dmoral.toasty.Toasty;

public class App extends Application {
    /**
     * Set only in onCreate, so getApp returns null for any caller that runs before the application
     * object is created.
     */
    private static Application _instance;

    //单例
    public static Application getApp() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so getApp is non-null for every call made after this
        // point.
        _instance = this;


        // Debug mode off keeps the push client from writing its verbose log output.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // 在使用 SDK 各组间之前初始化 context 信息
        SDKInitializer.initialize(this);
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);



        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(2)
                .tag("HM_")
                .build();

        // isLoggable always returns false, so this adapter prints nothing at any priority, and the
        // pretty format built above has no visible effect.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }

        });

        //配置Toasty
        Toasty.Config.getInstance()
                .setErrorColor(getResources().getColor(R.color.huamiao_toasty_bg_color))
                .setInfoColor(getResources().getColor(R.color.huamiao_toasty_bg_color))
                .setSuccessColor(getResources().getColor(R.color.huamiao_toasty_bg_color))
                .setWarningColor(getResources().getColor(R.color.huamiao_toasty_bg_color))
                .tintIcon(true)
                .setTextSize(14)
                .apply();  // required

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }


}
