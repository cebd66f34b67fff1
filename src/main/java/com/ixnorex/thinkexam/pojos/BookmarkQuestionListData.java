/*
 * Wraps a list of BookmarkDetailItem read from the JSON key bookmarkDetail; the getter returns the
 * stored list itself, or null if never set.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookmarkQuestionListData {

	@SerializedName("bookmarkDetail")
	private List<BookmarkDetailItem> bookmarkDetail;

	public List<BookmarkDetailItem> getBookmarkDetail(){
		return bookmarkDetail;
	}

	public void setBookmarkDetail(List<BookmarkDetailItem> bookmarkDetail){
		this.bookmarkDetail = bookmarkDetail;
	}
}
