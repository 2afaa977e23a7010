/*
 * Runs ten web views, each loaded on demand from its own text field, along with a banner ad, a
 * native ad and an interstitial ad. onCreate binds every slot's views by id, wires the boost and
 * reload clicks, and then creates and starts loading the three ads. Boost clicks and several menu
 * items all call showInterstitialIfReady, which shows the interstitial only when the library
 * reports one is loaded. The activity is the interstitial's listener, so its MaxAdListener
 * callbacks reload the interstitial after each show and retry with growing delays after a failed
 * load, sharing retryCount and retryHandler. onDestroy clears the pending retry and destroys all
 * three ads.
 */
package com.cyrinia.multiviewsingletabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import webview.WebViewConfigurer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import ads.NativeAdListener;

/**
 * Screen with ten independent browsing slots. Slot N pairs urlInputN, webViewN, prN (its progress
 * bar), boostButtonN and reloadButtonN, and every handler below touches only its own slot's fields,
 * so changing one slot means changing the matching field in every group.
 */
public class TenActivity extends AppCompatActivity implements MaxAdListener {
    /**
     * One WebView per slot, bound by id in onCreate. These fields are null until then, so nothing
     * may touch them earlier.
     */
    public WebView webView1;
    public WebView webView2;
    public WebView webView3;
    public WebView webView4;
    public WebView webView5;
    public WebView webView6;
    public WebView webView7;
    public WebView webView8;
    public WebView webView9;
    public WebView webView10;
    /**
     * One progress bar per slot. onCreate caps each at 100 to match the 0 to 100 scale that
     * WebChromeClient reports.
     */
    public ProgressBar pr1;
    public ProgressBar pr2;
    public ProgressBar pr3;
    public ProgressBar pr4;
    public ProgressBar pr5;
    public ProgressBar pr6;
    public ProgressBar pr7;
    public ProgressBar pr8;
    public ProgressBar pr9;
    public ProgressBar pr10;
    public ImageView boostButton1;
    public ImageView boostButton2;
    public ImageView boostButton3;
    public ImageView boostButton4;
    public ImageView boostButton5;
    public ImageView boostButton6;
    public ImageView boostButton7;
    public ImageView boostButton8;
    public ImageView boostButton9;
    public ImageView boostButton10;
    public ImageView reloadButton1;
    public ImageView reloadButton2;
    public ImageView reloadButton3;
    public ImageView reloadButton4;
    public ImageView reloadButton5;
    public ImageView reloadButton6;
    public ImageView reloadButton7;
    public ImageView reloadButton8;
    public ImageView reloadButton9;
    public ImageView reloadButton10;
    public EditText urlInput1;
    public EditText urlInput2;
    public EditText urlInput3;
    public EditText urlInput4;
    public EditText urlInput5;
    public EditText urlInput6;
    public EditText urlInput7;
    public EditText urlInput8;
    public EditText urlInput9;
    public EditText urlInput10;
    /**
     * The ad objects are created near the end of onCreate and released in onDestroy, so they are
     * null before onCreate reaches its ad section.
     */
    public MaxAdView bannerAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd lastAd;
    public MaxInterstitialAd interstitialAd;
    /**
     * Counts interstitial load failures since the last success. onAdLoadFailed uses it as the
     * backoff exponent, and onAdLoaded resets it to 0.
     */
    public int retryCount;
    /**
     * Built with the no-argument constructor during construction on the main thread, so it uses
     * that thread's Looper and delayed retries posted here run on the main thread.
     */
    public Handler retryHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below; otherwise every lookup
        // returns null and the setup further down fails with a NullPointerException.
        setContentView(R.layout.activity_ten);
        Toolbar toolbar=findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar here, and that is the bar getSupportActionBar
        // returns on the next line to turn on the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display awake for as long as this window is visible, including during long
        // page loads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // findViewById's generic return is cast to each field's type, so an id that points at a
        // view of another type throws ClassCastException at the assignment.
        boostButton1 = findViewById(R.id.boost1);
        boostButton2 = findViewById(R.id.boost2);
        boostButton3 = findViewById(R.id.boost3);
        boostButton4 = findViewById(R.id.boost4);
        boostButton5 = findViewById(R.id.boost5);
        boostButton6 = findViewById(R.id.boost6);
        boostButton7 = findViewById(R.id.boost7);
        boostButton8 = findViewById(R.id.boost8);
        boostButton9 = findViewById(R.id.boost9);
        boostButton10 = findViewById(R.id.boost10);

        reloadButton1 = findViewById(R.id.reloading1);
        reloadButton2 = findViewById(R.id.reloading2);
        reloadButton3 = findViewById(R.id.reloading3);
        reloadButton4 = findViewById(R.id.reloading4);
        reloadButton5 = findViewById(R.id.reloading5);
        reloadButton6 = findViewById(R.id.reloading6);
        reloadButton7 = findViewById(R.id.reloading7);
        reloadButton8 = findViewById(R.id.reloading8);
        reloadButton9 = findViewById(R.id.reloading9);
        reloadButton10 = findViewById(R.id.reloading10);

        pr1 = findViewById(R.id.pBar1);
        pr2 = findViewById(R.id.pBar2);
        pr3 = findViewById(R.id.pBar3);
        pr4 = findViewById(R.id.pBar4);
        pr5 = findViewById(R.id.pBar5);
        pr6 = findViewById(R.id.pBar6);
        pr7 = findViewById(R.id.pBar7);
        pr8 = findViewById(R.id.pBar8);
        pr9 = findViewById(R.id.pBar9);
        pr10 = findViewById(R.id.pBar10);

        urlInput1 = findViewById(R.id.editText1);
        urlInput2 = findViewById(R.id.editText2);
        urlInput3 = findViewById(R.id.editText3);
        urlInput4 = findViewById(R.id.editText4);
        urlInput5 = findViewById(R.id.editText5);
        urlInput6 = findViewById(R.id.editText6);
        urlInput7 = findViewById(R.id.editText7);
        urlInput8 = findViewById(R.id.editText8);
        urlInput9 = findViewById(R.id.editText9);
        urlInput10 = findViewById(R.id.editText10);

        webView1 = findViewById(R.id.webView1);
        webView2 = findViewById(R.id.webView2);
        webView3 = findViewById(R.id.webView3);
        webView4 = findViewById(R.id.webView4);
        webView5 = findViewById(R.id.webView5);
        webView6 = findViewById(R.id.webView6);
        webView7 = findViewById(R.id.webView7);
        webView8 = findViewById(R.id.webView8);
        webView9 = findViewById(R.id.webView9);
        webView10 = findViewById(R.id.webView10);

        // Only the indeterminate drawable gets the cyan filter. The max of 100 lines up with
        // onProgressChanged values, so a reported 45 fills 45 of 100 steps.
        pr1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr1.setMax(100);
        pr2.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr2.setMax(100);
        pr3.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr3.setMax(100);
        pr4.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr4.setMax(100);
        pr5.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr5.setMax(100);
        pr6.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr6.setMax(100);
        pr7.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr7.setMax(100);
        pr8.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr8.setMax(100);
        pr9.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr9.setMax(100);
        pr10.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr10.setMax(100);
        // Boost for slot 1: loads whatever text is in urlInput1 into webView1 as typed, with no check
        // that it is a URL. The slots 2–10 handlers repeat this with their own fields.
        boostButton1.setOnClickListener(view -> {
            String url=urlInput1.getText().toString();
            // JavaScript is switched on again on every click, before the load is issued, and
            // WebViewConfigurer.configure then applies its own setup to the same view.
            webView1.getSettings().setJavaScriptEnabled(true);
            webView1.loadUrl(url);
            WebViewConfigurer.configure(webView1);
            // A new client is set on every click and replaces the previous one, so webView1 always
            // reports to pr1 and never to another slot's bar.
            webView1.setWebChromeClient(new WebChromeClient() {
                // For example, a load that reports 30, 70 and then 100 sets pr1 to 30 and 70 while
                // the bar is visible, then to 100 and hides it. The next load's first value below
                // 100 makes the bar visible again.
                public void onProgressChanged(WebView view, int progress)
                {

                    pr1.setProgress(progress);
                    if (progress==100)
                    {
                        pr1.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr1.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            // Runs after the load has been issued, so the page load starts whether or not an
            // interstitial is ready to show.
            showInterstitialIfReady();
        });
        boostButton2.setOnClickListener(view -> {
            String url=urlInput2.getText().toString();
            webView2.getSettings().setJavaScriptEnabled(true);
            webView2.loadUrl(url);
            WebViewConfigurer.configure(webView2);
            webView2.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr2.setProgress(progress);
                    if (progress==100)
                    {
                        pr2.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr2.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton3.setOnClickListener(view -> {
            String url=urlInput3.getText().toString();
            webView3.getSettings().setJavaScriptEnabled(true);
            webView3.loadUrl(url);
            WebViewConfigurer.configure(webView3);
            webView3.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr3.setProgress(progress);
                    if (progress==100)
                    {
                        pr3.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr3.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton4.setOnClickListener(view -> {
            String url=urlInput4.getText().toString();
            webView4.getSettings().setJavaScriptEnabled(true);
            webView4.loadUrl(url);
            WebViewConfigurer.configure(webView4);
            webView4.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr4.setProgress(progress);
                    if (progress==100)
                    {
                        pr4.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr4.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton5.setOnClickListener(view -> {
            String url=urlInput5.getText().toString();
            webView5.getSettings().setJavaScriptEnabled(true);
            webView5.loadUrl(url);
            WebViewConfigurer.configure(webView5);
            webView5.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr5.setProgress(progress);
                    if (progress==100)
                    {
                        pr5.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr5.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton6.setOnClickListener(view -> {
            String url=urlInput6.getText().toString();
            webView6.getSettings().setJavaScriptEnabled(true);
            webView6.loadUrl(url);
            WebViewConfigurer.configure(webView6);
            webView6.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr6.setProgress(progress);
                    if (progress==100)
                    {
                        pr6.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr6.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton7.setOnClickListener(view -> {
            String url=urlInput7.getText().toString();
            webView7.getSettings().setJavaScriptEnabled(true);
            webView7.loadUrl(url);
            WebViewConfigurer.configure(webView7);
            webView7.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr7.setProgress(progress);
                    if (progress==100)
                    {
                        pr7.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr7.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton8.setOnClickListener(view -> {
            String url=urlInput8.getText().toString();
            webView8.getSettings().setJavaScriptEnabled(true);
            webView8.loadUrl(url);
            WebViewConfigurer.configure(webView8);
            webView8.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr8.setProgress(progress);
                    if (progress==100)
                    {
                        pr8.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr8.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton9.setOnClickListener(view -> {
            String url=urlInput9.getText().toString();
            webView9.getSettings().setJavaScriptEnabled(true);
            webView9.loadUrl(url);
            WebViewConfigurer.configure(webView9);
            webView9.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr9.setProgress(progress);
                    if (progress==100)
                    {
                        pr9.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr9.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        boostButton10.setOnClickListener(view -> {
            String url=urlInput10.getText().toString();
            webView10.getSettings().setJavaScriptEnabled(true);
            webView10.loadUrl(url);
            WebViewConfigurer.configure(webView10);
            webView10.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr10.setProgress(progress);
                    if (progress==100)
                    {
                        pr10.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr10.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        // Reloads whatever webView1 last loaded. It does not re-read urlInput1, so edited text takes
        // effect only through the boost button.
        reloadButton1.setOnClickListener(view -> {
            webView1.reload();
        });
        reloadButton2.setOnClickListener(view -> {
            webView2.reload();
        });
        reloadButton3.setOnClickListener(view -> {
            webView3.reload();
        });
        reloadButton4.setOnClickListener(view -> {
            webView4.reload();
        });
        reloadButton5.setOnClickListener(view -> {
            webView5.reload();
        });
        reloadButton6.setOnClickListener(view -> {
            webView6.reload();
        });
        reloadButton7.setOnClickListener(view -> {
            webView7.reload();
        });
        reloadButton8.setOnClickListener(view -> {
            webView8.reload();
        });
        reloadButton9.setOnClickListener(view -> {
            webView9.reload();
        });
        reloadButton10.setOnClickListener(view -> {
            webView10.reload();
        });

        // The ad unit id comes from a string resource. The view is built in code instead of
        // inflated, so its size is set explicitly: full width, and the banner_height dimension
        // converted to whole pixels.
        bannerAd = new MaxAdView(getString(R.string.banner), this );
        int height=getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height ) );

        // R.id.content is this app's own id, not android.R.id.content. The layout must hold a
        // FrameLayout with that id, which matches the FrameLayout.LayoutParams given to the banner
        // above.
        FrameLayout rootView = findViewById( R.id.content );
        rootView.addView( bannerAd );

        // No listener is attached to the banner, so its load results never reach this activity's
        // MaxAdListener callbacks.
        bannerAd.loadAd();

        FrameLayout frameLayout = findViewById( R.id.native_ad_layout );
        // The native loader gets its own NativeAdListener, built with this activity and the
        // native_ad_layout container, so its results also bypass the callbacks in this class.
        nativeAdLoader=new MaxNativeAdLoader(getString(R.string.native_max), this );
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this,frameLayout));
        nativeAdLoader.loadAd();

        interstitialAd=new MaxInterstitialAd(getString(R.string.interstitial), this );
        // In this class, this activity is registered as a listener only on the interstitial, so
        // every MaxAdListener callback below concerns the interstitial. The listener is attached
        // before the first loadAd so that the first result arrives here.
        interstitialAd.setListener(this );
        interstitialAd.loadAd();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Shared by several cases; each case assigns it before use.
        Intent i;

        // Every case breaks out to the super call, so the method returns super's result whether or
        // not a case matched. Ids not listed here, such as the up arrow, go straight to super.
        switch (item.getItemId())
        {
            // These three ids only try to show the interstitial and do nothing when none is
            // loaded.
            case R.id.adds:
            case R.id.supports:
            case R.id.ads:
                showInterstitialIfReady();
                break;
            // Opens the developer's store listing in whichever app handles ACTION_VIEW for that
            // web address.
            case R.id.ourapp:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en_IN"));
                startActivity(i);
                break;
            case R.id.search:
                // Starts the browser screen first, then shows the interstitial from here if one is
                // ready.
                startActivity(new Intent(this,BrowserActivity.class));
                showInterstitialIfReady();
                break;
            case R.id.share:
                // Shares a plain-text store link built from this app's package name, through the
                // system chooser titled Share Via.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share Via");
                startActivity(shareIntent);
                break;
            case R.id.setting:
                i = new Intent(this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.rateapp:
                // Tries the market: scheme first, which only a store app resolves. If no activity
                // accepts it, ActivityNotFoundException sends the user to the store's web page for
                // the same package instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(i);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the items from R.menu.menu to the toolbar's menu before the base class handles its
        // part.
        getMenuInflater().inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Relies on interstitialAd from the end of onCreate. Click and menu events arrive only after
     * onCreate returns, so the field is set by then.
     */
    public final void showInterstitialIfReady()
    {
        // When isReady is false, for example while a retry delay is running, the call does nothing
        // and the caller carries on.
        if (interstitialAd.isReady())
            interstitialAd.showAd();
    }

    /**
     * The reset makes the next failure wait 2 seconds again, instead of continuing from the
     * longest delay reached before.
     */
    @Override
    public final void onAdLoaded(MaxAd ad) {
        // Reset retry attempt
        retryCount = 0;
    }

    /**
     * Nothing to do when the ad appears; the next load starts from onAdHidden once the ad is
     * closed.
     */
    @Override public final void onAdDisplayed(MaxAd ad) { }

    @Override public final void onAdHidden(MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    @Override public final void onAdClicked(MaxAd ad) { }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {

        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryCount++;
        // Worked delays: retryCount 1 gives 2^1 = 2 seconds, 3 gives 8 seconds and 6 gives 64
        // seconds. At 7 or more, min clamps the exponent to 6, so the wait stays at 64 seconds,
        // which toMillis turns into 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryCount ) ) );

        // Each failure schedules exactly one new loadAd(), and only the failure or success
        // callbacks, or onDestroy, end the chain, so the retries never run in parallel.
        retryHandler.postDelayed(() -> interstitialAd.loadAd(), delayMillis );
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public final void onDestroy() {
        // Runs before the destroy calls, so a queued retry cannot call loadAd on an interstitial
        // that has already been destroyed below.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        // The base class is told last, after every ad object has been released.
        super.onDestroy();
    }

    /**
     * A display failure reloads at once and does not change retryCount, so it never extends the
     * failure backoff.
     */
    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {

        // Interstitial ad failed to display; load the next ad
        interstitialAd.loadAd();
    }
}
