/*
 * Builds a request for code 12002 and handles its reply. parseSuccess reads the body as Base64
 * text and decodes it, then parses it into a MiaoResponse and keeps it only when the return code
 * is success. It then parses returnContent into an AgentWrapper and passes its agent list to the
 * ServerCallback. The callback can only be set through the one-argument constructor, since there
 * is no setter; without it delivery throws, and parseSuccess catches and prints that exception. A
 * failing stage yields null and stops the chain, leaving only a printed stack trace or a log line.
 */
package cn.selvavex.huamiaoadc.module;

import android.util.Base64;
import android.util.Log;

import cn.selvavex.huamiaoadc.model.Agent;
import cn.selvavex.huamiaoadc.model.AgentWrapper;
import cn.selvavex.huamiaoadc.model.CorDevicesListModel;
import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.IMarker;
import cn.selvavex.huamiaoadc.model.ServerCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 当前类已经弃用
 */
@Deprecated
public class CorDevicesRequest extends HuaMiaoRequest<CorDevicesListModel> {

    private String agentName;
    private Double latitude;
    private Double longitude;

    private List<IMarker> imarkerList = new ArrayList<>();
    private ServerCallback dataCallback;


    public CorDevicesRequest() {
    }

    /**
     * This is the only constructor that sets dataCallback, so requests made with the other two
     * cannot deliver results.
     */
    public CorDevicesRequest(ServerCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public CorDevicesRequest(String agentName, Double latitude, Double longitude) {
        this.agentName = agentName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getCode() {
        return "12002";
    }

    @Override
    public CorDevicesListModel getModel() {
        // A new model is built on each call, carrying the code from getCode.
        CorDevicesListModel model = new CorDevicesListModel();
        model.setCode(this.getCode());
        model.setTlkey("YOUR_TLKEY");
        return model;
    }


    public void doSpecificWhenSuccess(MiaoResponse<String> huaMiaoResponseOld) {
        if (huaMiaoResponseOld != null) {
            String returnContent = huaMiaoResponseOld.getReturnContent();
            // returnContent holds a nested JSON string, so it is parsed a second time here into
            // AgentWrapper.
            AgentWrapper agentWrapper = JSON.parseObject(returnContent, AgentWrapper.class);
            List<Agent> agentList = agentWrapper.getList();
            Log.d("HM_", "agentList.size():" + agentList.size());

            // This is thrown only after a successful reply has been parsed, so a missing callback
            // shows up late; parseSuccess catches and prints it.
            if (dataCallback == null)
                throw new NullPointerException("please implements ServerCallback,so we can pass the  data");
            dataCallback.onUsefuDataGet(agentList);
        }
    }

    /**
     * 读取响应体并做Base64解码,读取失败时返回null
     */
    public String decryptResponse(Response<ResponseBody> response) {
        String responseStr = null;
        try {
            // The body is read fully as a string; an IOException while reading gives null, which
            // parseSuccess treats as nothing to deliver.
            String responseStrBase64 = response.body().string();
            Log.d("HM_", "responseStrBase64: " + responseStrBase64);
            byte[] responseBytesBase64 = Base64.decode(responseStrBase64, Base64.DEFAULT);
            responseStr = new String(responseBytesBase64, Charset.defaultCharset());
            Log.d("HM_", "responseStr: " + responseStr);
        } catch (IOException e) {
            e.printStackTrace();
            responseStr = null;
        }
        return responseStr;
    }

    /**
     * 把请求结果解析转成MiaoResponse,返回码不是1000或解析失败时返回null
     */
    public MiaoResponse<String> handleModelCode(String responseStr) {
        MiaoResponse<String> responseModel = null;
        try {
            responseModel = JSON.parseObject(responseStr, new TypeReference<MiaoResponse<String>>() {
            });

            String returnCode = responseModel == null ? null : responseModel.getReturnCode();
            // Only "1000" counts as success. Any other or missing code, or an empty body, is logged
            // and turned into null, so parseSuccess stops before delivering.
            if (responseModel != null && !HttpCode.SUCCESS_1000.equals(returnCode)) {
                Log.d("HM_", String.format("ClassName:%s   returnCode -> %s  msg -> %s", getClass().getSimpleName(), returnCode, responseModel.getMsg()));
                responseModel = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            responseModel = null;
        }
        return responseModel;
    }

    /**
     * Runs decode, code check and delivery in that order. Each step returns null on failure so
     * later steps are skipped, and any exception from delivery, including a missing callback, is
     * only printed.
     */
    public void parseSuccess(Response<ResponseBody> response) {
        String responseStr = decryptResponse(response);
        if (responseStr != null) {
            Log.d("HM_", String.format("当前线程:id -> %s name -> %s", Thread.currentThread().getId(), Thread.currentThread().getName()));

            MiaoResponse<String> responseModel = handleModelCode(responseStr);

            if (responseModel != null) {
                try {
                    doSpecificWhenSuccess(responseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void parseFaile(Throwable t) {

    }
}
