package com.ixnorex.thinkexam.fragments;

/**
 * MyTest tab of the active tests: tests open now; each row can start its test.
 */
public class ActiveTest extends TestList_Fragment {

    public ActiveTest() {
        // Required empty public constructor
    }

    @Override
    protected String getTestType() {
        return "active";
    }
}
