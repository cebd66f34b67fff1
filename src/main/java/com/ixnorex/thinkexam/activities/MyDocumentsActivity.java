/*
 * Loads the student's documents from the server, keeps those that isListed accepts, and shows them
 * in a list or an empty-state note. A row tap leads to openDocument, which picks the PDF screen or
 * a download from the file type and name. getScreenTitle, getEmptyNote and isListed are protected,
 * so a subclass can reuse the screen with its own title, note and filter. Connectivity is handled
 * in one way throughout: losing it, whether found before a request, from a failed request or from
 * a Boolean posted on the EventBus, opens NoInternetActivity under request code 1501. An OK result
 * from it reloads the list, and any other result closes the screen.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.VideosAdapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.MyDocumentsResponse;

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
 * The documents the institute shares with the student (getDocuments), listed by VideosAdapter:
 * its "Play" opens a video row; a tap on any other row opens a PDF on the PDF screen and hands
 * other files to the download manager.
 */
public class MyDocumentsActivity extends BaseActivity {

    public Toolbar toolbar;
    public ListView list_documents;
    public LinearLayout layout_emptyState;
    public AppCompatTextView txt_emptyNote;
    /**
     * Rebuilt as a new list on each non-null reply, so a reload replaces the rows instead of
     * appending to them. It holds only the details that isListed accepted, and the adapter is
     * built on this same list.
     */
    public ArrayList<MyDocumentsResponse.DocumentDetail> documentDetails;
    /**
     * Null until the first reply with at least one listed row, because it is created only in the
     * non-empty branch.
     */
    public VideosAdapter videosAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The try covers only the view setup; callServer below runs even if this setup throws.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_documents);
            toolbar = findViewById(R.id.toolbar);
            list_documents = findViewById(R.id.list_documents);
            layout_emptyState = findViewById(R.id.layout_emptyState);
            txt_emptyNote = findViewById(R.id.txt_emptyNote);
            // The note is set before any request, so the empty state already shows the right text
            // when it first appears.
            txt_emptyNote.setText(getEmptyNote());
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), getScreenTitle());
            // Only a stored "0" gives white title text; any other value, including a missing one
            // read as "", gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            // The list is made visible only in the branch that also creates videosAdapter, so a
            // row can be tapped only after the adapter exists.
            list_documents.setOnItemClickListener((parent, view, position, id) -> openDocument(videosAdapter.getItem(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callServer();
    }

    protected String getScreenTitle() {
        return "Documents";
    }

    protected String getEmptyNote() {
        return getString(R.string.noDocument);
    }

    /**
     * Whether a document of the reply is listed here; this screen lists them all.
     */
    protected boolean isListed(MyDocumentsResponse.DocumentDetail documentDetail) {
        return true;
    }

    private void callServer() {
        // The getDocuments action is sent with a fixed JSON body under the "TEMbl" module, so
        // every load sends the same request.
        String requestData = Utils.getRequestDataString(context, "TEMbl", "getDocuments", "{\"dummyData\":\"dummyData\"}");
        getDocuments(requestData);
    }

    private void getDocuments(String requestData) {
        // The offline check runs before showProgressDialog, so this early return never leaves a
        // dialog on screen.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getDocuments(requestData).enqueue(new Callback<MyDocumentsResponse>() {
                @Override
                public void onResponse(Call<MyDocumentsResponse> call, Response<MyDocumentsResponse> response) {
                    // Dismissed first, so every reply path below, including one that throws,
                    // leaves no dialog behind.
                    dismissProgressDialog();
                    try {
                        MyDocumentsResponse documentsResponse = response.body();
                        if (documentsResponse != null) {
                            documentDetails = new ArrayList<>();
                            // A null data array is treated like an empty one, so the reply leads
                            // to the empty state.
                            if (documentsResponse.getData() != null) {
                                for (MyDocumentsResponse.DocumentDetail documentDetail : documentsResponse.getData()) {
                                    if (isListed(documentDetail)) {
                                        documentDetails.add(documentDetail);
                                    }
                                }
                            }
                            // For example, if a reply has three documents and isListed rejects all
                            // of them, the list stays hidden and the empty note shows.
                            if (documentDetails.isEmpty()) {
                                layout_emptyState.setVisibility(View.VISIBLE);
                                list_documents.setVisibility(View.GONE);
                            } else {
                                layout_emptyState.setVisibility(View.GONE);
                                list_documents.setVisibility(View.VISIBLE);
                                videosAdapter = new VideosAdapter(context, documentDetails);
                                list_documents.setAdapter(videosAdapter);
                            }
                        } else {
                            // Retrofit gives a null body for an unsuccessful HTTP status or an
                            // empty reply, and both cases get this alert.
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<MyDocumentsResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only these three exception types count as lost connectivity and lead to the
                    // retry screen; any other failure shows the alert.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    } else {
                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video rows are played through the adapter's "Play"; a PDF (by type or by name) opens on the
     * PDF screen and anything else is downloaded.
     */
    public void openDocument(MyDocumentsResponse.DocumentDetail documentDetail) {
        // Null path and type are turned into "", so the checks below cannot throw on a detail with
        // missing fields.
        String url = documentDetail.getMbl_file_path() == null ? "" : documentDetail.getMbl_file_path().trim();
        String fileType = documentDetail.getFile_type() == null ? "" : documentDetail.getFile_type().trim();
        if (TextUtils.isEmpty(url) || fileType.equalsIgnoreCase("video")) {
            return;
        }
        String fileName = Utils.getFileNameFromURL(url);
        // Either test is enough, and the name is lower-cased first. For example, type "doc" with a
        // file named "Notes.PDF" still opens on the PDF screen.
        if (fileType.equalsIgnoreCase("pdf") || fileName.toLowerCase().endsWith(".pdf")) {
            Intent intent = new Intent(context, Remote_PDF_Activity.class);
            intent.putExtra("imgUrl", url);
            intent.putExtra("fileName", fileName);
            gotoActivity(intent);
        } else {
            Utils.downloadFileUsingManager(url, context, fileName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1501 comes from NoInternetActivity. OK retries the same request, and any
        // other result closes this screen.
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
        // Paired with the register call in onResume, so connectivity events reach this screen only
        // while it is in the foreground.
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
