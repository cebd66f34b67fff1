/*
 * Gson fills the document list reply into these classes through the @SerializedName keys, with one
 * DocumentDetail per entry of the data array. Every field is a String, and any key the server
 * leaves out stays null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getDocuments: the student's documents and videos, as VideosAdapter lists them.
 */
public class MyDocumentsResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<DocumentDetail> data;

    public ArrayList<DocumentDetail> getData() {
        return data;
    }

    /**
     * One document, with the same keys as DigitalMaterialResponse_TabListData. file_type "video"
     * rows play mbl_file_path.
     */
    public static class DocumentDetail implements Serializable {

        @SerializedName("doc_name")
        private String doc_name;

        @SerializedName("doc_desc")
        private String doc_desc;

        @SerializedName("add_date")
        private String add_date;

        /**
         * Matched as plain text, so a comparison with "video" is case-sensitive, and a null
         * file_type equals nothing.
         */
        @SerializedName("file_type")
        private String file_type;

        /**
         * Kept as sent and not checked here, so a null or empty path leaves nothing to play or
         * open.
         */
        @SerializedName("mbl_file_path")
        private String mbl_file_path;

        public String getAdd_date() {
            return add_date;
        }

        public String getDoc_desc() {
            return doc_desc;
        }

        public String getDoc_name() {
            return doc_name;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getMbl_file_path() {
            return mbl_file_path;
        }
    }
}
