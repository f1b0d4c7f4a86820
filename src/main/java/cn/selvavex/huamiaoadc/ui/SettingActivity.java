/*
 * Shows the account settings screen: a masked phone number, a password entry that leads to setting
 * or changing the password depending on a stored flag, the app version, a notification switch, an
 * update check and logout. The switch and logout each build an anonymous request subclass, send
 * its secret model through App_Client on the IO scheduler, and handle the reply on the main
 * thread. The update check shares state with a broadcast receiver. The click handler toggles the
 * spinner view, its cached animator and the version label, and the receiver restores them. The
 * receiver is registered in onCreate and unregistered in onDestroy, which also releases the
 * download service binding.
 */
package cn.selvavex.huamiaoadc.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.LoginOutRequest;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.MsgReadStatusReturn;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.request.MsgSwitchRequest;
import cn.selvavex.huamiaoadc.module.ErrorCodeHandler;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.utils.update.Downloadservice;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

//设置界面
public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.msg_switch)
    Switch msgSwitch;
    @BindView(R.id.user_mobile_tv)
    TextView userMobileTv;
    @BindView(R.id.reset_pwd_tv)
    TextView resetPwdTv;
    @BindView(R.id.version_code_tv)
    TextView versionCodeTv;
    @BindView(R.id.update_loading_iv)
    ImageView updateLoadingIv;

    /**
     * Rotation animator built on first use and then reused; once a check has started, updateAnim
     * refers to this same object.
     */
    private ObjectAnimator animator;
    private ObjectAnimator updateAnim;
    /**
     * Created on first registration and kept so that onDestroy unregisters the same instance.
     */
    private CancelUpdateAnimReceiver cancelUpdateAnimReceiver = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle(getTitle());
        regAnimReceiver();
        initUI();
    }

    /**
     * Unregisters the receiver and unbinds the download service before calling super. The unbind
     * runs only when mDownloadBinder is set, which follows a bind made in checkUpdateInSetting.
     */
    @Override protected void onDestroy() {
        unRegAnimReceiver();
        if (mDownloadBinder != null) {
            unbindService(mConnection);
        }
        super.onDestroy();
    }

    private void initUI() {
        // The stored flag only chooses the label here; resetPwd reads it again at click time to
        // pick the target screen.
        boolean ifpwdHasSeted = UsefulInfoGetter.getInstance().getPasswordSetFlag();
        if (ifpwdHasSeted) {
            resetPwdTv.setText("修改");
        }else {
            resetPwdTv.setText("设置");
        }
        String mobile = UsefulInfoGetter.getInstance().getMobile();

        // Only an 11-character number is masked, with positions 3 to 6 replaced by asterisks:
        // "13812345678" shows as "138****5678". Any other length is displayed unchanged.
        if (mobile.length() == 11) {
            StringBuilder mobileSB = new StringBuilder(mobile);
            mobile= mobileSB.replace( 3, 7, "****" ).toString();
        }
        userMobileTv.setText(mobile);

        // Index 1 of getAppVersionInfo is the version name, so the fallback pair shows "v 1.0".
        versionCodeTv.setText(String.format("v %s",getAppVersionInfo()[1]));

        // The stored state is applied before the listener is attached, so restoring it sends no
        // request; only the user's own toggles do.
        msgSwitch.setChecked(UsefulInfoGetter.getInstance().getReceiveMessageSwitch() == 1);
        msgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d("通知消息开关 -> %s",isChecked);
                // Turning the switch off first shows an informational toast; the request is then
                // sent in either direction.
                if (!isChecked) {
                    Toasty.info(SettingActivity.this,getString(R.string.msg_switch_toast_info),Toast.LENGTH_SHORT,false).show();
                }
                msgSwitch(isChecked);
            }
        });
    }

    /**
     * 通知消息开关
     *
     * @param isCheck
     */
    private void msgSwitch(boolean isCheck) {
        // The server receives 1 for on and 0 for off, the same encoding that initUI compares
        // getReceiveMessageSwitch against.
        MsgSwitchRequest msgSwitchRequest = new MsgSwitchRequest(isCheck ? 1:0) {
            @Override protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("msgSwitch,外层错误信息 returnCode -> %s msg -> %s",returnData.getReturnCode(),returnData.getMsg());
            }

            @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                Logger.e("msgSwitch ,内层错误信息 returnCode -> %s msg -> %s",miaoResponse.getReturnCode(),miaoResponse.getMsg());
            }
        };

        App_Client.msgSwitch(msgSwitchRequest.getSecretModel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ReturnData>() {
                           @Override public void accept(ReturnData returnData) throws Exception {
                               // A non-null result has its message shown as an info toast, and a
                               // null result is only logged. In both cases the switch stays where
                               // the user put it.
                               MsgReadStatusReturn msgReadStatusReturn = msgSwitchRequest.parseResponse(returnData);
                               if (msgReadStatusReturn != null) {
                                   String msg = msgReadStatusReturn.getMsg();
                                   Toasty.info(SettingActivity.this,msg,Toast.LENGTH_SHORT,false).show();
                               }else{
                                   Logger.e("msgSwitch 返回为 null");
                               }
                           }
                       }, new Consumer<Throwable>() {
                           @Override public void accept(Throwable throwable) throws Exception {
                               throwable.printStackTrace();
                               Logger.e("msgSwitch,onError e -> %s",throwable.getMessage());
                           }
                       });
    }

    /**
     * Returns two elements read from the package manager for this package: the Integer version
     * code and the String version name. If the lookup fails it returns {1, "1.0"}, so callers can
     * always index 0 and 1.
     */
    public Object[] getAppVersionInfo() {
        Object[] os = null;
        try {
            int localVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            String localVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            os = new Object[] {localVersionCode,localVersionName};
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d("获取app - versionCode 异常 -> %s",e.getMessage());
            os = new Object[] {1,"1.0"};
        }
        return os;
    }

    /**
     * 重置密码
     * @param view
     */
    @OnClick(R.id.reset_pwd_rl) public void resetPwd(View view) {
        boolean ifpwdHasSeted = UsefulInfoGetter.getInstance().getPasswordSetFlag();
        //有密码时是,重置密码
        if (ifpwdHasSeted) {
            Intent toChangePwdAct = new Intent(this,ChangePwdActivity.class);
            startActivity(toChangePwdAct);
        }
        //无密码时,设置密码
        else{
            // SetPwdActivity throws if "phoneNum" is missing or empty, so the stored mobile is
            // passed under exactly that key.
            Intent toSetPwdAct = new Intent(this,SetPwdActivity.class);
            toSetPwdAct.putExtra("phoneNum", UsefulInfoGetter.getInstance().getMobile());
            startActivity(toSetPwdAct);
        }
    }

    @OnClick(R.id.check_update_rl) public void checkAppUpdate(View view) {
        // Each tap toggles the version label and the spinner separately. They normally start in
        // opposite states, so the spinner replaces the label during a check and the label returns
        // on cancel. A view that is INVISIBLE rather than GONE matches neither branch and is left
        // as it is.
        if (versionCodeTv.getVisibility() == View.VISIBLE) {
            versionCodeTv.setVisibility(View.GONE);
        }else if(versionCodeTv.getVisibility() == View.GONE){
            versionCodeTv.setVisibility(View.VISIBLE);
        }
        if (updateLoadingIv.getVisibility() == View.GONE) {
            updateLoadingIv.setVisibility(View.VISIBLE);
            // The first tap creates the animator and later taps reuse it; the isRunning check
            // keeps an animator that is already spinning from restarting.
            updateAnim = getUpdateCheckignAnim(updateLoadingIv);
            if (updateAnim != null && !updateAnim.isRunning()) {
                updateAnim.start();
            }
            checkUpdateInSetting();
        } else  if (updateLoadingIv.getVisibility() == View.VISIBLE) {
            if (updateAnim != null && updateAnim.isRunning()) {
                updateAnim.cancel();
            }
            updateLoadingIv.setVisibility(View.GONE);
            updateDownloadComposite.dispose();
        }
    }

    /**
     * Binds the download service with BIND_AUTO_CREATE, which creates it if needed, then calls
     * checkUpdate(true).
     */
    private void checkUpdateInSetting() {
        Intent intent = new Intent(this, Downloadservice.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        checkUpdate(true);
    }

    /**
     * 退出登录
     * @param view
     */
    @OnClick(R.id.login_out_btn) public void exit(View view) { loginOut(); }

    private void loginOut() {
        LoginOutRequest loginOutRequest = new LoginOutRequest() {
            @Override protected void handleReturnCodeOut(ReturnData returnData) {
                Logger.e("退出登录,外层错误信息 returnCode -> %s msg -> %s",returnData.getReturnCode(),returnData.getMsg());
            }

            @Override protected void handleReturCodeIner(MiaoResponse miaoResponse) {
                String returnCode = miaoResponse.getReturnCode();
                String msg = miaoResponse.getMsg();

                Logger.e("退出登录,内层错误信息 returnCode -> %s msg -> %s",returnCode,msg);
                Toasty.info(SettingActivity.this,msg,Toast.LENGTH_SHORT,false).show();
            }
        };
        showLoadingDialog();
        App_Client.loginOut(loginOutRequest.getSecretModel())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ReturnData>() {
                           @Override public void accept(@NonNull ReturnData returnData) throws Exception {

                               hideLoadingDialog();

                               // Any parsed response has its message shown as a success toast, but
                               // local data is cleared and the login screen opened only for
                               // SUCCESS_1000.
                               MiaoResponse miaoResponse = loginOutRequest.parseMiaoResponse(returnData);
                               if (miaoResponse != null) {
                                   String msg_success = miaoResponse.getMsg();
                                   String returnCode_success = miaoResponse.getReturnCode();
                                   Toasty.success(SettingActivity.this,msg_success, Toast.LENGTH_SHORT,false).show();

                                   if (returnCode_success.equals(HttpCode.SUCCESS_1000)) {
                                       doWhenLoginOut();
                                   }
                               }
                           }
                       }, new Consumer<Throwable>() {
                           @Override public void accept(@NonNull Throwable throwable) throws Exception {
                               hideLoadingDialog();
                               throwable.printStackTrace();
                               Logger.d("删除购物车,异常 -> %s",throwable.getMessage());
                           }
                       });
    }

    /**
     * User data is cleared before the login screen starts, and finish removes this screen so Back
     * does not return to settings.
     */
    private void doWhenLoginOut() {
        //清空本地用户数据
        ErrorCodeHandler.instance().clearUserData();
        finish();
        Intent toLogin = new Intent(this,MiaoLoginActivity.class);
        startActivity(toLogin);
    }

    /**
     * ofFloat with a single value animates rotation from the view's current value to 360 over 500
     * ms and restarts until cancelled. The cached animator stays tied to the first view passed in.
     */
    private ObjectAnimator getUpdateCheckignAnim(View targetView) {
        if(animator == null){
            animator = ObjectAnimator.ofFloat(targetView,"rotation",360).setDuration(500);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
        }

        return animator;
    }

    private void regAnimReceiver() {
        if(cancelUpdateAnimReceiver == null){
            cancelUpdateAnimReceiver = new CancelUpdateAnimReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // onReceive compares against this same action string, so the two must change together.
        intentFilter.addAction("cn.selvavex.huamiaoadc.cancel_update_anim");
        registerReceiver(cancelUpdateAnimReceiver,intentFilter);
    }

    private void unRegAnimReceiver() {
        if (cancelUpdateAnimReceiver != null) {
            unregisterReceiver(cancelUpdateAnimReceiver);
        }
    }

    /**
     * Non-static so it can reach the activity's views and updateAnim. On the cancel action it
     * shows the version label again and stops and hides the spinner, leaving other state alone.
     */
    class CancelUpdateAnimReceiver extends BroadcastReceiver{

        @Override public void onReceive(Context context, Intent intent) {
            // Intents with a null action are ignored.
            if (intent.getAction() != null) {
                String action = intent.getAction();
                Logger.d("CancelUpdateAnimReceiver Action -> %s",action);
                if (action.equals("cn.selvavex.huamiaoadc.cancel_update_anim")) {
                    if (versionCodeTv.getVisibility() == View.GONE) {
                        versionCodeTv.setVisibility(View.VISIBLE);
                    }
                    if (updateLoadingIv.getVisibility() == View.VISIBLE) {
                        if(updateAnim != null) updateAnim.cancel();
                        updateLoadingIv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
