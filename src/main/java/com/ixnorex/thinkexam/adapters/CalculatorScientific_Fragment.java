package com.ixnorex.thinkexam.adapters;

import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.R;

/**
 * Scientific calculator shown over the test page (QuestionPagerAdaptor's calculator icon when the
 * test allows only the scientific one). The calculator is the portal's page at BaseURL + BuildConfig.calculatorLink.
 */
public class CalculatorScientific_Fragment extends Calculator_Fragment {

    /**
     * True while a dialog of this kind exists, so the question page opens no second one.
     */
    public static boolean isInstanceCreated = false;

    public CalculatorScientific_Fragment() {
        // Required empty public constructor
    }

    @Override
    protected void setInstanceCreated(boolean created) {
        isInstanceCreated = created;
    }

    @Override
    protected int title() {
        return R.string.scientificCalculator;
    }

    @Override
    protected String link() {
        return BuildConfig.calculatorLink;
    }
}
