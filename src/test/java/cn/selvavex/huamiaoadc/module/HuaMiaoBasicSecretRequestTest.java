/*
 * Plays the server's side of the request encryption. A fresh RSA pair replaces the stored server
 * key. The test unwraps the request's AES key with the private key, decrypts the content and
 * checks its JSON. It then encrypts replies with that AES key to drive parseResponse and
 * parseMiaoResponse through a success, an inner error code and an outer error code. Balance
 * records what each error hook receives.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.MiaoTest;
import cn.selvavex.huamiaoadc.model.BalanceRequest;
import cn.selvavex.huamiaoadc.model.back.BalanceReturn;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.ReturnData;
import cn.selvavex.huamiaoadc.model.body.SecretModel;
import cn.selvavex.huamiaoadc.utils.SP;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The encryption round trip of HuaMiaoBasicSecretRequest, decrypted and answered as the server does it. */
public class HuaMiaoBasicSecretRequestTest extends MiaoTest {

    /** The app's balance request, keeping what its error hooks receive. */
    static class Balance extends BalanceRequest {
        /**
         * Both fields stay null until their hook runs, which lets the asserts tell which branch a
         * reply took.
         */
        ReturnData out;
        MiaoResponse inner;

        @Override
        protected void handleReturnCodeOut(ReturnData returnData) {
            out = returnData;
        }

        @Override
        protected void handleReturCodeIner(MiaoResponse miaoResponse) {
            inner = miaoResponse;
        }
    }

    @Test
    public void requestDecryptsToItsJsonAndRepliesTakeTheirBranches() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // 1024-bit RSA with PKCS#1 padding wraps at most 128 - 11 = 117 bytes, which is ample for
        // the AES key string.
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        // Stores the key as Base64 of its X.509 encoding, under the setting storePublicKey also
        // fills, so the request encrypts to this pair.
        SP.getInstance().putString("server_publickey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        SP.getInstance().putString("tlkey", "session-1");
        SP.getInstance().putLong("id", 7L);
        Balance request = new Balance();

        // the server's side: the RSA private key gives the AES key, which gives the JSON
        SecretModel sent = request.getSecretModel();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // Both fields are hex, and the RSA layer yields the AES key as UTF-8 text, which is kept
        // to encrypt the replies.
        String aesKey = new String(rsa.doFinal(unhex(sent.getEncryKey())), StandardCharsets.UTF_8);
        JSONObject json = JSON.parseObject(new String(aes(Cipher.DECRYPT_MODE, aesKey, unhex(sent.getContent())), StandardCharsets.UTF_8));
        assertEquals("22030", json.getString("code"));
        assertEquals("session-1", json.getString("tlkey"));
        // The member id stored as the long 7 is read back from the JSON as the string 7.
        assertEquals("7", json.getString("memberId"));

        // With outer and inner codes both 1000, returnContent maps onto BalanceReturn and neither
        // hook runs.
        BalanceReturn balance = request.parseResponse(reply("1000", aesKey,
                "{\"returnCode\":\"1000\",\"msg\":\"成功\",\"returnContent\":{\"memberAccount\":{\"enabledBalance\":2000}}}"));
        assertEquals(Long.valueOf(2000), balance.getMemberAccount().getEnabledBalance());
        assertNull(request.out);
        assertNull(request.inner);

        // an inner code other than 1000: the hook gets it, parseMiaoResponse hands it on, parseResponse gives null
        ReturnData refused = reply("1000", aesKey, "{\"returnCode\":\"1001\",\"msg\":\"余额不足\"}");
        assertEquals("余额不足", request.parseMiaoResponse(refused).getMsg());
        assertNull(request.parseResponse(refused));
        assertEquals("1001", request.inner.getReturnCode());
        // ErrorCodeHandler acts on 1002 only: this one sends no one to login
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // an outer code other than 1000: the content is not read
        ReturnData undecryptable = reply("1003", aesKey, "{}");
        // The {} content would decrypt, so the null comes from the outer code alone.
        assertNull(request.parseMiaoResponse(undecryptable));
        assertEquals("1003", request.out.getReturnCode());
    }

    /**
     * Builds a reply as the server does: the inner response is AES/ECB-encrypted under the
     * request's key and hex-encoded into content, under the given outer code.
     */
    private static ReturnData reply(String outerCode, String aesKey, String miaoResponse) {
        ReturnData data = new ReturnData();
        data.setReturnCode(outerCode);
        data.setMsg("msg");
        data.setContent(hex(aes(Cipher.ENCRYPT_MODE, aesKey, miaoResponse.getBytes(StandardCharsets.UTF_8))));
        return data;
    }

    private static byte[] aes(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes are the AES key, so there must be 16, 24 or 32 of them
            // or init throws.
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Prints two lower-case digits per byte, and a negative byte prints its unsigned value,
        // e.g. -1 gives ff.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        // Each digit pair parses to 0..255 and the cast keeps the low byte, e.g. ff gives -1, and
        // an odd length drops the last digit.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
