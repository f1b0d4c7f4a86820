/*
 * Turns a raw HTTP reply into the caller's type T in two steps. First, Gson reads the common
 * MiaoResponse envelope, leaving the content as a JSON tree. Then the return code is checked, and
 * only then is the content handed to the adapter for T. Both a business failure and a JSON parse
 * failure surface as HuaMiaoException.
 */
package cn.selvavex.huamiaoadc.http.convert;

import cn.selvavex.huamiaoadc.model.back.HttpCode;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.exception.HuaMiaoException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 从ResponseBody->T的转换器
 *
 */
public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * gson reads the outer envelope; adapter turns only the content tree into T.
     */
    Gson gson;
    TypeAdapter<T> adapter;


    public DecodeResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The whole body is read into one string so it can be logged before any parsing.
        String respons = value.string();
        Logger.d("后台返回的最初数据 -> %s", respons);
        try {
            // The content is kept as a tree and read by the adapter of T, which knows the concrete
            // type; a reply without content gives null.
            Type type = new TypeToken<MiaoResponse<JsonElement>>() {
            }.getType();
            MiaoResponse<JsonElement> miaoResponse = gson.fromJson(respons, type);
            String returnCode = miaoResponse.getReturnCode();
            // Any code other than SUCCESS_1000 ends the call here with the server's message and
            // code, so the adapter never sees a failed reply.
            if (!returnCode.equals(HttpCode.SUCCESS_1000)) {//表示和后台的接口[业务]失败
                Logger.d("接口业务失败");
                throw new HuaMiaoException(miaoResponse.getMsg(), returnCode);
            }
            JsonElement content = miaoResponse.getReturnContent();
            return content == null ? null : adapter.fromJsonTree(content);
        } catch (JsonParseException e) {
            Logger.d("解析异常 at DecodeResponseBodyConverter E -> %s", e.getMessage());
            throw new HuaMiaoException(e);
        } finally {
            // The body is closed on every path, including both thrown exceptions.
            value.close();
        }
    }
}
