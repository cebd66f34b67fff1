package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getQuestionWiseReport, handed unchanged to the question report tab as a Serializable
 * argument: one QuestionReportData per question of the attempt, in question order.
 */
public class QuestionReportObject implements Serializable {

    private String ACCESS_TOKEN;
    private String result;
    private ArrayList<QuestionReportData> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public String getResult() {
        return result;
    }

    public ArrayList<QuestionReportData> getData() {
        return data;
    }

    /**
     * All text as sent. question is the question's HTML; status is "correct", "wrong" or
     * "unattempted"; studentAnswer is empty for an unattempted question.
     */
    public static class QuestionReportData implements Serializable {
        private String questionNo;
        private String question;
        private String subjectName;
        private String topicName;
        private String questionType;
        private String studentAnswer;
        private String correctAnswer;
        private String status;
        private String marks;
        private String timeTaken;

        public String getQuestionNo() {
            return questionNo;
        }

        public String getQuestion() {
            return question;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getStatus() {
            return status;
        }

        public String getMarks() {
            return marks;
        }

        public String getTimeTaken() {
            return timeTaken;
        }
    }
}
