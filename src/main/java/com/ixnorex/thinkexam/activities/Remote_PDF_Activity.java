/*
 * Shows a PDF full screen in portrait, with the window marked secure and the screen kept on.
 * onCreate reads the location and title from the intent. A location containing "http" is
 * downloaded with Retrofit from a base URL taken from preferences and rendered from bytes; any
 * other value is opened as a local file. Lost connectivity, whether reported by the download, the
 * network check or an EventBus Boolean event, opens NoInternetActivity with request code 1501. An
 * OK result from it retries the download, and any other result closes this screen. Page changes
 * update pageNumber and the toolbar title.
 */
package com.ixnorex.thinkexam.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("StaticFieldLeak")
public class Remote_PDF_Activity extends BaseActivity implements OnPageChangeListener, OnPageErrorListener {

    @BindView(R.id.pdfView)
    public PDFView pdfView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * A zero-based page number, used as the default page when loading and updated by
     * onPageChanged, so a retried download reopens at the last page viewed.
     */
    public Integer pageNumber = 0;
    public String pdfUrl, fileName;
    public Context context;

    /**
     * Checks the network before starting. The progress dialog shown here is dismissed in both
     * Retrofit callbacks, and the result is delivered on the main thread, where the view is
     * loaded.
     */
    private void showPdfFile() {
        try {
            if (Utils.networkAvailable(context)) {

                showProgressDialog();
                // The stored bucket URL, which defaults to empty, serves as the download service's
                // base, and pdfUrl is sent as the file path.
                final String bucketUrl = AppPreferenceManager.getInstance(context).getString("bucketURL", "");

                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeaderForFileDownLoad(context, bucketUrl).fileDownloadFromServer(pdfUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dismissProgressDialog();
                        try {
                            // Retrofit gives a null body for non-success responses. In that case
                            // nothing is rendered and no message is shown; the dialog is already
                            // gone.
                            if (response.body() != null) {
                                // The whole file is read into memory before rendering; a read
                                // failure here throws IOException.
                                pdfView.fromBytes(response.body().bytes())
                                        .defaultPage(pageNumber)
                                        .enableSwipe(true)
                                        .swipeHorizontal(false)
                                        .enableDoubletap(true)
                                        .enableAnnotationRendering(false)
                                        .onPageChange(Remote_PDF_Activity.this)
                                        .onPageError(Remote_PDF_Activity.this)
                                        .enableAntialiasing(true)
                                        .spacing(0) // in dp
                                        .autoSpacing(false)
                                        .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                                        .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                                        .pageSnap(false)
                                        .pageFling(false)
                                        .nightMode(false)// toggle night mode
                                        .load();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Only I/O errors lead to the no-internet screen; any other exception
                            // is just logged.
                            if (ex instanceof IOException) {
                                gotoActivity(NoInternetActivity.class, 1501);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only a timeout, an unknown host or a refused connection leads to the
                        // no-internet screen; other failures leave an empty viewer.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });

            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1501 is the request code for every NoInternetActivity launch in this class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1501)
                showPdfFile();
        } else {

            // Any non-OK result, for example the user backing out of the no-internet screen,
            // closes the viewer.
            if (requestCode == 1501)
                finish();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_pdf_view);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            context = this;
            // FLAG_SECURE keeps the window's content out of screenshots and out of displays that
            // are not secure.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ButterKnife.bind(this);
            Intent intent = getIntent();
            // The PDF location arrives in the extra named "imgUrl".
            pdfUrl = intent.getStringExtra("imgUrl");
            fileName = intent.getStringExtra("fileName");

            //Toolbar
            setSupportActionBar(toolbar);
            final ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "");
            // A stored value of "0" gives a white title; any other value, including the empty
            // default, gives a black one.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            pdfView.setBackgroundColor(Color.LTGRAY);
            // A missing extra leaves pdfUrl null, which throws here; the catch below logs it and
            // the screen stays empty.
            if (!pdfUrl.equalsIgnoreCase("")) {
                if (pdfUrl.contains("http")) {
                    showPdfFile();
                } else {
                    pdfView.fromFile(new File(pdfUrl))
                            .defaultPage(pageNumber)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .enableAnnotationRendering(false)
                            .onPageChange(Remote_PDF_Activity.this)
                            .onPageError(Remote_PDF_Activity.this)
                            .enableAntialiasing(true)
                            .spacing(0) // in dp
                            .autoSpacing(false)
                            .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                            .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                            .pageSnap(false)
                            .pageFling(false)
                            .nightMode(false)// toggle night mode
                            .load();
                }

                // This title is replaced by the page-counter title once the first page-change
                // callback arrives.
                getSupportActionBar().setTitle(fileName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Boolean isinternetconncted) {
        // A false value means connectivity was lost; a true value is ignored.
        if (!isinternetconncted) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Pages arrive zero-based but are shown one-based: page 0 of 12 for "Notes" shows "Notes 1
        // / 12".
        getSupportActionBar().setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }



    @Override
    public void onPageError(int page, Throwable t) {
        // A page that fails to render is only logged; the other pages stay viewable.
        Log.e("Remote PDF ", "Cannot load page " + page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so connectivity events reach
        // this screen only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
