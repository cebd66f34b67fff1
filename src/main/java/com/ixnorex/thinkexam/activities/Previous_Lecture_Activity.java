/*
 * Fetches the previous-lecture data in one request and shows it as pages, one per course, in a
 * ViewPager2 with a tab for each. A successful reply also stores the returned access token.
 * CoursePagerAdapter makes each page a RecyclerView, and LectureListAdapter lays out each course's
 * sections as a flat list of header rows and video rows. A tapped video row calls playVideo.
 * Connectivity loss from any source opens NoInternetActivity under request code 1501, and the
 * result is handled in onActivityResult.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.YouTubeHelper;
import com.ixnorex.thinkexam.pojos.PreviousLecture_Data_Pojo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recordings of past live classes: one tab per course, each listing the course's sections and
 * their videos. A tapped video opens the YouTube player for YouTube links (stream type "3", as on
 * the schedule screen) and the video player for every other link.
 */
public class Previous_Lecture_Activity extends BaseActivity {
    /**
     * These three views are bound by ButterKnife.bind in onCreate, so they are null until that
     * call; layout_emptyState is looked up by hand instead.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.sliding_tabs)
    public TabLayout tabLayout;
    @BindView(R.id.previousLectureView_pager)
    public ViewPager2 previousLectureView_pager;

    public LinearLayout layout_emptyState;
    /**
     * The tab titles are read from this list by position, and it is the same list handed to
     * CoursePagerAdapter, so titles and pages stay in step.
     */
    public ArrayList<PreviousLecture_Data_Pojo.PreviousLectureData> previousLectureData;
    /**
     * Kept so the next setupViewPager can detach the old mediator before attaching a new one.
     */
    private TabLayoutMediator tabLayoutMediator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_previous_lecture);
            // The bind must follow setContentView, or the annotated fields would find no views.
            ButterKnife.bind(this);
            layout_emptyState = findViewById(R.id.layout_emptyState);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Previous Lectures");
            // Only a stored "0" gives white text, as on the other tabbed screens.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
                tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                tabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));
                tabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }
            // The tab strip takes the theme colour when one is stored; the layout's colour stays
            // otherwise.
            String color = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "").trim();
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws on text it cannot read. The surrounding catch handles
                // that, but it also skips the setTabMode call below.
                tabLayout.setBackgroundColor(Color.parseColor(color));
            }
            // Scrollable mode lets many long course names sit side by side instead of being
            // squeezed to fit the width.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the request still goes out if the view setup threw.
        callServer();
    }

    private void callServer() {
        String requestData = Utils.getRequestDataString(context, "TEMbl", "getPreviousLectureData", "{\"dummyData\":\"dummyData\"}");
        getPreviousLectureData(requestData);
    }

    private void getPreviousLectureData(String requestData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getPreviousLectureData(requestData).enqueue(new Callback<PreviousLecture_Data_Pojo>() {
                @Override
                public void onResponse(Call<PreviousLecture_Data_Pojo> call, Response<PreviousLecture_Data_Pojo> response) {
                    dismissProgressDialog();
                    try {
                        PreviousLecture_Data_Pojo lecturePojo = response.body();
                        if (lecturePojo != null) {
                            // A reply without a result field makes getResult() return null, which
                            // throws here; the catch handles it after the dialog is already
                            // dismissed.
                            if (lecturePojo.getResult().equalsIgnoreCase("success")) {
                                // The new access token is saved before the pages are built.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", lecturePojo.getACCESS_TOKEN());
                                previousLectureData = lecturePojo.getData();
                                setupViewPager();
                            } else if (lecturePojo.getResult().equalsIgnoreCase("error")) {
                                Utils.show_Toast(context, lecturePojo.getError().getMsg(), Toast.LENGTH_SHORT);
                                showEmptyState();
                            } else {
                                // no_record and any other result leave only the empty note.
                                showEmptyState();
                            }
                        } else {
                            Utils.show_Toast(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PreviousLecture_Data_Pojo> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only these three connectivity failures lead to the retry screen.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tab strip is hidden together with the pager, so no empty tabs show above the note.
     */
    private void showEmptyState() {
        layout_emptyState.setVisibility(View.VISIBLE);
        previousLectureView_pager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilt on every successful load, so a retry replaces the tabs instead of adding to them.
     */
    private void setupViewPager() {
        // For example, a "success" reply whose data is missing or has no courses still ends on the
        // empty note.
        if (previousLectureData == null || previousLectureData.isEmpty()) {
            showEmptyState();
            return;
        }
        // Visibility is restored here because an earlier load may have hidden these views.
        layout_emptyState.setVisibility(View.GONE);
        previousLectureView_pager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // Detaching the old mediator and clearing its tabs before the new adapter is set keeps the
        // old tabs from staying beside the new ones.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        tabLayout.removeAllTabs();
        previousLectureView_pager.setAdapter(new CoursePagerAdapter(previousLectureData));
        tabLayoutMediator = new TabLayoutMediator(tabLayout, previousLectureView_pager, (tab, position) ->
                tab.setText(previousLectureData.get(position).getCourseName()));
        tabLayoutMediator.attach();
    }

    /**
     * A video link from the lecture list: YouTube goes by its id to the YouTube player, anything
     * else by its link to the video player.
     */
    public void playVideo(PreviousLecture_Data_Pojo.PreviousLectureSectionVideoData video) {
        // A null link becomes "", so it takes the same error toast as an empty one.
        String videoUrl = video.getVideoUrl() == null ? "" : video.getVideoUrl().trim();
        if (TextUtils.isEmpty(videoUrl)) {
            Utils.show_Toast(context, getString(R.string.vodUrlError), Toast.LENGTH_SHORT);
            return;
        }
        Intent intent;
        // Any one of the tests is enough. For example, a link containing "youtu.be" with stream
        // type "1" still goes to the YouTube player.
        if ("3".equals(video.getStreamType()) || videoUrl.contains("youtube") || videoUrl.contains("youtu.be")) {
            intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("videoId", new YouTubeHelper().extractVideoIdFromUrl(videoUrl));
        } else {
            intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("videoLink", videoUrl);
        }
        gotoActivity(intent);
    }

    /**
     * One page per course; each page is a list of its sections' headers and videos.
     */
    private class CoursePagerAdapter extends RecyclerView.Adapter<CoursePagerAdapter.PageHolder> {
        /**
         * The same list object as previousLectureData at the time it was set, so page count and
         * tab titles come from one source.
         */
        private final ArrayList<PreviousLecture_Data_Pojo.PreviousLectureData> courses;

        CoursePagerAdapter(ArrayList<PreviousLecture_Data_Pojo.PreviousLectureData> courses) {
            this.courses = courses;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewPager2 requires each page to fill the pager, so the page's layout params are set
            // to MATCH_PARENT both ways.
            RecyclerView page = new RecyclerView(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            return new PageHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Sections become header rows (a String) followed by their videos.
            ArrayList<Object> rows = new ArrayList<>();
            // A course with no section data gives an empty page.
            ArrayList<PreviousLecture_Data_Pojo.PreviousLectureSectionData> sections = courses.get(position).getSectionData();
            if (sections != null) {
                for (PreviousLecture_Data_Pojo.PreviousLectureSectionData section : sections) {
                    // A null name becomes "" so the header row is still a String. Otherwise
                    // getItemViewType would class it as a video and the cast in binding would
                    // fail.
                    rows.add(section.getSectionName() == null ? "" : section.getSectionName());
                    if (section.getSectionVideo() != null) {
                        rows.addAll(section.getSectionVideo());
                    }
                }
            }
            ((RecyclerView) holder.itemView).setAdapter(new LectureListAdapter(rows));
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            PageHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows the flattened rows of one course. Any String row is a section header, and every other
     * row is cast to a video item.
     */
    private class LectureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_SECTION = 0;
        private static final int TYPE_VIDEO = 1;
        private final ArrayList<Object> rows;

        LectureListAdapter(ArrayList<Object> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the row's class. For example, the rows ["Unit 1", video1,
            // video2] give the types 0, 1, 1.
            return rows.get(position) instanceof String ? TYPE_SECTION : TYPE_VIDEO;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(viewType == TYPE_SECTION ? R.layout.section : R.layout.previous_lecture_listitem, parent, false);
            // An anonymous holder is enough because every child view is looked up at bind time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                TextView section_text = holder.itemView.findViewById(R.id.section_text);
                section_text.setText((String) row);
                Utils.setRobotoMediumFont(context, section_text);
            } else {
                PreviousLecture_Data_Pojo.PreviousLectureSectionVideoData video = (PreviousLecture_Data_Pojo.PreviousLectureSectionVideoData) row;
                TextView txt_videoName = holder.itemView.findViewById(R.id.txt_videoName);
                TextView txt_videoTime = holder.itemView.findViewById(R.id.txt_videoTime);
                txt_videoName.setText(video.getVideoName());
                // For example "12-03-2024  10:00 - 11:00"; parts the server leaves out are skipped.
                StringBuilder time = new StringBuilder();
                // If there is only a start time, the text has no leading spaces. An end time is
                // shown only together with a start time.
                if (!TextUtils.isEmpty(video.getStartDate())) {
                    time.append(video.getStartDate());
                }
                if (!TextUtils.isEmpty(video.getStartTime())) {
                    time.append(time.length() > 0 ? "  " : "").append(video.getStartTime());
                    if (!TextUtils.isEmpty(video.getEndTime())) {
                        time.append(" - ").append(video.getEndTime());
                    }
                }
                txt_videoTime.setText(time.toString());
                Utils.setRobotoMediumFont(context, txt_videoName);
                Utils.setRobotoRegularFont(context, txt_videoTime);
                // The listener is set again on every bind, so a reused row plays the video it is
                // showing now and not one it showed before.
                holder.itemView.setOnClickListener(v -> playVideo(video));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1501, OK retries the load and any other result closes this screen.
        if (requestCode == 1501) {
            if (resultCode == RESULT_OK) {
                callServer();
            } else {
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

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so connectivity events are received only
        // while this screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }
}
