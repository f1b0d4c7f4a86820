/*
 * Base for encrypted requests whose replies carry two levels of return code. Upstream, a
 * subclass's model passes through loadPluginParams and becomes JSON, which is encrypted with a
 * per-instance AES key. That key is in turn encrypted with the server RSA public key, and both go
 * hex-encoded into a SecretModel. Downstream, parseMiaoResponse checks the outer ReturnData code,
 * hex-decodes and AES-decrypts the content with the same key, then checks the inner MiaoResponse
 * code, sending failures to subclass hooks and to ErrorCodeHandler. Because the key lives in the
 * instance, one object must both build a request and parse its reply.
 */
package cn.selvavex.huamiaoadc.module;

import android.text.TextUtils;

import cn.selvavex.huamiaoadc.model.HuaMiaoModel;
import cn.selvavex.huamiaoadc.model.IStatic;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.SecretModel;
import cn.selvavex.huamiaoadc.secret.adcutil.code.EncodeUtils;
import cn.selvavex.huamiaoadc.secret.adcutil.encrypt.AESPsdUtil;
import cn.selvavex.huamiaoadc.secret.adcutil.encrypt.AESUtils;
import cn.selvavex.huamiaoadc.secret.adcutil.encrypt.RSAUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.nio.charset.Charset;

public abstract class HuaMiaoBasicSecretRequest<T> implements IStatic {
    /**
     * Initialized before any constructor body runs, so the two-argument constructor can already
     * encrypt with it. It is never reassigned, so setHuaMiaoModel reuses it.
     */
    private String aesKey = AESPsdUtil.createCode();
    private SecretModel secretModel;

    /**
     * 给 解析网络返回的json信息 准备的
     */
    Class<T> tClass;
    TypeReference typeReference;


    /**
     * Leaves secretModel null, so getSecretModel throws until setHuaMiaoModel is called.
     */
    public HuaMiaoBasicSecretRequest(Class<T> tClass) {
        this.tClass = tClass;
    }

    /**
     * 子类在构造方法里调用,立即生成加密后的上行数据
     * 如果之后上行数据有变化,可调用 setHuaMiaoModel(HuaMiaoModel huaMiaoModel) 重新生成
     */
    public HuaMiaoBasicSecretRequest(HuaMiaoModel huaMiaoModel, Class<T> tClazz) {
        this.tClass = tClazz;
        String upContent = formateUpContent(loadPluginParams(huaMiaoModel));
        this.secretModel = formateUpData(this.aesKey, this.getHuaMiaoRSAPublicKey(), upContent);
    }

    /**
     * Lets a subclass add or replace fields before the model is serialized; returning null makes
     * formateUpContent throw.
     */
    protected abstract HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel);

    /**
     * Re-encrypts with the current RSA public key but the unchanged AES key, replacing the
     * previous SecretModel.
     */
    public void setHuaMiaoModel(HuaMiaoModel huaMiaoModel) {
        String upContent = formateUpContent(loadPluginParams(huaMiaoModel));
        this.secretModel = formateUpData(this.aesKey, this.getHuaMiaoRSAPublicKey(), upContent);
    }

    protected String formateUpContent(HuaMiaoModel huaMiaoModel) {
        if (huaMiaoModel == null)
            throw new NullPointerException(String.format("the HuaMiaoModel in %s is null", this.getClass().getSimpleName()));

        String jsonStr = JSON.toJSONString(huaMiaoModel);
        Logger.d("formateUpContent 上行数据 %s 转 json -> %s", huaMiaoModel.getClass().getSimpleName(), jsonStr);
        return jsonStr;
    }


    /**
     * 对上行数据进行加密
     */
    protected SecretModel formateUpData(String aesKey, String publicKey, String contentJson) {
        SecretModel model = null;
        try {
            // Only the short AES key is RSA-encrypted; the JSON body is AES-encrypted with that
            // key, and both ciphertexts are sent as hex text.
            byte[] encrykeyByte = RSAUtils.encryptByPublicKey(aesKey.getBytes(), publicKey);
            String encryKey = EncodeUtils.hexEncode(encrykeyByte);
            byte[] encryContentByte = AESUtils.encrypt(contentJson, aesKey);
            String content = EncodeUtils.hexEncode(encryContentByte);
            model = new SecretModel(encryKey, content);
            Logger.d("formateUpData 上行数据密文 %s", model.toString());
        } catch (Exception e) {
            Logger.e("加密上行数据时异常 e -> %s", e.getMessage());
            e.printStackTrace();
            // Any failure yields a SecretModel from the no-argument constructor instead of null,
            // so getSecretModel still returns an object.
            model = new SecretModel();
        }
        return model;
    }


    protected String decryptContent(String content) {

        Logger.d("接口返回的密文 -> %s", content);
        // Reverses the upstream encoding: hex text to bytes, then AES with this instance's key,
        // then text in the default charset.
        byte[] content_b = AESUtils.decrypt(EncodeUtils.hexDecode(content), this.aesKey);
        String content_clear = new String(content_b, Charset.defaultCharset());
        Logger.d("解密到的 content 明文 -> %s", content_clear);
        return content_clear;
    }


    /**
     * Read on every call, so each encryption uses whatever key UsefulInfoGetter holds at that
     * moment.
     */
    public String getHuaMiaoRSAPublicKey() {
        return UsefulInfoGetter.getInstance().getRSAPublicKey();
    }


    public String getTlkey() {
        return UsefulInfoGetter.getInstance().getTlkey();
    }


    public SecretModel getSecretModel() {
        if (this.secretModel == null) {
            Logger.e("没有生成加密后的SecretModel,请注意是否正常");
            throw new IllegalStateException("SecretMode is null,please confirm that you have invoked method 'setHuaMiaoModel(HuaMiaoModel huaMiaoModel)' or passed the params in constructor");
        }
        Logger.d("返回SecretModel 给请求接口处使用");
        return this.secretModel;
    }

    /**
     * 把密文返回的ReturnData解析为明文实体,失败时返回null
     */

    public T parseResponse(ReturnData returnData) throws Exception {
        T model_clear = null;
        try {
            MiaoResponse<JSONObject> miaoResponse = parseMiaoResponse(returnData);
            // This extra check is needed because parseMiaoResponse also returns replies whose
            // inner code failed; those reach the catch and give null.
            if (miaoResponse != null && HttpCode.SUCCESS_1000.equals(miaoResponse.getReturnCode())) {
                model_clear = parseReturnContent(miaoResponse);
            } else {
                throw new IllegalStateException("从 密文 -> 明文 从ReturnData -> HuaMiaoRespose 发生异常");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return model_clear;
    }

    /**
     * 解析密文返回成 MiaoResponse
     * 外层返回码是1000时返回解析结果(内层返回码非1000时也返回,由调用方判断),否则返回null
     */
    public MiaoResponse<JSONObject> parseMiaoResponse(ReturnData returnData) {
        MiaoResponse<JSONObject> response = null;
        try {
            if (judgeReturnCode(returnData)) {
                String content = returnData.getContent();
                String content_clear = decryptContent(content);
                if (TextUtils.isEmpty(content_clear))
                    throw new IllegalStateException("AES解密失败,无法获得ReturnData 里的 content");

                // Parsed loosely once, only to read the code; the typed TypeReference parse below
                // runs only when that code passes.
                MiaoResponse<JSONObject> miaoResponse_for_code = JSON.parseObject(content_clear, MiaoResponse.class);
                if (judegReturnCodeIner(miaoResponse_for_code)) {
                    response = JSON.parseObject(content_clear, new TypeReference<MiaoResponse<JSONObject>>() {
                    });
                } else {
                    Logger.e("内部业务码,非1000,请在handleReturnCodeIner()处理\n returnCode -> %s\nmsg -> %s", miaoResponse_for_code.getReturnCode(), miaoResponse_for_code.getMsg());
                    response = miaoResponse_for_code;
                }
            } else {
                // An outer failure leaves response null without decrypting anything.
                Logger.d("密文时返回码returnCode 不是1000 是 -> %s", returnData.getReturnCode());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.d("%s,密文时JSON 解析异常 -> %s", this.getClass().getSimpleName(), e.getMessage());
        }

        return response;
    }

    /**
     * 判断第一层 解密之前的返回码
     * 返回码是1000时返回true,否则交给handleReturnCodeOut()处理并返回false
     */
    public boolean judgeReturnCode(ReturnData returnData) {
        boolean canParse = true;
        String returnCode = returnData.getReturnCode();
        String msg = returnData.getMsg();
        // returnData must carry a non-null code, since equals is called on it.
        if (!returnCode.equals(HttpCode.SUCCESS_1000)) {
            Logger.d("密文时的 bad returnCode -> %s, msg -> %s", returnCode, msg);
            handleReturnCodeOut(returnData);
            canParse = false;
        } else {
            Logger.d("密文时的msg -> %s", msg);
        }
        return canParse;
    }


    public boolean judegReturnCodeIner(MiaoResponse huamiaoResponse) {
        String returnCode = huamiaoResponse.getReturnCode();
        String msg = huamiaoResponse.getMsg();
        boolean canFetchData = true;
        if (!returnCode.equals(HttpCode.SUCCESS_1000)) {
            canFetchData = false;
            Logger.d("明文时的returnCode,非正常状态 returnCode -> %s  msg -> %s", returnCode, msg);
            // The subclass hook runs first, then the global handler, which for a logout code
            // clears user data and opens the login screen.
            handleReturCodeIner(huamiaoResponse);
            //处理全局错误码
            ErrorCodeHandler.instance().handleErrorCode(returnCode);
        }
        return canFetchData;
    }


    /**
     * 解析明文的内容,只有内外层返回码都正常时才会调用
     */
    protected abstract T parseReturnContent(MiaoResponse<JSONObject> miaoResponse);

    /**
     * 明文时的returnCode
     */
    protected abstract void handleReturCodeIner(MiaoResponse miaoResponse);

    /**
     * 密文时的返回码
     */
    protected abstract void handleReturnCodeOut(ReturnData returnData);


    /**
     * Each concrete request supplies its own code.
     */
    public abstract String getCode();
}
