/*
 * Shows the student's completed test reports fetched from the server, optionally narrowed to one
 * test category. onCreate binds the views and stores the default CAT_ID 9108. It then reads the
 * student module settings and calls callServer, which builds the request string and hands it to
 * getCompletedTest; the response callback either fills the list adapter or shows the empty-state
 * layout. The filter menu item opens a category popup whose clicks store a new CAT_ID and refetch,
 * while the search view filters the current adapter by text. Network failures and false EventBus
 * events open NoInternetActivity with request code 1501, and onActivityResult then either
 * refetches or finishes.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.CompletedTestAdaptor;
import com.ixnorex.thinkexam.adapters.TestMenuAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.DrawerTestResponse;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.TestPowerMenuItem;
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

public class CompletedTest extends BaseActivity {
    /**
     * Read from preferences in onCreate. Its report flag must be "1" for results to be listed, and
     * its show-test-category flag decides whether the filter menu item is made visible. If it is
     * null, the exception is caught and printed by the try block around each use.
     */
    public InstituteUrlResponse.StudentModule studentModule;
    /**
     * Rebuilt from testCatagory each time the filter popup opens, and cleared first so that
     * repeated openings do not duplicate entries.
     */
    public List<TestPowerMenuItem> testPowerMenuItems = new ArrayList<>();
    /**
     * Null until the first response that leaves a non-empty filtered list; the search listeners
     * and onBackPressed check for null before filtering.
     */
    public CompletedTestAdaptor completedTestAdaptor;
    /**
     * Loaded from preferences in showTestCategories. onTestFilterItemClick indexes its data with
     * the popup position, so the popup items must keep the same order as this list.
     */
    public DrawerTestResponse.CategoryTest testCatagory;
    @BindView(R.id.lst_complete_test)
    public ListView lst_complete_test;
    @BindView(R.id.ll_no_test)
    public LinearLayout ll_no_test;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.searchview)
    public SimpleSearchView searchview;
    @BindView(R.id.layout_myTest)
    public RelativeLayout layout_myTest;
    /**
     * Kept as a field so the popup builder receives one listener instance that routes item clicks
     * to onTestFilterItemClick.
     */
    private final OnMenuItemClickListener<TestPowerMenuItem> onIconMenuTestFilterClick = this::onTestFilterItemClick;

    /**
     * Builds the request payload through Utils.getRequestDataString with fixed names and a fixed
     * JSON body, then starts the fetch. It is called from onCreate, after a category pick and when
     * NoInternetActivity returns RESULT_OK.
     */
    private void callServer() {
        String json = Utils.getRequestDataString(context, "TEMbl", "getReportsList", "{\"dummyData\":\"dummy\"}");
        getCompletedTest(json);
    }

    private void getCompletedTest(String ReqData) {
        // Without a network no request is made; NoInternetActivity is opened with code 1501 so
        // that onActivityResult can retry or close this screen.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            // The dialog is dismissed as the first step of both onResponse and onFailure.
            showProgressDialog();
            Call<CompletedTestResponse> mService = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCompletedTestDetails(ReqData);
            mService.enqueue(new Callback<CompletedTestResponse>() {
                @Override
                public void onResponse(Call<CompletedTestResponse> call, Response<CompletedTestResponse> response) {
                    dismissProgressDialog();
                    try {
                        // Retrofit gives a null body for unsuccessful HTTP responses, which leads
                        // to the connection error toast below.
                        CompletedTestResponse studentResponse = response.body();
                        if (studentResponse != null) {
                            // This result is trimmed before the case-insensitive compare; the
                            // "no_record" compare below uses the raw value.
                            if (studentResponse.getResult().trim().equalsIgnoreCase("success")) {
                                // Each successful response carries an access token, which is saved
                                // under ACCESS_TOKEN.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", studentResponse.getACCESS_TOKEN().trim());
                                // Rows are listed only when the module's report flag is "1"; any
                                // other value shows the empty layout even if data arrived.
                                if (studentModule.getReport().equalsIgnoreCase("1")) {
                                    if (studentResponse.getData().size() > 0) {
                                        lst_complete_test.setVisibility(View.VISIBLE);
                                        ll_no_test.setVisibility(View.GONE);
                                        // CAT_ID is set to 9108 in onCreate and changed by the
                                        // category popup.
                                        String strCategotyID = AppPreferenceManager.getInstance(context).getString("CAT_ID", "");
                                        ArrayList<CompletedTestResponse.CompletedTestDetail> completedTestDetailArrayList = new ArrayList<>();
                                        completedTestDetailArrayList.clear();
                                        // CAT_ID 9108 keeps every record, and any other ID keeps
                                        // only the records whose test category matches it,
                                        // ignoring case. For example, CAT_ID "12" with records in
                                        // categories 12, 7 and 12 keeps the first and third.
                                        if (strCategotyID.equalsIgnoreCase("9108")) {
                                            completedTestDetailArrayList.addAll(studentResponse.getData());
                                        } else {
                                            for (int i = 0; i < studentResponse.getData().size(); i++) {
                                                if (studentResponse.getData().get(i).getTestCategory().equalsIgnoreCase(strCategotyID)) {
                                                    completedTestDetailArrayList.add(studentResponse.getData().get(i));
                                                }
                                            }
                                        }
                                        // When no record matches, the empty layout is shown and
                                        // the adapter from an earlier response stays attached to
                                        // the hidden list.
                                        if (!completedTestDetailArrayList.isEmpty()) {
                                            completedTestAdaptor = new CompletedTestAdaptor(context, completedTestDetailArrayList);
                                            lst_complete_test.setAdapter(completedTestAdaptor);
                                        } else {
                                            lst_complete_test.setVisibility(View.GONE);
                                            ll_no_test.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        lst_complete_test.setVisibility(View.GONE);
                                        ll_no_test.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lst_complete_test.setVisibility(View.GONE);
                                    ll_no_test.setVisibility(View.VISIBLE);
                                }
                            } else if (studentResponse.getResult().equalsIgnoreCase("no_record")) {
                                lst_complete_test.setVisibility(View.GONE);
                                ll_no_test.setVisibility(View.VISIBLE);
                            } else {
                                Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", 0);
                            }
                        } else {
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CompletedTestResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections lead to
                    // NoInternetActivity; any other failure just closes the dialog.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException)
                        gotoActivity(NoInternetActivity.class, 1501);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 stores 9108 to show all categories and leaves CAT_NAME unchanged. Any other
     * position stores the ID and name of the category at the same index in testCatagory. The
     * request body does not carry the category, so the list is refetched and then filtered on the
     * response.
     */
    private void onTestFilterItemClick(int position, TestPowerMenuItem item) {
        try {
            if (position == 0) {
                AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
            } else {
                String categoryID = testCatagory.getData().get(position).getCategoryId();
                AppPreferenceManager.getInstance(context).saveString("CAT_ID", categoryID);
                AppPreferenceManager.getInstance(context).saveString("CAT_NAME", testCatagory.getData().get(position).getCategoryName());
            }
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored category list and, only when its result is "Success", rebuilds the popup
     * items from it and shows the popup centred over layout_myTest.
     */
    private void showTestCategories() {
        try {
            testCatagory = AppPreferenceManager.getInstance(context).getTestCatagory("testCategory");
            if (testCatagory.getResult().equalsIgnoreCase("Success")) {
                testPowerMenuItems.clear();
                for (DrawerTestResponse.MenuTest data : testCatagory.getData()) {
                    final TestPowerMenuItem testPowerMenuItem = new TestPowerMenuItem();
                    testPowerMenuItem.setStr_CategoryId(data.getCategoryId());
                    testPowerMenuItem.setStr_CategoryName(data.getCategoryName());
                    testPowerMenuItems.add(testPowerMenuItem);
                }
                // The width is half the screen pixels minus 50 dp. For example,
                // widthPixels 1080 and density 2.0 give 540 − 50 × 2 = 440 px.
                final float scale = context.getResources().getDisplayMetrics().density;
                final int screenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
                final int width = screenWidth - (int) (50 * scale);
                CustomPowerMenu<TestPowerMenuItem, TestMenuAdapter> powerMenu = new CustomPowerMenu.Builder<>(context, new TestMenuAdapter())
                        .addItemList(testPowerMenuItems)
                        .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                        .setOnMenuItemClickListener(onIconMenuTestFilterClick)
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setWidth(width)
                        .setDivider(context.getResources().getDrawable(android.R.drawable.divider_horizontal_bright))
                        .setDividerHeight(1)
                        .setAutoDismiss(true)
                        .build();
                powerMenu.showAtCenter(layout_myTest);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the return from NoInternetActivity. With code 1501, RESULT_OK retries the fetch and
     * any other result finishes this activity; other codes reach only the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1501) {
                callServer();
            }
        } else {
            if (requestCode == 1501)
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the search view handles the back press, the text filter is reset to an empty string
        // so that all rows show again, and the activity stays open.
        if (searchview.onBackPressed()) {
            if (completedTestAdaptor != null) {
                completedTestAdaptor.filter("");
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_completed_test);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Reports");
            // A theme_textColor of "0" selects white title text; any other stored value, including
            // the empty default, selects black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            // Each launch starts unfiltered and overwrites any category picked on an earlier
            // visit.
            AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
            // Must be loaded before callServer and before the options menu is built, because both
            // read it.
            studentModule = AppPreferenceManager.getInstance(context).getStudentModuleObject("studentModule");
            // Every query change, submit and clear filters the current adapter; clearing passes an
            // empty string to show all rows.
            searchview.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.d("SimpleSearchView", "Submit:" + query);
                    if (completedTestAdaptor != null) {
                        completedTestAdaptor.filter(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Log.d("SimpleSearchView", "Text changed:" + newText);
                    if (completedTestAdaptor != null) {
                        completedTestAdaptor.filter(newText);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextCleared() {
                    Log.d("SimpleSearchView", "Text cleared");
                    if (completedTestAdaptor != null) {
                        completedTestAdaptor.filter("");
                    }
                    return false;
                }
            });
            // The fetch starts at the end of onCreate, after the preferences and the module it
            // reads are in place.
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh item is hidden, and the filter item is made visible only when the
     * show-test-category flag is "1"; otherwise it keeps the visibility set in the menu resource.
     * The method returns true even if setup threw.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_search, menu);
            MenuItem menu_refresh = menu.findItem(R.id.menu_refresh);
            menu_refresh.setVisible(false);
            MenuItem item = menu.findItem(R.id.action_search);
            searchview.setMenuItem(item);
            MenuItem filter = menu.findItem(R.id.list_filter);
            if (studentModule.getShowTestCategory().equalsIgnoreCase("1")) {
                filter.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Receives Boolean events only while registered between onResume and onPause. A false event
     * opens NoInternetActivity with the same code used for failed fetches.
     */
    @Subscribe
    public void onEvent(Boolean result) {
        if (!result) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button goes through onBackPressed, so an open search view is closed before the
        // activity is left.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.list_filter) {
            showTestCategories();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so events are not delivered while the screen is
        // paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

}
