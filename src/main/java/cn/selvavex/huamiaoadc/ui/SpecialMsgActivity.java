package cn.selvavex.huamiaoadc.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;

import com.orhanobut.logger.Logger;

/**
 * 特殊消息: shows the page a message center message links to ("link_href"), under the message's
 * own title ("special_msg_title").
 */
public class SpecialMsgActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_msg);
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("special_msg_title"));

        String linkHref = getIntent().getStringExtra("link_href");
        Logger.d("SpecialMsgActivity link_href -> %s", linkHref);
        WebView webView = findViewById(R.id.special_msg_webview);
        // links inside the page open here, not in another browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(linkHref);
    }
}
