/*
 * Lists the tests that have bookmarked questions and opens BookMark_Question_List for a tapped
 * test. callServer sends a fixed placeholder payload to getBookmarkTestList, and the response
 * decides whether the RecyclerView or the empty-state layout layout_noBookMark is visible. Lost
 * connectivity, whether from the pre-check, a network failure or an EventBus event, opens
 * NoInternetActivity with request code 1501, whose result retries or finishes. onResume reloads
 * when BackFromSingleTon holds BookMarkList, the value the question list leaves after its own
 * reload.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.Bookmark_TestList_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BookmarkTestListPojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookMark_Test_List extends BaseActivity implements Bookmark_TestList_Adapter.MyOnClickListener {
    @BindView(R.id.layout_noBookMark)
    public LinearLayout layout_noBookMark;
    @BindView(R.id.recycler_bookmarkTest)
    public RecyclerView recycler_bookmarkTest;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Assigned to this activity in onCreate and passed to each adapter, so that row taps reach
     * onClick.
     */
    public Bookmark_TestList_Adapter.MyOnClickListener myOnClickListener;
    /**
     * Latest response body. The adapter is built from this same data list, so row positions in
     * onClick line up with its entries.
     */
    public BookmarkTestListPojo bookmarkTestListPojo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bookmark_testlist);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Bookmarks");

            // The title colour follows the stored theme_textColor. "0" gives white, and anything
            // else gives black, the empty default included.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            myOnClickListener = BookMark_Test_List.this;
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callServer() {
        // The request carries no test-specific data, so a fixed placeholder object fills the
        // payload passed to Utils.getRequestDataString.
        String str_RequestData = "{\"dummyData\":\"dummyData\"}";
        String final_request = Utils.getRequestDataString(context, "TEMbl", "getBookmarkTestList", str_RequestData);
        getBookmarkTestList(final_request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1501 is NoInternetActivity. RESULT_OK reloads the list, and any other
        // result finishes this activity.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1501) {
                callServer();
            }
        } else {
            if (requestCode == 1501) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only on a false connectivity value posted on the default EventBus, and only while
     * registered between onResume and onPause.
     */
    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the register in onResume, since EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // The question list leaves BookMarkList here after its own reload. Resetting the flag to
        // an empty string consumes it, so the list reloads once per return.
        if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("BookMarkList")) {
            BackFromSingleTon.getInstance().setStr_backFrom("");
            callServer();
        }
    }

    @Override
    public void onClick(View view) {
        try{
            // getChildLayoutPosition maps the tapped row view to its adapter position. For
            // example, the second row gives 1, which picks that test's id, name and attempt
            // number.
            int itemPosition = recycler_bookmarkTest.getChildLayoutPosition(view);
            Intent intent = new Intent(context, BookMark_Question_List.class);
            intent.putExtra("str_testId", bookmarkTestListPojo.getData().get(itemPosition).getTestId());
            intent.putExtra("str_testName", bookmarkTestListPojo.getData().get(itemPosition).getTestName());
            intent.putExtra("str_attemptNumber", bookmarkTestListPojo.getData().get(itemPosition).getAttemptNumber());
            gotoActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getBookmarkTestList(String final_request) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                showProgressDialog();
                Call<BookmarkTestListPojo> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getBookmarkTestList(final_request);
                call.enqueue(new Callback<BookmarkTestListPojo>() {
                    @Override
                    public void onResponse(Call<BookmarkTestListPojo> call, Response<BookmarkTestListPojo> response) {
                        dismissProgressDialog();
                        try {
                            bookmarkTestListPojo = response.body();
                            if(bookmarkTestListPojo != null){
                                // Success shows the list and hides the empty layout. Error shows
                                // the server message with the empty layout, and no_record shows
                                // the empty layout without a message. Any other result leaves
                                // visibility unchanged.
                                if(bookmarkTestListPojo.getResult().equalsIgnoreCase("success")){
                                    Bookmark_TestList_Adapter bookmark_testList_adapter = new Bookmark_TestList_Adapter(context, bookmarkTestListPojo.getData(), myOnClickListener);
                                    recycler_bookmarkTest.setHasFixedSize(true);
                                    recycler_bookmarkTest.setAdapter(bookmark_testList_adapter);
                                    layout_noBookMark.setVisibility(View.GONE);
                                    recycler_bookmarkTest.setVisibility(View.VISIBLE);
                                }else if(bookmarkTestListPojo.getResult().equalsIgnoreCase("error")){
                                    Utils.show_Toast(context, bookmarkTestListPojo.getError().getMsg(), Toast.LENGTH_SHORT);
                                    layout_noBookMark.setVisibility(View.VISIBLE);
                                    recycler_bookmarkTest.setVisibility(View.GONE);
                                }else if(bookmarkTestListPojo.getResult().equalsIgnoreCase("no_record")){
                                    layout_noBookMark.setVisibility(View.VISIBLE);
                                    recycler_bookmarkTest.setVisibility(View.GONE);
                                }
                            }else{
                                // Retrofit gives a null body for a non-2xx status, which here
                                // shows a generic toast with the empty layout.
                                Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                                layout_noBookMark.setVisibility(View.VISIBLE);
                                recycler_bookmarkTest.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<BookmarkTestListPojo> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts, unknown hosts and refused connections open
                        // NoInternetActivity. Other failures are only logged.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
