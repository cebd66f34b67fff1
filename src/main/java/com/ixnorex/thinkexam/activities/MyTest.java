/*
 * Shows the user's tests in three tabs (active, upcoming, missed) backed by a ViewPager, with a
 * search box that filters the page on screen and an optional category menu. onCreate themes the
 * toolbar and tabs from stored preferences, builds the tabs, links tabs and pager both ways, and
 * then calls callServer for the first load. A successful response stores the access token and test
 * details in preferences, and each response with a body installs a fresh TabsPagerAdapter. Search
 * text reaches a page by casting it to adapterTestFilter. Lost connectivity opens
 * NoInternetActivity with request code 1501, and onActivityResult then either reloads or closes
 * this screen.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.TabsPagerAdapter;
import com.ixnorex.thinkexam.adapters.TestMenuAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.DrawerTestResponse;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.TestPowerMenuItem;
import com.ixnorex.thinkexam.pojos.TestResponse;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTest extends BaseActivity {

    // region Instance variables

    @BindView(R.id.viewpager)
    public ViewPager testviewpager;
    @BindView(R.id.sliding_tabs)
    public TabLayout tabLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.layout_myTest)
    public RelativeLayout layout_myTest;
    @BindView(R.id.searchview)
    public SimpleSearchView searchview;
    /**
     * Index of the tab the user last chose. It is restored on the pager after each reload, so a
     * refresh stays on the same tab.
     */
    public int selectedTabIndex = 0;
    /**
     * Rebuilt on each menu open. Index 0 is always the "All Tests" entry, and index i > 0 maps to
     * testCatagory.getData().get(i - 1).
     */
    public List<TestPowerMenuItem> testPowerMenuItems = new ArrayList<>();
    /**
     * Stays null until the first response with a body arrives. Every filter call checks it first,
     * so searching before then does nothing.
     */
    public TabsPagerAdapter tabsPagerAdapter;
    /**
     * Read once in onCreate. onCreateOptionsMenu uses it to decide whether the category filter
     * item is shown.
     */
    public InstituteUrlResponse.StudentModule studentModule;
    /**
     * Filled by showTestCategories before the menu is built. The click listener indexes into it
     * with the same offset of one as the menu list.
     */
    public DrawerTestResponse.CategoryTest testCatagory;

    // endregion

    // region Methods

    /**
     * Triggers the server call for fetching information from the
     * server and then sets it to the views.
     */
    private void callServer() {
        String apiName = "getTestDetail";
        String collName = "TEMbl";
        // The where clause is a JSON object string with a single key. Utils.getRequestDataString
        // packs it together with the collection and API names into the post body that
        // getTestDetail sends.
        String whrcls = "{" +
                "\"dummyData\":" + "\"dummy\"" +
                "}";
        getTestDetail(Utils.getRequestDataString(context, collName, apiName, whrcls));
    }

    /**
     * Loads the active test, upcoming test and missed test information.
     */
    private void getTestDetail(String postData) {
        try {
            // When offline, no request is made and NoInternetActivity opens straight away. Its
            // result comes back through onActivityResult under code 1501.
            if (Utils.networkAvailable(context)) {
                // The dialog is shown before the call is enqueued, and both callbacks dismiss it,
                // so it closes whether the call succeeds or fails.
                showProgressDialog();
                // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the
                // main thread, which lets them touch views directly.
                Call<TestResponse> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getTestDetails(postData);
                call.enqueue(new Callback<TestResponse>() {

                    @Override
                    public void onResponse(Call<TestResponse> call, final Response<TestResponse> response) {
                        // Dismissed before the body is read, so the dialog closes even if handling
                        // the body throws.
                        dismissProgressDialog();
                        try {
                            // Retrofit gives a null body for non-2xx responses, and those fall
                            // through to the alert below.
                            final TestResponse restResponse = response.body();
                            if (restResponse != null) {
                                // Only a result of "success" (trimmed, any case) stores the token
                                // and test details. The adapter below is still recreated for any
                                // other result, as long as a body arrived.
                                if (restResponse.getResult().trim().equalsIgnoreCase("success")) {
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", restResponse.getACCESS_TOKEN());
                                    AppPreferenceManager.getInstance(context).saveTestObject("TEST_DETAIL", restResponse);
                                }
                                // The page count is the tab count, which is three as built in
                                // onCreate. Each load replaces the previous adapter.
                                tabsPagerAdapter = new TabsPagerAdapter
                                        (getSupportFragmentManager(), tabLayout.getTabCount());
                                testviewpager.setAdapter(tabsPagerAdapter);
                                // Without this, the new adapter would open on the first page
                                // instead of the tab the user had chosen.
                                testviewpager.setCurrentItem(selectedTabIndex);

                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TestResponse> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts, unknown hosts and refused connections open
                        // NoInternetActivity. Any other failure only prints its trace and leaves
                        // the screen unchanged.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the test categories and sends it forward to show the
     * test list view for the particular selected category.
     */
    private final OnMenuItemClickListener<TestPowerMenuItem> onIconMenuTestFilterClick = new OnMenuItemClickListener<TestPowerMenuItem>() {
        @Override
        public void onItemClick(int position, TestPowerMenuItem item) {
            try {
                // Position 0 is the "All Tests" entry. It saves the fixed id 9108 and leaves
                // CAT_NAME as it was. Other positions subtract one to reach the category list, so
                // position 2 reads getData().get(1).
                if (position == 0) {
                    AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
                } else {
                    String catgId = testCatagory.getData().get(position - 1).getCategoryId();
                    AppPreferenceManager.getInstance(context).saveString("CAT_ID", catgId);
                    AppPreferenceManager.getInstance(context).saveString("CAT_NAME", testCatagory.getData().get(position - 1).getCategoryName());
                }
                // Reloads the tests after the choice is saved. The toolbar title is set only in
                // onCreate, so it does not change here.
                callServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Gets all the test categories and load them in test power menu
     * items for showing the test categories the particular test belongs
     * to.
     */
    private void showTestCategories() {
        try {
            // The category response is read from preferences. If its result is not "Success", no
            // menu is built.
            testCatagory = AppPreferenceManager.getInstance(context).getTestCatagory("testCategory");
            if (testCatagory.getResult().equalsIgnoreCase("Success")) {
                // Cleared first so that opening the menu again does not append a second copy of
                // every entry.
                testPowerMenuItems.clear();
                TestPowerMenuItem testPowerMenuItem = new TestPowerMenuItem();
                testPowerMenuItem.setStr_CategoryId("9108");
                testPowerMenuItem.setStr_CategoryName("All Tests");
                testPowerMenuItems.add(testPowerMenuItem);
                for (DrawerTestResponse.MenuTest menuTest : testCatagory.getData()) {
                    testPowerMenuItem = new TestPowerMenuItem();
                    testPowerMenuItem.setStr_CategoryId(menuTest.getCategoryId());
                    testPowerMenuItem.setStr_CategoryName(menuTest.getCategoryName());
                    testPowerMenuItems.add(testPowerMenuItem);
                }

                float scale = context.getResources().getDisplayMetrics().density;
                // The width is half the screen minus 50 dp. For example, a 1080 px wide screen at
                // density 2.75 gives 540 − 137.5 = 402.5, which the cast truncates to 402 px.
                int menuWidthInPixels = (int) (context.getResources().getDisplayMetrics().widthPixels / 2 - 50 * scale);
                // setAutoDismiss closes the menu after a choice. The menu is centred on the
                // activity's root layout.
                new CustomPowerMenu.Builder<>(context, new TestMenuAdapter())
                        .addItemList(testPowerMenuItems)
                        .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                        .setOnMenuItemClickListener(onIconMenuTestFilterClick)
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setWidth(menuWidthInPixels)
                        .setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright))
                        .setDividerHeight(1)
                        .setAutoDismiss(true)
                        .build()
                        .showAtCenter(layout_myTest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region Override methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_test);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();

            // The title is "All Test" when the stored category id is 9108. Otherwise it is the
            // stored CAT_NAME, which is empty if none was saved.
            if (AppPreferenceManager.getInstance(context).getString("CAT_ID", "").equalsIgnoreCase("9108")) {
                Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "All Test");
            } else {
                Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), AppPreferenceManager.getInstance(context).getString("CAT_NAME", ""));
            }

            // A theme_textColor of "0" selects white. Any other value, including none, selects
            // black. The tabs below use the same rule.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            studentModule = AppPreferenceManager.getInstance(context).getStudentModuleObject("studentModule");
            // Existing tabs are removed so that exactly three are added, at positions 0, 1 and 2,
            // which match the pager's pages and selectedTabIndex.
            tabLayout.removeAllTabs();
            // An empty theme_backgroundColor keeps the layout's colour. A stored one must be a
            // string Color.parseColor accepts. Otherwise it throws, and the catch below skips the
            // rest of setup, including the first load.
            String backgroundColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            if (!backgroundColor.isEmpty()) {
                tabLayout.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            // Create a tab to Active tests Tab
            TabLayout.Tab activeTestTab = tabLayout.newTab();
            activeTestTab.setCustomView(R.layout.active_test_tab);
            tabLayout.addTab(activeTestTab);

            // Create a tab to Upcoming tests Tab
            TabLayout.Tab upcomingTestTab = tabLayout.newTab();
            upcomingTestTab.setCustomView(R.layout.upcoming_test_tab);
            tabLayout.addTab(upcomingTestTab);

            // Create a tab to Missed tests Tab
            TabLayout.Tab missedTestTab = tabLayout.newTab();
            missedTestTab.setCustomView(R.layout.missed_test_tab);
            tabLayout.addTab(missedTestTab);

            // These views exist because setCustomView inflated each tab layout above. Their child
            // ids are looked up per tab.
            View activeTestV = activeTestTab.getCustomView();
            View upcomintTestV = upcomingTestTab.getCustomView();
            View missedTestV = missedTestTab.getCustomView();
            ImageView activeTabImg = activeTestV.findViewById(R.id.active_tab_img);
            TextView activeTabText = activeTestV.findViewById(R.id.active_tab_text);
            ImageView upcomingTabImg = upcomintTestV.findViewById(R.id.upcoming_tab_img);
            TextView upcomingTabText = upcomintTestV.findViewById(R.id.upcoming_tab_text);
            ImageView missedTabImg = missedTestV.findViewById(R.id.missed_tab_img);
            TextView missedTabText = missedTestV.findViewById(R.id.missed_tab_text);

            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                activeTabText.setTextColor(Color.WHITE);
                upcomingTabText.setTextColor(Color.WHITE);
                missedTabText.setTextColor(Color.WHITE);
                activeTabImg.setImageResource(R.mipmap.activetest_white);
                upcomingTabImg.setImageResource(R.mipmap.upcomingtest_white);
                missedTabImg.setImageResource(R.mipmap.missedtest_white);
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            } else {
                activeTabText.setTextColor(Color.BLACK);
                upcomingTabText.setTextColor(Color.BLACK);
                missedTabText.setTextColor(Color.BLACK);
                activeTabImg.setImageResource(R.mipmap.activetest_black);
                upcomingTabImg.setImageResource(R.mipmap.upcomingtest_black);
                missedTabImg.setImageResource(R.mipmap.missedtest_black);
                tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            testviewpager = (ViewPager) findViewById(R.id.viewpager);
            // This listener moves the tab indicator when the pager is swiped. onTabSelected below
            // handles the other direction, moving the pager when a tab is tapped.
            testviewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // With three pages, a limit of 3 keeps every page alive once it has been created.
            testviewpager.setOffscreenPageLimit(3);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The choice is remembered so that the reload in getTestDetail can return to
                    // this tab.
                    selectedTabIndex = tab.getPosition();
                    testviewpager.setCurrentItem(selectedTabIndex);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Leaving a tab closes the search box and clears the filter on the page for
                    // the pager's current item.
                    searchview.onBackPressed();
                    if (tabsPagerAdapter != null) {
                        ((adapterTestFilter) tabsPagerAdapter.instantiateItem(testviewpager, testviewpager.getCurrentItem())).filterAdapter("");
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            searchview.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke filters the current page. Returning false leaves the search
                    // view's own handling in place.
                    Log.d("SimpleSearchView", "Text changed:" + newText);
                    if (tabsPagerAdapter != null) {
                        ((adapterTestFilter) tabsPagerAdapter.instantiateItem(testviewpager, testviewpager.getCurrentItem())).filterAdapter(newText);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextCleared() {
                    Log.d("SimpleSearchView", "Text cleared");
                    if (tabsPagerAdapter != null) {
                        ((adapterTestFilter) tabsPagerAdapter.instantiateItem(testviewpager, testviewpager.getCurrentItem())).filterAdapter("");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.d("SimpleSearchView", "Submit:" + query);
                    if (tabsPagerAdapter != null) {
                        ((adapterTestFilter) tabsPagerAdapter.instantiateItem(testviewpager, testviewpager.getCurrentItem())).filterAdapter(query);
                    }
                    // Returning true marks the submit as handled by this listener.
                    return true;
                }
            });
            // Runs last, so the tabs, pager and listeners are all in place before the response
            // arrives.
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            MenuItem item = menu.findItem(R.id.action_search);
            searchview.setMenuItem(item);
            MenuItem item1 = menu.findItem(R.id.list_filter);
            // The filter item is made visible only when showTestCategory is "1". If studentModule
            // is null, the exception is caught and the menu is still shown.
            if (studentModule.getShowTestCategory().equalsIgnoreCase("1")) {
                item1.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.list_filter) {
            showTestCategories();
        } else if (id == R.id.menu_refresh) {
            callServer();
        }
        // Every item is also passed to the superclass, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // SimpleSearchView's onBackPressed returns true when it closed an open search. In that
        // case Back only clears the filter and does not leave the screen.
        if (searchview.onBackPressed()) {
            if (tabsPagerAdapter != null) {
                ((adapterTestFilter) tabsPagerAdapter.instantiateItem(testviewpager, testviewpager.getCurrentItem())).filterAdapter("");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(Boolean result) {
        if (!result) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while the screen is
        // paused do not reach onEvent.
        EventBus.getDefault().register(this);
        // When the flag reads "TestPager", it is reset before the reload, so the reload happens
        // once per return.
        if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("TestPager")) {
            BackFromSingleTon.getInstance().setStr_backFrom("");
            callServer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NoInternetActivity returns RESULT_OK only once the network is available, so code 1501
        // reloads. Any other result for 1501 closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1501: {
                    callServer();
                    break;
                }
            }
        } else {
            switch (requestCode) {
                case 1501: {
                    finish();
                    break;
                }
            }
        }
    }

    // endregion

    // region Nested type

    public interface adapterTestFilter {
        /**
         * Every page the pager adapter returns must implement this, because the search, tab and
         * back handlers cast the current page to it.
         */
        void filterAdapter(String filterText);
    }

    // endregion
}
