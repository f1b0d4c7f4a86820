/*
 * Shows a customer service web page in a JS-bridge WebView and answers the page's requests from
 * native code. Each received page title sets the screen title and, when it equals 我要留言, shows the
 * action text whose tap calls the page's viewMessage handler. Bridge handlers hand the page login
 * data or open the login screen, dial a number after the CALL_PHONE permission and a confirm
 * dialog, and route the page's back button. File picks from the page store the WebView's callback
 * and open the gallery, and onActivityResult answers that callback with the chosen image or null.
 * Back presses walk WebView history before the screen closes.
 */
package cn.selvavex.huamiaoadc.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.model.H5HandlerNames;
import cn.selvavex.huamiaoadc.module.UsefulInfoGetter;
import cn.selvavex.huamiaoadc.ui.widget.InfoDialog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class CustomerServiceActivity extends BaseTitleActivity
        implements H5HandlerNames {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * resume a pending dial.
     */
    public static final int PERMISSION_REQUEST_CODE_CALL = 4097;

    private static final String TAG = "HM_CustomerServiceAct";
    private BridgeWebView mWebView;

    @BindView(R.id.action_tv)
    TextView checkMsgTv;

    /**
     * Number from the last dial request, kept so onRequestPermissionsResult can dial it after the
     * user grants permission, since the permission callback carries no number.
     */
    private String phoneNum;

    /**
     * Request code for the gallery pick; onActivityResult uses it to tell gallery results from any
     * others.
     */
    private static final int REQUEST_LOAD_IMAGE_FROM_GALLERY = 16;

    /**
     * Pending upload callback from onShowFileChooser on API 21 and up; the page waits until it
     * receives a value.
     */
    private ValueCallback<Uri[]> mMultiFileCallback;
    //调用系统图库选择完的文件回调接口
    private ValueCallback<Uri> mSingleFileCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_srvice_center);
        ButterKnife.bind(this);
        setTitle("");
        // The action stays hidden until a page title of 我要留言 arrives in onReceivedTitle.
        hideCheckMsgTv();
        initWebView();
    }

    /**
     * Both toggles check the current visibility first, so repeated title callbacks leave an
     * already correct state alone.
     */
    private void hideCheckMsgTv() {
        if (checkMsgTv.getVisibility() == View.VISIBLE) checkMsgTv.setVisibility(View.GONE);
    }

    private void showCheckMsgTv() {
        if (checkMsgTv.getVisibility() == View.GONE) checkMsgTv.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.action_tv)
    public void h5CheckMsg(View view) {
        Logger.d("在titleBar显示查看留言,并调用js方法 跳转到查看留言页面");

        // Asks the page's JS handler named viewMessage to navigate; the payload is empty and the
        // reply is only logged.
        mWebView.callHandler("viewMessage", "", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                Logger.d("H5跳转查看留言时,返回的数据 data -> %s", data);
            }
        });
    }

    private void initWebView() {
        mWebView = (BridgeWebView) findViewById(R.id.bridge_webview);
        // Bridge messages from the page that name no registered handler go to this handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d(TAG, String.format("onReceivedTitle -> %s", title));

                // An empty title falls back to the activity's current title, so the bar doesn't go
                // blank while a page loads.
                setTitle(TextUtils.isEmpty(title) ? getTitle() : title);

                // An exact match on the page title is the only signal for showing the
                // check-messages action.
                if (TextUtils.equals(title, "我要留言")) {
                    showCheckMsgTv();
                } else {
                    hideCheckMsgTv();
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                Log.d(TAG, String.format("onProgressChanged -> %s", newProgress));
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // The JsResult has to be confirmed or the page's alert() call stays blocked;
                // confirming in the dismiss listener covers the button and a cancel by back key or
                // outside touch, since each ends in a dismissal.
                AlertDialog.Builder b = new AlertDialog.Builder(CustomerServiceActivity.this)
                        .setTitle("警告")
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                result.confirm();
                            }
                        })
                        .setCancelable(true);
                b.create().show();

                // This dialog answers the page, so the WebView shows no alert of its own.
                return true;
            }

            /**
             * Android < 3.0
             * @param uploadMsg
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "openFileChooser < 3.0");
                // These overloads have no @Override: older platform WebViews find them by name,
                // and all three end in the two-argument form.
                openFileChooser(uploadMsg, "");
            }

            /**
             * Android >= 3.0 || < 4.1
             * @param uploadMsg
             * @param acceptType
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.d(TAG, "openFileChooser = 3.0");

                // Stores the single-Uri callback for onActivityResult, then opens the gallery; the
                // accept type and capture hints are ignored, so the picker always asks for images.
                mSingleFileCallback = uploadMsg;
                openGallery();
            }

            /**
             * Android >= 4.1.1 适应Android 4.1
             * @param uploadMsg
             * @param acceptType
             * @param capture
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d(TAG, "openFileChooser > 4.1.1");
                openFileChooser(uploadMsg, acceptType);
            }

            /**
             * Android >= 5.0
             *
             * @param webView              The WebView that is initiating the callback.
             * @param filePathCallback     Invoke this callback to supply the list of paths to files to upload, or NULL to cancel. Must only be called once.
             * @param fileChooserParams
             * @return true
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Logger.d("onShowFileChooser fileChooserParams -> %s",fileChooserParams.toString());

                mMultiFileCallback = filePathCallback;
                openGallery();
                // Returning true tells the WebView the app will call filePathCallback itself; it
                // is held until onActivityResult answers.
                return true;
            }
        });

        mWebView.loadUrl(UsefulInfoGetter.getInstance().getWebViewUrl());

        // The page asks for the logged-in user's data through this handler.
        mWebView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, String.format("H5 尝试获取 user 时,提交的数据 -> %s", data));

                String tlkey = UsefulInfoGetter.getInstance().getTlkey();
                String memeberId = UsefulInfoGetter.getInstance().getmemeberId();
                String mobile = UsefulInfoGetter.getInstance().getMobile();

                Logger.d("H5 尝试获取 返回 memberId -> %s mobile -> %s", memeberId, mobile);

                // If any of tlkey, memeberId or mobile is empty, the login screen opens and the
                // page's callback gets no reply; otherwise the three values go back as a User's
                // toString text.
                if (TextUtils.isEmpty(tlkey) || TextUtils.isEmpty(memeberId) || TextUtils.isEmpty(mobile)) {
                    startActivity(new Intent(CustomerServiceActivity.this, MiaoLoginActivity.class));
                } else {
                    User user = new User(tlkey, memeberId, mobile);
                    function.onCallBack(user.toString());
                }
            }
        });

        mWebView.registerHandler("dial", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, String.format("H5 打电话 时,提交的数据 -> %s", data));
                // The number is stored before h5TryCall because, if permission must be requested,
                // dialing resumes in onRequestPermissionsResult from this field.
                setPhoneNum(data);

                h5TryCall(data);
                // The page gets this fixed reply at once, before the user has granted permission
                // or confirmed the call.
                function.onCallBack("H5 打电话 时,返回的数据 " + "Hello this is native");
            }
        });

        mWebView.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, String.format("H5 toolbar 点击返回 时,提交的数据 -> %s", data));

                // Same path as the back key, so the page's own back button also steps through
                // WebView history first.
                onBackPressed();
            }
        });

        mWebView.send("hello");
    }

    private String getPhoneNum() {
        return phoneNum;
    }

    private void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    private void h5TryCall(String phoneNum) {
        // With CALL_PHONE already granted the confirm dialog shows at once; otherwise the system
        // prompt appears and onRequestPermissionsResult decides.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//未授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE_CALL);
        } else {
            dial(phoneNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE_CALL) {
            // An empty grantResults counts as a denial; only the first entry is checked because a
            // single permission was asked for.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.d("H5,请求拨号权限 -> 成功");
                dial(getPhoneNum());
            } else {
                Logger.d("H5,请求拨号权限 -> 失败");

                Toasty.info(this, "您未授予拨号权限,请您在设置界面给予权限", Toast.LENGTH_SHORT, false).show();
            }
        }
    }

    /**
     * Lint is silenced because both callers, h5TryCall and onRequestPermissionsResult, reach this
     * only after CALL_PHONE is granted.
     */
    @SuppressLint("MissingPermission")
    private void dial(final String phoneNum) {
        final InfoDialog infoDialog = new InfoDialog.Builder(this)
                .setMessage(String.format("拨打电话:%s?", phoneNum))
                .setNegativeButtonMsg("取消")
                .setPositibeButtonMsg("确定")
                .build();

        // The call starts only from the positive button; each button dismisses the dialog itself.
        infoDialog.setPostiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
                // The call goes to the number the dialog asked about, the one the page passed.
                // ACTION_CALL starts the call without the dialer screen, which is why CALL_PHONE
                // is needed.
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:".concat(phoneNum)));
                startActivity(call);
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
            }
        });

        infoDialog.show();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_LOAD_IMAGE_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs the gallery code, at least one pending callback, RESULT_OK and a data
        // Intent; anything else with the gallery code falls to the null branch below.
        if(requestCode == REQUEST_LOAD_IMAGE_FROM_GALLERY
                && (mMultiFileCallback != null || mSingleFileCallback != null)
                && resultCode == RESULT_OK && data != null) {
            // The platform version picks the callback: API 21 and up gets a one-element array
            // holding the returned Uri, older versions a file Uri built from the resolved path.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Log.d(TAG, String.format(">= 5.0 uri -> %s",data.getData()));
                mMultiFileCallback.onReceiveValue(new Uri[]{data.getData()});
            } else{
                Log.d(TAG, String.format("< 5.0 uri -> %s",data.getData()));
                String filePath = getPath(data.getData());
                File tmpFile = new File(filePath);
                mSingleFileCallback.onReceiveValue(Uri.fromFile(tmpFile));
            }
        } else if (requestCode == REQUEST_LOAD_IMAGE_FROM_GALLERY) {
            // Cancelled or empty: the pending callback gets null, so the page can open the chooser
            // again.
            if (mMultiFileCallback != null) mMultiFileCallback.onReceiveValue(null);
            if (mSingleFileCallback != null) mSingleFileCallback.onReceiveValue(null);
        }
    }

    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column and reading the
     * first row; loadInBackground called directly runs the query on the calling thread.
     */
    public String getPath(Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index= cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onBackPressed() {
        Logger.d("%s,onBackPress() 点击返回键", CustomerServiceActivity.class.getSimpleName());
        // The activity closes only when the WebView has no earlier page; otherwise back steps one
        // page back when the current history index is above zero.
        if (mWebView.canGoBack()) {
            Logger.d("%s,onBackPress() webview can go back", CustomerServiceActivity.class.getSimpleName());
            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onBackArrowClick(View view) {
        // The title bar back arrow takes the same route as the back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Content is cleared before destroy, and the field is nulled so the destroyed WebView
            // is no longer referenced.
            mWebView.loadData(null, "text/html", "utf-8");
            mWebView.destroy();
            mWebView = null;
        }
    }
}
