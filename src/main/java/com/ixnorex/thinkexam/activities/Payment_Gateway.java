/*
 * Runs the payment for one order inside a web view. It builds the same encoded salePackageMbl
 * request the checkout uses, with the order id, the stored email and the app's package name, and
 * loads it on the portal's payment page. A WebViewClient watches every address the page reaches
 * and passes it to onPaymentPage, which decides from the path alone whether the payment has ended.
 * Lost connectivity opens NoInternetActivity under request code 1501; an OK result from it reloads
 * the page, and any other result closes the screen.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Pays the order from PackageCheckout ("orderId" extra) inside the app: the portal's payment page,
 * built as PackageCheckout builds it for the browser (BaseURL + "/payment/payment.php?data=" + the
 * salePackageMbl request), in a web view. When the page moves on to an address whose path names
 * success, the purchase is done and the dashboard opens as the only screen; a path naming a
 * cancel or failure opens Payment_Cancel_Activity.
 */
public class Payment_Gateway extends BaseActivity {

    public Toolbar toolbar;
    public WebView webview;
    public ProgressBar progrssbar_steps;
    /**
     * Becomes null if the "orderId" extra is missing; loadPaymentPage sends "" in that case.
     */
    public String orderId = "";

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
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), getString(R.string.payment));
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // Both settings are applied before the first load, so they hold for the payment page
            // and every page it leads to.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true stops the web view from loading a success, cancel or failure
                    // address, because this screen is already leaving; other addresses load
                    // normally.
                    return onPaymentPage(request.getUrl());
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progrssbar_steps.setVisibility(View.VISIBLE);
                    // Checked again here because addresses that do not pass through
                    // shouldOverrideUrlLoading, such as the loadUrl call itself, still start
                    // pages. The return value is not needed here.
                    onPaymentPage(Uri.parse(url));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progrssbar_steps.setVisibility(View.GONE);
                }
            });

            orderId = getIntent().getStringExtra("orderId");
            loadPaymentPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPaymentPage() {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId == null ? "" : orderId);
            jsonObject.put("email", AppPreferenceManager.getInstance(context).getString("userEmail", ""));
            jsonObject.put("appPackageName", getPackageName());
            String param = Utils.getRequestDataString(context, "TEMbl", "salePackageMbl", jsonObject.toString());
            // The stored BaseURL is used as is, with the request string appended as the data
            // parameter.
            webview.loadUrl(AppPreferenceManager.getInstance(context).getString("BaseURL", "") + "/payment/payment.php?data=" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the address ends the payment (this screen then leaves); only its path is
     * looked at, not the query with the encoded order.
     */
    private boolean onPaymentPage(Uri uri) {
        // The isFinishing() guard stops the second callback from handling the same address again
        // once this screen is leaving.
        if (uri == null || isFinishing()) {
            return false;
        }
        // The path is lower-cased so any casing matches. For example, a path of
        // "/payment/Success.php" becomes "/payment/success.php" and takes the success branch.
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        // Success is tested first, so a path containing both "success" and "fail" counts as a
        // success.
        if (path.contains("success")) {
            Toast.makeText(context, "Product purchased successfully", Toast.LENGTH_LONG).show();
            // The dashboard opens with the screens above it cleared, so back cannot return to the
            // finished payment page.
            gotoActivityAndClearTop(DashboardActivity.class);
            return true;
        } else if (path.contains("cancel") || path.contains("fail")) {
            gotoActivity(Payment_Cancel_Activity.class);
            // Finishing here means back from the cancel screen does not return to this payment
            // page.
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1501) {
            if (resultCode == RESULT_OK) {
                loadPaymentPage();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onDestroy() {
        // The web view is null if the layout setup threw before findViewById, so destroy is called
        // only when it exists.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
