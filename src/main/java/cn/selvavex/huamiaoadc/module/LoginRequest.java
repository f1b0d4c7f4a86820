/*
 * Builds a login request with code "11001" from a phone number and password, and handles its
 * reply. On success, parseSuccess takes the body through three steps: decryptResponse
 * Base64-decodes it, handleModelCode keeps the envelope only when its return code is success, and
 * doSpecificWhenSuccess parses the returned content as a User and saves four of its fields in SP.
 * Failures along the way are printed or logged and end the chain with nothing saved; nothing is
 * thrown to the caller.
 */
package cn.selvavex.huamiaoadc.module;

import android.util.Base64;
import android.util.Log;

import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.LoginModel;
import cn.selvavex.huamiaoadc.model.User;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Response;

@Deprecated
public class LoginRequest extends HuaMiaoRequest<LoginModel> {
    private String phoneNum;
    private String password;

    public LoginRequest(String phoneNum, String password) {
        super();
        this.phoneNum = phoneNum;
        this.password = password;
    }

    @Override
    public String getCode() {
        return "11001";
    }

    @Override
    public LoginModel getModel() {
        // Built on each call with getCode, so the model always carries the same code as the
        // request.
        return new LoginModel(getCode(), phoneNum, password);
    }

    /**
     * returnContent is itself JSON; its balance, member id (stored as a long), tlkey and username
     * are written to SP under fixed keys.
     */
    public void doSpecificWhenSuccess(MiaoResponse<String> response) {
        if (response != null) {
            Log.d("HM_", "即将保存登录数据");
            User user = JSON.parseObject(response.getReturnContent(), User.class);
            SP.getInstance().putString("enabledBalance", user.getEnabledBalance());
            SP.getInstance().putLong("id", user.getMemberId());
            SP.getInstance().putString("tlkey", user.getTlkey());
            SP.getInstance().putString("username", user.getUsername());
        }
    }


    /**
     * Each step returns null on failure, and the checks on those nulls stop the chain before any
     * data is saved.
     */
    public void parseSuccess(Response<ResponseBody> response) {
        String responseStr = decryptResponse(response);
        if (responseStr != null) {
            Log.d("HM_", String.format("当前线程:id -> %s name -> %s", Thread.currentThread().getId(), Thread.currentThread().getName()));

            MiaoResponse<String> responseModel = handleModelCode(responseStr);
            if (responseModel != null) {  // 1000
                try {
                    // Any exception while parsing the user or saving, such as content that is not
                    // a User object, is printed here and not passed on.
                    doSpecificWhenSuccess(responseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The body is read once as text and decoded as Base64 with the default charset; for example
     * "e30=" becomes "{}". An IOException while reading leaves the result null.
     */
    public String decryptResponse(Response<ResponseBody> response) {
        String responseStr = null;
        String responseStrBase64;
        try {
            responseStrBase64 = response.body().string();
            Log.d("HM_", "responseStrBase64: " + responseStrBase64);
            responseStr =
                    new String(Base64.decode(responseStrBase64, Base64.DEFAULT), Charset.defaultCharset());
            Log.d("HM_", "responseStr: " + responseStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * This returns the envelope only when returnCode equals "1000". Any other or missing code, an
     * empty body or malformed JSON gives null.
     */
    public MiaoResponse<String> handleModelCode(String responseStr) {
        MiaoResponse<String> responseModel;
        try {
            // The anonymous TypeReference subclass keeps the generic argument, so returnContent is
            // parsed as a String rather than a nested object.
            responseModel = JSON.parseObject(responseStr, new TypeReference<MiaoResponse<String>>() {
            });
            String code = responseModel == null ? null : responseModel.getReturnCode();
            if (responseModel != null && !HttpCode.SUCCESS_1000.equals(code)) {
                Log.d("HM_", String.format("ClassName:%s   returnCode -> %s  msg -> %s", this.getClass().getSimpleName(), code, responseModel.getMsg()));
                responseModel = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            responseModel = null;
        }

        return responseModel;
    }


    /**
     * Failed calls change nothing here, so any previously saved login data stays as it was.
     */
    public void parseFaile(Throwable t) {
    }

}
