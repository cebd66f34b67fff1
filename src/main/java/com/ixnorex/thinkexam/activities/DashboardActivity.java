/*
 * Drives the student's home screen. On creation it applies stored theme colours, wires the
 * navigation drawer and collapsing toolbar, and starts a chain of service calls.
 * getCategoryAndNotification runs first. On success it stores the access token and category list,
 * builds the drawer through prepareListData, and only then calls getDashBoard, whose success fills
 * the test and course carousels and sends the push registration id. Drawer entries, tiles, the
 * menu and carousel cards all open other screens, reading the last responses kept in
 * drawerTestResponse and dashBoardPojo. A connectivity loss at any stage opens NoInternetActivity
 * with request code 1501, and onActivityResult then either restarts the chain or closes the
 * screen.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.Dashboard_Courses_Adapter;
import com.ixnorex.thinkexam.adapters.Drawer_ExpandableListAdapter;
import com.ixnorex.thinkexam.adapters.ProfileMenuAdapter;
import com.ixnorex.thinkexam.adapters.TestDashBoard_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.DashBoard_Pojo;
import com.ixnorex.thinkexam.pojos.DrawerTestResponse;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.ProfilePowerMenuItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapter click interfaces so the test and course carousels can call back into
 * this screen. onCreate stores this in myTestOnClickListener and courseOnClickListener, and those
 * fields are handed to the adapters built in getDashBoard.
 */
public class DashboardActivity extends BaseActivity implements TestDashBoard_Adapter.MyTestOnClickListener, Dashboard_Courses_Adapter.CourseOnClickListener {
    @BindView(R.id.appBar_Layout)
    public AppBarLayout appBar_Layout;
    @BindView(R.id.img_profile)
    public CircleImageView img_profile;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;
    @BindView(R.id.layout_Coordinator)
    public CoordinatorLayout layout_Coordinator;
    @BindView(R.id.nav_view)
    public NavigationView navigationView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.txt_test)
    public TextView txt_test;
    @BindView(R.id.txt_userName)
    public TextView txt_userName;
    @BindView(R.id.txt_mytest)
    public TextView txt_mytest;
    @BindView(R.id.quick_links)
    public TextView quick_links;
    /**
     * Views inside the navigation drawer header. onCreate looks them up from navigationView's
     * first header view rather than through BindView.
     */
    public TextView tv_background_image, name, course;
    public ImageView civ;
    @BindView(R.id.layout_mytest)
    public LinearLayout layout_mytest;
    @BindView(R.id.layout_quickLinks)
    public LinearLayout layout_quickLinks;
    @BindView(R.id.layout_buypackage)
    public LinearLayout layout_buypackage;
    @BindView(R.id.layout_document)
    public LinearLayout layout_document;
    @BindView(R.id.layout_reports)
    public LinearLayout layout_reports;

    @BindView(R.id.navigationmenu)
    public ExpandableListView expListView;
    @BindView(R.id.nestedScrollDashboard)
    public NestedScrollView nestedScrollDashboard;
    @BindView(R.id.layout_courseViewAll)
    public RelativeLayout layout_courseViewAll;
    /**
     * Drawer data rebuilt by prepareListData. listDataHeader and listimageHeader are filled in
     * step, so the icon at index i belongs to the header at index i. listDataChild maps a header
     * title to its child rows, and only "My Test" ever receives children.
     */
    public Drawer_ExpandableListAdapter drawer_expandableListAdapter;
    public HashMap<String, List<String>> listDataChild;
    public List<String> listDataHeader;
    public List<Integer> listimageHeader;

    /**
     * Both set to this in onCreate and passed to the carousel adapters as their click listeners.
     */
    public TestDashBoard_Adapter.MyTestOnClickListener myTestOnClickListener;
    public Dashboard_Courses_Adapter.CourseOnClickListener courseOnClickListener;
    /**
     * Kept so changeteststatus can refresh the active test carousel after removing an entry.
     */
    public TestDashBoard_Adapter testDashBoard_adapter;
    /**
     * Push token filled in by the token task in onCreate. getDashBoard reads it when building the
     * updateRegId request, so the request carries the empty initial value if the task has not
     * finished by then.
     */
    public String str_fcmid = "";
    /**
     * Feature flags loaded from preferences in onCreate. A getter equal to "1" switches on a
     * drawer entry, tile or carousel. The flags are read by prepareListData, the click handlers
     * and getDashBoard, so they must be loaded before any of those run.
     */
    public InstituteUrlResponse.StudentModule studentModule;
    /**
     * Last dashboard response. startTest, changeteststatus and gotopackagedescription index into
     * its test and unbought-course lists by carousel position, so it has to be the response the
     * adapters were built from.
     */
    public DashBoard_Pojo dashBoardPojo;
    /**
     * Last category response. prepareListData builds the "My Test" children from its categories,
     * and the drawer child listener maps child positions back into the same list.
     */
    public DrawerTestResponse drawerTestResponse;
    public DBHelper dbHelper;
    @BindView(R.id.recycler_ActiveTest)
    public RecyclerView recycler_ActiveTest;
    @BindView(R.id.recycler_courses)
    public RecyclerView recycler_courses;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted task. A second press while
     * it is still true leaves the screen.
     */
    public boolean doubleBackToExitPressedOnce = false;

    /**
     * Receives Boolean connectivity events from the default EventBus, but only while the screen is
     * registered between onResume and onPause. A false value opens NoInternetActivity with request
     * code 1501, so onActivityResult can later reload or close.
     */
    @Subscribe // EventBus event
    public void onEvent(Boolean connected) {
        if (!connected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    /**
     * Sets up views, theme and listeners, then calls drawMyTestPage to start the service chain and
     * getBase64ImageFromURL to fetch the watermark. The whole body sits in one try, so an
     * exception at any step leaves every later step undone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            // getHeaderView(0) returns the navigation view's first header. The four drawer header
            // views below are all found inside it.
            View headerView = navigationView.getHeaderView(0);
            tv_background_image = headerView.findViewById(R.id.tv_background_image);
            civ = headerView.findViewById(R.id.circleView);
            name = headerView.findViewById(R.id.student_name);
            course = headerView.findViewById(R.id.course_name);


            String themeBackgroundColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // An empty value keeps the layout's colours. A stored value must be a colour string
            // that Color.parseColor accepts. Otherwise the exception jumps to the outer catch and
            // the rest of onCreate is skipped.
            if (!themeBackgroundColor.isEmpty()) {
                tv_background_image.setBackgroundColor(Color.parseColor(themeBackgroundColor));
                collapsingToolbarLayout.setBackgroundColor(Color.parseColor(themeBackgroundColor));
            }

            // Loaded before any listener or service callback can run, since all of them read its
            // flags.
            studentModule = AppPreferenceManager.getInstance(context).getStudentModuleObject("studentModule");
            myTestOnClickListener = this;
            courseOnClickListener = this;
            // Used only at logout, to delete the locally stored tests for the student.
            dbHelper = new DBHelper(context);
            // Stays hidden until the success branch of getDashBoard makes it visible.
            nestedScrollDashboard.setVisibility(View.GONE);
            name.setText(AppPreferenceManager.getInstance(context).getString("userName", ""));
            course.setText(AppPreferenceManager.getInstance(context).getString("userCourseName", ""));
            // Initial greeting from the stored name. A successful dashboard response replaces it
            // with the name sent by the server.
            txt_userName.setText("Hello, " + AppPreferenceManager.getInstance(context).getString("userName", ""));

            //set text color for name and course name.
            String themeTextcolor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A stored text colour of "0" selects white text. Any other value, including the empty
            // default, selects black. The same rule is applied again below to the toolbar and to
            // the drawer arrow.
            if (themeTextcolor.trim().equalsIgnoreCase("0")) {
                name.setTextColor(Color.WHITE);
                txt_userName.setTextColor(Color.WHITE);
                course.setTextColor(Color.WHITE);

            } else {
                name.setTextColor(Color.BLACK);
                txt_userName.setTextColor(Color.BLACK);
                course.setTextColor(Color.BLACK);


            }


            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor_MyTest(context, actionBar, getWindow(), "Welcome Back");

            //set toolbar color
            if (themeTextcolor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                toolbar.setSubtitleTextColor(Color.WHITE);

            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                toolbar.setSubtitleTextColor(Color.BLACK);


            }
            collapsingToolbarLayout.setCollapsedTitleTypeface(Utils.getRobotoBoldFont(context));
            collapsingToolbarLayout.setExpandedTitleTypeface(Utils.getRobotoBoldFont(context));

            //show the user name as title when the toolbar is collapsed
            appBar_Layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public boolean isShow = true;
                public int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // -1 marks the range as not yet read. The first callback caches it, and later
                    // callbacks reuse the cached value.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbarLayout.setTitle(AppPreferenceManager.getInstance(context).getString("userName", ""));
                        isShow = true;
                    } else if (isShow) {
                        collapsingToolbarLayout.setTitle("Welcome Back");
                        isShow = false;
                    }
                }
            });


            //drawer groupList click listener
            expListView.setOnGroupClickListener((expandableListView, view, groupPosition, l) -> {


                // My Test opens the test list directly only when categories are off. With
                // categories on, the tap falls through, the group expands to show its category
                // children, and the drawer stays open.
                if (listDataHeader.get(groupPosition).equalsIgnoreCase("My Test")) {
                    if (studentModule.getShowTestCategory().equalsIgnoreCase("0")) {
                        // Stores the same fixed category id that the My Test tile and the drawer's
                        // "All" child store before opening MyTest.
                        AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
                        gotoActivity(MyTest.class);
                        drawer.closeDrawer(GravityCompat.START);
                    }
                } else {
                    // Every other header closes the drawer before navigating. A title that matches
                    // no branch just closes it.
                    drawer.closeDrawer(GravityCompat.START);
                    if (listDataHeader.get(groupPosition).equalsIgnoreCase("Buy Product") || listDataHeader.get(groupPosition).equalsIgnoreCase("Associated Course")) {
                        gotoActivity(BuyPackage.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Reports")) {
                        gotoActivity(CompletedTest.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Notification")) {
                        gotoActivity(Notification.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Bookmarks")) {
                        gotoActivity(BookMark_Test_List.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Documents")) {
                        gotoActivity(MyDocumentsActivity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("SPR Report")) {
                        gotoActivity(Student_Performance.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Video")) {
                        gotoActivity(VideosActivity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Question Flag")) {
                        gotoActivity(FlaggedTestListActivity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Discussion Forum")) {
                        gotoActivity(DiscussionForumListActivity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Digital Material")) {
                        gotoActivity(DigitalMaterialActivity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Live Schedule")) {
                        gotoActivity(ScheduleClass_Activity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("Previous Lectures")) {
                        gotoActivity(Previous_Lecture_Activity.class);
                    } else if (listDataHeader.get(groupPosition).equalsIgnoreCase("My Course")) {
                        gotoActivity(MyCourse_Activity.class);
                    }
                }

                return false;
            });

            //drawer childList click listener
            expListView.setOnChildClickListener((expandableListView, view, i, i1, l) -> {

                if (i1 == 0) {
                    AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
                } else {
                    String catId = drawerTestResponse.getCategoryTest().getData().get(i1 - 1).getCategoryId();
                    // CAT_NAME is written only in this branch. Choosing "All" updates CAT_ID but
                    // leaves any earlier CAT_NAME in place.
                    AppPreferenceManager.getInstance(context).saveString("CAT_ID", catId);
                    AppPreferenceManager.getInstance(context).saveString("CAT_NAME", drawerTestResponse.getCategoryTest().getData().get(i1 - 1).getCategoryName());
                }
                drawer.closeDrawer(GravityCompat.START);
                gotoActivity(MyTest.class);
                return true;
            });

            // The toggle links the toolbar's hamburger icon to the drawer. addDrawerListener lets
            // the icon follow drawer slides, and syncState sets the icon to match the drawer's
            // current open state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            // Re-reads the same preference as themeTextcolor and applies the same rule: "0" paints
            // the hamburger white, anything else paints it black.
            String themeTextcolor1 = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (themeTextcolor1.trim().equalsIgnoreCase("0")) {
//for hamburger
                toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
            } else {
                toggle.getDrawerArrowDrawable().setColor(getColor(R.color.black));
            }


            //get fcm token
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w("ThinkSaaS Get FCM ID", "getInstanceId failed", task.getException());
                    return;
                }

                str_fcmid = task.getResult();
                AppPreferenceManager.getInstance(context).saveString("str_fcmid", str_fcmid);

            });
            // Starts the request chain in this order: categories, then the drawer, then the
            // dashboard, then the registration id.
            drawMyTestPage();
            // When the screen is opened with comefrom set to "pushnotification", the notification
            // list opens on top straight away. The requests started above carry on regardless.
            String from = getIntent().getStringExtra("comefrom");
            if (from != null && from.trim().equalsIgnoreCase("pushnotification")) {
                gotoActivity(Notification.class);
            }

            // Runs independently of the chain above. The watermark logo is downloaded only when
            // the stored watermark settings mark it as published.
            getBase64ImageFromURL();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * create drawer layout
     */
    private void prepareListData() {
        // Creates all three collections afresh on every call, so a repeated load replaces the
        // drawer contents instead of appending to them. Headers are checked in a fixed order and
        // each is added only when its flag equals "1". That order is the order shown in the
        // drawer.
        try {
            //Adding Header

            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<>();
            listimageHeader = new ArrayList<>();

            // Besides adding a drawer entry, the My Test, Buy Product, Reports and Documents flags
            // also reveal the matching dashboard tile. Tiles are only ever made visible here and
            // never hidden again.
            if (studentModule.getTestSummary().equalsIgnoreCase("1")) {
                listDataHeader.add("My Test");
                txt_mytest.setText("My Test");
                listimageHeader.add(R.mipmap.edit);
                layout_mytest.setVisibility(View.VISIBLE);
            }
            if (studentModule.getPackages().equalsIgnoreCase("1")) {
                listDataHeader.add("Buy Product");
                listimageHeader.add(R.mipmap.cart);
                layout_buypackage.setVisibility(View.VISIBLE);
            }
            if (studentModule.getProductCourse().equalsIgnoreCase("1")) {
                listDataHeader.add("My Course");
                listimageHeader.add(R.mipmap.cart);
            }
            if (studentModule.getPreviousLecture().equalsIgnoreCase("1")) {
                listDataHeader.add("Previous Lectures");
                listimageHeader.add(R.mipmap.video_icon);
            }
            // For the entries guarded like this one, a null flag counts as off.
            if (studentModule.getSchedule() != null && studentModule.getSchedule().equalsIgnoreCase("1")) {
                listDataHeader.add("Live Schedule");
                listimageHeader.add(R.mipmap.video_icon);
            }

            //for discussion forum
            if (studentModule.getDiscussionForum() != null && studentModule.getDiscussionForum().equalsIgnoreCase("1")) {
                listDataHeader.add("Discussion Forum");
                listimageHeader.add(R.mipmap.discussionforum_icon);
            }

            if (studentModule.getReport().equalsIgnoreCase("1")) {
                listDataHeader.add("Reports");
                listimageHeader.add(R.mipmap.analytics);
                layout_reports.setVisibility(View.VISIBLE);
            }
            if (studentModule.getSprReport() != null && studentModule.getSprReport().equalsIgnoreCase("1")) {
                listDataHeader.add("SPR Report");
                listimageHeader.add(R.mipmap.spr_icon);
            }
            if (studentModule.getBookmarks().equalsIgnoreCase("1")) {
                listDataHeader.add("Bookmarks");
                listimageHeader.add(R.mipmap.bookmark_drawer_icon);
            }

            //for flag question
            if (studentModule.getQuestionFlag() != null && studentModule.getQuestionFlag().equalsIgnoreCase("1")) {
                listDataHeader.add("Question Flag");
                listimageHeader.add(R.mipmap.flag_icon);
            }

            if (studentModule.getDocuments().equalsIgnoreCase("1")) {
                listDataHeader.add("Documents");
                listimageHeader.add(R.mipmap.documents_drawer);
                layout_document.setVisibility(View.VISIBLE);
            }
            if (studentModule.getVideo() != null && studentModule.getVideo().equalsIgnoreCase("1")) {
                listDataHeader.add("Video");
                listimageHeader.add(R.mipmap.video_icon);
            }

            //for digital material
            if (studentModule.getDigitalMaterial() != null && studentModule.getDigitalMaterial().equalsIgnoreCase("1")) {
                listDataHeader.add("Digital Material");
                listimageHeader.add(R.drawable.digital_material);
            }

            if (studentModule.getNotification().equalsIgnoreCase("1")) {
                listDataHeader.add("Notification");
                listimageHeader.add(R.mipmap.notification_icon);
            }

            // Category children are built only when the category flag is "1". "All" always comes
            // first, and a null category list leaves it as the only child.
            if (studentModule.getShowTestCategory().equalsIgnoreCase("1")) {
                List<String> list = new ArrayList<>();
                list.add("All");
                if (drawerTestResponse.getCategoryTest().getData() != null) {
                    for (int i = 0; i < drawerTestResponse.getCategoryTest().getData().size(); i++) {
                        list.add(drawerTestResponse.getCategoryTest().getData().get(i).getCategoryName());
                    }
                }
                // The category children are attached to the "My Test" header, and that group's
                // click is handled on its own in the group listener. "All" is
                // inserted before the server categories, which is why the child listener subtracts
                // one.
                listDataChild.put("My Test", list);
            }
            // A new adapter is created and set on every call, so the drawer shows the latest
            // headers without any old adapter needing a refresh.
            drawer_expandableListAdapter = new Drawer_ExpandableListAdapter(context, listDataHeader, listimageHeader, listDataChild);
            // setting list adapter
            expListView.setAdapter(drawer_expandableListAdapter);

        } catch (Exception e) {
            // An exception anywhere above skips the adapter step, leaving whatever adapter was set
            // previously.
            e.printStackTrace();
        }


    }
    /**
     * Clears cached test details and requests categories and notifications
     */
    private void drawMyTestPage() {
        // Called from onCreate, from onResume after a return flagged as TestList or TestPager, and
        // from onActivityResult when NoInternetActivity returns RESULT_OK. Each call reruns the
        // full chain.
        try {
            AppPreferenceManager.getInstance(context).clear("TEST_DETAIL");
            AppPreferenceManager.getInstance(context).clear("COMPLETED_TEST_DETAIL");
            String json = "{}";
            // The request body is an empty JSON object. Utils.getRequestDataString builds the
            // request string from it together with the method name getCategoryAndNotification.
            String requestData = Utils.getRequestDataString(context, "TEMbl", "getCategoryAndNotification", json);
            getCategoryAndNotification(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * service call categoryAndNotification, then loads the dashboard
     **/
    private void getCategoryAndNotification(String getRequestDataString) {
        try {
            // Connectivity is checked before the progress dialog is shown, so an offline start
            // goes straight to NoInternetActivity with no dialog left to dismiss.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            Call<DrawerTestResponse> dataCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCategoryAndNotification(getRequestDataString);
            // On Android, Retrofit runs the request off the main thread and delivers onResponse or
            // onFailure on the main thread, which is why the callbacks can touch views directly.
            dataCall.enqueue(new Callback<DrawerTestResponse>() {
                @Override
                public void onFailure(@NonNull Call<DrawerTestResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeout, unknown-host and connection failures count as offline. Any
                    // other failure just dismisses the dialog, and the dashboard stays hidden.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @SuppressLint("HardwareIds")
                @Override
                public void onResponse(@NonNull Call<DrawerTestResponse> call, Response<DrawerTestResponse> response) {
                    // The dialog is dismissed before any parsing, so it closes even if the body
                    // handling below throws.
                    dismissProgressDialog();
                    try {
                        // Stored in the field before any branching, because prepareListData and
                        // the drawer child listener read categories from drawerTestResponse.
                        drawerTestResponse = response.body();
                        if (drawerTestResponse != null) {
                            // The result is compared case-insensitively. "Success" continues the
                            // chain, "error" shows the server's message, and anything else shows a
                            // generic alert. getDashBoard is reached only from the success branch.
                            if (drawerTestResponse.getResult().equalsIgnoreCase("Success")) {
                                // Each successful response carries a token saved as ACCESS_TOKEN.
                                // The dashboard response saves its own token afterwards, replacing
                                // this one.
                                String accessToken = drawerTestResponse.getACCESS_TOKEN().trim();
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", accessToken);
                                AppPreferenceManager.getInstance(context).saveTestCatagory("testCategory", drawerTestResponse.getCategoryTest());
                                // Runs after drawerTestResponse is set and before the dashboard
                                // request, so the drawer is built even if the dashboard call later
                                // fails.
                                prepareListData();

                                // The dashboard request carries the device's Android id from
                                // Utils.getAndroidId next to a fixed dummyData field.
                                String json = "{\"dummyData\":\"dummyData\", \"deviceId\":\"" + Utils.getAndroidId(context) + "\"}";
                                String requestDataString = Utils.getRequestDataString(context, "TEMbl", "dashboardService", json);

                                getDashBoard(requestDataString);

                            } else if (drawerTestResponse.getResult().equalsIgnoreCase("error")) {
                                Utils.show_Toast(context, drawerTestResponse.getError().getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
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

    /**
     * Loads the dashboard, then sends the FCM registration id
     */
    private void getDashBoard(String requestDataString) {
        try {
            // Uses the same offline guard and progress dialog handling as
            // getCategoryAndNotification.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            Call<DashBoard_Pojo> dataCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getDashboardService(requestDataString);
            dataCall.enqueue(new Callback<DashBoard_Pojo>() {
                @Override
                public void onFailure(@NonNull Call<DashBoard_Pojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @SuppressLint("HardwareIds")
                @Override
                public void onResponse(@NonNull Call<DashBoard_Pojo> call, Response<DashBoard_Pojo> response) {
                    dismissProgressDialog();
                    try {
                        // Kept in the field because carousel clicks later index into its lists.
                        dashBoardPojo = response.body();
                        if (dashBoardPojo != null) {
                            if (dashBoardPojo.getResult().equalsIgnoreCase("Success")) {
                                // The scroll view first becomes visible here, and only for a
                                // success result.
                                nestedScrollDashboard.setVisibility(View.VISIBLE);
                                String accessToken = dashBoardPojo.getACCESS_TOKEN().trim();
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", accessToken);
                                // Replaces the greeting that onCreate set from preferences with
                                // the name the server returned.
                                txt_userName.setText("Hello, " + dashBoardPojo.getStudentDetail().getName());

                                // With a non-empty image URL, Glide loads it into both the drawer
                                // header avatar and the toolbar avatar. With no URL, both get the
                                // default photo. The listeners return false, so Glide still
                                // applies its error drawable after they also set the default
                                // resource.
                                if (dashBoardPojo.getStudentDetail().getImage() != null && !TextUtils.isEmpty(dashBoardPojo.getStudentDetail().getImage())) {
                                    Glide.with(context).load(dashBoardPojo.getStudentDetail().getImage()).error(R.mipmap.user_photo_upload).addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            civ.setImageResource(R.mipmap.user_photo_upload);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(civ);

                                    Glide.with(context).load(dashBoardPojo.getStudentDetail().getImage()).error(R.mipmap.user_photo_upload).addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            img_profile.setImageResource(R.mipmap.user_photo_upload);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(img_profile);


                                } else {
                                    img_profile.setImageResource(R.mipmap.user_photo_upload);
                                    civ.setImageResource(R.mipmap.user_photo_upload);
                                }


                                // The unbought-course carousel needs both the packages flag at "1"
                                // and a non-empty list. Otherwise the carousel and its view-all
                                // row are hidden.
                                if (studentModule.getPackages().equalsIgnoreCase("1")) {
                                    if (dashBoardPojo.getUnBoughtCourse() != null && !dashBoardPojo.getUnBoughtCourse().isEmpty()) {
                                        recycler_courses.setVisibility(View.VISIBLE);
                                        layout_courseViewAll.setVisibility(View.VISIBLE);
                                        // Built from dashBoardPojo's unbought-course list, so the
                                        // carousel positions line up with the indexes
                                        // gotopackagedescription reads.
                                        Dashboard_Courses_Adapter dashboardCourse_adapter = new Dashboard_Courses_Adapter(context, dashBoardPojo.getUnBoughtCourse(), courseOnClickListener);
                                        recycler_courses.setHasFixedSize(true);
                                        // A horizontal, non-reversed layout makes the carousel
                                        // scroll sideways from the first item.
                                        recycler_courses.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        recycler_courses.setItemAnimator(new DefaultItemAnimator());
                                        recycler_courses.setAdapter(dashboardCourse_adapter);
                                    } else {
                                        recycler_courses.setVisibility(View.GONE);
                                        layout_courseViewAll.setVisibility(View.GONE);
                                    }
                                } else {
                                    recycler_courses.setVisibility(View.GONE);
                                    layout_courseViewAll.setVisibility(View.GONE);
                                }
                                // Active tests show only when the test summary flag is "1" and the
                                // list is non-empty. The adapter is kept in testDashBoard_adapter
                                // so changeteststatus can refresh it later.
                                if (studentModule.getTestSummary().equalsIgnoreCase("1")) {

                                    if (dashBoardPojo.getTest() != null && !dashBoardPojo.getTest().isEmpty()) {
                                        recycler_ActiveTest.setVisibility(View.VISIBLE);
                                        txt_test.setVisibility(View.VISIBLE);
                                        testDashBoard_adapter = new TestDashBoard_Adapter(context, dashBoardPojo.getTest(), myTestOnClickListener);
                                        recycler_ActiveTest.setHasFixedSize(true);
                                        recycler_ActiveTest.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        recycler_ActiveTest.setItemAnimator(new DefaultItemAnimator());
                                        recycler_ActiveTest.setAdapter(testDashBoard_adapter);
                                    } else {
                                        recycler_ActiveTest.setVisibility(View.GONE);
                                        txt_test.setVisibility(View.GONE);
                                    }

                                } else {
                                    recycler_ActiveTest.setVisibility(View.GONE);
                                    txt_test.setVisibility(View.GONE);
                                }

                                // Sends the push token with platform "A". This runs only after a
                                // successful dashboard load, and the id sent is whatever str_fcmid
                                // holds at that moment.
                                String jsonString = "{\"regId\":\"" + str_fcmid + "\",\"platform\":\"A\"}";
                                String updateregId = Utils.getRequestDataString(context, "TEMbl", "updateRegId", jsonString);
                                getRegIdandupdateinDB(updateregId);

                            } else if (dashBoardPojo.getResult().equalsIgnoreCase("error")) {
                                Utils.show_Toast(context, dashBoardPojo.getError().getMsg(), Toast.LENGTH_SHORT);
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

    /**
     * here call api for fcmid
     */
    private void getRegIdandupdateinDB(String string) {
        // Runs with no connectivity check and no progress dialog. Both outcomes are only logged
        // and change nothing on screen.
        try {
            Call<String> loginObjectCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getRegIdandupdateinDB(string);
            loginObjectCall.enqueue(new Callback<String>() {
                @Override
                public void onFailure(@NonNull Call<String> call, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call<String> call, Response<String> response) {
                    try {
                        String data = response.body();
                        Log.e("updateregIdresponse", "" + data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause. As a result, onEvent fires only while the
        // screen is in the foreground, and the two calls stay paired across each pause and resume.
        EventBus.getDefault().register(this);
        try {
            // When the shared back-from value is "TestList" or "TestPager" (any case), it is reset
            // to empty and the whole chain reloads. Resetting first means the next resume does not
            // reload again.
            if (BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("TestList") || BackFromSingleTon.getInstance().getStr_backFrom().equalsIgnoreCase("TestPager")) {
                BackFromSingleTon.getInstance().setStr_backFrom("");
                drawMyTestPage();
            }

            //for profile image

            String img = AppPreferenceManager.getInstance(context).getString("userprofilePic", "");
            if (img != null && !TextUtils.isEmpty(img)) {
                Glide.with(context).load(img).error(R.mipmap.user_photo_upload).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        civ.setImageResource(R.mipmap.user_photo_upload);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(civ);

                Glide.with(context).load(img).error(R.mipmap.user_photo_upload).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        img_profile.setImageResource(R.mipmap.user_photo_upload);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(img_profile);


            } else {
                civ.setImageResource(R.mipmap.user_photo_upload);
                img_profile.setImageResource(R.mipmap.user_photo_upload);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 0 s sets the flag and shows the toast. A press at 1.5 s finds
        // the flag true and exits. A press at 2.5 s finds it already cleared by the delayed task
        // and starts the cycle again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the flag reset is posted back to the
            // main thread after 2000 ms.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1501, which every NoInternetActivity launch here uses, gets special
        // handling. RESULT_OK restarts the load chain, and any other result closes this screen.
        // Other request codes are only passed to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1501) {
                drawMyTestPage();
            }
        } else {
            if (requestCode == 1501) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tells a test card from a course card by view id. getChildLayoutPosition gives the card's
        // position within its own carousel, and that position indexes the matching list in
        // dashBoardPojo.
        switch (view.getId()) {

            case R.id.layout_testItem:
                startTest(recycler_ActiveTest.getChildLayoutPosition(view));
                break;

            case R.id.layout_buypackageItem:

                gotopackagedescription(recycler_courses.getChildLayoutPosition(view));
                break;
        }

    }

    //mytest onclick and buy package
    @OnClick({R.id.layout_mytest, R.id.layout_buypackage, R.id.layout_reports, R.id.layout_document, R.id.img_profile, R.id.txt_viewAll})
    public void onClickActivity(View view) {
        // Handles the dashboard tiles, the avatar and the view-all link listed in the annotation.
        // The view-all link and the buy tile both open BuyPackage. The avatar opens the profile
        // only when the profile flag is "1"; otherwise the tap does nothing.
        try {
            switch (view.getId()) {
                case R.id.layout_mytest:
                    // Stores the same fixed category id as the drawer's My Test entry and its
                    // "All" child.
                    AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
                    gotoActivity(MyTest.class);
                    break;
                case R.id.txt_viewAll:
                case R.id.layout_buypackage:
                    gotoActivity(BuyPackage.class);
                    break;
                case R.id.layout_reports:
                    gotoActivity(CompletedTest.class);
                    break;
                case R.id.layout_document:
                    gotoActivity(MyDocumentsActivity.class);
                    break;
                case R.id.img_profile:
                    if (studentModule.getProfile().equalsIgnoreCase("1")) {
                        gotoActivity(UserProfileActivity.class);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //dashboard item click

    private void startTest(int adapterPosition) {
        try {
            // A test launches only if its publish value is "1" after trimming; otherwise an alert
            // is shown. Among published tests, a status of "suspended" (any case) also only shows
            // an alert.
            if (dashBoardPojo.getTest().get(adapterPosition).getPublish().trim().equalsIgnoreCase("1")) {
                if (dashBoardPojo.getTest().get(adapterPosition).getStatus().equalsIgnoreCase("suspended")) {
                    Utils.showAlertDialog(context, "Your test is suspended by admin.");
                } else {
                    Intent intent;
                    // A test without an attachment and with screen capture "1" goes to identity
                    // verification with the proctoring extras, and a Logged In event is logged.
                    // Any other screen capture value goes to the instructions screen with empty
                    // photo and face-match extras. Both paths then add the sequencing, type,
                    // duration and screen capture extras.
                    if (dashBoardPojo.getTest().get(adapterPosition).getHasAttachment().equals("0")) {

                        if (dashBoardPojo.getTest().get(adapterPosition).getScreenCapture().equals("1")) {
                            intent = new Intent(context, Activity_Identity_Verification.class);
                            intent.putExtra("imageRecognition", dashBoardPojo.getTest().get(adapterPosition).getImageRecognition());
                            intent.putExtra("proctoringType", dashBoardPojo.getTest().get(adapterPosition).getProctoringType());
                            intent.putExtra("360ViewEnable", dashBoardPojo.getTest().get(adapterPosition).getView360Enable());
                            intent.putExtra("skipMultiFaceAuth", dashBoardPojo.getTest().get(adapterPosition).getSkipMultipleAuth());
                            Utils.studentProctorActivityLog(context, dashBoardPojo.getTest().get(adapterPosition).getTestId(), "Logged In");
                        } else {


                            // Scheduled before the launch, so two seconds later the started test
                            // is removed from the carousel. The identity verification branch
                            // schedules no removal, so that card stays in place.
                            changeteststatus(adapterPosition);
                            intent = new Intent(context, Instructions.class);
                            intent.putExtra("photoFileName", "");
                            intent.putExtra("BaseFaceMatchCode", "");
                            intent.putExtra("vew360Enable", "");
                        }
                        intent.putExtra("randomSequence", dashBoardPojo.getTest().get(adapterPosition).getRandomSequence());
                        intent.putExtra("testType", dashBoardPojo.getTest().get(adapterPosition).getTestType());
                        intent.putExtra("testDuration", dashBoardPojo.getTest().get(adapterPosition).getDuration());
                        intent.putExtra("screenCapture", dashBoardPojo.getTest().get(adapterPosition).getScreenCapture());


                    } else {
                        // for attachment test
                        changeteststatus(adapterPosition);
                        // A test with an attachment opens the attachment screen with its start and
                        // end dates and times and the attachment path. Its card is also removed
                        // from the carousel after two seconds.
                        intent = new Intent(context, Activity_AttachmentTest.class);
                        intent.putExtra("startDate", dashBoardPojo.getTest().get(adapterPosition).getStartDate1());
                        intent.putExtra("endDate", dashBoardPojo.getTest().get(adapterPosition).getEndDate1());
                        intent.putExtra("startTime", dashBoardPojo.getTest().get(adapterPosition).getStartTime1());
                        intent.putExtra("endTime", dashBoardPojo.getTest().get(adapterPosition).getEndTime1());
                        intent.putExtra("attachmentFilePath", dashBoardPojo.getTest().get(adapterPosition).getAttachment());
                    }


                    // Name, id, attempt count and location flag are added whichever screen was
                    // chosen above.
                    intent.putExtra("testName", dashBoardPojo.getTest().get(adapterPosition).getTestName());
                    intent.putExtra("testId", dashBoardPojo.getTest().get(adapterPosition).getTestId());
                    intent.putExtra("attemptCount", dashBoardPojo.getTest().get(adapterPosition).getAttemptedCount());
                    intent.putExtra("locationEnable", dashBoardPojo.getTest().get(adapterPosition).getLocationEnable());
                    // Launched with context.startActivity, so no request code is attached and no
                    // result comes back to onActivityResult.
                    context.startActivity(intent);


                }


            } else {
                Utils.showAlertDialog(context, "Test is not published by admin");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a task that runs 2000 ms later on the main thread and reads dashBoardPojo as it is at
     * that moment. A null or empty test list hides the section; otherwise the entry at
     * adapterPosition is removed and the adapter refreshed. For example, starting the card at
     * position 1 of three leaves two cards, and the old position 2 becomes position 1.
     */
    private void changeteststatus(final int adapterPosition) {
        try {
            new Handler().postDelayed(() -> {
                if (dashBoardPojo.getTest() == null || dashBoardPojo.getTest().isEmpty()) {
                    recycler_ActiveTest.setVisibility(View.GONE);
                    txt_test.setVisibility(View.GONE);
                } else {
                    // adapterPosition is the index captured at tap time. It is applied to whatever
                    // list dashBoardPojo holds when the task runs.
                    dashBoardPojo.getTest().remove(adapterPosition);
                    testDashBoard_adapter.notifyDataSetChanged();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        // Returning true makes the inflated menu visible in the toolbar.
        return true;
    }

    /**
     * The pop menu from openPopMenu has a single logout item. A click is matched by comparing its
     * title with the logout string resource, and a match opens the confirmation dialog.
     */
    public OnMenuItemClickListener<ProfilePowerMenuItem> onIconMenuCourseClick = (position, item) -> {
        if (item.getTitleName().equalsIgnoreCase(getResources().getString(R.string.logout))) {
            logout();
        }
    };

    private void logout() {
        try {
            // Builds a cancelable confirmation dialog whose window background is transparent, so
            // only the layout's own drawing is visible. Confirming closes the dialog and asks the
            // server to delete the session. Cancel only closes it.
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_logout_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button button_logout = (Button) dialog.findViewById(R.id.btn_logout);
            TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

            button_logout.setOnClickListener(view -> {
                dialog.dismiss();
                dialog.cancel();
                // The session-delete request carries only a fixed dummyData field.
                String json = "{\"dummyData\":\"dummyData\"}";
                String requestData = Utils.getRequestDataString(context, "TEMbl", "deleteStudentSession", json);
                deleteStudentSession(requestData);

            });
            txt_cancel.setOnClickListener(view -> dismissDialog(dialog, view));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close helper used by the cancel link; the view argument is not read.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
        dialog.cancel();
    }

    private void openPopMenu(View view) {
        try {
            // convert 150dp to px
            final int pixel = (int) (150 * context.getResources().getDisplayMetrics().density);

            // get location of the clicking view in the window
            int[] location = new int[2];
            // location[1] is the anchor view's top edge in window coordinates. The menu is placed
            // at the top end, offset 25 px, at that height.
            view.getLocationInWindow(location);

            new CustomPowerMenu.Builder<>(context, new ProfileMenuAdapter())
                    .addItem(new ProfilePowerMenuItem(getString(R.string.logout), R.mipmap.logout))
                    .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                    .setOnMenuItemClickListener(onIconMenuCourseClick)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setWidth(pixel)
                    .setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright))
                    .setDividerHeight(1)
                    .setAutoDismiss(true)
                    .setShowBackground(false)
                    .build()
                    .showAtLocation(view, Gravity.TOP | Gravity.END, 25, location[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.edit_setting) {
            // With the profile flag at "1", the settings icon opens the profile. Otherwise it
            // opens the logout pop menu anchored to the coordinator layout. Either way the item is
            // reported as handled.
            if (studentModule.getProfile().equalsIgnoreCase("1")) {
                gotoActivity(UserProfileActivity.class);
            } else {
                openPopMenu(layout_Coordinator);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteStudentSession(String requestDataString) {
        try {
            // Uses the same offline guard and progress dialog handling as the loading calls.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            Call<CheckMobileNumberObject> loginObjectCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).deleteStudentSession(requestDataString);
            loginObjectCall.enqueue(new Callback<CheckMobileNumberObject>() {
                @SuppressLint("HardwareIds")
                @Override
                public void onResponse(Call<CheckMobileNumberObject> call, Response<CheckMobileNumberObject> response) {
                    dismissProgressDialog();
                    try {
                        CheckMobileNumberObject signUpObject = response.body();
                        if (signUpObject != null) {
                            if (signUpObject.getResult().equalsIgnoreCase("success")) {

                                // The locally stored tests are deleted using the saved studentId
                                // before clearAll runs, because clearAll wipes the preference that
                                // supplies that id. Only then is the institute URL screen opened.
                                dbHelper.deleteAllTestsbyEmail(AppPreferenceManager.getInstance(context).getString("studentId", ""));
                                AppPreferenceManager.getInstance(context).clearAll();
                                gotoActivityAndClearTop(InstituteUrlActivity.class);
                            } else if (signUpObject.getResult().equalsIgnoreCase("error")) {
                                // Only the results success and error produce an outcome. Any other
                                // result leaves the screen as it is, with no message.
                                Utils.showAlertDialog(context, signUpObject.getError().getMsg());
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CheckMobileNumberObject> call, Throwable t) {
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


    //download the watermark logo and store it as Base64
    public void getBase64ImageFromURL() {
        try {
            // Reads the watermark settings saved under watermark_key. The download starts only
            // when the trimmed publish value is "1".
            InstituteUrlResponse.waterMrkObject waterMrkObject = AppPreferenceManager.getInstance(context).getWaterMarkObject("watermark_key");

            if (waterMrkObject.getPublish().trim().equals("1")) {
                if (!Utils.networkAvailable(context)) {
                    gotoActivity(NoInternetActivity.class, 1501);
                    return;
                }
                showProgressDialog();

                // The trimmed logo value is passed as the download path to a file-download service
                // instance.
                Call<ResponseBody> loginObjectCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeaderForFileDownLoad(context, "").fileDownloadFromServer(waterMrkObject.getLogo().trim());
                loginObjectCall.enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("HardwareIds")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is dismissed before the body is read, so it closes even if
                        // reading or encoding throws.
                        dismissProgressDialog();

                        try {
                            // A missing body, as with an unsuccessful HTTP response, leaves any
                            // previously saved image in place.
                            if (response.body() != null) {
                                // bytes() reads the whole body into memory. Base64.DEFAULT breaks
                                // the encoded output into lines, and the result is saved under
                                // watermarkBase64Image.
                                String s = Base64.encodeToString(response.body().bytes(), Base64.DEFAULT);
                                AppPreferenceManager.getInstance(context).saveString("watermarkBase64Image", s);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // Uses the same failure handling as the other calls: only timeout,
                        // unknown-host and connection errors open NoInternetActivity.
                        dismissProgressDialog();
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

    public void gotopackagedescription(final int position) {
        try {
            Intent intent;
            // Package type "3" opens the package detail screen. Any other type opens the
            // description screen with the exam count, test name, start date and duration. Both
            // screens then receive the same package pricing, tax, status, receipt and code extras.
            if (dashBoardPojo.getUnBoughtCourse().get(position).getPackageType().equalsIgnoreCase("3")) {
                intent = new Intent(DashboardActivity.this, Buy_Package_Detail.class);

            } else {
                intent = new Intent(DashboardActivity.this, PackageDescription.class);
                intent.putExtra("testCount", dashBoardPojo.getUnBoughtCourse().get(position).getExamCount());
                intent.putExtra("TestName", dashBoardPojo.getUnBoughtCourse().get(position).getTestName());
                intent.putExtra("TestDate", dashBoardPojo.getUnBoughtCourse().get(position).getTestStartDate());
                intent.putExtra("TestDuration", dashBoardPojo.getUnBoughtCourse().get(position).getDuration());
            }
            intent.putExtra("packageMode", dashBoardPojo.getUnBoughtCourse().get(position).getPaymentMode());
            intent.putExtra("packageImage", dashBoardPojo.getUnBoughtCourse().get(position).getImage());
            intent.putExtra("packageName", dashBoardPojo.getUnBoughtCourse().get(position).getPackageName());
            intent.putExtra("packageCourseLevel", dashBoardPojo.getUnBoughtCourse().get(position).getPackageCourseLevel());
            intent.putExtra("packageLang", dashBoardPojo.getUnBoughtCourse().get(position).getPackageLanguage());
            intent.putExtra("packageCost", dashBoardPojo.getUnBoughtCourse().get(position).getPackageCost());
            intent.putExtra("packageCurrency", dashBoardPojo.getUnBoughtCourse().get(position).getCurrency());
            intent.putExtra("packageMrp", dashBoardPojo.getUnBoughtCourse().get(position).getPackageMRP());
            intent.putExtra("packagePercentage", dashBoardPojo.getUnBoughtCourse().get(position).getPackagePercentage());
            intent.putExtra("packageDesc", dashBoardPojo.getUnBoughtCourse().get(position).getPackageDescription());
            intent.putExtra("packageEndDate", dashBoardPojo.getUnBoughtCourse().get(position).getEndDate());
            intent.putExtra("packageId", dashBoardPojo.getUnBoughtCourse().get(position).getPackageId());
            intent.putExtra("TaxValue", dashBoardPojo.getUnBoughtCourse().get(position).getTaxableValue());
            intent.putExtra("isTaxable", dashBoardPojo.getUnBoughtCourse().get(position).getIstaxable());
            intent.putExtra("Tax", dashBoardPojo.getUnBoughtCourse().get(position).getTax());
            intent.putExtra("packageStatus", dashBoardPojo.getUnBoughtCourse().get(position).getStatus());
            intent.putExtra("receiptUrl", dashBoardPojo.getUnBoughtCourse().get(position).getReceiptUrl());
            intent.putExtra("packageCode", dashBoardPojo.getUnBoughtCourse().get(position).getPackageCode());
            // position is the carousel index from onClick and must fall within
            // getUnBoughtCourse(). An out-of-range index throws, the catch swallows it, and
            // nothing opens.
            gotoActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onLogoutConfirmClick(DashboardActivity activity, Dialog dialog, View view) {
        // Reached from SharedViewClickListener with lambdaId 1: the logout
        // dialog's logout button, which closes the dialog and ends the session as logout does.
        dialog.dismiss();
        dialog.cancel();
        String json = "{\"dummyData\":\"dummyData\"}";
        // Builds the same deleteStudentSession request as the dialog in logout, using the
        // activity's context. A successful response therefore deletes local tests, clears
        // preferences and opens the institute URL screen.
        activity.deleteStudentSession(Utils.getRequestDataString(activity.context, "TEMbl", "deleteStudentSession", json));
    }
}
