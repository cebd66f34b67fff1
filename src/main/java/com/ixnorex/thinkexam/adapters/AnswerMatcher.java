package com.ixnorex.thinkexam.adapters;

import com.ixnorex.thinkexam.pojos.QuestionObject;

public final class AnswerMatcher {

    /**
     * True when the question's correct answer, trimmed of surrounding
     * whitespace, contains the given fragment.
     */
    public static boolean correctAnswerContains(QuestionObject q, String fragment) {
        // Only the stored answer is trimmed. Whitespace around the fragment therefore has to
        // appear inside the answer for a match.
        return q.getCORRECT_ANSWER().trim().contains(fragment);
    }

}
