/*
 * Gives DecodeResponseBodyConverter a success reply and checks that it maps the returnContent
 * object, not the whole body, onto the model class.
 */
package cn.selvavex.huamiaoadc.http.convert;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.model.back.PublickKey;

import com.google.gson.Gson;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

public class DecodeResponseBodyConverterTest extends MiaoTest {

    @Test
    public void successfulReplyConvertsToTheModelClass() throws Exception {
        Gson gson = new Gson();
        DecodeResponseBodyConverter<PublickKey> converter =
                new DecodeResponseBodyConverter<>(gson, gson.getAdapter(PublickKey.class));
        PublickKey key = converter.convert(ResponseBody.create(MediaType.get("application/json"),
                "{\"returnCode\":\"1000\",\"msg\":\"成功\",\"returnContent\":{\"publicKey\":\"MIGf\"}}"));
        // The key exists only inside returnContent, so this value shows the converter unwrapped
        // that field.
        assertEquals("MIGf", key.getPublicKey());
    }
}
