package com.ixnorex.thinkexam.activities;

import android.widget.TextView;

import com.ixnorex.thinkexam.pojos.QuestionObject;

import java.util.ArrayList;

/**
 * Only the members QuestionPagerAdaptor uses when its context is a QuestionsActivity (a question
 * screen of another variant of the app; nothing in this app starts it): the subject's question
 * list, reloaded from the database by subject, category and question type.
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
}
