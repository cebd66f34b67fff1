/*
 * Holds five text values for one test entry: attempt number, bookmarks, test id, test name and
 * total question count, with plain getters and setters and Java serialization support.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class BookmarkTestListDataPojo implements Serializable {

	/**
	 * All values are Strings, so numeric comparison needs parsing first: as text, "10" orders
	 * before "9".
	 */
	private String attemptNumber;
	private String bookmarks;
	private String testId;
	private String testName;
	private String totalQuestion;

	public String getAttemptNumber(){
		return attemptNumber;
	}

	public String getBookmarks(){
		return bookmarks;
	}

	public String getTestId(){
		return testId;
	}

	public String getTestName(){
		return testName;
	}

	public String getTotalQuestion(){
		return totalQuestion;
	}

	public void setAttemptNumber(String attemptNumber){
		this.attemptNumber = attemptNumber;
	}

	public void setBookmarks(String bookmarks){
		this.bookmarks = bookmarks;
	}

	public void setTestId(String testId){
		this.testId = testId;
	}

	public void setTestName(String testName){
		this.testName = testName;
	}

	public void setTotalQuestion(String totalQuestion){
		this.totalQuestion = totalQuestion;
	}
}
