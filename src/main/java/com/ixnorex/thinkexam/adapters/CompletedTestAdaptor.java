/*
 * Backs a ListView of completed tests, one row per test with its name, date, sample badge and
 * links for certificate, solution, analysis or multi-attempt reports. Which links show depends on
 * flags in each CompletedTestDetail plus an institute-wide solution flag. Clicks go to listener
 * objects built with this adapter, the row position and a number, and these reach the private
 * handlers through the public static on… methods. The handlers check the "#"-separated
 * showReportsStr and either start an activity or show a "not published" alert. For multi-language
 * solutions, a dialog stores the picked language in languagestr, and the OK button then opens the
 * solution screen. filter narrows the shown rows by test name, using a snapshot taken at
 * construction.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.MultiAttemptTestActivity;
import com.ixnorex.thinkexam.activities.Reports;
import com.ixnorex.thinkexam.activities.SolutionReportPager;
import com.ixnorex.thinkexam.activities.LanguageOkClickListener;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;

import java.util.ArrayList;
import java.util.Locale;

public class CompletedTestAdaptor extends BaseAdapter {


    /**
     * Snapshot of every row at construction; filter always rebuilds testArray from this copy, so
     * rows added to the caller's list later are not seen.
     */
    private final ArrayList<CompletedTestResponse.CompletedTestDetail> testArrayTemp = new ArrayList<>();
    private final Context context;
    /**
     * This is the caller's own list, which filter clears and refills in place.
     */
    private final ArrayList<CompletedTestResponse.CompletedTestDetail> testArray;
    /**
     * The language picked in the solution dialog, read by openSolutionInSelectedLanguage; an empty
     * value means no choice has been made yet.
     */
    private String languagestr = "";
    /**
     * The institute's solutionReport action ("isActive"): "0" hides the solution link of every row.
     */
    private String solutionReportActive = "1";


    public CompletedTestAdaptor(Context context, ArrayList<CompletedTestResponse.CompletedTestDetail> testArray) {
        this.context = context;
        this.testArray = testArray;
        testArrayTemp.addAll(testArray);
    }

    /**
     * Without this constructor the solution flag stays "1", so solution links follow only the
     * per-row flags.
     */
    public CompletedTestAdaptor(Context context, ArrayList<CompletedTestResponse.CompletedTestDetail> testArray, String solutionReportActive) {
        this(context, testArray);
        this.solutionReportActive = solutionReportActive;
    }

    @Override
    public int getCount() {
        // Counts the currently filtered rows, not the snapshot.
        return testArray.size();
    }

    @Override
    public CompletedTestResponse.CompletedTestDetail getItem(int arg0) {
        return testArray.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    /**
     * Cached in the row view's tag, so findViewById-style binding happens once per inflated row.
     */
    public static class ViewHolder {
        @BindView(R.id.viewReports)
        public TextView viewReports;

        @BindView(R.id.certificate_download_ll)
        public LinearLayout certificate_download_ll;

        @BindView(R.id.analysis)
        public TextView analysis;

        @BindView(R.id.solution)
        public TextView solution;

        @BindView(R.id.view)
        public View view;

        @BindView(R.id.testname)
        public TextView testname;


        @BindView(R.id.testdatetime)
        public TextView testdatetime;

        @BindView(R.id.sampletesttype_img)
        public ImageView sampletesttype_img;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Matching is a case-insensitive substring test in the default locale; e.g. "mock" keeps
     * "Maths MOCK 2". An empty string restores all rows, and a null argument throws before the
     * clear, so the list stays unchanged.
     */
    public void filter(String str) {
        try {

            str = str.toLowerCase(Locale.getDefault());
            testArray.clear();
            if (str.length() == 0) {
                testArray.addAll(testArrayTemp);
            } else {
                for (int i = 0; i < testArrayTemp.size(); i++) {
                    if (testArrayTemp.get(i).getTestName().toLowerCase(Locale.getDefault()).contains(str)) {
                        testArray.add(testArrayTemp.get(i));
                    }
                }
            }
            // Needed so the ListView re-reads getCount and getView after the list changed.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        //view is having null property
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.completed_test_detail_list_row, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        //it has got something already inside
        else
            viewHolder = (ViewHolder) convertView.getTag();


        // Fonts are reapplied on every bind, including for recycled rows.
        Utils.setRobotoRegularFont(context, viewHolder.testdatetime);
        Utils.setRobotoRegularFont(context, viewHolder.testname);
        Utils.setRobotoBoldFont(context, viewHolder.analysis);
        Utils.setRobotoBoldFont(context, viewHolder.solution);


        // isSample is trimmed and compared case-insensitively, so " 1 " also shows the badge.
        if (testArray.get(position).getIsSample().trim().equalsIgnoreCase("1")) {
            viewHolder.sampletesttype_img.setVisibility(View.VISIBLE);

        } else {
            viewHolder.sampletesttype_img.setVisibility(View.GONE);
        }

        if (testArray.get(position).getIsCertificate().trim().equalsIgnoreCase("1")) {
            viewHolder.certificate_download_ll.setVisibility(View.VISIBLE);
            // The certificate listener is attached only when the layout is visible; a hidden
            // layout may keep a stale listener from a recycled row but cannot be tapped.
            viewHolder.certificate_download_ll.setOnClickListener(new CompletedTestRowClickListener(this, position, 0));

        } else {
            viewHolder.certificate_download_ll.setVisibility(View.GONE);
        }
        viewHolder.testdatetime.setText(testArray.get(position).getExamDate());
        viewHolder.testname.setText(testArray.get(position).getTestName().toUpperCase());

        // A multi-attempt row shows only the view-reports link, while any other row shows
        // analysis, solution and the divider view.
        if (testArray.get(position).getIsMultiAttempt().equalsIgnoreCase("1")) {
            viewHolder.viewReports.setVisibility(View.VISIBLE);
            viewHolder.analysis.setVisibility(View.GONE);
            viewHolder.solution.setVisibility(View.GONE);
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.viewReports.setVisibility(View.GONE);
            viewHolder.analysis.setVisibility(View.VISIBLE);
            viewHolder.solution.setVisibility(View.VISIBLE);
            viewHolder.view.setVisibility(View.VISIBLE);
        }

        // This runs after the multi-attempt check, so an attachment ("1", exact match) forces the
        // view-reports-only layout regardless of isMultiAttempt.
        if (testArray.get(position).getHasAttachment().equals("1")) {
            viewHolder.viewReports.setVisibility(View.VISIBLE);
            viewHolder.analysis.setVisibility(View.GONE);
            viewHolder.solution.setVisibility(View.GONE);
            viewHolder.view.setVisibility(View.GONE);

        }
        // Applied last, so "0" hides the solution link even on rows that would otherwise show it.
        if (solutionReportActive.equals("0")) {
            viewHolder.solution.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind so they carry this row's current position, which
        // changes after filtering.
        viewHolder.solution.setOnClickListener(new CompletedTestRowClickListener(this, position, 1));

        viewHolder.analysis.setOnClickListener(new CompletedTestRowClickListener(this, position, 2));

        viewHolder.viewReports.setOnClickListener(new CompletedTestRowClickListener(this, position, 3));

        return convertView;
    }

    private void openCertificate(int position, View view) {
        // The trimmed certificate URL is handed to ACTION_VIEW, so whichever app handles that URI
        // opens it.
        String url = testArray.get(position).getCertificateUrl().trim();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    private void selectLanguage(String[] lang, DialogInterface dialog, int which) {
        // user checked an item
        languagestr = lang[which];
    }

    /**
     * Whatever the button index, the solution opens only when languagestr is non-empty. Pressing
     * OK without picking a language closes the dialog and does nothing.
     */
    private void openSolutionInSelectedLanguage(int position, DialogInterface dialog, int whichButton) {
        // nothing happens until a language has been picked
        if (!languagestr.isEmpty()) {
            Intent intent = new Intent(context, SolutionReportPager.class);
            intent.putExtra("TestObj", testArray.get(position));
            intent.putExtra("language", languagestr);
            intent.putExtra("attemptCount", "1");
            context.startActivity(intent);
        }
    }

    private void showSolution(int position, View view) {
        // showReportsStr holds "#"-separated flags; the solution needs showReport "1" and the
        // third field "1". e.g. "1#1#0" gives parts[2] = "0" and shows the alert, and parts[2] is
        // read only when showReport is "1".
        String[] parts = testArray.get(position).getShowReportsStr().split("#");
        if (testArray.get(position).getShowReport().equalsIgnoreCase("1") && parts[2].equalsIgnoreCase("1")) {
            String multiLan = testArray.get(position).getMultiLan().trim();
            // Cleared so a language picked for an earlier test is not reused when OK is pressed
            // without a new choice.
            languagestr = "";
            if (multiLan.trim().equalsIgnoreCase("1")) {

                final String[] lang = {"English", "Regional"};

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setTitle("Choose Language");
                // Passing -1 starts the dialog with no item checked.
                builder.setSingleChoiceItems(lang, -1, new ChoiceDialogClickListener(this, lang));

                builder.setPositiveButton("OK", new LanguageOkClickListener(this, position));
                // A null listener makes Cancel only dismiss the dialog.
                builder.setNegativeButton("Cancel", null);

                AlertDialog alert = builder.create();
                alert.show();

            } else {
                // For single-language tests, no dialog is shown and the solution opens directly in
                // English.
                languagestr = "English";
                Intent intent = new Intent(context, SolutionReportPager.class);
                intent.putExtra("TestObj", testArray.get(position));
                intent.putExtra("language", languagestr);
                intent.putExtra("attemptCount", "1");
                context.startActivity(intent);
            }

        } else {
            Utils.showAlertDialog(context, "This report is not published yet.");
        }
    }

    private void showAnalysis(int position, View view) {
        // Analysis needs showReport "1" plus either of the first two flags; e.g. "0#1#0" opens
        // Reports, while "0#0#1" shows the alert.
        String[] parts = testArray.get(position).getShowReportsStr().split("#");
        if (testArray.get(position).getShowReport().equalsIgnoreCase("1")) {
            if (parts[0].equalsIgnoreCase("1") || parts[1].equalsIgnoreCase("1")) {
                Intent intent = new Intent(context, Reports.class);
                intent.putExtra("CompletedTestObj", testArray.get(position));
                intent.putExtra("attemptCount", "1");
                context.startActivity(intent);
            } else
                Utils.showAlertDialog(context, "This report is not published yet.");

        } else {
            Utils.showAlertDialog(context, "This report is not published yet.");
        }

    }

    private void showReports(int position, View view) {
        // Rows with an attachment always get "No Report." here.
        if (!testArray.get(position).getHasAttachment().equals("1")) {
            String[] parts = testArray.get(position).getShowReportsStr().split("#");
            if (testArray.get(position).getShowReport().equalsIgnoreCase("1")) {
                if (parts[0].equalsIgnoreCase("1") || parts[1].equalsIgnoreCase("1")) {
                    // Reports screen opens only for multi-attempt rows; other published rows fall
                    // through with no action.
                    if (testArray.get(position).getIsMultiAttempt().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, MultiAttemptTestActivity.class);
                        intent.putExtra("CompletedTestObj", testArray.get(position));
                        context.startActivity(intent);
                    }
                } else
                    Utils.showAlertDialog(context, "This report is not published yet.");

            } else {
                Utils.showAlertDialog(context, "This report is not published yet.");
            }
        } else {
            Utils.showAlertDialog(context, "No Report.");
        }

    }

    /**
     * These public static entry points let listener classes outside this class reach the private
     * handlers, each one forwarding its arguments unchanged.
     */
    public static void onViewReportsClick(CompletedTestAdaptor adaptor, int position, View view) {
        adaptor.showReports(position, view);
    }

    public static void onSolutionLanguageOk(CompletedTestAdaptor adaptor, int position, DialogInterface dialog,
            int whichButton) {
        adaptor.openSolutionInSelectedLanguage(position, dialog, whichButton);
    }

    public static void onCertificateClick(CompletedTestAdaptor adaptor, int position, View view) {
        adaptor.openCertificate(position, view);
    }

    public static void onSolutionLanguageSelected(CompletedTestAdaptor adaptor, String[] lang,
            DialogInterface dialog, int which) {
        adaptor.selectLanguage(lang, dialog, which);
    }

    public static void onAnalysisClick(CompletedTestAdaptor adaptor, int position, View view) {
        adaptor.showAnalysis(position, view);
    }

    public static void onSolutionClick(CompletedTestAdaptor adaptor, int position, View view) {
        adaptor.showSolution(position, view);
    }


}
