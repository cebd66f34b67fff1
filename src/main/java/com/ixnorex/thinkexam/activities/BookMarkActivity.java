/*
 * Shows bookmarked exam questions one per page and lets the user step through them, switch between
 * English and regional text, and remove a bookmark through a server call. Data comes from the
 * static bookmarkDetail list. fillTestQuestionData, or updateBookMarkData after a language change,
 * copies it into questionObjectArrayList, and the pager adapter displays that list. onCreate
 * applies theme colours, reads the start position and builds the list; drawQuestionsView then
 * wires the buttons and positions the pager. A bookmark removal is sent by callupdateBookmark and
 * only applied locally by remove_BookMark once the server answers "success".
 */
package com.ixnorex.thinkexam.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.BookMarkQuestionPagerAdaptor;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.BookMarkSingleQuestionObject;
import com.ixnorex.thinkexam.pojos.BookmarkDetailItem;
import com.ixnorex.thinkexam.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen holding the bookmark pager. Its state lives in instance fields shared by the click
 * listeners, the network callback and the list-building methods.
 */
public class BookMarkActivity extends BaseActivity {
    /**
     * Assigned in drawQuestionsView rather than by ButterKnife, so it stays null if list building
     * throws before that method runs.
     */
    public CustomViewPager viewPager;
    @BindView(R.id.img_previousbtn)
    public ImageView img_previousbtn;
    @BindView(R.id.img_nextbtn)
    public ImageView img_nextbtn;
    @BindView(R.id.img_checkbtn)
    public ImageView img_checkbtn;
    @BindView(R.id.language_filter_dropdown)
    public TextView language_filter_dropdown;
    /**
     * Rows currently shown by the pager. It is cleared and refilled in place by both list builders
     * and shrunk by remove_BookMark, each followed by a notifyDataSetChanged where the adapter
     * exists.
     */
    public ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList = new ArrayList<>();
    public BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor;
    /**
     * Nothing in this class assigns it, so it must be filled before onCreate. If it is null, the
     * loop in fillTestQuestionData throws and is caught, and the pager is never given an adapter.
     */
    public static List<BookmarkDetailItem> bookmarkDetail;
    @BindView(R.id.ll_bottom_icons)
    public RelativeLayout ll_bottom_icons;
    /**
     * Index into language_array: 0 means English, 1 means Regional.
     */
    public int selectedLanguage = 0;
    /**
     * Holds the radio choice while the language dialog is open, so Cancel leaves selectedLanguage
     * untouched.
     */
    public int selectedLanguageTemp = 0;
    public String[] language_array;
    /**
     * Start page as text. It goes through Integer.parseInt in drawQuestionsView, so an empty or
     * missing value throws there and the pager stays on page 0.
     */
    public String str_position = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bookmark);
            // FLAG_SECURE stops screenshots and recording of the questions; FLAG_KEEP_SCREEN_ON
            // keeps the display awake while reading.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            ButterKnife.bind(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Bookmarks");
            String toolbarTextColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A stored "0" selects white title text; anything else, including the empty default,
            // selects black.
            if (toolbarTextColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            String bgColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // An empty value keeps the layout's colour. Color.parseColor throws on a malformed one,
            // and the catch below then skips everything after this line, including the questions.
            if (!bgColor.isEmpty()) {
                ll_bottom_icons.setBackgroundColor(Color.parseColor(bgColor));
            }

            // The same "0" test picks matching white or black icon images for the bottom bar, so
            // icons contrast with the themed background set above.
            if (toolbarTextColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                img_previousbtn.setImageResource(R.mipmap.previous_white);
                img_nextbtn.setImageResource(R.mipmap.next_white);
                img_checkbtn.setImageResource(R.mipmap.bookmark_selected_white);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                img_previousbtn.setImageResource(R.mipmap.previous_black);
                img_nextbtn.setImageResource(R.mipmap.next_black);
                img_checkbtn.setImageResource(R.mipmap.bookmark_selected_black);
            }

            // Each new screen starts in English, matching the first entry of language_array.
            selectedLanguage = 0;

            // getString returns null when the key is absent, which later makes parseInt throw in
            // the same way as the empty default.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                str_position = extras.getString("str_position");
            }
            // Builds the list and, through it, the pager. It must run after ButterKnife.bind
            // because drawQuestionsView uses the bound views.
            fillTestQuestionData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies every bookmark into a pager row with trimmed text, keeping entries whose question
     * text is null as "". Only question text and attempt number are null-checked. A null in any
     * other trimmed field throws, which the catch swallows, leaving a partial list and skipping
     * drawQuestionsView.
     */
    private void fillTestQuestionData() {
        try {
            questionObjectArrayList.clear();
            for (int i = 0; i < bookmarkDetail.size(); i++) {
                BookMarkSingleQuestionObject questionObject = new BookMarkSingleQuestionObject();
                questionObject.setSERIAL_NO(bookmarkDetail.get(i).getSERIALNO().trim());
                questionObject.setTEST_ID(bookmarkDetail.get(i).getTESTID().trim());
                questionObject.setTEST_NAME(bookmarkDetail.get(i).getTESTNAME().trim());
                questionObject.setQUESTION_TYPE(bookmarkDetail.get(i).getQUESTIONTYPE().trim());
                if (bookmarkDetail.get(i).getQUESTIONTEXT() != null) {
                    questionObject.setQUESTION_TEXT(bookmarkDetail.get(i).getQUESTIONTEXT().trim());
                } else {
                    questionObject.setQUESTION_TEXT("");
                }
                questionObject.setOPT1(bookmarkDetail.get(i).getOPT1().trim());
                questionObject.setOPT2(bookmarkDetail.get(i).getOPT2().trim());
                questionObject.setOPT3(bookmarkDetail.get(i).getOPT3().trim());
                questionObject.setOPT4(bookmarkDetail.get(i).getOPT4().trim());
                questionObject.setOPT5(bookmarkDetail.get(i).getOPT5().trim());
                questionObject.setOPT6(bookmarkDetail.get(i).getOPT6().trim());
                questionObject.setOPT7(bookmarkDetail.get(i).getOPT7().trim());
                questionObject.setOPT8(bookmarkDetail.get(i).getOPT8().trim());
                questionObject.setOPTB1(bookmarkDetail.get(i).getOPTB1().trim());
                questionObject.setOPTB2(bookmarkDetail.get(i).getOPTB2().trim());
                questionObject.setOPTB3(bookmarkDetail.get(i).getOPTB3().trim());
                questionObject.setOPTB4(bookmarkDetail.get(i).getOPTB4().trim());
                questionObject.setOPTB5(bookmarkDetail.get(i).getOPTB5().trim());
                questionObject.setOPTB6(bookmarkDetail.get(i).getOPTB6().trim());
                questionObject.setOPTB7(bookmarkDetail.get(i).getOPTB7().trim());
                questionObject.setOPTB8(bookmarkDetail.get(i).getOPTB8().trim());
                questionObject.setCORRECT_ANSWER(bookmarkDetail.get(i).getCORRECTANSWER().trim());
                questionObject.setSOLUTION(bookmarkDetail.get(i).getSOLUTION().trim());
                // The essay id is converted with String.valueOf rather than trimmed.
                questionObject.setESSAY_ID(String.valueOf(bookmarkDetail.get(i).getEASSYID()));
                questionObject.setEASSY_DETAILS(bookmarkDetail.get(i).getEASSYDETAILS().trim());
                // When the bookmark has no attempt number, the row's attempt number is not set.
                // The check-button handler then matches rows on test id alone.
                if (bookmarkDetail.get(i).getATTEMPTNUMBER() != null) {
                    questionObject.setATTEMPT_NUMBER(bookmarkDetail.get(i).getATTEMPTNUMBER().trim());
                }
                questionObjectArrayList.add(questionObject);
            }
            // Called only after the whole list is built, so the adapter starts with every row.
            drawQuestionsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the language dialog and the navigation and bookmark buttons, then attaches the adapter
     * and jumps to str_position. The listeners are set before the pager exists; they read
     * viewPager only when tapped.
     */
    public void drawQuestionsView() {
        try {
            // Position 0 is "English" and 1 is "Regional"; the dialog and updateBookMarkData rely
            // on that order.
            language_array = ("English#Regional").split("#");
            language_array = ("English#Regional").split("#");
            language_filter_dropdown.setOnClickListener(view -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Choose Language");
                // Resets the pending choice each time the dialog opens, so an earlier cancelled
                // pick doesn't carry over.
                selectedLanguageTemp = selectedLanguage;
                builder.setSingleChoiceItems(language_array, selectedLanguage, (dialogInterface, which) -> selectedLanguageTemp = which);
                // Only OK commits the choice, updates the label and rebuilds the list in the
                // chosen language.
                builder.setPositiveButton("OK", (dialogInterface, i) -> {
                    selectedLanguage = selectedLanguageTemp;
                    if (selectedLanguage == 0) {
                        language_filter_dropdown.setText("English");
                    } else {
                        language_filter_dropdown.setText("Regional");
                    }
                    updateBookMarkData();

                });
                builder.setNegativeButton("Cancel", null);
                AlertDialog mDialog = builder.create();
                mDialog.show();
            });


            // Both buttons are disabled before paging so repeated taps can't move several pages;
            // changepage turns them back on.
            img_previousbtn.setOnClickListener(view -> {
                img_previousbtn.setEnabled(false);
                img_nextbtn.setEnabled(false);
                changepage("previous");
            });

            img_nextbtn.setOnClickListener(view -> {
                img_previousbtn.setEnabled(false);
                img_nextbtn.setEnabled(false);
                changepage("next");
            });

            // Removes the current question's bookmark by sending the remaining serial numbers of the same test/attempt
            img_checkbtn.setOnClickListener(v -> {
                try {
                    // The current page index is also the index into questionObjectArrayList, since
                    // the adapter was built on that list.
                    BookMarkSingleQuestionObject questionObject = questionObjectArrayList.get(viewPager.getCurrentItem());
                    final String strTestId = questionObject.getTEST_ID().trim();
                    final String strSerialNo = questionObject.getSERIAL_NO().trim();
                    // A current row without an attempt number compares as "" against other rows'
                    // attempt numbers.
                    String strAttemptNo = "";
                    if (questionObject.getATTEMPT_NUMBER() != null) {
                        strAttemptNo = questionObject.getATTEMPT_NUMBER().trim();
                    }
                    // Collects serial numbers of every loaded row in the same test. Where a row
                    // has an attempt number, that number must also match. Rows left out of the
                    // list by the language filter are not counted.
                    final ArrayList<String> serialNolist = new ArrayList<>();
                    for (int i = 0; i < questionObjectArrayList.size(); i++) {
                        if (questionObjectArrayList.get(i).getATTEMPT_NUMBER() != null) {
                            if (questionObjectArrayList.get(i).getTEST_ID().trim().equalsIgnoreCase(strTestId) && questionObjectArrayList.get(i).getATTEMPT_NUMBER().equalsIgnoreCase(strAttemptNo)) {
                                final String strSerialNo1 = questionObjectArrayList.get(i).getSERIAL_NO();
                                serialNolist.add(strSerialNo1);
                            }
                        } else {
                            if (questionObjectArrayList.get(i).getTEST_ID().trim().equalsIgnoreCase(strTestId)) {
                                final String strSerialNo1 = questionObjectArrayList.get(i).getSERIAL_NO();
                                serialNolist.add(strSerialNo1);
                            }
                        }

                    }
                    // List.remove(Object) drops only the first equal serial, so the current
                    // question is excluded from what stays bookmarked.
                    serialNolist.remove(strSerialNo);

                    // Example: rows of one test with serials 3, 7 and 9 and current serial 7 give
                    // "3#9"; a sole bookmark gives "".
                    final String bookmarktemp = TextUtils.join("#", serialNolist);
                    Log.e("bookmarktemp", "" + bookmarktemp);
                    // The body is assembled by string concatenation. The untrimmed attempt number
                    // is inserted, and a null one becomes the text null.
                    String requestBody = "{\"testId\":\"" + strTestId + "\",\"bookmark\":\"" + bookmarktemp + "\",\"attemptNumber\":\"" + questionObject.getATTEMPT_NUMBER() + "\"}";
                    // The JSON is passed through Utils.getRequestDataString with a service name
                    // and the action "updateBookmark" before sending.
                    String strRequestBody = Utils.getRequestDataString(context, "TEM" + "bl", "updateBookmark", requestBody);
                    callupdateBookmark(strRequestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Looked up here, after the list is built, so the adapter gets the filled rows.
            viewPager = findViewById(R.id.test_pager);
            // Swiping is switched off; pages change through setCurrentItem from the buttons and
            // the start position.
            viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);
            // Later list changes reach the screen only through notifyDataSetChanged on this
            // adapter.
            bookMarkQuestionPagerAdaptor = new BookMarkQuestionPagerAdaptor(context, questionObjectArrayList);
            viewPager.setAdapter(bookMarkQuestionPagerAdaptor);

            // Jumps without animation. A position beyond the list is left to ViewPager to handle;
            // a non-numeric one throws here after the adapter is already set.
            viewPager.setCurrentItem(Integer.parseInt(str_position), false);
            setCurrentIteminPager(Integer.parseInt(str_position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves one page in the given direction and re-enables the two buttons the click handlers
     * disabled. At either end the buttons come back at once. After a move they return after 500 ms
     * so the page switch settles before another tap.
     */
    public void changepage(String direction) {
        int curr = viewPager.getCurrentItem();
        if (direction.equalsIgnoreCase("next")) {
            // Example: with 5 rows, page 3 moves to 4, while page 4 is already last and only
            // re-enables the buttons.
            if (curr < questionObjectArrayList.size() - 1) {
                setCurrentIteminPager(getItem(+1));
            } else {
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
                return;
            }
        } else if (direction.equalsIgnoreCase("previous")) {
            if (curr != 0) {
                setCurrentIteminPager(getItem(-1));
            } else {
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
                return;
            }
        }
        // The Handler binds to the calling thread's looper, the main thread for these click
        // listeners. Any other direction string skips both branches and only re-enables after the
        // delay.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            img_previousbtn.setEnabled(true);
            img_nextbtn.setEnabled(true);
        }, 500);
    }

    /**
     * Always jumps without scroll animation.
     */
    public void setCurrentIteminPager(int item) {
        viewPager.setCurrentItem(item, false);
    }


    /**
     * Offset from the current page with no bounds check; changepage checks the bounds before
     * calling.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }


    /**
     * Sends the bookmark update asynchronously and only when Utils reports a network. Without one,
     * nothing is sent and no message is shown.
     */
    private void callupdateBookmark(String strRequestBody) {
        try {
            if (Utils.networkAvailable(context)) {
                ThinkSaasServices thinkSaasServices = ThinkSaasServices.getInstance();
                Call<String> responseCall = thinkSaasServices.getServiceInstanceWithOutHeader(context).savebookmark(strRequestBody);
                // Retrofit on Android delivers these callbacks on the main thread, so
                // remove_BookMark can touch the views directly.
                responseCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String strResult = response.body();
                        if (strResult != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(strResult);
                                String result = jsonObject.getString("result");
                                // Any result other than "success", a null body or a missing
                                // "result" key leaves both lists untouched.
                                if (result.equalsIgnoreCase("success")) {
                                    // The response's ACCESS_TOKEN is stored before removal.
                                    // getString throws when it is absent, and the local removal is
                                    // then skipped.
                                    AppPreferenceManager.getInstance(BookMarkActivity.this.context).saveString("ACCESS_TOKEN", jsonObject.getString("ACCESS_TOKEN"));
                                    // Records "BookMarkQuestion" in BackFromSingleTon once a
                                    // removal has succeeded.
                                    BackFromSingleTon.getInstance().setStr_backFrom("BookMarkQuestion");
                                    remove_BookMark();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Transport failures are only logged; the bookmark stays on screen.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the page index when the server answers, so it assumes the user is still on the
     * question whose bookmark was sent.
     */
    private void remove_BookMark() {
        // The current question is removed from the pager list, and the bookmark entry with the
        // same serial, test and attempt number is removed from bookmarkDetail.
        BookMarkSingleQuestionObject removed = questionObjectArrayList.remove(viewPager.getCurrentItem());
        // Row values were trimmed when copied, so bookmark values are trimmed the same way before
        // comparing.
        for (int i = 0; i < bookmarkDetail.size(); i++) {
            BookmarkDetailItem item = bookmarkDetail.get(i);
            // A null attempt number is kept as null so TextUtils.equals can match it against a row
            // whose attempt number is also null.
            String attempt = item.getATTEMPTNUMBER() == null ? null : item.getATTEMPTNUMBER().trim();
            // TextUtils.equals treats two nulls as equal. The break stops after the first matching
            // entry, so duplicates are removed one per call.
            if (item.getSERIALNO().trim().equals(removed.getSERIAL_NO()) && item.getTESTID().trim().equals(removed.getTEST_ID()) && TextUtils.equals(attempt, removed.getATTEMPT_NUMBER())) {
                bookmarkDetail.remove(i);
                break;
            }
        }
        // Refreshes the pager after the row is gone.
        bookMarkQuestionPagerAdaptor.notifyDataSetChanged();
        // With no bookmarks left the screen closes itself.
        if (questionObjectArrayList == null || questionObjectArrayList.isEmpty()) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow (android.R.id.home) behaves like the back key. The superclass handler
     * still runs afterwards for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Rebuilds the pager list from bookmarkDetail in the selected language, then refreshes the
     * adapter. A null field that gets trimmed throws and is caught before notifyDataSetChanged,
     * leaving a partly rebuilt list unshown.
     */
    private void updateBookMarkData() {
        try {
            questionObjectArrayList.clear();
            for (int i = 0; i < bookmarkDetail.size(); i++) {
                // English skips entries whose question text is null or blank, unlike
                // fillTestQuestionData, which keeps them with "".
                if (selectedLanguage == 0) {
                    if (bookmarkDetail.get(i).getQUESTIONTEXT() != null && !bookmarkDetail.get(i).getQUESTIONTEXT().trim().isEmpty()) {
                        BookMarkSingleQuestionObject questionObject = new BookMarkSingleQuestionObject();
                        questionObject.setSERIAL_NO(bookmarkDetail.get(i).getSERIALNO().trim());
                        questionObject.setTEST_ID(bookmarkDetail.get(i).getTESTID().trim());
                        questionObject.setTEST_NAME(bookmarkDetail.get(i).getTESTNAME().trim());
                        questionObject.setQUESTION_TYPE(bookmarkDetail.get(i).getQUESTIONTYPE().trim());
                        questionObject.setQUESTION_TEXT(bookmarkDetail.get(i).getQUESTIONTEXT().trim());
                        questionObject.setOPT1(bookmarkDetail.get(i).getOPT1().trim());
                        questionObject.setOPT2(bookmarkDetail.get(i).getOPT2().trim());
                        questionObject.setOPT3(bookmarkDetail.get(i).getOPT3().trim());
                        questionObject.setOPT4(bookmarkDetail.get(i).getOPT4().trim());
                        questionObject.setOPT5(bookmarkDetail.get(i).getOPT5().trim());
                        questionObject.setOPT6(bookmarkDetail.get(i).getOPT6().trim());
                        questionObject.setOPT7(bookmarkDetail.get(i).getOPT7().trim());
                        questionObject.setOPT8(bookmarkDetail.get(i).getOPT8().trim());
                        questionObject.setOPTB1(bookmarkDetail.get(i).getOPTB1().trim());
                        questionObject.setOPTB2(bookmarkDetail.get(i).getOPTB2().trim());
                        questionObject.setOPTB3(bookmarkDetail.get(i).getOPTB3().trim());
                        questionObject.setOPTB4(bookmarkDetail.get(i).getOPTB4().trim());
                        questionObject.setOPTB5(bookmarkDetail.get(i).getOPTB5().trim());
                        questionObject.setOPTB6(bookmarkDetail.get(i).getOPTB6().trim());
                        questionObject.setOPTB7(bookmarkDetail.get(i).getOPTB7().trim());
                        questionObject.setOPTB8(bookmarkDetail.get(i).getOPTB8().trim());
                        questionObject.setCORRECT_ANSWER(bookmarkDetail.get(i).getCORRECTANSWER().trim());
                        questionObject.setSOLUTION(bookmarkDetail.get(i).getSOLUTION().trim());
                        questionObject.setESSAY_ID(String.valueOf(bookmarkDetail.get(i).getEASSYID()));
                        questionObject.setEASSY_DETAILS(bookmarkDetail.get(i).getEASSYDETAILS().trim());
                        if (bookmarkDetail.get(i).getATTEMPTNUMBER() != null) {
                            questionObject.setATTEMPT_NUMBER(bookmarkDetail.get(i).getATTEMPTNUMBER().trim());
                        }
                        questionObjectArrayList.add(questionObject);

                    }
                } else {
                    // Regional stops at the first entry with empty regional text, shows an alert
                    // and keeps only the rows before it. Example: regional texts a, b, "", c load
                    // a and b; an empty first entry leaves the list empty.
                    if (bookmarkDetail.get(i).getQUESTIONTEXTH().trim().isEmpty()) {
                        Utils.showAlertDialog(context, getString(R.string.noRegionalQuestionError));
                        break;
                    } else {
                        BookMarkSingleQuestionObject questionObject = new BookMarkSingleQuestionObject();
                        questionObject.setSERIAL_NO(bookmarkDetail.get(i).getSERIALNO().trim());
                        questionObject.setTEST_ID(bookmarkDetail.get(i).getTESTID().trim());
                        questionObject.setTEST_NAME(bookmarkDetail.get(i).getTESTNAME().trim());
                        questionObject.setQUESTION_TYPE(bookmarkDetail.get(i).getQUESTIONTYPE().trim());
                        // Regional rows take all content fields from the H getters. Serial, test
                        // id, test name, type and attempt number stay shared, so bookmark removal
                        // matching still works.
                        questionObject.setQUESTION_TEXT(bookmarkDetail.get(i).getQUESTIONTEXTH().trim());
                        questionObject.setOPT1(bookmarkDetail.get(i).getOPT1H().trim());
                        questionObject.setOPT2(bookmarkDetail.get(i).getOPT2H().trim());
                        questionObject.setOPT3(bookmarkDetail.get(i).getOPT3H().trim());
                        questionObject.setOPT4(bookmarkDetail.get(i).getOPT4H().trim());
                        questionObject.setOPT5(bookmarkDetail.get(i).getOPT5H().trim());
                        questionObject.setOPT6(bookmarkDetail.get(i).getOPT6H().trim());
                        questionObject.setOPT7(bookmarkDetail.get(i).getOPT7H().trim());
                        questionObject.setOPT8(bookmarkDetail.get(i).getOPT8H().trim());
                        questionObject.setOPTB1(bookmarkDetail.get(i).getOPTB1H().trim());
                        questionObject.setOPTB2(bookmarkDetail.get(i).getOPTB2H().trim());
                        questionObject.setOPTB3(bookmarkDetail.get(i).getOPTB3H().trim());
                        questionObject.setOPTB4(bookmarkDetail.get(i).getOPTB4H().trim());
                        questionObject.setOPTB5(bookmarkDetail.get(i).getOPTB5H().trim());
                        questionObject.setOPTB6(bookmarkDetail.get(i).getOPTB6H().trim());
                        questionObject.setOPTB7(bookmarkDetail.get(i).getOPTB7H().trim());
                        questionObject.setOPTB8(bookmarkDetail.get(i).getOPTB8H().trim());
                        questionObject.setCORRECT_ANSWER(bookmarkDetail.get(i).getCORRECTANSWERH().trim());
                        questionObject.setSOLUTION(bookmarkDetail.get(i).getSOLUTIONH().trim());
                        questionObject.setESSAY_ID(String.valueOf(bookmarkDetail.get(i).getEASSYIDH()));
                        questionObject.setEASSY_DETAILS(bookmarkDetail.get(i).getEASSYDETAILSH().trim());
                        if (bookmarkDetail.get(i).getATTEMPTNUMBER() != null) {
                            questionObject.setATTEMPT_NUMBER(bookmarkDetail.get(i).getATTEMPTNUMBER().trim());
                        }
                        questionObjectArrayList.add(questionObject);
                    }

                }
            }
            // Runs after a Regional break too, so the pager shows whatever rows were added before
            // the stop.
            bookMarkQuestionPagerAdaptor.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
