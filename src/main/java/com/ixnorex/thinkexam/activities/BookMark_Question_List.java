/*
 * Shows the bookmarked questions of one test attempt and opens a chosen question in
 * BookMarkActivity. onCreate binds the views and calls callServer, which builds a request from the
 * test id and attempt number in the intent and sends it through getBookmarkQuestionTestWise. A
 * success result fills the RecyclerView, and other results or an empty body close the screen. Lost
 * connectivity opens NoInternetActivity with request code 1501, and its result either repeats the
 * request or finishes. The shared BackFromSingleTon flag makes onResume reload the list and then
 * hands a signal on to BookMark_Test_List.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.Bookmark_Question_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BookmarkQuestionListItem;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookMark_Question_List extends BaseActivity implements Bookmark_Question_Adapter.MyOnClickListener {
    @BindView(R.id.recycler_bookmarkTest)
    public RecyclerView recycler_bookmarkTest;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Set to this activity in onCreate before the first request, so the adapter built in
     * onResponse receives this activity as its click callback.
     */
    public Bookmark_Question_Adapter.MyOnClickListener myOnClickListener;
    /**
     * Holds the latest response body. onItemClick reads its bookmark detail list, so a click uses
     * whatever the last load returned.
     */
    public BookmarkQuestionListItem bookmarkQuestionListItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bookmark_testlist);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Buy Product");

            // A stored theme_textColor of "0", after trimming, gives a white title. Any other
            // value gives black, including the empty default when nothing is stored.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            myOnClickListener = BookMark_Question_List.this;
            callServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callServer() {
        // BookMark_Test_List puts these extras when a test row is tapped, and the test name
        // becomes the toolbar title.
        String str_testId = getIntent().getStringExtra("str_testId");
        String str_attemptNumber = getIntent().getStringExtra("str_attemptNumber");
        String str_testName = getIntent().getStringExtra("str_testName");
        toolbar.setTitle(str_testName);

        // For test id 12 and attempt 1 the payload is {"testId":"12","attemptNumber":"1"}.
        // Utils.getRequestDataString then wraps it together with "TEMbl" and the method name.
        String str_RequestData = "{\"testId\":\"" + str_testId + "\",\"attemptNumber\":\"" + str_attemptNumber + "\"}";
        String final_request = Utils.getRequestDataString(context, "TEMbl", "getBookmarkQuestionTestWise", str_RequestData);
        getBookmarkQuestionTestWise(final_request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1501 belongs to NoInternetActivity. RESULT_OK retries the load, and any
        // other result closes this screen because it has no data to show.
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
     * Receives connectivity values posted on the default EventBus, but only between onResume and
     * onPause. Only a false value acts, and it opens NoInternetActivity.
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
        // Unregistering here balances the register in onResume. EventBus rejects registering the
        // same subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // A flag value of BookMarkQuestion triggers a reload here. The value is then handed on as
        // BookMarkList, which BookMark_Test_List checks in its own onResume to reload.
        if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("BookMarkQuestion")) {
            BackFromSingleTon.getInstance().setStr_backFrom("BookMarkList");
            callServer();
        }
    }

    /**
     * The whole detail list goes to BookMarkActivity through its static bookmarkDetail field, and
     * only the position travels in the intent, as a string: a tap on the third row sends "2".
     */
    @Override
    public void onItemClick(int p) {
        try {
            BookMarkActivity.bookmarkDetail = bookmarkQuestionListItem.getData().getBookmarkDetail();
            Intent intent = new Intent(context, BookMarkActivity.class);
            intent.putExtra("str_position", String.valueOf(p));
            gotoActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBookmarkQuestionTestWise(String final_request) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
            } else {
                // Both callbacks dismiss this dialog first, before any parsing that could throw.
                showProgressDialog();
                Call<BookmarkQuestionListItem> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getBookmarkQuestionTestWise(final_request);
                call.enqueue(new Callback<BookmarkQuestionListItem>() {
                    @Override
                    public void onResponse(Call<BookmarkQuestionListItem> call, Response<BookmarkQuestionListItem> response) {
                        dismissProgressDialog();
                        try {
                            bookmarkQuestionListItem = response.body();
                            if (bookmarkQuestionListItem != null) {
                                // Only success fills the list. Error also shows the server
                                // message, and error, no_record, any unknown result and an empty
                                // body all leave the screen through onBackPressed.
                                if (bookmarkQuestionListItem.getResult().equalsIgnoreCase("success")) {
                                    Bookmark_Question_Adapter bookmark_question_adapter = new Bookmark_Question_Adapter(context, bookmarkQuestionListItem.getData().getBookmarkDetail(), myOnClickListener);
                                    recycler_bookmarkTest.setHasFixedSize(true);
                                    recycler_bookmarkTest.setAdapter(bookmark_question_adapter);
                                } else if (bookmarkQuestionListItem.getResult().equalsIgnoreCase("error")) {
                                    Utils.show_Toast(context, bookmarkQuestionListItem.getErrorObject().getMsg(), Toast.LENGTH_SHORT);
                                    onBackPressed();
                                } else if (bookmarkQuestionListItem.getResult().equalsIgnoreCase("no_record")) {
                                    onBackPressed();
                                } else {
                                    Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                                    onBackPressed();
                                }
                            } else {
                                Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                                onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<BookmarkQuestionListItem> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts, unknown hosts and refused connections open
                        // NoInternetActivity. Any other failure is just logged and the screen
                        // stays as it is.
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
