/*
 * Hosts eight browser panes, each made of a URL field, a WebView, a progress bar, a boost button
 * and a reload button, plus banner, native and interstitial ads from AppLovin MAX. onCreate binds
 * every view, then wires each pane. The boost button reads its field, enables JavaScript, loads
 * the URL, hands the WebView to WebViewConfigurer, installs a progress tracker and then tries to
 * show the interstitial. The single interstitial is shared by all panes and several menu items,
 * and the activity is its listener. It reloads after each hide or display failure and retries
 * failed loads through retryHandler with growing delays until onDestroy cancels them and destroys
 * all three ads.
 */
package com.cyrinia.multiviewsingletabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import ads.NativeAdListener;
import androidx.appcompat.app.AppCompatActivity;
import webview.WebViewConfigurer;

import java.util.concurrent.TimeUnit;

/**
 * Implements MaxAdListener only for the interstitial: it is the one ad given this activity as
 * listener, so every ad callback below concerns interstitialAd.
 */
public class EightActivity extends AppCompatActivity implements MaxAdListener {
    /**
     * The five field groups run in parallel: members with the same digit form one pane, and each
     * listener below touches only its own digit. Adding a pane means adding one member to each
     * group and repeating each wiring block.
     */
    public WebView webView1, webView2, webView3, webView4, webView5, webView6, webView7, webView8;
    public ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6, progressBar7, progressBar8;
    public ImageView boostButton1, boostButton2, boostButton3, boostButton4, boostButton5, boostButton6, boostButton7, boostButton8;
    public ImageView reloadButton1, reloadButton2, reloadButton3, reloadButton4, reloadButton5, reloadButton6, reloadButton7, reloadButton8;
    public EditText urlInput1, urlInput2, urlInput3, urlInput4, urlInput5, urlInput6, urlInput7, urlInput8;

    public MaxAdView bannerAdView; // Banner Ad view
    public MaxNativeAdLoader nativeAdLoader; // Native Ad loader
    public MaxAd currentAd; // Current native ad

    /**
     * Number of interstitial load failures in a row; it is the backoff exponent in onAdLoadFailed
     * and goes back to 0 on a successful load.
     */
    public int adLoadRetryCount;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * posted retries run on that thread; onDestroy clears it.
     */
    public Handler retryHandler = new Handler();
    /**
     * One interstitial shared by every boost button and several menu items; it is loaded in
     * onCreate and reloaded after each hide or display failure.
     */
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since all the views are looked up in this
        // layout.
        setContentView(R.layout.activity_eight);

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Called after setSupportActionBar, so the action bar it returns is the toolbar just
        // installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // to prevent device automatically go on sleep mode
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The ids pair up by digit with the fields; a wrong id here would wire a button to another
        // pane's views.
        boostButton1 = findViewById(R.id.boost1);
        boostButton2 = findViewById(R.id.boost2);
        boostButton3 = findViewById(R.id.boost3);
        boostButton4 = findViewById(R.id.boost4);
        boostButton5 = findViewById(R.id.boost5);
        boostButton6 = findViewById(R.id.boost6);
        boostButton7 = findViewById(R.id.boost7);
        boostButton8 = findViewById(R.id.boost8);

        reloadButton1 = findViewById(R.id.reloading1);
        reloadButton2 = findViewById(R.id.reloading2);
        reloadButton3 = findViewById(R.id.reloading3);
        reloadButton4 = findViewById(R.id.reloading4);
        reloadButton5 = findViewById(R.id.reloading5);
        reloadButton6 = findViewById(R.id.reloading6);
        reloadButton7 = findViewById(R.id.reloading7);
        reloadButton8 = findViewById(R.id.reloading8);

        progressBar1 = findViewById(R.id.pBar1);
        progressBar2 = findViewById(R.id.pBar2);
        progressBar3 = findViewById(R.id.pBar3);
        progressBar4 = findViewById(R.id.pBar4);
        progressBar5 = findViewById(R.id.pBar5);
        progressBar6 = findViewById(R.id.pBar6);
        progressBar7 = findViewById(R.id.pBar7);
        progressBar8 = findViewById(R.id.pBar8);

        urlInput1 = findViewById(R.id.editText1);
        urlInput2 = findViewById(R.id.editText2);
        urlInput3 = findViewById(R.id.editText3);
        urlInput4 = findViewById(R.id.editText4);
        urlInput5 = findViewById(R.id.editText5);
        urlInput6 = findViewById(R.id.editText6);
        urlInput7 = findViewById(R.id.editText7);
        urlInput8 = findViewById(R.id.editText8);

        // These WebViews stay empty until their boost button is pressed; nothing loads a page
        // during onCreate.
        webView1 = findViewById(R.id.webView1);
        webView2 = findViewById(R.id.webView2);
        webView3 = findViewById(R.id.webView3);
        webView4 = findViewById(R.id.webView4);
        webView5 = findViewById(R.id.webView5);
        webView6 = findViewById(R.id.webView6);
        webView7 = findViewById(R.id.webView7);
        webView8 = findViewById(R.id.webView8);

        //setting neon-like color to progress bars
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        // WebChromeClient reports page progress from 0 to 100, so a max of 100 lets that value go
        // straight into setProgress. The cyan filter above tints only the indeterminate drawable,
        // not the determinate progress.
        progressBar1.setMax(100);

        progressBar2.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar2.setMax(100);

        progressBar3.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar3.setMax(100);

        progressBar4.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar4.setMax(100);

        progressBar5.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar5.setMax(100);

        progressBar6.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar6.setMax(100);

        progressBar7.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar7.setMax(100);

        progressBar8.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar8.setMax(100);

        // Set click listener for boost button 1
        boostButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is passed to loadUrl exactly as typed, with no scheme added and
                // no format checked.
                String url = urlInput1.getText().toString();
                // JavaScript is switched on before loadUrl, so the page starts loading with
                // scripts enabled.
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.loadUrl(url);
                // Runs on every click, so its setup is applied to the view again each time the
                // button is pressed.
                WebViewConfigurer.configure(webView1);
                // Track page load progress
                webView1.setWebChromeClient(new WebChromeClient() {
                    // A new WebChromeClient is set on every click and replaces the one before, so
                    // only one tracker drives progressBar1 at a time. It stays installed
                    // afterwards, so it also covers link clicks and reloads.
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar1.setProgress(newProgress);
                        // Hides the bar only at exactly 100. Any lower value, such as the low
                        // numbers a fresh load starts with, shows it again, so the bar reappears
                        // for each new load in this view.
                        if (newProgress == 100) {
                            progressBar1.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar1.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                // Shows the shared interstitial only if one is loaded; otherwise the click just
                // loads the page. loadUrl has already been issued, so the page keeps loading
                // behind the ad.
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 2
        boostButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-2 views.
                String url = urlInput2.getText().toString();
                webView2.getSettings().setJavaScriptEnabled(true);
                webView2.loadUrl(url);
                WebViewConfigurer.configure(webView2);
                // Track page load progress
                webView2.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar2.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar2.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar2.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 3
        boostButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-3 views.
                String url = urlInput3.getText().toString();
                webView3.getSettings().setJavaScriptEnabled(true);
                webView3.loadUrl(url);
                WebViewConfigurer.configure(webView3);
                // Track page load progress
                webView3.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar3.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar3.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar3.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 4
        boostButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-4 views.
                String url = urlInput4.getText().toString();
                webView4.getSettings().setJavaScriptEnabled(true);
                webView4.loadUrl(url);
                WebViewConfigurer.configure(webView4);
                // Track page load progress
                webView4.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar4.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar4.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar4.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 5
        boostButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-5 views.
                String url = urlInput5.getText().toString();
                webView5.getSettings().setJavaScriptEnabled(true);
                webView5.loadUrl(url);
                WebViewConfigurer.configure(webView5);
                // Track page load progress
                webView5.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar5.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar5.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar5.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 6
        boostButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-6 views.
                String url = urlInput6.getText().toString();
                webView6.getSettings().setJavaScriptEnabled(true);
                webView6.loadUrl(url);
                WebViewConfigurer.configure(webView6);
                // Track page load progress
                webView6.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar6.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar6.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar6.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 7
        boostButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-7 views.
                String url = urlInput7.getText().toString();
                webView7.getSettings().setJavaScriptEnabled(true);
                webView7.loadUrl(url);
                WebViewConfigurer.configure(webView7);
                // Track page load progress
                webView7.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar7.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar7.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar7.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for boost button 8
        boostButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as pane 1, using only the digit-8 views.
                String url = urlInput8.getText().toString();
                webView8.getSettings().setJavaScriptEnabled(true);
                webView8.loadUrl(url);
                WebViewConfigurer.configure(webView8);
                // Track page load progress
                webView8.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar8.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar8.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar8.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
                showInterstitialAd();
            }
        });

        // Set click listener for reload button 1
        reloadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever webView1 currently shows. Before boost button 1 has been
                // pressed, no progress tracker is installed, so progressBar1 does not react to
                // this reload.
                webView1.reload();
            }
        });

        // Set click listener for reload button 2
        reloadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as reload 1; the bar only follows the reload once boost button 2 has
                // installed its tracker.
                webView2.reload();
            }
        });

        // Set click listener for reload button 3
        reloadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView3.reload();
            }
        });

        // Set click listener for reload button 4
        reloadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView4.reload();
            }
        });

        // Set click listener for reload button 5
        reloadButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView5.reload();
            }
        });

        // Set click listener for reload button 6
        reloadButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView6.reload();
            }
        });

        // Set click listener for reload button 7
        reloadButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView7.reload();
            }
        });

        // Set click listener for reload button 8
        reloadButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last reload listener; like the others it never shows the interstitial, unlike
                // the boost buttons.
                webView8.reload();
            }
        });

        // Initialize Banner Ad and pass this activity instance
        bannerAdView = new MaxAdView(getString(R.string.banner), this);
        // The height comes from a dimension resource already converted to pixels, so it follows
        // the screen density while the width fills the parent.
        int bannerHeightInPixels = getResources().getDimensionPixelSize(R.dimen.banner_height);
        // FrameLayout params are used because the parent it is added to below is cast to
        // FrameLayout.
        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeightInPixels));

        // Add Banner Ad to content and load
        ((FrameLayout) findViewById(R.id.content)).addView(bannerAdView);
        // Loaded once here and never reloaded in this class; onDestroy destroys it.
        bannerAdView.loadAd();

        // Initialize Native Ad Loader and set listener
        FrameLayout adLayout = findViewById(R.id.native_ad_layout);
        // The loader gets this activity as context; adLayout is passed to NativeAdListener, which
        // receives the loader's callbacks.
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_max), this);
        // The listener is set before loadAd so the callbacks for the first load reach it.
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, adLayout));

        // Load native ad
        nativeAdLoader.loadAd();

        // Initialize Interstitial Ad
        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial), this);
        // Set before loadAd, so onAdLoaded or onAdLoadFailed for this first load reach this
        // activity and the retry chain can start.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();  // Load the ad
    }

    // Handle menu item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed in any case, such as the up arrow, skip every branch and go straight to
        // super.
        switch (item.getItemId()) {
            // Three menu items share one action: they only ask for the interstitial, which does
            // nothing if no ad is loaded.
            case R.id.adds:
            case R.id.ads:
            case R.id.supports:
                showInterstitialAd();
                break;
            case R.id.search:
                // search Button
                startActivity(new Intent(this, BrowserActivity.class));
                showInterstitialAd();

                break;
            case R.id.share:
                // share Link of our apps to others
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text is built from getPackageName, so it always names the store page
                // of the package that is running.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                // createChooser shows the app picker every time instead of using a default sharing
                // app.
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.rateapp:
                // for Rating Apps
                try {
                    // Tries the store app's market scheme first; if no installed app handles it,
                    // the catch opens the same page through an https address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.ourapp:
                // developer page on the store
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en_IN")));
                break;
        }
        // Every case ends in break rather than return, so the result is always super's, including
        // for items handled above.
        return super.onOptionsItemSelected(item);
    }

    // Inflate the menu; this adds items to the action bar if it's present
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.menu; its item ids must match the cases in onOptionsItemSelected to have
        // any effect.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Resetting the count means the next run of failures starts again at the shortest delay.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        // Interstitial ad loaded, reset retry count
        adLoadRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Retry loading with exponential backoff
        adLoadRetryCount++;
        // The exponent is capped at 6. Failure 1 waits 2 seconds, failure 2 waits 4, failure 3
        // waits 8, and failure 6 and every later one waits 64 seconds. Powers of two this small
        // are exact doubles, so the cast to long loses nothing.
        long retryDelayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadRetryCount))); // Max retry delay is ~1 minute

        // The retry goes through retryHandler, so onDestroy can drop it. Each failure posts one
        // more retry, so retries never pile up faster than one per failure.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the delay; if this load fails too, onAdLoadFailed
                // runs again with a higher count and a longer wait.
                interstitialAd.loadAd();
            }
        }, retryDelayMillis);
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public void onDestroy() {
        // Runs first so that a delayed retry cannot call loadAd on the interstitial after it is
        // destroyed below. The null token removes every callback and message posted to this
        // handler.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAdView.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        // super.onDestroy comes last, after the retry is cancelled and all ad objects are
        // released.
        super.onDestroy();
    }

    /**
     * No action is needed when the ad appears; the next load happens in onAdHidden.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    /**
     * Loading again here is what lets the next showInterstitialAd call find an ad ready.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        // Ad was hidden, load the next one
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    /**
     * Same reload as onAdHidden, so a display failure still leaves an ad loading for the next
     * click.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Ad failed to display, load the next one
        interstitialAd.loadAd();
    }

    // Method to show the interstitial ad when needed
    public void showInterstitialAd() {
        // isReady guards the show. With no loaded ad the call does nothing, so callers never wait
        // for an ad and no request is queued.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}
