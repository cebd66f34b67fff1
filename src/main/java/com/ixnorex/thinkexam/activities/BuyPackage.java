/*
 * Loads the user's package list from the server and shows it in two tabs, a list tab and an
 * invoice tab. A successful response is split by status into not-sold and sold lists, and both
 * lists and the showPackage value are saved to AppPreferenceManager before the tabs are built.
 * Lost connectivity, reported either by a failed call or by a false Boolean posted on EventBus,
 * opens NoInternetActivity with request code 1501. Its result then decides whether to retry the
 * request or close this screen. Toolbar and tab colours come from stored theme preferences.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.Buy_PackageInvoiceList_Fragment;
import com.ixnorex.thinkexam.fragments.Buy_PackageList_Fragment;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.PackageResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPackage extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.sliding_tabs)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager2 viewpager;

    /**
     * Entries whose status is anything other than "sold" (case-insensitive); null until the first
     * successful response and replaced by a new list on each one.
     */
    public ArrayList<PackageResponse.PackageDetail> packageDetailsBuy;
    /**
     * Entries whose status equals "sold" ignoring case, filled in the same loop as
     * packageDetailsBuy.
     */
    public ArrayList<PackageResponse.PackageDetail> packageDetailsSold;

    private TabLayoutMediator tabLayoutMediator;

    /**
     * Static, so it holds no reference to the activity; its fragments get no arguments from here,
     * only a position.
     */
    public static class ViewPagerAdapter extends FragmentStateAdapter {
        public int   numofTabs;

        public ViewPagerAdapter(FragmentActivity activity, int numofTabs) {
            super(activity);
            this.numofTabs = numofTabs;
        }

        @Override
        public Fragment createFragment(int pos) {
            // return new fragment
            switch (pos) {
                case 0:
                    return new Buy_PackageList_Fragment();
                case 1:
                    return new Buy_PackageInvoiceList_Fragment();
                default:
                    // Positions past 1 also get the invoice fragment, so a count above 2 repeats
                    // that tab.
                    return new Buy_PackageInvoiceList_Fragment();
            }
        }

        @Override
        public int getItemCount() {
            return numofTabs;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_buy_package);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Buy Product");
            String backgroundColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // Color.parseColor throws on an empty or unparseable stored value. It is caught here so
            // the rest of onCreate, including callServer, still runs.
            try {
                tabLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Only a stored "0" (trimmed, any case) gives white text; any other value, including
            // the empty default, gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                tabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
                tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }
            // Inside the outer try, so if layout inflation or binding throws, no request is sent.
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callServer() {
        try {
            String requestData = "{\"dummyData\":\"dummyData\"}";
            // The fixed JSON body is passed through Utils.getRequestDataString with these two
            // names before it is sent.
            requestData = Utils.getRequestDataString(context, "TEMbl", "getPackageDetail", requestData);
            getPackageDetail(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPackageDetail(String requestData) {
        // When offline, no dialog is shown and no call is made; onActivityResult handles what
        // comes back from the 1501 request.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            // Both callbacks dismiss this dialog, so it is not left open on success, error or
            // failure.
            showProgressDialog();
            Call<PackageResponse> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getPackage(requestData);
            // Retrofit's enqueue is asynchronous and on Android delivers these callbacks on the
            // main thread, so views can be touched directly.
            call.enqueue(new Callback<PackageResponse>() {
                @Override
                public void onResponse(Call<PackageResponse> call, Response<PackageResponse> response) {
                    dismissProgressDialog();
                    try {
                        // A null body (for example on a non-2xx status) falls through to the
                        // generic toast.
                        PackageResponse packageResponse = response.body();
                        if (packageResponse != null) {
                            if (packageResponse.getResult().equalsIgnoreCase("Success")) {
                                // New lists on every success, so a retry after NoInternetActivity
                                // does not add to the old entries.
                                packageDetailsBuy = new ArrayList<>();
                                packageDetailsSold = new ArrayList<>();
                                // With null or empty data, nothing is saved, so lists stored
                                // earlier stay in preferences; the tabs are still built. Example:
                                // statuses "Active", "SOLD", "sold" give one buy entry and two
                                // sold entries.
                                if (packageResponse.getData() != null && !packageResponse.getData().isEmpty()) {
                                    for (PackageResponse.PackageDetail packageDetail : packageResponse.getData()) {
                                        if (!packageDetail.getStatus().equalsIgnoreCase("sold")) {
                                            packageDetailsBuy.add(packageDetail);
                                        } else {
                                            packageDetailsSold.add(packageDetail);
                                        }
                                    }
                                    AppPreferenceManager.getInstance(context).saveBuyPackageList("buyPackageList", packageDetailsBuy);
                                    AppPreferenceManager.getInstance(context).saveString("showPackage", packageResponse.getShowPackage());
                                    AppPreferenceManager.getInstance(context).saveBuyPackageList("buyPackageListSold", packageDetailsSold);
                                }
                                // Runs for every "Success" result, after the saves above.
                                setupViewPager();
                            } else if (packageResponse.getResult().equalsIgnoreCase("error")) {
                                // An "error" result shows the server's message and leaves the
                                // pager without an adapter.
                                Utils.show_Toast(context, packageResponse.getError().getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                            }
                        } else {
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PackageResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections open
                    // NoInternetActivity; any other failure just logs and closes the dialog.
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1501) {
                callServer();
            }
        } else if (requestCode == 1501) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(Boolean data) {
        if (!data) {
            gotoActivity(NoInternetActivity.class, 1501);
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

    /**
     * Can run again after a retry; detaching the old mediator and clearing tabs first keeps tabs
     * from being added on top of the previous set.
     */
    private void setupViewPager() {
        try {
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }
            tabLayout.removeAllTabs();
            ViewPagerAdapter adapter = new ViewPagerAdapter(BuyPackage.this, 2);

            viewpager.setAdapter(adapter);
            // With 2 items the limit is 1, keeping the other page alive; a single item still gets
            // 1, since ViewPager2 rejects values below 1 other than its default constant.
            int limit = (adapter.getItemCount() > 1 ? adapter.getItemCount() - 1 : 1);
            viewpager.setOffscreenPageLimit(limit);

            // Position 0 is titled "Buy Product" and every other position "My Product".
            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager, (tab, position) -> {
                switch (position) {
                    case 0:
                        tab.setText("Buy Product");
                        break;
                    default:
                        tab.setText("My Product");
                        break;
                }
            });
            // attach must follow setAdapter, because TabLayoutMediator throws if the ViewPager2
            // has no adapter yet.
            tabLayoutMediator.attach();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as back; super is still called for every item, and its
            // value is returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
