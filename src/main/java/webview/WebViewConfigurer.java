package webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a pane's WebView so that pages and the links in them open inside that pane.
 */
public final class WebViewConfigurer {

    public static void configure(WebView webView) {
        webView.setWebViewClient(new WebViewClient());
    }
}
