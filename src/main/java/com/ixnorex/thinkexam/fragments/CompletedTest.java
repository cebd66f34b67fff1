/*
 * Shows the student's completed tests in a list, read from a CompletedTestResponse cached in
 * AppPreferenceManager under "COMPLETED_TEST_DETAIL" and narrowed to the category saved as
 * "CAT_ID". When at least one test remains, the list gets a CompletedTestAdaptor that also
 * receives the "isActive" flag of the "solutionReport" action from the cached panel data.
 * Otherwise the empty-state layout is shown instead. The host MyTest activity can then push search
 * text through filterAdapter, which has an effect only after onCreateView has built the adapter.
 */
package com.ixnorex.thinkexam.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.MyTest;
import com.ixnorex.thinkexam.adapters.CompletedTestAdaptor;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompletedTest extends Fragment implements MyTest.adapterTestFilter {

    /**
     * Stays null when no completed test matches or setup throws before the adapter is built, so
     * filterAdapter then does nothing.
     */
    private CompletedTestAdaptor completedTestAdaptor;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view=layoutInflater.inflate(R.layout.fragment_completed_test,viewGroup, false);

        // Any exception here, such as a missing JSON key or null panel data, is only logged, and
        // the inflated view is still returned with whatever visibility was set before the failure.
        try {
            FragmentActivity activity = getActivity();
            ListView lst_complete_test = view.findViewById(R.id.lst_complete_test);
            LinearLayout ll_no_test = view.findViewById(R.id.ll_no_test);

            CompletedTestResponse completedTestResponse = AppPreferenceManager.getInstance(getActivity()).getCompletedTestObject("COMPLETED_TEST_DETAIL");
            if (completedTestResponse != null)
            {
                String catId;
                // Defaults to an empty string, which matches only tests whose category is also
                // empty.
                catId = AppPreferenceManager.getInstance(getActivity()).getString("CAT_ID", "");
                ArrayList<CompletedTestResponse.CompletedTestDetail> completedTestDetails = new ArrayList<>();
                // Category "9108" shows every completed test without filtering
                if(catId.equalsIgnoreCase("9108"))
                {
                    completedTestDetails.addAll(completedTestResponse.getData());
                }
                else
                {
                    // Keeps only tests whose category equals catId, ignoring case; e.g. with catId
                    // "7", tests of category "7" are kept and all others are dropped.
                    for (int i = 0; i <completedTestResponse.getData().size() ; i++)
                    {
                        if(completedTestResponse.getData().get(i).getTestCategory().equalsIgnoreCase(catId))
                        {
                            completedTestDetails.add(completedTestResponse.getData().get(i));
                        }
                    }
                }
                if(completedTestDetails.size()>0)
                {
                    lst_complete_test.setVisibility(View.VISIBLE);
                    ll_no_test.setVisibility(View.GONE);

                    InstituteUrlResponse.DynStuPanelData dynStuPanelData = AppPreferenceManager.getInstance(activity).getDynStuPanelObject("DynStuPanelData");
                    // The report actions string is parsed as JSON, and its solutionReport.isActive
                    // value reaches the adapter as a string; if either key is absent, the
                    // exception is thrown after the list was made visible, so it stays visible
                    // with no adapter.
                    JSONObject jsonObject=new JSONObject(dynStuPanelData.getReport().getActions());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("solutionReport");
                    lst_complete_test.setAdapter(completedTestAdaptor=new CompletedTestAdaptor(getActivity(), completedTestDetails,jsonObject1.getString("isActive")));
                }
                else
                {
                    lst_complete_test.setVisibility(View.GONE);
                    ll_no_test.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                lst_complete_test.setVisibility(View.GONE);
                ll_no_test.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void filterAdapter(String text) {
        if (completedTestAdaptor != null) {
            // The filter is applied before notifyDataSetChanged so the ListView redraws with only
            // the filtered rows.
            completedTestAdaptor.filter(text);
            completedTestAdaptor.notifyDataSetChanged();
        }
    }
}
