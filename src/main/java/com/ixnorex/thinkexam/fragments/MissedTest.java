package com.ixnorex.thinkexam.fragments;

/**
 * MyTest tab of the missed tests: tests whose window closed without an attempt.
 */
public class MissedTest extends TestList_Fragment {

    public MissedTest() {
        // Required empty public constructor
    }

    @Override
    protected String getTestType() {
        return "missed";
    }
}
