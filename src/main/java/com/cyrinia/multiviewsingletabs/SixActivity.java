/*
 * Hosts six independent web panes, each with its own address field, load ("boost") button, reload
 * button and progress bar, and shows a banner, a native ad and an interstitial around them.
 * onCreate binds every view by id, sets up the progress bars, wires all click listeners and starts
 * the three ad loads. Loading a pane and several menu items call showInterstitial, which shows the
 * interstitial only when one is ready. The activity is the interstitial's own listener: a failed
 * load is retried after a growing delay through retryHandler, a hidden or undisplayable ad starts
 * a fresh load, and onDestroy cancels pending retries before destroying all three ads.
 */
package com.cyrinia.multiviewsingletabs;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

public class SixActivity extends AppCompatActivity implements MaxAdListener {

    /**
     * Created and first loaded at the end of onCreate; the listeners and ad callbacks that touch
     * it can only fire after that.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Fields with the same digit belong to one pane, e.g. boostButton3 loads the text of urlInput3
     * into browserView3 and drives progressBar3.
     */
    public WebView browserView1,browserView2,browserView3,browserView4,browserView5,browserView6;
    public MaxAdView bannerAd;
    /**
     * Counts interstitial load failures in a row; it is reset to zero by a successful load and is
     * the exponent of the retry delay in onAdLoadFailed.
     */
    public int retryCount ;
    /**
     * Built while the activity is constructed, so it posts to the thread that creates the
     * activity, and delayed retries run there.
     */
    public Handler retryHandler = new Handler();
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd currentAd;
     public ProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBar5,progressBar6;
   public EditText urlInput1,urlInput2,urlInput3,urlInput4,urlInput5,urlInput6;
    public ImageView reloadButton1,reloadButton2,reloadButton3,reloadButton4, reloadButton5, reloadButton6,boostButton1,boostButton2
            ,boostButton3,boostButton4, boostButton5, boostButton6;

    /**
     * JavaScript is switched on for each pane inside the boost click handlers below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before any findViewById call, otherwise every lookup below
        // returns null.
        setContentView(R.layout.activity_six);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The support action bar exists at this point only because the toolbar was installed on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display awake for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initializing views
        boostButton1 = findViewById(R.id.boost1);
        boostButton2 = findViewById(R.id.boost2);
        boostButton3 = findViewById(R.id.boost3);
        boostButton4 = findViewById(R.id.boost4);
        boostButton5 = findViewById(R.id.boost5);
        boostButton6 = findViewById(R.id.boost6);



        reloadButton1 = findViewById(R.id.reloading1);
        reloadButton2 = findViewById(R.id.reloading2);
        reloadButton3 = findViewById(R.id.reloading3);
        reloadButton4 = findViewById(R.id.reloading4);
        reloadButton5 = findViewById(R.id.reloading5);
        reloadButton6 = findViewById(R.id.reloading6);



        progressBar1 = findViewById(R.id.pBar1);
        progressBar2 = findViewById(R.id.pBar2);
        progressBar3 = findViewById(R.id.pBar3);
        progressBar4 = findViewById(R.id.pBar4);
        progressBar5 = findViewById(R.id.pBar5);
        progressBar6 = findViewById(R.id.pBar6);



        urlInput1 = findViewById(R.id.editText1);
        urlInput2 = findViewById(R.id.editText2);
        urlInput3 = findViewById(R.id.editText3);
        urlInput4 = findViewById(R.id.editText4);
        urlInput5 = findViewById(R.id.editText5);
        urlInput6 = findViewById(R.id.editText6);


        browserView1 = findViewById(R.id.webView1);
        browserView2= findViewById(R.id.webView2);
        browserView3 = findViewById(R.id.webView3);
        browserView4 = findViewById(R.id.webView4);
        browserView5 = findViewById(R.id.webView5);
        browserView6 = findViewById(R.id.webView6);

        // The tint only affects the indeterminate drawable; setMax(100) matches the 0 to 100 range
        // that WebChromeClient reports, so a report of 100 fills the bar.
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN );
        progressBar1.setMax(100);

        progressBar2.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN );
        progressBar2.setMax(100);

        progressBar3.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN );
        progressBar3.setMax(100);

        progressBar4.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN );
        progressBar4.setMax(100);

        progressBar5.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN );
        progressBar5.setMax(100);

        progressBar6.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.SRC_IN );
        progressBar6.setMax(100);

        boostButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time and passed to loadUrl exactly as typed, with no
                // scheme or search handling added.
                String urlString = urlInput1.getText().toString();
                // These steps run again on every click, so a second click re-applies the settings
                // and replaces the previous chrome client with a new one.
                browserView1.getSettings().setJavaScriptEnabled(true);
                browserView1.loadUrl(urlString);
                WebViewConfigurer.configure(browserView1);

                // Hides the bar once a load reports 100 and makes it visible again as soon as a
                // later load reports less, e.g. 100 hides it, then a reload at 10 shows it.
                browserView1.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar1.setProgress(progress);
                        if(progress ==100)
                            progressBar1.setVisibility(View.INVISIBLE);
                        else
                            progressBar1.setVisibility(View.VISIBLE);
                        super.onProgressChanged(view, progress);
                    }
                });
                // Does nothing if no interstitial is ready; the page still loads either way.
                showInterstitial();
            }
        });

        // Same steps as the first pane, bound to the second pane's field, view and bar.
        boostButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = urlInput2.getText().toString();

                browserView2.getSettings().setJavaScriptEnabled(true);
                browserView2.loadUrl(urlString);
                WebViewConfigurer.configure(browserView2);

                browserView2.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar2.setProgress(progress);
                        if(progress ==100)
                            progressBar2.setVisibility(View.INVISIBLE);
                        else
                            progressBar2.setVisibility(View.VISIBLE);
                        super.onProgressChanged(view, progress);
                    }
                });
                showInterstitial();
            }
        });
        // Same steps as the first pane, bound to the third pane's views.
        boostButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = urlInput3.getText().toString();

                browserView3.getSettings().setJavaScriptEnabled(true);
                browserView3.loadUrl(urlString);
                WebViewConfigurer.configure(browserView3);

                browserView3.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar3.setProgress(progress);
                        if(progress ==100)
                            progressBar3.setVisibility(View.INVISIBLE);
                        else
                            progressBar3.setVisibility(View.VISIBLE);
                        super.onProgressChanged(view, progress);
                    }
                });
                showInterstitial();
            }
        });
        // Same steps as the first pane, bound to the fourth pane's views.
        boostButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = urlInput4.getText().toString();

                browserView4.getSettings().setJavaScriptEnabled(true);
                browserView4.loadUrl(urlString);
                WebViewConfigurer.configure(browserView4);

                browserView4.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar4.setProgress(progress);
                        if(progress ==100)
                            progressBar4.setVisibility(View.INVISIBLE);
                        else
                            progressBar4.setVisibility(View.VISIBLE);
                        super.onProgressChanged(view, progress);
                    }
                });
                showInterstitial();
            }
        });
        // Same steps as the first pane, bound to the fifth pane's views.
        boostButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = urlInput5.getText().toString();

                browserView5.getSettings().setJavaScriptEnabled(true);
                browserView5.loadUrl(urlString);
                WebViewConfigurer.configure(browserView5);

                browserView5.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar5.setProgress(progress);
                        if(progress ==100)
                            progressBar5.setVisibility(View.INVISIBLE);
                        else
                            progressBar5.setVisibility(View.VISIBLE);
                        super.onProgressChanged(view, progress);
                    }
                });
                showInterstitial();

            }
        });
        // Same steps as the first pane, bound to the sixth pane's views.
        boostButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = urlInput6.getText().toString();

                browserView6.getSettings().setJavaScriptEnabled(true);
                browserView6.loadUrl(urlString);
                WebViewConfigurer.configure(browserView6);

                browserView6.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar6.setProgress(progress);
                        if(progress ==100)
                            progressBar6.setVisibility(View.INVISIBLE);
                        else
                            progressBar6.setVisibility(View.VISIBLE);
                        super.onProgressChanged(view, progress);
                    }
                });
                showInterstitial();
            }
        });


        // Initializing reload button listeners
        reloadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads whatever page the pane currently holds; it does not read the address
                // field again.
                browserView1.reload();
            }
        });
        reloadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserView2.reload();
            }
        });
        reloadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserView3.reload();
            }
        });
        reloadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserView4.reload();
            }
        });
        reloadButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserView5.reload();
            }
        });
        reloadButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browserView6.reload();
            }
        });
        // The ad unit id for the banner comes from a string resource, as do the native and
        // interstitial ids below.
        bannerAd = new MaxAdView(getString(R.string.banner), this);
        // The banner's height is fixed from a dimension resource while its width fills the parent.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height
        );
        bannerAd.setLayoutParams(params);
        FrameLayout rootView = findViewById(R.id.content);
        // Added as the last child of the content FrameLayout, so it is drawn above the children
        // placed there by the layout.
        rootView.addView(bannerAd);
        bannerAd.loadAd();

        FrameLayout nativeLayout = findViewById(R.id.native_ad_layout);
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_max), this);
        // Rendering of a loaded native ad is handed to NativeAdListener, which gets this activity
        // and the container frame.
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, nativeLayout));
        nativeAdLoader.loadAd();


        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial), this);
        // The listener is attached before the first loadAd so that the result of that load reaches
        // onAdLoaded or onAdLoadFailed.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Ids not listed here fall straight through to the superclass call at the end.
        switch (menuItem.getItemId()) {
            case R.id.search:
                // Launches the browser screen and then shows the interstitial if one is ready.
                startActivity(new Intent(this, BrowserActivity.class));
                showInterstitial();
                break;
            case R.id.rateapp:
                try {
                    // The market scheme opens the store app; if no activity can handle it, the
                    // catch opens the same listing as a web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            // Both of these ids only try to show the interstitial.
            case R.id.adds:
            case R.id.ads:
                showInterstitial();
                break;
            case R.id.ourapp:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en_IN"));
                startActivity(intent);
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.share:
                // Sends the app's store link as plain text through a chooser, so the user picks
                // the target app.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;
            case R.id.supports:
                showInterstitial();
                break;
        }
        // Every case, handled or not, ends here, so the superclass's result is returned and items
        // such as the up arrow are left to it.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load ends the failure streak, so the next failure starts again from the
        // shortest delay.
        retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryCount++;
        // The delay is 2 to the power of the failure count, capped at 6, in seconds: 1 failure
        // waits 2 s, 3 failures wait 8 s, and 7 or more wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        // The retry goes through retryHandler, so onDestroy can drop it.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the interstitial has this activity as its listener, so only that ad is
                // reloaded here.
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public void onDestroy() {
        // Passing null as the token removes every pending callback and message on this handler,
        // including any queued retry.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Starts a new load so that a later showInterstitial call can find an ad ready.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // A shown interstitial is not reused, so a new one is loaded as soon as the current one is
        // dismissed.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdClicked(MaxAd ad) {}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The items in this menu resource are the ids handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the interstitial only if a loaded ad is ready; otherwise the call does nothing and
     * nothing is queued for later.
     */
    public void showInterstitial() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}
