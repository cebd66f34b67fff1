package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * Reply of getQuestionWiseReport, handed unchanged to the question report tab as a Serializable
 * argument. No existing code reads a field of it.
 */
public class QuestionReportObject implements Serializable {
}
