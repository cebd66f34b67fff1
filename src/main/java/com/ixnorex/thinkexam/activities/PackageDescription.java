/*
 * Shows one exam package's details and lets the user buy it or, once it is sold, open its receipt.
 * onCreate reads every package value from the launching Intent into the string fields and fills
 * the views from them. It then builds the test schedule list and wires a header that expands or
 * collapses it. The two click handlers later reuse those same fields. The activity listens for
 * connectivity Booleans on EventBus only between onResume and onPause. A false value opens a
 * no-internet screen, and onActivityResult closes this activity if that screen does not report
 * success.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.PackageDescAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The suppressed lint checks match what the class does: it concatenates label text, enables
 * JavaScript in the WebView, and formats prices with String.format in the default locale.
 */
@SuppressLint({"SetTextI18n", "SetJavaScriptEnabled", "DefaultLocale"})
public class PackageDescription extends BaseActivity {

    @BindView(R.id.package_DescImg)
    public ImageView package_DescImg;

    @BindView(R.id.package_desc_scroll_view)
    public ScrollView package_desc_scroll_view;

    @BindView(R.id.txt_package_Heading)
    public TextView txt_package_Heading;

    @BindView(R.id.txt_Validity)
    public TextView txt_Validity;

    @BindView(R.id.txt_totl_test)
    public TextView txt_totl_test;

    @BindView(R.id.txt_decsription)
    public WebView txt_decsription;

    @BindView(R.id.txt_schedule)
    public TextView txt_schedule;

    @BindView(R.id.schedule_image)
    public ImageView schedule_image;

    @BindView(R.id.list_package)
    public LinearLayout list_package;

    @BindView(R.id.price_buy_now)
    public RelativeLayout price_buy_now;

    @BindView(R.id.txt_desc_costprice)
    public TextView txt_desc_costprice;

    @BindView(R.id.txt_desc_mrp)
    public TextView txt_desc_mrp;

    @BindView(R.id.buynowbtn)
    public TextView buynowbtn;

    @BindView(R.id.txt_invoice)
    public TextView txt_invoice;

    // True while the schedule list is collapsed, which matches the GONE state onCreate gives
    // list_package. The click listener flips it on each tap.
    public Boolean isschedulehide = true;
    // These defaults only last until onCreate reads the Intent. getStringExtra returns null for
    // any missing extra, and a later trim or equalsIgnoreCase on that null throws, so the outer
    // catch ends setup at that point. The click handlers call equalsIgnoreCase on
    // str_packageStatus and would throw on null as well.
    public String str_packageImage = "", str_PackageName = "", str_packageCourseLevel = "", str_packageLanguage = "", str_PackageCost = "", str_packageCurrency = "", str_packageMrp = "",
            str_packagePercentage = "", str_PackageDesc = "", str_packageEndDate = "", str_packageId = "",str_testCount="",str_packageTestName = "",str_TestStartDate = "",str_TestDuration = "",str_taxValue ="",str_isTaxable = "",str_tax="",str_packageStatus = "",str_receiptUrl = "";

    // Rows of the test schedule, sized by setListViewHeightBasedOnChildren so it can sit inside
    // the ScrollView.
    public ListView lst_package_desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception thrown from here on is only printed, and every setup step after the
        // failing one is skipped. Views keep their layout defaults and listeners added later are
        // never attached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_package_description);
            ButterKnife.bind(this);

            Utils.setRobotoBoldFont(context, txt_package_Heading);
            Utils.setRobotoRegularFont(context, txt_totl_test);
            Utils.setRobotoRegularFont(context, txt_Validity);
            Utils.setRobotoBoldFont(context, txt_schedule);
            Utils.setRobotoBoldFont(context, txt_desc_costprice);
            Utils.setRobotoRegularFont(context, txt_desc_mrp);

            final Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            final ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Product Description");

            // An empty background colour keeps the layout's. A stored one must be a string
            // Color.parseColor accepts. Otherwise it throws and the outer catch skips all
            // remaining setup.
            String theme_backgroundColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            if (!theme_backgroundColor.isEmpty()) {
                price_buy_now.setBackgroundColor(Color.parseColor(theme_backgroundColor));
            }

            String theme_textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // Only a stored "0" gives white toolbar and price text. Any other value, including the
            // empty default, gives black.
            if (theme_textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                txt_desc_costprice.setTextColor(Color.WHITE);
                txt_desc_mrp.setTextColor(Color.WHITE);
                buynowbtn.setTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                txt_desc_costprice.setTextColor(Color.BLACK);
                txt_desc_mrp.setTextColor(Color.BLACK);
                buynowbtn.setTextColor(Color.BLACK);
            }

            Intent intent = getIntent();
            if (intent != null) {
                str_packageImage = intent.getStringExtra("packageImage");
                str_PackageName = intent.getStringExtra("packageName");
                str_packageCourseLevel = intent.getStringExtra("packageCourseLevel");
                str_packageLanguage = intent.getStringExtra("packageLang");
                str_PackageCost = intent.getStringExtra("packageCost");
                str_packageCurrency = intent.getStringExtra("packageCurrency");
                str_packageMrp = intent.getStringExtra("packageMrp");
                str_packagePercentage = intent.getStringExtra("packagePercentage");
                str_PackageDesc = intent.getStringExtra("packageDesc");
                str_packageEndDate = intent.getStringExtra("packageEndDate");
                str_packageId = intent.getStringExtra("packageId");
                str_testCount = intent.getStringExtra("testCount");
                str_packageTestName = intent.getStringExtra("TestName");
                str_TestStartDate = intent.getStringExtra("TestDate");
                str_TestDuration = intent.getStringExtra("TestDuration");
                str_taxValue = intent.getStringExtra("TaxValue");
                str_isTaxable = intent.getStringExtra("isTaxable");
                str_tax = intent.getStringExtra("Tax");
                str_packageStatus = intent.getStringExtra("packageStatus");
                str_receiptUrl = intent.getStringExtra("receiptUrl");
            }

            // Both caches are turned off, so the image is fetched again on every open. If the URL
            // fails, onLoadFailed sets the placeholder, and returning false still lets Glide apply
            // its own error drawable. When there is no URL, the image view keeps whatever the
            // layout gives it.
            if (str_packageImage != null && !TextUtils.isEmpty(str_packageImage)) {
                Glide.with(context).load(str_packageImage)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.package_description)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                package_DescImg.setImageResource(R.drawable.package_description);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(package_DescImg);
            }

            txt_package_Heading.setText(str_PackageName.trim());
            txt_Validity.setText("Validity : "+str_packageEndDate.trim());
            txt_totl_test.setText("Total Test : "+str_testCount.trim());
            // The description is HTML supplied through the Intent, and any scripts in it run
            // because JavaScript is on. The empty base URL means relative links inside it have no
            // base to resolve against.
            txt_decsription.getSettings().setJavaScriptEnabled(true);
            txt_decsription.loadDataWithBaseURL("",str_PackageDesc.trim(),"text/html","UTF-8","");

              // A "sold" status, in any case, shows the invoice link and hides the whole price and
              // buy panel. Any other status does the reverse.
              if(str_packageStatus.equalsIgnoreCase("sold")){

                txt_invoice.setVisibility(View.VISIBLE);
                price_buy_now.setVisibility(View.GONE);

            }else{

                  txt_invoice.setVisibility(View.GONE);
                  price_buy_now.setVisibility(View.VISIBLE);

                  try {
                      // A numeric cost such as "12500" becomes "12,500" in an English locale.
                      // Currency "2" then gives "$ 12,500", and any other currency code gives "₹
                      // 12,500". If the cost is not a whole number, the exception is swallowed and
                      // the layout's text stays.
                      long longPackageCost = Long.parseLong(str_PackageCost.trim());
                      String formattedLongPackageCost = String.format("%,d", longPackageCost);

                      if(str_packageCurrency.trim().equalsIgnoreCase("2")){
                          txt_desc_costprice.setText("$ "+formattedLongPackageCost);
                      }else{
                          txt_desc_costprice.setText("₹ " + formattedLongPackageCost);
                      }

                  } catch (NumberFormatException e) {
                  }

                  // Cost and MRP are compared as trimmed strings, not as numbers, so "100" and
                  // "0100" count as different and the MRP stays visible. When the MRP is not a
                  // number it keeps its layout text but is still struck through below.
                  if(str_PackageCost.trim().equals(str_packageMrp.trim())){
                      txt_desc_mrp.setVisibility(View.GONE);
                  }else{
                      try {
                          long mrp = Long.parseLong(str_packageMrp.trim());
                          String formattedMrp = String.format("%,d", mrp);
                          if(str_packageCurrency.trim().equalsIgnoreCase("2")){
                              txt_desc_mrp.setText("$ " + formattedMrp);
                          }else{
                              txt_desc_mrp.setText("₹ " + formattedMrp);
                          }
                      } catch (NumberFormatException e) {
                      }
                  }
                  txt_desc_mrp.setPaintFlags(txt_desc_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              }

            RelativeLayout rl_schedule = findViewById(R.id.rl_schedule);

            ArrayList<String> str_testStart_date = null;

            ArrayList<String> str_testName = null;

            ArrayList<String> str_testDuration = null;

            // The three extras are parallel comma-separated lists, one entry per test. For
            // example, names "A,B" with dates "d1,d2" give two rows. split drops trailing empty
            // entries, so "A," yields only ["A"]. Without a comma, each list holds exactly one
            // element, even when that element is an empty string.
            if(str_packageTestName.trim().contains(",")){

                String[] stringArray = str_packageTestName.trim().split(",");
                String[] str_test_date = str_TestStartDate.trim().split(",");
                String[] str_test_dur = str_TestDuration.trim().split(",");
                 str_testName = new ArrayList<>(Arrays.asList(stringArray));
                 str_testStart_date = new ArrayList<>(Arrays.asList(str_test_date));
                 str_testDuration = new ArrayList<>(Arrays.asList(str_test_dur));

            }else{
                 str_testStart_date = new ArrayList<>();
                 str_testName = new ArrayList<>();
                 str_testDuration = new ArrayList<>();
                 str_testStart_date.add(str_TestStartDate.trim()) ;
                 str_testName.add(str_packageTestName.trim());
                 str_testDuration.add(str_TestDuration.trim());
            }

            lst_package_desc = (ListView) findViewById(R.id.lst_package_desc);

            PackageDescAdapter adapter = new PackageDescAdapter(context,str_testName,str_testStart_date,str_testDuration);
            lst_package_desc.setAdapter(adapter);

            // The height is measured from the adapter's rows before list_package is hidden, so the
            // list already has its full size when the header expands it.
            setListViewHeightBasedOnChildren(lst_package_desc);

                list_package.setVisibility(View.GONE);
                schedule_image.setImageResource(R.mipmap.schedule_down_arrow);

                // Toggles the schedule list and scrolls to it when expanded
                rl_schedule.setOnClickListener(v -> {
                    if (isschedulehide) {
                        list_package.setVisibility(View.VISIBLE);
                        isschedulehide = false;
                        schedule_image.setImageResource(R.mipmap.schedule_up_arrow);
                        // The scroll is posted so it runs after the newly visible list has been
                        // laid out. Otherwise fullScroll would use the old, shorter content
                        // height.
                        package_desc_scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                package_desc_scroll_view.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    } else {
                        list_package.setVisibility(View.GONE);
                        isschedulehide = true;
                        schedule_image.setImageResource(R.mipmap.schedule_down_arrow);
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sizes the list to the total height of its rows so it can sit inside a ScrollView
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // With no adapter there is nothing to measure and the height is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The list's current width is paired with UNSPECIFIED mode, so rows are measured to their
        // natural height rather than being constrained.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back in as the convertView, so the adapter may reuse
            // one view for every measurement. Only the first row is given explicit layout params.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A fixed 40 px is added, plus one divider between each pair of rows. For example, three
        // 100 px rows with 2 px dividers give 300 + 40 + 2 × 2 = 344. With zero rows the result is
        // 40 minus one divider height.
        totalHeight += 40;
        totalHeight += (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    @OnClick(R.id.buynowbtn)
    public void buynowbtn_click() {

        // Does nothing for a sold package, whose buy panel onCreate has already hidden. Otherwise
        // it hands the price and tax values to checkout unchanged, as the raw strings from the
        // Intent.
        if(!str_packageStatus.equalsIgnoreCase("sold")) {
            Intent intent = new Intent(PackageDescription.this, PackageCheckout.class);
            intent.putExtra("packageName", str_PackageName);
            intent.putExtra("packageCost", str_PackageCost);
            intent.putExtra("packageCurrency", str_packageCurrency);
            intent.putExtra("packageId", str_packageId);
            intent.putExtra("taxValue", str_taxValue);
            intent.putExtra("isTaxable", str_isTaxable);
            intent.putExtra("tax", str_tax);
            gotoActivity(intent);
        }
    }

    @OnClick(R.id.txt_invoice)
    public void onInvoiceClick() {
        // Opens the receipt URL with whatever app handles ACTION_VIEW for it. This only happens
        // for sold packages, the only case where the invoice link is visible.
        if(str_packageStatus.equalsIgnoreCase("sold")){
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse(str_receiptUrl.trim()));
              gotoActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the two calls paired. Events
        // are received only while the activity is in the foreground, and it is never registered
        // twice.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {
        // Only a false value acts. Request code 1501 ties the no-internet screen's result back to
        // onActivityResult.
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button. The item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leave when the no-internet screen returns without success
        if (requestCode == 1501 && resultCode != RESULT_OK) {
            finish();
        }
    }

}
