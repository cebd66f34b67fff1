package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.widget.TextView;

import com.ixnorex.thinkexam.pojos.QuestionObject;

import java.util.ArrayList;

/**
 * Only the members QuestionPagerAdaptor uses when its context is a QuestionsActivity (a question
 * screen of another variant of the app; nothing in this app starts it): the subject's question
 * list, reloaded from the database by subject, category and question type, and the calculator.
 */
public class QuestionsActivity extends BaseActivity {

    public ArrayList<QuestionObject> questionObject = new ArrayList<>();
    /**
     * Their tags hold the subject id and the question type of the list.
     */
    public TextView txt_subject;
    public TextView txt_subjecttype;
    public int int_categoryId;

    /**
     * Called after questionObject was reloaded; this screen shows no view of the list to refresh.
     */
    public void reViewDataSet() {
    }

    /**
     * Opens the calculators the test allows; the flags are the test's "1"/"0" settings.
     */
    public void showCalculatorPopup(String showCalc, String showScientificCalc) {
        Intent intent = new Intent(this, CalculatorActivity.class);
        intent.putExtra("showCalc", showCalc != null && showCalc.trim().equalsIgnoreCase("1"));
        intent.putExtra("showSciCalc", showScientificCalc != null && showScientificCalc.trim().equalsIgnoreCase("1"));
        startActivity(intent);
    }
}
