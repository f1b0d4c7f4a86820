// Stand-in for the app's API server (which can't be had): the HTTP side, crypto and dispatch; see the class comment.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's API server (http/MiaoServer), which can't be had: a loopback HTTP server
 * holding its own RSA key pair and in-memory state (MiaoState). Under the base URL
 * http://127.0.0.1:PORT/apmt/ it answers POST "gl" and "lt" (plain JSON request, plain
 * MiaoResponse) and "gl/et" and "lt/et" (SecretModel {encryKey, content} decrypted as
 * HuaMiaoBasicSecretRequest encrypts it, answered as ReturnData whose content is the MiaoResponse
 * encrypted with the request's AES key), and GET download/app.apk, img/... and web/... .
 * In-process: {@code MiaoStubServer.start(0)}, then point the System property huamiaoadc.server at
 * {@link #baseUrl()}. By itself: {@code java stubserver.MiaoStubServer [port]} (default 8089).
 */
public class MiaoStubServer {

    public static final String SEED_MOBILE_1 = MiaoState.SEED_MOBILE_1, SEED_MOBILE_2 = MiaoState.SEED_MOBILE_2;
    public static final String SEED_PASSWORD = MiaoState.SEED_PASSWORD;
    private static final String PREFIX = "/apmt/";

    private final HttpServer http;
    private final KeyPair keys;
    private final String publicKey, baseUrl;
    private final MiaoState state;

    private MiaoStubServer(int port) throws IOException, GeneralSecurityException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
        state = new MiaoState(baseUrl, publicKey, keys.getPrivate());
        http.createContext(PREFIX, this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static MiaoStubServer start(int port) throws IOException {
        try {
            MiaoStubServer server = new MiaoStubServer(port);
            server.http.start();
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/apmt/", the value for the huamiaoadc.server setting. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The public key that code 11001 answers (Base64 of the X.509 encoding). */
    public String publicKey() {
        return publicKey;
    }

    /** The verify code last sent to the phone and not yet used, or null. */
    public String verifyCode(String mobile) {
        return state.verifyCode(mobile);
    }

    /** Back office: passes or rejects (with the reason) an order that waits for review. */
    public void reviewOrder(String ptOrderSn, boolean pass, String checkDesc) {
        state.review(ptOrderSn, pass, checkDesc);
    }

    /** Back office: a passed order's run ends (it becomes settled, status 8). */
    public void endOrder(String ptOrderSn) {
        state.end(ptOrderSn);
    }

    /** Back office: sends the member a notice (action type 12) that links to a page. */
    public void sendNotice(String mobile, String title, String linkHref) {
        state.notice(mobile, title, linkHref);
    }

    public static void main(String[] args) throws IOException {
        MiaoStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("MiaoStubServer (stand-in API server) at " + server.baseUrl());
        System.out.println("seeded members " + SEED_MOBILE_1 + ", " + SEED_MOBILE_2 + " with password " + SEED_PASSWORD);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = state.file(path);
                String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                send(ex, file == null ? 404 : 200, file == null ? "text/plain" : type, file == null ? new byte[0] : file);
                return;
            }
            String body = read(ex.getRequestBody());
            String reply;
            if (path.equals("gl") || path.equals("lt")) {
                JSONObject req = parse(body);
                reply = (req == null ? error("1005", "请求格式错误") : state.dispatch(req)).toJSONString();
            } else if (path.equals("gl/et") || path.equals("lt/et")) {
                reply = secret(body).toJSONString();
            } else {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decrypts a SecretModel, dispatches its JSON and answers ReturnData encrypted with its AES key. */
    private JSONObject secret(String body) {
        JSONObject sm = parse(body);
        String aesKey, json;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            aesKey = new String(rsa.doFinal(unhex(sm.getString("encryKey"))), StandardCharsets.UTF_8);
            json = new String(aes(Cipher.DECRYPT_MODE, aesKey, unhex(sm.getString("content"))), StandardCharsets.UTF_8);
        } catch (Exception e) { // no body, not a SecretModel, or not encrypted with this server's key
            return new JSONObject().fluentPut("returnCode", "1003").fluentPut("msg", "无法解密请求");
        }
        JSONObject req = parse(json);
        JSONObject resp = req == null ? error("1005", "请求格式错误") : state.dispatch(req);
        byte[] content = aes(Cipher.ENCRYPT_MODE, aesKey, resp.toJSONString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject().fluentPut("returnCode", "1000").fluentPut("msg", "成功").fluentPut("content", hex(content));
    }

    private static byte[] aes(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject parse(String json) {
        try {
            Object o = JSON.parse(json);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject error(String code, String msg) {
        return new JSONObject().fluentPut("returnCode", code).fluentPut("msg", msg);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        if (s.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
