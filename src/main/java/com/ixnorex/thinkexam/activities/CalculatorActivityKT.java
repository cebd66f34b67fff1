package com.ixnorex.thinkexam.activities;

import android.content.Intent;

import com.ixnorex.thinkexam.helper.Constants;

/**
 * The calculator of the match-the-following questions, which pass the allowed calculators as the
 * booleans Constants.KEY_SHOW_CALCULATOR and Constants.KEY_SHOW_SCIENTIFIC_CALCULATOR.
 */
public class CalculatorActivityKT extends CalculatorActivity {

    @Override
    protected void readCalculators(Intent intent) {
        basicAllowed = intent.getBooleanExtra(Constants.KEY_SHOW_CALCULATOR, false);
        scientificAllowed = intent.getBooleanExtra(Constants.KEY_SHOW_SCIENTIFIC_CALCULATOR, false);
    }
}
