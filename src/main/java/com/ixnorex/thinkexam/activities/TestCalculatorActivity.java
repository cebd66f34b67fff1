package com.ixnorex.thinkexam.activities;

import android.content.Intent;

/**
 * The calculator of the true/false questions, started without extras when the test allows either
 * calculator: it opens the basic one and offers the switch to the scientific one.
 */
public class TestCalculatorActivity extends CalculatorActivity {

    @Override
    protected void readCalculators(Intent intent) {
        basicAllowed = true;
        scientificAllowed = true;
    }
}
