/*
 * Screen that shows the device's JPush registration id and the latest pushed message, and dials a
 * fixed number on button click. onCreate finds both text views and hands a presenter to
 * JPushReceiver, whose onReceiveMessage writes incoming text into msgTv. A call click goes through
 * a CALL_PHONE check on API 23 and later: if the permission is missing, a request is started and
 * onRequestPermissionsResult dials once it is granted, or shows a toast when it is refused.
 */
package cn.selvavex.huamiaoadc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvavex.huamiaoadc.module.IPresenter;
import cn.selvavex.huamiaoadc.module.JPushReceiver;
import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    /**
     * Tags the CALL_PHONE request so onRequestPermissionsResult can tell its result apart and
     * continue with the call.
     */
    public static final int PERMISSION_REQUEST_CODE_CALL = 0x1001;

    private TextView msgTv;
    private TextView regIdTv;

    /**
     * Its callback writes into msgTv, so it must not be registered before onCreate has looked that
     * view up.
     */
    private IPresenter mPresenter = new IPresenter(){
        @Override
        public void onReceiveMessage(String message) {
            msgTv.setText(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        msgTv = (TextView) findViewById(R.id.msg_tv);
        regIdTv = (TextView) findViewById(R.id.regId_tv);

        regIdTv.setText("您的JPush_RegId: " + JPushInterface.getRegistrationID(App.getApp()));


        // Comes after both findViewById calls, so a message that arrives once registration is done
        // always has a text view to write to.
        JPushReceiver.setPresenter(mPresenter);

    }

    /**
     * On API 23+ without CALL_PHONE this only starts the permission request and returns; the
     * result callback dials once the user grants it.
     */
    public void clickCall(View view) {

        // 未获得拨号权限时先请求权限,不直接拨号
        if (Build.VERSION.SDK_INT >= 23 && !checkSelfPermission()) {
            return;
        }
        call("13800000000");

    }

    /**
     * Shorthand for the CALL_PHONE check that uses the call request code.
     */
    private boolean checkSelfPermission(){
        return checkSelfPermission(android.Manifest.permission.CALL_PHONE,PERMISSION_REQUEST_CODE_CALL);
    }

    /**
     * Returns true when the permission is already granted; otherwise it starts the asynchronous
     * request and returns false, and the answer later comes to onRequestPermissionsResult with the
     * same requestCode.
     */
    public boolean checkSelfPermission(String permission, int requestCode){
        Log.d(TAG,"checkSelfPermission -> " +permission +" "+requestCode);
        boolean result;
        if(ContextCompat.checkSelfPermission(MainActivity.this,
                permission) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(MainActivity.this,new String[]{permission},
                    requestCode);
            result = false;
        }else{
            result = true;
        }
        return result;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult "+requestCode+" "+ Arrays.toString(permissions)+
                " "+ Arrays.toString(grantResults));
        // Only the call request code is handled; results for any other code are logged and
        // ignored.
        switch (requestCode){
            case PERMISSION_REQUEST_CODE_CALL:
                // An empty grantResults array means the request was cancelled, so it is handled
                // like a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    call("13800000000");
                }else{
                    Toast.makeText(this,"我们需要拨号权限,请在设置了给予权限",Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * ACTION_CALL places the call straight away instead of opening the dialer, so it needs
     * CALL_PHONE; for example "13800000000" becomes the URI "tel:13800000000".
     */
    private void call(String phoneNum){

        Intent callDirectly = new Intent(Intent.ACTION_CALL);
        callDirectly.setData(Uri.parse("tel:"+phoneNum));


        // 启动
        startActivity(callDirectly);

    }

}
