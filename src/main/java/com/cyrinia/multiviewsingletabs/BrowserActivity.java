/*
 * Builds the one-pane browser screen. onCreate inflates the layout, installs the toolbar as the
 * action bar with an up arrow, keeps the screen on, and looks up the pane's views into public
 * fields. The load button reads the URL field, turns on JavaScript and loads the page. It then
 * hands the WebView to WebViewConfigurer and attaches a chrome client that drives the progress
 * bar. The reload button only reloads the WebView. Both click handlers use fields filled in
 * onCreate, so they depend on it having run.
 */
package com.cyrinia.multiviewsingletabs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import webview.WebViewConfigurer;

/**
 * Browser screen with one pane: a URL field, load and reload buttons, a progress bar and a
 * WebView.
 */
public class BrowserActivity extends AppCompatActivity {
    /**
     * The 1 suffix follows the view ids, which the tests find by joining a name and a pane number,
     * such as editText1 or pBar1.
     */
    public ImageView boostButton1, reloadButton1;
    public ProgressBar progressBar1;
    public EditText urlInput1;
    public WebView webView1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is the toolbar installed just above, so it is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        boostButton1 = findViewById(R.id.boost1);
        reloadButton1 = findViewById(R.id.reloading1);
        progressBar1 = findViewById(R.id.pBar1);
        urlInput1 = findViewById(R.id.editText1);
        webView1 = findViewById(R.id.webView1);

        // setMax(100) matches the 0 to 100 range that WebChromeClient reports progress in.
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar1.setMax(100);

        boostButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read at click time, so an edited field takes effect on the next
                // click.
                String url1 = urlInput1.getText().toString();
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.loadUrl(url1);
                WebViewConfigurer.configure(webView1);
                // Each click installs a new chrome client, replacing the one from the previous
                // click.
                webView1.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int p) {
                        progressBar1.setProgress(p);
                        // The bar hides only at exactly 100. At 99 it stays visible. INVISIBLE
                        // keeps the bar's space in the layout.
                        progressBar1.setVisibility(p == 100 ? View.INVISIBLE : View.VISIBLE);
                        super.onProgressChanged(view, p);
                    }
                });
            }
        });

        reloadButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView1.reload();
            }
        });
    }
}
