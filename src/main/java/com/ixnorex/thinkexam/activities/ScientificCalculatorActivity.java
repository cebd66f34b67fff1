package com.ixnorex.thinkexam.activities;

import android.content.Intent;

/**
 * The scientific calculator page alone; the question pages start it, without extras, when the
 * test allows the scientific calculator.
 */
public class ScientificCalculatorActivity extends CalculatorActivity {

    @Override
    protected void readCalculators(Intent intent) {
        basicAllowed = false;
        scientificAllowed = true;
    }
}
