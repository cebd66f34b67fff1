/*
 * Binds one card per recorded attempt of a single completed test into a RecyclerView. Each card
 * combines the per-attempt figures from the list with test-wide settings from one
 * CompletedTestDetail. onCreateViewHolder inflates a row, and its ViewHolder applies fonts once;
 * onBindViewHolder fills the texts and installs two click handlers. Both handlers check the
 * detail's report flags before starting Reports or SolutionReportPager with the test object and
 * that row's attempt number. The languagestr field is state shared between the language dialog's
 * item listener and its OK button, and the two static methods at the end also write it.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.Reports;
import com.ixnorex.thinkexam.activities.SolutionReportPager;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.MultiAttemptTestPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MultiAttemptTestAdaptor extends RecyclerView.Adapter<MultiAttemptTestAdaptor.ViewHolder> {
    private Context context;
    private ArrayList<MultiAttemptTestPojo.Data> dataArrayList;
    /**
     * One detail object serves every row: the test name, the allowed and attempted counts, the
     * report flags and the language flag on each card all come from here, not from the list items.
     */
    private CompletedTestResponse.CompletedTestDetail completedTestDetail;
    /**
     * Holds the language chosen for the solutions; there is one field for the whole adapter, so
     * every row's dialog reads and writes the same value.
     */
    private String languagestr = "";

    public MultiAttemptTestAdaptor(Context context, ArrayList<MultiAttemptTestPojo.Data> dataArrayList, CompletedTestResponse.CompletedTestDetail completedTestDetail) {
        this.context = context;
        this.dataArrayList = dataArrayList;
        this.completedTestDetail = completedTestDetail;
    }

    @Override
    public MultiAttemptTestAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so the inflated view is not attached to the parent
        // here.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_report_list, parent, false);
        // return a new holder instance
        MultiAttemptTestAdaptor.ViewHolder viewHolder = new MultiAttemptTestAdaptor.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MultiAttemptTestAdaptor.ViewHolder holder, final int position) {
        // Any exception while binding, such as a test_date not in dd-MM-yyyy form or a count that
        // is not an integer, jumps to the catch, and the later fields and click handlers of this
        // row are not updated on this bind.
        try {
            holder.txt_testname.setText(completedTestDetail.getTestName());
            SimpleDateFormat sdfInput = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat df = new SimpleDateFormat("MMM", Locale.US);
            Calendar calendar = Calendar.getInstance();
            // The row's item is looked up by holder.getAdapterPosition(), the holder's current
            // place in the adapter, rather than by the position argument.
            calendar.setTime(sdfInput.parse(dataArrayList.get(holder.getAdapterPosition()).getTest_date()));

            // Shows the day of month in bold over the three-letter English month in red, split by
            // a line break; the year is not shown.
            holder.txt_date.setText(Html.fromHtml("<b>" + calendar.get(Calendar.DAY_OF_MONTH) + "</b><br/> <font color='#FF0000'>" + df.format(calendar.getTime()) + "</font>"));
            // Each score cell pairs a short label with the item's value in bold black on the next
            // line.
            holder.txt_rightques.setText(Html.fromHtml("R.Q <br/> <b><font color='#000000'>" + dataArrayList.get(holder.getAdapterPosition()).getRight_attempt() + "</font></b>"));
            holder.txt_wrongques.setText(Html.fromHtml("W.Q <br/> <b><font color='#000000'>" + dataArrayList.get(holder.getAdapterPosition()).getWrong_attempt() + "</font></b>"));
            holder.txt_leftques.setText(Html.fromHtml("L.Q <br/> <b><font color='#000000'>" + dataArrayList.get(holder.getAdapterPosition()).getLeft_attempt() + "</font></b>"));
            holder.txt_testmarks.setText(Html.fromHtml("Max <br/> <b><font color='#000000'>" + dataArrayList.get(holder.getAdapterPosition()).getMax_marks() + "</font></b>"));
            holder.txt_totalmarks.setText(Html.fromHtml("T.M <br/> <b><font color='#000000'>" + dataArrayList.get(holder.getAdapterPosition()).getMarks_scored() + "</font></b>"));

            int allowedCount = Integer.parseInt(completedTestDetail.getAllowedCount());
            int attemptCount = Integer.parseInt(completedTestDetail.getAttemptedCount());
            // Example: allowed "3" and attempted "1" give 2, shown as "Remaining Attempts: 2/3";
            // both counts are test-wide, so every row shows the same text.
            int remainTestCount = allowedCount - attemptCount;
            holder.txt_remainTestCount.setText("Remaining Attempts: " + remainTestCount + "/" + completedTestDetail.getAllowedCount());

            holder.btn_solution.setTag(position);
            holder.btn_solution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report flags are a #-separated string: index 2 gates the solutions here,
                    // and indices 0 and 1 gate the detailed report.
                    String[] reportsShow = completedTestDetail.getShowReportsStr().split("#");
                    // ShowReport must be "1" before any per-report flag is checked; otherwise the
                    // not-published alert is shown.
                    if (completedTestDetail.getShowReport().equalsIgnoreCase("1")) {
                        // 1 show for student 0 not showing for student
                        if (reportsShow[2].equalsIgnoreCase("1")) {
                            // Reached only when index 2 of the flags is "1"; for example "0#0#1"
                            // allows the solutions but not the detailed report.
                            String multiLan = completedTestDetail.getMultiLan().trim();
                            // Cleared before each dialog so that a language picked on an earlier
                            // click cannot carry over to this one.
                            languagestr = "";
                            if(multiLan.trim().equalsIgnoreCase("1")){
                                String[] languages = new String[]{"English", "Regional"};
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setTitle("Choose Language");
                                // Checked item -1 starts with nothing selected; picking an item
                                // only records its name, and the dialog stays open until OK or
                                // Cancel.
                                builder1.setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        languagestr = languages[item];
                                    }
                                });
                                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // If OK is pressed without a pick, languagestr is still
                                        // empty and nothing opens, though the dialog still closes.
                                        if (!languagestr.isEmpty()) {
                                            Intent intent = new Intent(context, SolutionReportPager.class);
                                            intent.putExtra("TestObj", completedTestDetail);
                                            intent.putExtra("language", languagestr);
                                            // The attempt number is read when OK is pressed, using
                                            // the holder's position at that moment.
                                            intent.putExtra("attemptCount", dataArrayList.get(holder.getAdapterPosition()).getAttempt_number());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                builder1.setNegativeButton("Cancel", null);
                                AlertDialog alertDialog = builder1.create();
                                alertDialog.show();
                            } else {
                                // Tests without the multi-language flag go straight to the
                                // solutions in English, with no dialog.
                                languagestr = "English";
                                Intent intent = new Intent(context, SolutionReportPager.class);
                                intent.putExtra("TestObj", completedTestDetail);
                                intent.putExtra("language", languagestr);
                                intent.putExtra("attemptCount", dataArrayList.get(holder.getAdapterPosition()).getAttempt_number());
                                context.startActivity(intent);
                            }
                        } else {
                            Utils.showAlertDialog(context,"This report is not published yet.");
                        }
                    } else {
                        // The same alert appears whether the overall switch or the specific flag
                        // is off, so the message does not say which one blocked it.
                        Utils.showAlertDialog(context,"This report is not published yet.");
                    }
                }
            });
            holder.btn_detail.setTag(position);
            holder.btn_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] reportsShow = completedTestDetail.getShowReportsStr().split("#");
                    // The detailed report opens when ShowReport is "1" and either of the first two
                    // flags is "1", for example "1#0#0"; unlike the solutions, it asks for no
                    // language.
                    if (completedTestDetail.getShowReport().equalsIgnoreCase("1")) {
                        // 1 show for student 0 not showing for student
                        if (reportsShow[0].equalsIgnoreCase("1") || reportsShow[1].equalsIgnoreCase("1")) {
                            Intent intent = new Intent(context, Reports.class);
                            intent.putExtra("CompletedTestObj", completedTestDetail);
                            intent.putExtra("attemptCount", dataArrayList.get(holder.getAdapterPosition()).getAttempt_number());
                            context.startActivity(intent);
                        } else {
                            Utils.showAlertDialog(context,"This report is not published yet.");
                        }
                    } else {
                        Utils.showAlertDialog(context,"This report is not published yet.");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (dataArrayList != null && !dataArrayList.isEmpty())
            return dataArrayList.size();
        else
            return 0;
    }

    /**
     * This is a non-static inner class, so its constructor can use the adapter's context to set
     * fonts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_date, txt_remainTestCount,txt_testname, txt_rightques, txt_wrongques, txt_leftques, txt_testmarks, txt_totalmarks, btn_solution, btn_detail;

        private ViewHolder(View v) {
            super(v);
            txt_date = v.findViewById(R.id.txt_date);
            txt_remainTestCount = v.findViewById(R.id.txt_remainTestCount);
            txt_testname = v.findViewById(R.id.txt_testname);
            txt_rightques = v.findViewById(R.id.txt_rightques);
            txt_wrongques = v.findViewById(R.id.txt_wrongques);
            txt_leftques = v.findViewById(R.id.txt_leftques);
            txt_testmarks = v.findViewById(R.id.txt_testmarks);
            txt_totalmarks = v.findViewById(R.id.txt_totalmarks);
            btn_solution = v.findViewById(R.id.solution);
            btn_detail = v.findViewById(R.id.analysis);

            // Fonts are set once, when the holder is created; a recycled holder keeps them when it
            // is bound again.
            Utils.setRobotoRegularFont(context, txt_date);
            Utils.setRobotoRegularFont(context, txt_remainTestCount);
            Utils.setRobotoMediumFont(context, txt_testname);
            Utils.setRobotoRegularFont(context, txt_rightques);
            Utils.setRobotoRegularFont(context, txt_wrongques);
            Utils.setRobotoRegularFont(context, txt_leftques);
            Utils.setRobotoRegularFont(context, txt_testmarks);
            Utils.setRobotoRegularFont(context, txt_totalmarks);
            Utils.setRobotoBoldFont(context, btn_solution);
            Utils.setRobotoBoldFont(context, btn_detail);
        }
    }

    // Entry points used by the shared listener class ChoiceDialogClickListener
    public static void onSolutionLanguageSelected(MultiAttemptTestAdaptor adaptor, String[] languages, DialogInterface dialog, int item) {
        // lambdaId 5: a pick in the solution language list.
        adaptor.languagestr = languages[item];
    }

    /**
     * Relies on onSolutionLanguageSelected having stored the pick in the same adaptor's
     * languagestr; the row's attempt is found from the holder's position at call time.
     */
    public static void onSolutionLanguageOk(MultiAttemptTestAdaptor adaptor, ViewHolder holder, DialogInterface dialog, int item) {
        // lambdaId 6: OK of the language list, which opens the solutions of this row's
        // attempt once a language has been picked.
        if (!adaptor.languagestr.isEmpty()) {
            Intent intent = new Intent(adaptor.context, SolutionReportPager.class);
            intent.putExtra("TestObj", adaptor.completedTestDetail);
            intent.putExtra("language", adaptor.languagestr);
            intent.putExtra("attemptCount", adaptor.dataArrayList.get(holder.getAdapterPosition()).getAttempt_number());
            adaptor.context.startActivity(intent);
        }
    }
}
