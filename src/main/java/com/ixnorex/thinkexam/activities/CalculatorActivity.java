/*
 * Shows one of two calculator web pages and, when the test allows both, a toolbar item that swaps
 * them. onCreate builds the web view, then calls readCalculators to set the two allowed flags,
 * then showCalculator, which loads the matching page, titles the toolbar and rebuilds the options
 * menu. onCreateOptionsMenu reads the flags and showingScientific, so readCalculators must run
 * before the first showCalculator. Subclasses change only how the flags are read from the intent.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;

/**
 * The test's calculator: the institute's calculator page (BaseURL + BuildConfig.calculatorLinkNormal
 * for the basic one, + BuildConfig.calculatorLink for the scientific one) in a web view over the
 * question. Which ones the test allows comes from the extras: "calculatorStyle" ("basic" or
 * "scientific"), or the booleans "showCalc" and "showSciCalc"; without extras the basic one
 * opens. When both are allowed, the toolbar offers a switch between them.
 */
public class CalculatorActivity extends BaseActivity {

    private static final int MENU_SWITCH = 1;

    public Toolbar toolbar;
    public WebView webview;
    public ProgressBar progrssbar_steps;

    protected boolean basicAllowed;
    protected boolean scientificAllowed;
    protected boolean showingScientific;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_webview);
            toolbar = findViewById(R.id.toolbar);
            webview = findViewById(R.id.webview);
            progrssbar_steps = findViewById(R.id.progrssbar_steps);
            setSupportActionBar(toolbar);
            // A stored theme_textColor of "0" (surrounding spaces ignored) gives a white title;
            // any other value, or none stored, gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            // The client keeps page loads inside this web view and shows the progress bar from the
            // start of each load until it finishes, including each switch between calculators.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progrssbar_steps.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progrssbar_steps.setVisibility(View.GONE);
                }
            });

            // With both calculators allowed the argument below is false, so the basic one opens
            // first and the switch offers the scientific one.
            readCalculators(getIntent());
            // Neither allowed (no calculator flag set) still opens the basic one.
            showCalculator(!basicAllowed && scientificAllowed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets basicAllowed and scientificAllowed from the extras this screen was started with.
     */
    protected void readCalculators(Intent intent) {
        if (intent.hasExtra("calculatorStyle")) {
            // The style is compared ignoring case, e.g. "Scientific" allows only the scientific
            // calculator; any other value, or a missing string, allows only the basic one, so on
            // this path exactly one flag is set.
            scientificAllowed = "scientific".equalsIgnoreCase(intent.getStringExtra("calculatorStyle"));
            basicAllowed = !scientificAllowed;
        } else if (intent.hasExtra("showCalc") || intent.hasExtra("showSciCalc")) {
            // One flag may be present without the other; the absent one counts as false, e.g. only
            // showSciCalc=true allows just the scientific calculator.
            basicAllowed = intent.getBooleanExtra("showCalc", false);
            scientificAllowed = intent.getBooleanExtra("showSciCalc", false);
        } else {
            basicAllowed = true;
            scientificAllowed = false;
        }
    }

    protected void showCalculator(boolean scientific) {
        showingScientific = scientific;
        ActionBar actionBar = getSupportActionBar();
        Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(),
                getString(scientific ? R.string.scientificCalculator : R.string.calculator));
        // The page address is the stored BaseURL followed by the build's calculator path.
        String baseUrl = AppPreferenceManager.getInstance(context).getString("BaseURL", "");
        webview.loadUrl(baseUrl + (scientific ? BuildConfig.calculatorLink : BuildConfig.calculatorLinkNormal));
        // Rebuilds the menu so the switch label names the calculator the next tap opens.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (basicAllowed && scientificAllowed) {
            // Titled with the calculator not on screen, e.g. the scientific one's name while the
            // basic one shows.
            menu.add(Menu.NONE, MENU_SWITCH, Menu.NONE, showingScientific ? R.string.calculator : R.string.scientificCalculator)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SWITCH) {
            showCalculator(!showingScientific);
            return true;
        }
        // The toolbar's home arrow acts like Back, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The web view is null when onCreate's setup threw before finding it; otherwise it is
        // destroyed before the screen goes.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
