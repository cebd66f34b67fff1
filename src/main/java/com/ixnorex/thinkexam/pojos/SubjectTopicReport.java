/*
 * Models a per-subject score report. The outer object holds an ACCESS_TOKEN, a result string and a
 * list of SubjectDetail rows. Each SubjectDetail holds a list of TopicDetail rows with the same
 * kinds of counts and marks at topic level. Every count, mark, rank, percentage and time is kept
 * as a String, so any arithmetic or ordering needs parsing first. SubjectDetail and TopicDetail
 * are non-static inner classes, so a TopicDetail is tied to a SubjectDetail, which is tied to a
 * report. Lists are stored and returned by reference without copying.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectTopicReport implements Serializable {
    private String ACCESS_TOKEN;
    private String result;
    /**
     * getData returns this list as it is and setData replaces it whole. It is null until set, so
     * check it before looping.
     */
    private ArrayList<SubjectDetail>data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<SubjectTopicReport.SubjectDetail> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(ArrayList<SubjectTopicReport.SubjectDetail> data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Because SubjectDetail is non-static, an instance exists only inside a SubjectTopicReport and
     * is built as report.new SubjectDetail(). Java serialization of one also writes that enclosing
     * report.
     */
    public class SubjectDetail implements Serializable {
        private String subjectName;
        private String subjectId;
        /**
         * The question counts are strings. Compared as text, "10" sorts before "9", so parse them
         * with Integer.parseInt before comparing. A null or blank value makes that parse throw.
         */
        private String attemptedQn;
        private String wrongQn;
        private String leftQn;
        private String rightQn;
        /**
         * Marks are strings too, and no setter checks that the text is numeric. To compute with
         * them, parse each one first; for example, Double.parseDouble("12.5") gives 12.5.
         */
        private String rightMarks;
        private String negativeMarks;
        private String  leftMarks;
        private String testMarks;
        private String totalMark;
        /**
         * percentile and percentage are two independent strings. Nothing here derives one from the
         * other or from the marks.
         */
        private String percentile;
        private String percentage;
        /**
         * rank is text, so sorting rows by getRank() as strings would put rank "10" ahead of rank
         * "2".
         */
        private String rank;
        /**
         * studentTime and topperTime are unformatted strings. This class fixes no unit or format,
         * so any comparison needs the caller's own parsing.
         */
        private String studentTime;
        private String topperTime;
        private String topperMarks;
        /**
         * Holds the per-topic breakdown for this subject by reference. It is null until
         * setTopicDetail runs.
         */
        private ArrayList<TopicDetail> topicDetail;

        public String getAttemptedQn() {
            return attemptedQn;
        }

        public String getLeftMarks() {
            return leftMarks;
        }

        public String getLeftQn() {
            return leftQn;
        }

        public String getNegativeMarks() {
            return negativeMarks;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getPercentile() {
            return percentile;
        }

        public String getRank() {
            return rank;
        }

        public String getRightMarks() {
            return rightMarks;
        }

        public String getRightQn() {
            return rightQn;
        }

        public String getStudentTime() {
            return studentTime;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTestMarks() {
            return testMarks;
        }

        /**
         * Returns the stored list itself, so adding or removing TopicDetail rows through it alters
         * this SubjectDetail.
         */
        public ArrayList<TopicDetail> getTopicDetail() {
            return topicDetail;
        }

        public String getTopperMarks() {
            return topperMarks;
        }

        public String getTopperTime() {
            return topperTime;
        }

        public String getTotalMark() {
            return totalMark;
        }

        public String getWrongQn() {
            return wrongQn;
        }

        public void setAttemptedQn(String attemptedQn) {
            this.attemptedQn = attemptedQn;
        }

        public void setLeftMarks(String leftMarks) {
            this.leftMarks = leftMarks;
        }

        public void setLeftQn(String leftQn) {
            this.leftQn = leftQn;
        }

        public void setNegativeMarks(String negativeMarks) {
            this.negativeMarks = negativeMarks;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setPercentile(String percentile) {
            this.percentile = percentile;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRightMarks(String rightMarks) {
            this.rightMarks = rightMarks;
        }

        public void setRightQn(String rightQn) {
            this.rightQn = rightQn;
        }

        public void setStudentTime(String studentTime) {
            this.studentTime = studentTime;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setTestMarks(String testMarks) {
            this.testMarks = testMarks;
        }

        public void setTopicDetail(ArrayList<TopicDetail> topicDetail) {
            this.topicDetail = topicDetail;
        }

        public void setTopperMarks(String topperMarks) {
            this.topperMarks = topperMarks;
        }

        public void setTopperTime(String topperTime) {
            this.topperTime = topperTime;
        }

        public void setTotalMark(String totalMark) {
            this.totalMark = totalMark;
        }

        public void setWrongQn(String wrongQn) {
            this.wrongQn = wrongQn;
        }

        /**
         * TopicDetail is an inner class of the inner SubjectDetail. Creating one needs a
         * SubjectDetail first, as subject.new TopicDetail(), and through it an enclosing report.
         * Serializing a TopicDetail writes both enclosing objects as well.
         */
        public class TopicDetail implements Serializable {
            private String topicName;
            private String topicId;
            private String attemptedQn;
            private String wrongQn;
            private String leftQn;
            private String rightQn;
            private String rightMarks;
            private String negativeMarks;
            private String  leftMarks;
            /**
             * Unlike SubjectDetail, a topic has no testMarks, percentage, time or topper fields.
             * Only totalMark, percentile and rank sit alongside its counts and marks.
             */
            private String totalMark;
            private String percentile;
            private String rank;

            public String getAttemptedQn() {
                return attemptedQn;
            }

            public String getLeftMarks() {
                return leftMarks;
            }

            public String getLeftQn() {
                return leftQn;
            }

            public String getNegativeMarks() {
                return negativeMarks;
            }

            /**
             * The getters return the raw strings without defaults, so a value never set yields
             * null here.
             */
            public String getPercentile() {
                return percentile;
            }

            public String getRank() {
                return rank;
            }

            public String getRightMarks() {
                return rightMarks;
            }

            public String getRightQn() {
                return rightQn;
            }

            public String getTopicId() {
                return topicId;
            }

            public String getTopicName() {
                return topicName;
            }

            public String getTotalMark() {
                return totalMark;
            }

            public String getWrongQn() {
                return wrongQn;
            }

            public void setAttemptedQn(String attemptedQn) {
                this.attemptedQn = attemptedQn;
            }

            public void setLeftMarks(String leftMarks) {
                this.leftMarks = leftMarks;
            }

            public void setLeftQn(String leftQn) {
                this.leftQn = leftQn;
            }

            public void setNegativeMarks(String negativeMarks) {
                this.negativeMarks = negativeMarks;
            }

            public void setPercentile(String percentile) {
                this.percentile = percentile;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setRightMarks(String rightMarks) {
                this.rightMarks = rightMarks;
            }

            public void setRightQn(String rightQn) {
                this.rightQn = rightQn;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public void setTotalMark(String totalMark) {
                this.totalMark = totalMark;
            }

            public void setWrongQn(String wrongQn) {
                this.wrongQn = wrongQn;
            }
        }

    }
}
