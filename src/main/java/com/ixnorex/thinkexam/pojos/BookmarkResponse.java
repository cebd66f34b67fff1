package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * Reply of getBookmarkQuestions. No existing code calls that endpoint or reads a field of it.
 */
public class BookmarkResponse implements Serializable {
}
