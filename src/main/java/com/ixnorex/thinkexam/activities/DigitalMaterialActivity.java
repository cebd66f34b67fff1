/*
 * Fetches digital material from the server and shows each returned entry as a tab backed by its
 * own fragment page. onCreate applies theme colors to the toolbar and tabs, then calls callServer,
 * which builds the request string and passes it to getDigitalMaterialData. A successful response
 * is stored in digitalMaterialResponse, which both the tab titles and the adapter's fragments read
 * by position, and its access token is saved to preferences. Lost connectivity opens
 * NoInternetActivity with request code 1501: when the check before the request fails, when a
 * network error comes back, or when a false Boolean arrives on EventBus while the screen is
 * resumed.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.DigitalMaterial_Fragment;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DigitalMaterialResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigitalMaterialActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.sliding_tabs)
    public TabLayout tabLayout;
    @BindView(R.id.digitalView_pager)
    public ViewPager2 digitalviewPager;
    public DigitalMaterialResponse digitalMaterialResponse;
    private TabLayoutMediator tabLayoutMediator;

    /**
     * Only request code 1501 is handled. A RESULT_OK return reruns the fetch, and any other result
     * finishes this screen; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == RESULT_OK) {
            if (i == 1501) {
                callServer();
            }
        } else if (i == 1501) {
            finish();
        }
    }

    /**
     * Sends an empty JSON object as the payload. Runs from onCreate and again after the
     * no-internet screen returns RESULT_OK.
     */
    private void callServer() {
        String getRequestDataString = Utils.getRequestDataString(context, "TEMbl", "getDigitalMaterialData", "{}");
        getDigitalMaterialData(getRequestDataString);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_digital_material);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Digital Material");
            // A theme_textColor of "0", after trimming, selects white; any other value, including
            // the empty default, selects black. The tab colors use the same test further down.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // An empty theme color keeps the layout's color. A malformed value throws into the
            // catch below, which also skips the data request.
            String color = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");

            if (!color.isEmpty()) {
                tabLayout.setBackgroundColor(Color.parseColor(color));
            }

            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            } else {
                tabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
                tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item with this id triggers back navigation, and the super call still runs for every
        // item.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Events arrive only between onResume and onPause, because registration follows those
     * callbacks; true values are ignored.
     */
    @Subscribe
    public void onEvent(Boolean bool) {
        if (!bool) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, paired with registering in onResume, keeps the subscriber from being
        // registered twice when the screen resumes again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    //Get Digital Material Data
    private void getDigitalMaterialData(String requestdata) {
        try {
            // Without a network the request is never sent and no progress dialog is shown.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            // Both callbacks dismiss this dialog before doing anything else.
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getDigitalMaterialData(requestdata).enqueue(new Callback<DigitalMaterialResponse>() {
                @Override
                public void onFailure(@NotNull Call<DigitalMaterialResponse> call, @NotNull Throwable th) {
                    th.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and failed connections open the no-internet
                    // screen; other failures just close the dialog with no message.
                    if (th instanceof SocketTimeoutException || th instanceof UnknownHostException || th instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @Override
                public void onResponse(@NotNull Call<DigitalMaterialResponse> call, @NotNull Response<DigitalMaterialResponse> response) {
                    dismissProgressDialog();

                    try {
                        DigitalMaterialResponse body = response.body();
                        // A result of "success" stores the body and rebuilds the tabs, and "error"
                        // shows the server's message. Any other result, or a null body, shows a
                        // generic toast. A null result string throws into the catch below, so no
                        // toast appears.
                        if (body != null) {
                            if (body.getResult().equalsIgnoreCase("success")) {
                                digitalMaterialResponse = body;
                                // The token is saved before the tabs are built, so it is stored
                                // even if setupViewPager fails.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", body.getACCESSTOKEN());
                                setupViewPager();
                            } else if (body.getResult().equalsIgnoreCase("error")) {
                                Utils.show_Toast(context, body.getError().getMsg(), Toast.LENGTH_SHORT);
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Set ViewPager Adaptor
    private void setupViewPager() {
        try {
            // A null or empty list leaves any existing tabs and adapter untouched.
            if (digitalMaterialResponse.getData() == null || digitalMaterialResponse.getData().isEmpty()) {
                return;
            }

            // Detaching the old mediator and clearing its tabs before attaching a new one keeps a
            // refetch from producing a second set of tabs.
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }
            tabLayout.removeAllTabs();

            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, digitalMaterialResponse.getData().size());
            digitalviewPager.setAdapter(viewPagerAdapter);
            // Keeps all but one page alive offscreen. With 4 entries the limit is 3; with 1 entry
            // it stays 1 rather than dropping to 0.
            int pageLimit = 1;
            if (viewPagerAdapter.getItemCount() > 1)
                pageLimit = viewPagerAdapter.getItemCount() - 1;
            digitalviewPager.setOffscreenPageLimit(pageLimit);

            // Tab titles come from the stored response's entry names, looked up by position when
            // the mediator attaches.
            tabLayoutMediator = new TabLayoutMediator(tabLayout, digitalviewPager, (tab, position) -> tab.setText(digitalMaterialResponse.getData().get(position).getName()));
            tabLayoutMediator.attach();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Inner Class For View Pager
    public class ViewPagerAdapter extends FragmentStateAdapter {

        /**
         * The page count is fixed at construction from the size of the data list.
         */
        public int numofTabs;

        public ViewPagerAdapter(FragmentActivity fm, int NumofTabs) {
            super(fm);
            this.numofTabs = NumofTabs;
        }


        @NonNull
        @Override
        public Fragment createFragment(int i) {
            // Each page gets its position and the nested data of the entry at that position, read
            // from the activity's stored response.
            return DigitalMaterial_Fragment.newInstance(i, digitalMaterialResponse.getData().get(i).getData());
        }

        @Override
        public int getItemCount() {
            return numofTabs;
        }

    }

}
