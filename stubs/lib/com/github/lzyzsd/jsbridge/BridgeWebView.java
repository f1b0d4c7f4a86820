// Stand-in for JsBridge's BridgeWebView: a WebView that gives each page a window.WebViewJavascriptBridge object
// (registerHandler, callHandler, send, init) joined to the native handlers through a JavascriptInterface.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0;var B=window.WebViewJavascriptBridge={"
            + "init:function(f){hs['']=f;},registerHandler:function(h,f){hs[h]=f;},"
            + "callHandler:function(h,d,cb){var id='js_'+(++n);if(cb)cbs[id]=cb;"
            + "__jsBridge.call(h||'',d==null?'':(typeof d=='string'?d:JSON.stringify(d)),id);},"
            + "send:function(d,cb){B.callHandler('',d,cb);},"
            + "_answer:function(id,d){var f=cbs[id];delete cbs[id];if(f)f(d);},"
            + "_handle:function(h,d,id){var f=hs[h]||hs[''];if(f)f(d,function(r){"
            + "__jsBridge.answer(id,r==null?'':(typeof r=='string'?r:JSON.stringify(r)));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=B;"
            + "document.dispatchEvent(e);})();";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> answers = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private boolean bridgeReady;
    private int nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "__jsBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                bridgeReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge script is built into this class; the library loads
                // WebViewJavascriptBridge.js from its assets.
                evaluateJavascript(BRIDGE_JS, null);
                bridgeReady = true;
                for (String script : pending) evaluateJavascript(script, null);
                pending.clear();
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler registered under handlerName; its answer reaches callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "java_" + (++nextId);
        if (callBack != null) answers.put(id, callBack);
        String script = "WebViewJavascriptBridge._handle(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ");";
        if (bridgeReady) evaluateJavascript(script, null);
        else pending.add(script);
    }

    /**
     * Sends data to the page's default handler (the one given to WebViewJavascriptBridge.init).
     */
    public void send(String data) {
        callHandler("", data, null);
    }

    /**
     * From the page: runs the native handler for handlerName (or the default one) and hands its answer back.
     */
    @JavascriptInterface
    public void call(final String handlerName, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) handler = defaultHandler;
                // With no handler the call is dropped and the page's callback never runs; the
                // library instead starts with a DefaultHandler that answers unmatched calls.
                if (handler == null) return;
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                                + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                    }
                });
            }
        });
    }

    /**
     * From the page: the answer of a page handler that callHandler called.
     */
    @JavascriptInterface
    public void answer(final String callbackId, final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                CallBackFunction callBack = answers.remove(callbackId);
                if (callBack != null) callBack.onCallBack(data);
            }
        });
    }
}
