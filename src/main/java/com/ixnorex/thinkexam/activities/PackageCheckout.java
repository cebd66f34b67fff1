/*
 * Shows a checkout screen for one package and sends two kinds of server request from it: a coupon
 * check and a sale order. onCreate copies the package name, cost, currency, id and tax from the
 * launching Intent into string fields and fills the cost, discount, tax and total rows. It uses
 * "$" when the currency code is "2" and "₹" otherwise. ApplyCoupon_Click either sends the typed
 * code through getCouponDetail, whose reply rewrites the rows and sets isCouponApplied, or, once a
 * coupon is applied, restores the Intent figures. Paynowtextview_Click sends the package id and
 * coupon field through getPaymentDetail, which sends the user to the dashboard, an in-app payment
 * screen or a browser page.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CouponResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * DefaultLocale is suppressed because the String.format calls below use the device locale, so the
 * "%,d" grouping and the "%.2f" decimal mark follow it; in an English locale 1200 becomes "1,200".
 */
@SuppressLint({"DefaultLocale", "SetTextI18n"})
public class PackageCheckout extends BaseActivity {
    @BindView(R.id.tv_coupon_code)
    public TextView tv_coupon_code;
    @BindView(R.id.et_enter_code)
    public EditText et_enter_code;
    @BindView(R.id.tv_apply)
    public TextView tv_apply;
    @BindView(R.id.tv_package_name)
    public TextView tv_package_name;
    @BindView(R.id.package_cost)
    public TextView package_cost;
    @BindView(R.id.discount)
    public TextView discount;
    @BindView(R.id.sub_total)
    public TextView sub_total;
    @BindView(R.id.tax)
    public TextView tax;
    @BindView(R.id.tax_value)
    public TextView tax_value;
    @BindView(R.id.package_cost_value)
    public TextView package_cost_value;
    @BindView(R.id.discount_value)
    public TextView discount_value;
    @BindView(R.id.sub_total_value)
    public TextView sub_total_value;
    @BindView(R.id.paynowtextView)
    public TextView paynowtextView;
    // Only read, never assigned in this class, so it stays 0 and every calculation that subtracts
    // it uses the undiscounted package cost.
    public Integer CouponDiscountValue = 0;
    // Set true only after a coupon reply with status "Success"; ApplyCoupon_Click reads it to
    // decide whether a tap applies a code or removes the applied one.
    public Boolean isCouponApplied = false;
    // The "" defaults are replaced in onCreate by getStringExtra, which returns null for an extra
    // the Intent does not carry.
    public String str_PackageName = "", str_PackageCost = "", str_packageCurrency = "", str_packageId = "";
    // subtotal holds the total rebuilt on coupon removal; str_taxValue is added to every total,
    // str_isTaxable "1" shows the tax row and str_tax is the percentage put in its label.
    public String subtotal = "",str_taxValue ="",str_isTaxable ="", str_tax ="";

    @OnClick(R.id.tv_apply)
    public void ApplyCoupon_Click() {
        if (!isCouponApplied) {
            // Trimming first means input of only spaces counts as empty and gets the prompt toast
            // instead of a request.
            String couponCode = et_enter_code.getText().toString().trim();
            if (couponCode.length() == 0 || couponCode.equalsIgnoreCase("")) {
                Toast.makeText(context, "Enter coupon code to apply", Toast.LENGTH_LONG).show();
            } else {
                String dataString = "{" +
                        "\"packageId\":\"" + str_packageId.trim() + "\"," +
                        "\"couponCode\":\"" + et_enter_code.getText().toString().trim().replace("\\", "\\\\").replace("\"", "#") + "\"" +
                        "}";
                // Wraps the JSON with the module tag and the action "applyCoupon"; the reply is
                // handled asynchronously in getCouponDetail.
                String params = Utils.getRequestDataString(context, "TEMbl", "applyCoupon", dataString);
                getCouponDetail(params);
            }
        } else {
            // Removal rebuilds the rows from the Intent values, not from the server's coupon
            // figures, so the screen returns to the undiscounted amounts.
            if (str_packageCurrency.trim().equalsIgnoreCase("2")) {
                package_cost_value.setText("$ " + str_PackageCost.trim());
                discount_value.setText("$ " + CouponDiscountValue);
                tax_value.setText("$ " + str_taxValue);
                // Worked example: cost "500", discount 0, tax "90" gives "500", then 500.0 + 90.0
                // = 590.0, shown as "$ 590.0". Integer.parseInt requires the cost to be a
                // whole-number string.
                subtotal = String.valueOf(Integer.parseInt(str_PackageCost.trim()) - CouponDiscountValue);
                subtotal = String.valueOf((Float.parseFloat(subtotal)+Float.parseFloat(str_taxValue)));
                sub_total_value.setText("$ " + subtotal);
            } else {
                package_cost_value.setText("₹ " + str_PackageCost.trim());
                discount_value.setText("₹ " + CouponDiscountValue);
                tax_value.setText("₹ " + str_taxValue);
                subtotal = String.valueOf(Integer.parseInt(str_PackageCost.trim()) - CouponDiscountValue);
                subtotal = String.valueOf((Float.parseFloat(subtotal)+Float.parseFloat(str_taxValue)));
                sub_total_value.setText("₹ " + subtotal);
            }
            // Resetting the button, field and flag makes the next tap apply a code again; the
            // emptied field also means Pay Now then sends an empty coupon code.
            tv_apply.setText("Apply");
            et_enter_code.setEnabled(true);
            et_enter_code.setText("");
            isCouponApplied = false;
        }
    }

    @OnClick(R.id.paynowtextView)
    public void Paynowtextview_Click() {
        // The coupon field is sent as the apply sends it. After a successful apply it stays
        // filled and disabled, so the applied code goes with the sale.
        String dataString = "{" +
                "\"packageId\":\"" + str_packageId.trim() + "\"," +
                "\"couponCode\":\"" + et_enter_code.getText().toString().trim().replace("\\", "\\\\").replace("\"", "#") + "\"" +
                "}";
        // Wrapped the same way as the coupon request but with the action "salePackage";
        // getPaymentDetail handles the reply.
        String params = Utils.getRequestDataString(context, "TEMbl", "salePackage", dataString);
        getPaymentDetail(params);
    }

    // Checks connectivity, shows the progress dialog and enqueues the order request; Retrofit
    // delivers both callbacks on the main thread, and each dismisses the dialog before doing
    // anything else.
    private void getPaymentDetail(final String requestData) {
        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getOrderIdForPackage(requestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissProgressDialog();
                        try {
                            String jsonResponse = response.body();
                            // Retrofit gives a null body for an unsuccessful HTTP response, so any
                            // non-2xx reply lands in the connect-failure alert.
                            if (jsonResponse != null) {
                                try {
                                    JSONObject obj2 = new JSONObject(jsonResponse);
                                    // getString throws JSONException when a key is missing; that
                                    // is caught below and only logged, so the user sees no message
                                    // for a malformed reply.
                                    String res = obj2.getString("result");
                                    if (res.trim().equalsIgnoreCase("no_record")) {
                                        Utils.showAlertDialog(context, "No Record Found");
                                    } else if (res.trim().equalsIgnoreCase("error")) {
                                        Utils.showAlertDialog(context, "Error Occured");
                                    } else if (res.trim().equalsIgnoreCase("success")) {
                                        String orderId = "";
                                        // The token is stored before the order status is checked,
                                        // so an inactive-gateway reply still updates the saved
                                        // ACCESS_TOKEN.
                                        String access_token = obj2.getString("ACCESS_TOKEN");
                                        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", access_token.trim());
                                        String orderStatus = obj2.getJSONObject("data").getString("status");
                                        if (orderStatus.trim().equalsIgnoreCase("Error")) {
                                            Toast.makeText(context, "Payment Gateway is inactive", Toast.LENGTH_LONG).show();
                                        } else {
                                            String amountPay = obj2.getJSONObject("data").getString("costForPay");
                                            // Compared as text: only exactly "0" counts as a free
                                            // order and goes straight to the dashboard; any other
                                            // value, "0.00" included, takes the paid path.
                                            if (amountPay.trim().equalsIgnoreCase("0")) {
                                                Toast.makeText(context, "Product purchased successfully", Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(PackageCheckout.this, DashboardActivity.class);
                                                // NEW_TASK with CLEAR_TASK empties the back stack,
                                                // so Back from the dashboard cannot return to this
                                                // checkout.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            } else {
                                                orderId = obj2.getJSONObject("data").getString("orderId");
                                                String isRazorPay =obj2.getJSONObject("data").getString("isRazorPay");
                                                // isRazorPay "0" opens Payment_Gateway with the
                                                // orderId; any other value builds a web payment URL
                                                // and hands it to the browser.
                                                if(isRazorPay.trim().equalsIgnoreCase("0")) {
                                                    Intent intent = new Intent(context, Payment_Gateway.class);
                                                    intent.putExtra("orderId", orderId);
                                                    startActivity(intent);
                                                }else {
                                                    // Open the payment page in the browser
                                                    String dataString = "{\"orderId\":\"" + orderId + "\",\"email\":\"" +
                                                            AppPreferenceManager.getInstance(context).getString("userEmail", "") + "\",\"appPackageName\":\"" + getPackageName() + "\"}";
                                                    String param = Utils.getRequestDataString(context, "TEMbl", "salePackageMbl", dataString);
                                                    String mWebViewUrl = AppPreferenceManager.getInstance(context).getString("BaseURL", "") + "/payment/payment.php?data=" + param;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebViewUrl));
                                                    startActivity(intent);
                                                    // This activity is closed once the browser takes
                                                    // over, so returning to the app does not show the
                                                    // checkout again.
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts, unresolved hosts and refused connections count as lost
                        // connectivity; any other failure just closes the dialog with no message.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });

            } else {
                // Without a network the request is never sent and the no-internet screen opens
                // under request code 1501, handled in onActivityResult.
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the coupon request and, on a "Success" reply, replaces the cost, discount, subtotal
    // and tax rows with the server's figures and locks the code field. The network check comes
    // before the progress dialog, so no dialog is left showing when offline.
    private void getCouponDetail(final String requestData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCouponDetailforPackage(requestData).enqueue(new Callback<CouponResponse>() {
                @Override
                public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                    dismissProgressDialog();
                    try {
                        CouponResponse couponResponse = response.body();
                        if (couponResponse != null) {
                            String res = couponResponse.getResult();
                            // An outer result other than "success" does nothing more; the dialog
                            // is already gone, so the user gets no message.
                            if (res.trim().equalsIgnoreCase("success")) {
                                String access_token = couponResponse.getACCESS_TOKEN();
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", access_token.trim());
                                // A missing data object or status makes the chained calls throw;
                                // the catch below only logs it.
                                String couponStatus = couponResponse.getData().getStatus();
                                if (couponStatus.trim().equalsIgnoreCase("Success")) {
                                    String ActualCost = couponResponse.getData().getPackCost().trim();
                                    String DiscountValue = couponResponse.getData().getDiscCost().trim();
                                    try {
                                        ActualCost = String.format("%,d", Long.parseLong(ActualCost));
                                        DiscountValue = String.format("%,d", Long.parseLong(DiscountValue));
                                    } catch (NumberFormatException e) {
                                    }
                                    // The subtotal and tax are shown as the server sent them, with
                                    // no grouping or rounding.
                                    String SubtotalCost = couponResponse.getData().getCost().trim();
                                    String  TaxValue = couponResponse.getData().getAmtTax().trim();

                                    if (str_packageCurrency.trim().equalsIgnoreCase("2")) {
                                        package_cost_value.setText("$ " + ActualCost.trim());//package_cost
                                        discount_value.setText("$ " + DiscountValue.trim());
                                        sub_total_value.setText("$ " + SubtotalCost.trim());
                                        tax_value.setText("$ " + TaxValue.trim());
                                    } else {
                                        package_cost_value.setText("₹ " + ActualCost.trim());//package_cost
                                        discount_value.setText("₹ " + DiscountValue.trim());
                                        sub_total_value.setText("₹ " + SubtotalCost.trim());
                                        tax_value.setText("₹ " + TaxValue.trim());
                                    }
                                    // If a cost field is not a whole number, it is shown as the
                                    // server sent it. The coupon is then marked applied below.
                                    Toast.makeText(context, "" + couponResponse.getData().getMessage().trim(), Toast.LENGTH_LONG).show();
                                    // Disabling the field keeps the applied code fixed for Pay
                                    // Now, and the button switches to removing it.
                                    et_enter_code.setEnabled(false);
                                    tv_apply.setText("Remove");
                                    isCouponApplied = true;
                                } else {
                                    // A rejected code is cleared so it is not left in the field
                                    // that Pay Now sends.
                                    et_enter_code.setText("");
                                    Toast.makeText(context, "" + couponResponse.getData().getMessage().trim(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CouponResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK return from the no-internet screen (request code 1501) closes the
        // checkout; an OK return leaves it open.
        if (resultCode != RESULT_OK) {
            if (requestCode == 1501) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_package_checkout);
            ButterKnife.bind(this);
            // The launcher must supply packageName, packageCost, packageCurrency, taxValue and
            // isTaxable; a missing one is null, and the trim or parse below throws into the outer
            // catch, which skips the rest of setup.
            Intent intent = getIntent();
            if (intent != null) {
                str_PackageName = intent.getStringExtra("packageName");
                str_PackageCost = intent.getStringExtra("packageCost");
                str_packageCurrency = intent.getStringExtra("packageCurrency");
                str_packageId = intent.getStringExtra("packageId");
                str_taxValue = intent.getStringExtra("taxValue");
                str_isTaxable = intent.getStringExtra("isTaxable");
                str_tax = intent.getStringExtra("tax");
            }
            tv_package_name.setText(str_PackageName.trim());

            // Worked example: cost "1200", tax "216" gives 1200 - 0 = 1200, then 1416.0, displayed
            // as "1416.00" beside a cost of "1,200". A parse failure on these two lines reaches
            // the outer catch, not the inner one.
            String total = String.valueOf(Integer.parseInt(str_PackageCost.trim()) - CouponDiscountValue);
            total = String.valueOf((Float.parseFloat(total)+Float.parseFloat(str_taxValue)));
            // The inner try covers only formatting and filling the rows; a NumberFormatException
            // leaves the rows as the layout defines them, and setup continues.
            try {
                String ActualCost = String.format("%,d", Long.parseLong(str_PackageCost.trim()));
                String DiscountValue = String.format("%,d", Long.parseLong(CouponDiscountValue.toString()));
                String SubtotalCost = String.format("%.2f",Float.parseFloat(total));
                if (str_packageCurrency.trim().equalsIgnoreCase("2")) {
                    package_cost_value.setText("$ " + ActualCost.trim());
                    discount_value.setText("$ " + DiscountValue.trim());
                    sub_total_value.setText("$ " + SubtotalCost.trim());
                    // The tax row appears only when isTaxable is "1", labelled for example "Tax
                    // (18%)"; the total above already includes taxValue in both cases.
                    if(str_isTaxable.equalsIgnoreCase("1")) {
                        tax_value.setVisibility(View.VISIBLE);
                        tax.setVisibility(View.VISIBLE);
                        tax.setText("Tax (" + str_tax +"%)");
                        tax_value.setText("$ " + str_taxValue);
                    }else{
                        tax_value.setVisibility(View.GONE);
                        tax.setVisibility(View.GONE);
                    }
                } else {
                    package_cost_value.setText("₹ " + ActualCost.trim());
                    discount_value.setText("₹ " + DiscountValue.trim());
                    sub_total_value.setText("₹ " + SubtotalCost.trim());
                    if(str_isTaxable.equalsIgnoreCase("1")) {
                        tax_value.setVisibility(View.VISIBLE);
                        tax.setVisibility(View.VISIBLE);
                        tax.setText("Tax (" + str_tax +"%)");
                        tax_value.setText("₹ " + str_taxValue);
                    }else{
                        tax_value.setVisibility(View.GONE);
                        tax.setVisibility(View.GONE);
                    }
                }
            } catch (NumberFormatException ignored) {
            }
            // On a fresh instance the flag is false, so the button reads "Apply".
            if (!isCouponApplied) {
                tv_apply.setText("Apply");
            } else {
                tv_apply.setText("Remove");
            }
            Utils.setRobotoBoldFont(context, tv_package_name);
            Utils.setRobotoRegularFont(context, tv_coupon_code);
            Utils.setRobotoRegularFont(context, et_enter_code);
            Utils.setRobotoRegularFont(context, tv_apply);
            Utils.setRobotoRegularFont(context, package_cost);
            Utils.setRobotoRegularFont(context, package_cost_value);
            Utils.setRobotoRegularFont(context, discount);
            Utils.setRobotoRegularFont(context, discount_value);
            Utils.setRobotoRegularFont(context, sub_total);
            Utils.setRobotoRegularFont(context, sub_total_value);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Checkout");
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, the
            // empty default included; the outer catch then skips the text-colour setup below.
            String backColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            paynowtextView.setBackgroundColor(Color.parseColor(backColor));
            // A stored text colour of "0" gives white toolbar and Pay Now text; any other value
            // gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                paynowtextView.setTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                paynowtextView.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Boolean flag) {
        if (!flag) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts like Back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume: events arrive only while the screen is in the
        // foreground, and registering again on each resume does not register twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
