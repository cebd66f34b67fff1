/*
 * Gson envelope for a verification call: result text, plus a nested VerifyDataResponse under data
 * and a SuccessData under success, each null when its key is absent.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

public class VerifyMobile_EmailResponse {

@SerializedName("result")
private String result;
@SerializedName("data")
private VerifyDataResponse data;
@SerializedName("success")
private SuccessData success;

    public VerifyDataResponse getData() {
        return data;
    }

    public String getResult() {
    return result;
}

public SuccessData getSuccess() {
    return success;
}

}
