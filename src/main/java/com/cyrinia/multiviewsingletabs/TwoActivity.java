/*
 * Hosts two independent web panes, each with a URL field, a boost button that loads the entered
 * address, a reload button and a progress bar, with banner, native and interstitial ads around
 * them. Boosting a pane loads its field's text into its WebView, routes load progress to its bar,
 * and then shows the interstitial if one is ready. MaxAdListener callbacks reload the interstitial
 * after it is dismissed or fails to display, and they retry failed loads through retryHandler with
 * a delay that doubles each time. onCreate assigns every field that the handlers use, and
 * onDestroy clears pending retries before destroying the ads.
 */
package com.cyrinia.multiviewsingletabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.concurrent.TimeUnit;

import webview.WebViewConfigurer;
import ads.NativeAdListener;

public class TwoActivity extends AppCompatActivity implements MaxAdListener {
    /**
     * Fields with the same number belong to one pane, and onCreate wires each button and bar only
     * to its own pane's WebView.
     */
    public ImageView boostButton1, boostButton2, reloadButton1, reloadButton2;
    public ProgressBar progressBar1, progressBar2;
    public EditText urlInput1, urlInput2;
    public WebView webView1, webView2;
    public MaxAdView bannerAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd ad;
    public MaxInterstitialAd interstitialAd;
    /**
     * Consecutive interstitial load failures; a successful load sets it back to zero.
     */
    public int retryCount;
    /**
     * Bound to the looper of the thread that constructs the activity, which is where delayed retry
     * loads run.
     */
    public Handler retryHandler = new Handler();

    /**
     * The layout must be set before the widget lookups, because every listener attached below
     * reads those fields.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prevents the screen from sleeping while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        boostButton1 = findViewById(R.id.boost1);
        boostButton2 = findViewById(R.id.boost2);
        reloadButton1 = findViewById(R.id.reloading1);
        reloadButton2 = findViewById(R.id.reloading2);
        progressBar1 = findViewById(R.id.pBar1);
        progressBar2 = findViewById(R.id.pBar2);
        urlInput1 = findViewById(R.id.editText1);
        urlInput2 = findViewById(R.id.editText2);
        webView1 = findViewById(R.id.webView1);
        webView2 = findViewById(R.id.webView2);

        // A maximum of 100 lines up with the 0–100 scale of onProgressChanged, and the cyan filter
        // applies to the indeterminate drawable only.
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar1.setMax(100);
        progressBar2.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar2.setMax(100);

        // The typed text is handed to loadUrl unchanged. JavaScript is switched on for this
        // WebView before the load starts.
        boostButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url1 = urlInput1.getText().toString();
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.loadUrl(url1);
                WebViewConfigurer.configure(webView1);
                // A new client replaces any earlier one on every boost, so progress always reaches
                // progressBar1 alone.
                webView1.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int p) {
                        progressBar1.setProgress(p);
                        // INVISIBLE, unlike GONE, keeps the bar's space, so the page layout stays
                        // put when loading completes.
                        progressBar1.setVisibility(p == 100 ? View.INVISIBLE : View.VISIBLE);
                        super.onProgressChanged(view, p);
                    }
                });
                // An ad is shown only if one is already loaded; the page loads either way.
                showInterstitialAd();
            }
        });

        boostButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url2 = urlInput2.getText().toString();
                webView2.getSettings().setJavaScriptEnabled(true);
                webView2.loadUrl(url2);
                WebViewConfigurer.configure(webView2);
                webView2.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int p) {
                        progressBar2.setProgress(p);
                        progressBar2.setVisibility(p == 100 ? View.INVISIBLE : View.VISIBLE);
                        super.onProgressChanged(view, p);
                    }
                });
                showInterstitialAd();
            }
        });

        // Re-requests the page the WebView currently holds, ignoring any new text in the field.
        reloadButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView1.reload();
            }
        });

        reloadButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView2.reload();
            }
        });

        // The banner view is created programmatically from the ad unit id in resources.
        bannerAd = new MaxAdView(getString(R.string.banner), this);

        // The dimension resource is converted to pixels and used as a fixed height, with the
        // banner at full width in the content frame.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        bannerAd.setLayoutParams(params);

        FrameLayout layout = findViewById(R.id.content);
        layout.addView(bannerAd);

        bannerAd.loadAd();

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);

        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_max), this);
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, nativeAdContainer));
        nativeAdLoader.loadAd();

        // Registering this activity as listener means load and show outcomes reach the callbacks
        // below, and the initial load begins immediately.
        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * No case returns early, so after any action the superclass handler still runs and its result
     * is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.setting:
                Intent in = new Intent(TwoActivity.this, SettingActivity.class);
                startActivity(in);
                break;

            case R.id.share:

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Share Via"));

                break;

            case R.id.rateapp:

                // The store app is tried through the market: scheme first, with the https page as
                // the fallback when no app handles it.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                break;

            case R.id.supports:
                showInterstitialAd();
                break;

            case R.id.adds:
                showInterstitialAd();
                break;

            case R.id.ourapp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID&hl=en_IN")));
                break;

            // The browser screen is launched before the interstitial attempt.
            case R.id.search:
                Intent intent = new Intent(TwoActivity.this, BrowserActivity.class);
                startActivity(intent);
                showInterstitialAd();
                break;

            case R.id.ads:
                showInterstitialAd();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A success restarts the backoff at its first step of 2 seconds.
     */
    @Override
    public final void onAdLoaded(final MaxAd ad) {
        retryCount = 0;
    }

    @Override
    public final void onAdDisplayed(final MaxAd ad) {
    }

    /**
     * Loading again right after dismissal keeps an ad available for the next boost or menu action.
     */
    @Override
    public final void onAdHidden(final MaxAd ad) {
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdClicked(final MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponential backoff, capped at 64 seconds
        retryCount++;
        // For example, the second consecutive failure gives 2^2 = 4 s, or 4000 ms, and from the
        // sixth failure on the exponent stays at 6, giving 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // The retry goes through retryHandler, so onDestroy can drop it.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public final void onDestroy() {
        // Removing all queued retries before the destroy calls means no delayed loadAd runs
        // against a destroyed interstitial.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * When showing fails, a fresh load is requested so a later attempt can succeed.
     */
    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        interstitialAd.loadAd();
    }

    /**
     * Shows only when isReady is true. Calls made before then are dropped rather than deferred.
     */
    public final void showInterstitialAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

}
