package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * Reply of getFlaggedQuestions. No existing code calls that endpoint or reads a field of it.
 */
public class FlaggedQuestionListPojo implements Serializable {
}
