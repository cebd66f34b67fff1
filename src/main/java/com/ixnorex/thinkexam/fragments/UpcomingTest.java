package com.ixnorex.thinkexam.fragments;

/**
 * MyTest tab of the upcoming tests: tests scheduled to open later.
 */
public class UpcomingTest extends TestList_Fragment {

    public UpcomingTest() {
        // Required empty public constructor
    }

    @Override
    protected String getTestType() {
        return "upcoming";
    }
}
