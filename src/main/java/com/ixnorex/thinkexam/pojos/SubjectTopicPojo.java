/*
 * Pairs a subject string with a topic string through getters and setters. Both start null, and
 * neither setter checks its argument.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class SubjectTopicPojo implements Serializable {
    private String str_subject;
    private String str_topic;

    public String getStr_subject() {
        return str_subject;
    }

    public String getStr_topic() {
        return str_topic;
    }

    public void setStr_subject(String str_subject) {
        this.str_subject = str_subject;
    }

    public void setStr_topic(String str_topic) {
        this.str_topic = str_topic;
    }
}
