package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * Reply of getQuestionFlagTestList. No existing code calls that endpoint or reads a field of it.
 */
public class FlaggedTestList_Pojo implements Serializable {
}
