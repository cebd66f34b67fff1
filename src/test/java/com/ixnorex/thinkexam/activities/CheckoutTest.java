package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.PackageScreens.dashboard;
import static com.ixnorex.thinkexam.activities.PackageScreens.drawer;
import static com.ixnorex.thinkexam.activities.PackageScreens.loadPage;
import static com.ixnorex.thinkexam.activities.PackageScreens.open;
import static com.ixnorex.thinkexam.activities.PackageScreens.tapInRow;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.type;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Checkout of a package for sale, against the portal stand-in, whose payment gateway answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CheckoutTest {

    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.use(RuntimeEnvironment.getApplication());
    }

    /** The checkout screen of "Chemistry Crash Course", from the drawer's "Buy Product" and its description. */
    private static PackageCheckout checkout() {
        DashboardActivity dashboard = dashboard();
        drawer(dashboard, "Buy Product");
        BuyPackage buyPackage = open(dashboard, BuyPackage.class);
        tapInRow(buyPackage, "Chemistry Crash Course", R.id.cardBuyPackage);
        PackageDescription description = open(buyPackage, PackageDescription.class);
        click(description.findViewById(R.id.buynowbtn));
        return open(description, PackageCheckout.class);
    }

    /** The gateway setting {@code key} of the seeded institute, as only test code may set it. */
    private void gateway(String key, String value) {
        portal.getStore().find("paymentGateways", "clientId", "demo01").addProperty(key, value);
    }

    /** A coupon, then pay: the portal's payment page in the app finds the order unpaid and the flow ends cancelled. */
    @Test
    public void unpaidOrderEndsOnPaymentCancel() throws Exception {
        PackageCheckout checkout = checkout();
        type(checkout, R.id.et_enter_code, "FLAT200");
        click(checkout.tv_apply);
        until(() -> checkout.isCouponApplied);
        assertEquals("₹ 200", checkout.discount_value.getText().toString());
        assertEquals("₹ 799.00", checkout.sub_total_value.getText().toString());

        click(checkout.paynowtextView);
        Payment_Gateway gateway = open(checkout, Payment_Gateway.class);
        assertEquals("ORD-2001", gateway.orderId);
        loadPage(gateway.webview);
        Payment_Cancel_Activity cancel = open(gateway, Payment_Cancel_Activity.class);
        click(cancel.findViewById(R.id.btn_submit));
        Intent home = nextStarted(cancel);
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("pending", portal.getStore().find("orders", "orderId", "ORD-2001").get("status").getAsString());
    }

    /** With the gateway set to paid (test code only) the package is bought: it shows as bought and opens its contents. */
    @Test
    public void paidOrderBuysThePackage() throws Exception {
        gateway("answer", "paid");
        PackageCheckout checkout = checkout();
        click(checkout.paynowtextView);
        Payment_Gateway gateway = open(checkout, Payment_Gateway.class);
        loadPage(gateway.webview);
        DashboardActivity dashboard = open(gateway, DashboardActivity.class);
        until(() -> dashboard.nestedScrollDashboard.getVisibility() == View.VISIBLE);

        drawer(dashboard, "Buy Product");
        BuyPackage buyPackage = open(dashboard, BuyPackage.class);
        until(() -> buyPackage.packageDetailsSold);
        assertEquals(3, buyPackage.packageDetailsSold.size());
        assertEquals(1, buyPackage.packageDetailsBuy.size());

        drawer(dashboard, "My Course");
        MyCourse_Activity myCourse = open(dashboard, MyCourse_Activity.class);
        tapInRow(myCourse, "Chemistry Crash Course", View.NO_ID);
        Buy_Package_Detail detail = open(myCourse, Buy_Package_Detail.class);
        assertEquals("sold", detail.str_packageStatus);
        assertEquals(View.GONE, detail.btn_buynow.getVisibility());
    }

    /** isRazorPay "1": the portal's payment page opens in the browser instead of the app's payment screen. */
    @Test
    public void razorPayGatewayOpensThePaymentPageInTheBrowser() {
        gateway("isRazorPay", "1");
        PackageCheckout checkout = checkout();
        click(checkout.paynowtextView);
        Intent page = nextStarted(checkout);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(portal.getBaseUrl() + "/payment/payment.php?data="));
        assertTrue(checkout.isFinishing());
    }

    /** An empty coupon is refused by the screen; an unknown one by the server, with its message. */
    @Test
    public void emptyAndUnknownCouponsAreRefused() {
        PackageCheckout checkout = checkout();
        click(checkout.tv_apply);
        assertEquals("Enter coupon code to apply", ShadowToast.getTextOfLatestToast());

        type(checkout, R.id.et_enter_code, "NOPE");
        click(checkout.tv_apply);
        until(() -> "Invalid coupon code.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", checkout.et_enter_code.getText().toString());
        assertNotEquals(true, checkout.isCouponApplied);
        assertEquals("₹ 999.00", checkout.sub_total_value.getText().toString());
    }
}
