/*
 * Maps one question record from JSON onto fields through Gson's @SerializedName, so a field's Java
 * name can differ from its key, e.g. key TEST_ID fills tESTID. The record carries test id and
 * name, attempt and serial numbers, question text and type, eight OPT and eight OPTB entries, the
 * correct answer, the solution and EASSY values. Every option, the question text, the correct
 * answer, the solution and both EASSY values also have a twin key ending in _H. Getters and
 * setters only read and write the fields, with no checks or conversion.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

public class BookmarkDetailItem {

	@SerializedName("TEST_ID")
	private String tESTID;

	@SerializedName("TEST_NAME")
	private String tESTNAME;

	@SerializedName("QUESTION_TEXT")
	private String qUESTIONTEXT;

	/**
	 * Declaration order does not follow option numbers; Gson matches by key name, so reordering
	 * fields changes nothing in parsing.
	 */
	@SerializedName("OPT8")
	private String oPT8;

	/**
	 * Key OPTB8_H fills oPTB8H; the OPTB keys form a second set of eight beside the OPT keys, each
	 * with its own _H twin.
	 */
	@SerializedName("OPTB8_H")
	private String oPTB8H;

	@SerializedName("OPT7")
	private String oPT7;

	@SerializedName("OPT6_H")
	private String oPT6H;

	@SerializedName("OPTB2_H")
	private String oPTB2H;

	@SerializedName("OPT2_H")
	private String oPT2H;

	@SerializedName("SOLUTION_H")
	private String sOLUTIONH;

	@SerializedName("QUESTION_TEXT_H")
	private String qUESTIONTEXTH;

	@SerializedName("EASSY_DETAILS_H")
	private String eASSYDETAILSH;

	/**
	 * Declared as Object, unlike the int EASSY_ID, so Gson stores whatever it builds for the JSON
	 * value: a String for text, a Double for a number under default settings, a map or list for
	 * nested JSON, or null. Callers must check its runtime type before casting.
	 */
	@SerializedName("EASSY_ID_H")
	private Object eASSYIDH;

	@SerializedName("OPTB1_H")
	private String oPTB1H;

	@SerializedName("OPT3_H")
	private String oPT3H;

	@SerializedName("OPT8_H")
	private String oPT8H;

	@SerializedName("OPT5")
	private String oPT5;

	@SerializedName("OPTB1")
	private String oPTB1;

	/**
	 * Numbers such as the attempt number are kept as text, so arithmetic or ordering needs parsing
	 * first; compared as strings, "10" sorts before "9".
	 */
	@SerializedName("ATTEMPT_NUMBER")
	private String aTTEMPTNUMBER;

	@SerializedName("OPTB3_H")
	private String oPTB3H;

	@SerializedName("OPT7_H")
	private String oPT7H;

	@SerializedName("OPT4")
	private String oPT4;

	@SerializedName("OPTB4_H")
	private String oPTB4H;

	@SerializedName("QUESTION_TYPE")
	private String qUESTIONTYPE;

	/**
	 * A missing SERIAL_NO key leaves this null rather than zero, so check for null before parsing
	 * it.
	 */
	@SerializedName("SERIAL_NO")
	private String sERIALNO;

	@SerializedName("SOLUTION")
	private String sOLUTION;

	@SerializedName("OPTB7_H")
	private String oPTB7H;

	@SerializedName("OPTB6")
	private String oPTB6;

	/**
	 * Stored as raw text with no check against the OPT or OPTB values; any matching is left to the
	 * caller.
	 */
	@SerializedName("CORRECT_ANSWER")
	private String cORRECTANSWER;

	@SerializedName("OPT4_H")
	private String oPT4H;

	@SerializedName("OPT5_H")
	private String oPT5H;

	@SerializedName("OPTB5")
	private String oPTB5;

	@SerializedName("OPT2")
	private String oPT2;

	@SerializedName("CORRECT_ANSWER_H")
	private String cORRECTANSWERH;

	@SerializedName("OPT1")
	private String oPT1;

	@SerializedName("OPT1_H")
	private String oPT1H;

	@SerializedName("OPT6")
	private String oPT6;

	@SerializedName("EASSY_DETAILS")
	private String eASSYDETAILS;

	@SerializedName("OPT3")
	private String oPT3;

	@SerializedName("OPTB4")
	private String oPTB4;

	@SerializedName("OPTB3")
	private String oPTB3;

	@SerializedName("OPTB8")
	private String oPTB8;

	@SerializedName("OPTB5_H")
	private String oPTB5H;

	@SerializedName("OPTB2")
	private String oPTB2;

	/**
	 * A primitive int: a missing or null JSON value leaves it at 0, so 0 cannot be told apart from
	 * absence, and a value Gson cannot read as an int makes parsing fail.
	 */
	@SerializedName("EASSY_ID")
	private int eASSYID;

	@SerializedName("OPTB7")
	private String oPTB7;

	@SerializedName("OPTB6_H")
	private String oPTB6H;

	/**
	 * Getters return the stored value unchanged; String results are null when their key was absent
	 * from the JSON.
	 */
	public String getATTEMPTNUMBER(){
		return aTTEMPTNUMBER;
	}

	public String getCORRECTANSWER(){
		return cORRECTANSWER;
	}

	public String getCORRECTANSWERH(){
		return cORRECTANSWERH;
	}

	public String getEASSYDETAILS(){
		return eASSYDETAILS;
	}

	public String getEASSYDETAILSH(){
		return eASSYDETAILSH;
	}

	/**
	 * Returns 0 when the record carried no EASSY_ID, from the int default.
	 */
	public int getEASSYID(){
		return eASSYID;
	}

	/**
	 * Returns the raw Object described at the field, possibly null.
	 */
	public Object getEASSYIDH(){
		return eASSYIDH;
	}

	public String getOPT1(){
		return oPT1;
	}

	public String getOPT1H(){
		return oPT1H;
	}

	public String getOPT2(){
		return oPT2;
	}

	public String getOPT2H(){
		return oPT2H;
	}

	public String getOPT3(){
		return oPT3;
	}

	public String getOPT3H(){
		return oPT3H;
	}

	public String getOPT4(){
		return oPT4;
	}

	public String getOPT4H(){
		return oPT4H;
	}

	public String getOPT5(){
		return oPT5;
	}

	public String getOPT5H(){
		return oPT5H;
	}

	public String getOPT6(){
		return oPT6;
	}

	public String getOPT6H(){
		return oPT6H;
	}

	public String getOPT7(){
		return oPT7;
	}

	public String getOPT7H(){
		return oPT7H;
	}

	public String getOPT8(){
		return oPT8;
	}

	public String getOPT8H(){
		return oPT8H;
	}

	public String getOPTB1(){
		return oPTB1;
	}

	public String getOPTB1H(){
		return oPTB1H;
	}

	public String getOPTB2(){
		return oPTB2;
	}

	public String getOPTB2H(){
		return oPTB2H;
	}

	public String getOPTB3(){
		return oPTB3;
	}

	public String getOPTB3H(){
		return oPTB3H;
	}

	public String getOPTB4(){
		return oPTB4;
	}

	public String getOPTB4H(){
		return oPTB4H;
	}

	public String getOPTB5(){
		return oPTB5;
	}

	public String getOPTB5H(){
		return oPTB5H;
	}

	public String getOPTB6(){
		return oPTB6;
	}

	public String getOPTB6H(){
		return oPTB6H;
	}

	public String getOPTB7(){
		return oPTB7;
	}

	public String getOPTB7H(){
		return oPTB7H;
	}

	public String getOPTB8(){
		return oPTB8;
	}

	public String getOPTB8H(){
		return oPTB8H;
	}

	public String getQUESTIONTEXT(){
		return qUESTIONTEXT;
	}

	public String getQUESTIONTEXTH(){
		return qUESTIONTEXTH;
	}

	public String getQUESTIONTYPE(){
		return qUESTIONTYPE;
	}

	public String getSERIALNO(){
		return sERIALNO;
	}

	public String getSOLUTION(){
		return sOLUTION;
	}

	public String getSOLUTIONH(){
		return sOLUTIONH;
	}

	public String getTESTID(){
		return tESTID;
	}

	public String getTESTNAME(){
		return tESTNAME;
	}

	/**
	 * Setters assign without validation; if this object is written out with Gson, these values
	 * appear under the annotated key names.
	 */
	public void setATTEMPTNUMBER(String aTTEMPTNUMBER){
		this.aTTEMPTNUMBER = aTTEMPTNUMBER;
	}

	public void setCORRECTANSWER(String cORRECTANSWER){
		this.cORRECTANSWER = cORRECTANSWER;
	}

	public void setCORRECTANSWERH(String cORRECTANSWERH){
		this.cORRECTANSWERH = cORRECTANSWERH;
	}

	public void setEASSYDETAILS(String eASSYDETAILS){
		this.eASSYDETAILS = eASSYDETAILS;
	}

	public void setEASSYDETAILSH(String eASSYDETAILSH){
		this.eASSYDETAILSH = eASSYDETAILSH;
	}

	/**
	 * Setting 0 looks the same as never setting a value.
	 */
	public void setEASSYID(int eASSYID){
		this.eASSYID = eASSYID;
	}

	/**
	 * Accepts any type, so readers of getEASSYIDH cannot assume the type Gson first produced.
	 */
	public void setEASSYIDH(Object eASSYIDH){
		this.eASSYIDH = eASSYIDH;
	}

	public void setOPT1(String oPT1){
		this.oPT1 = oPT1;
	}

	public void setOPT1H(String oPT1H){
		this.oPT1H = oPT1H;
	}

	public void setOPT2(String oPT2){
		this.oPT2 = oPT2;
	}

	public void setOPT2H(String oPT2H){
		this.oPT2H = oPT2H;
	}

	public void setOPT3(String oPT3){
		this.oPT3 = oPT3;
	}

	public void setOPT3H(String oPT3H){
		this.oPT3H = oPT3H;
	}

	public void setOPT4(String oPT4){
		this.oPT4 = oPT4;
	}

	public void setOPT4H(String oPT4H){
		this.oPT4H = oPT4H;
	}

	public void setOPT5(String oPT5){
		this.oPT5 = oPT5;
	}

	public void setOPT5H(String oPT5H){
		this.oPT5H = oPT5H;
	}

	public void setOPT6(String oPT6){
		this.oPT6 = oPT6;
	}

	public void setOPT6H(String oPT6H){
		this.oPT6H = oPT6H;
	}

	public void setOPT7(String oPT7){
		this.oPT7 = oPT7;
	}

	public void setOPT7H(String oPT7H){
		this.oPT7H = oPT7H;
	}

	public void setOPT8(String oPT8){
		this.oPT8 = oPT8;
	}

	public void setOPT8H(String oPT8H){
		this.oPT8H = oPT8H;
	}

	public void setOPTB1(String oPTB1){
		this.oPTB1 = oPTB1;
	}

	public void setOPTB1H(String oPTB1H){
		this.oPTB1H = oPTB1H;
	}

	public void setOPTB2(String oPTB2){
		this.oPTB2 = oPTB2;
	}

	public void setOPTB2H(String oPTB2H){
		this.oPTB2H = oPTB2H;
	}

	public void setOPTB3(String oPTB3){
		this.oPTB3 = oPTB3;
	}

	public void setOPTB3H(String oPTB3H){
		this.oPTB3H = oPTB3H;
	}

	public void setOPTB4(String oPTB4){
		this.oPTB4 = oPTB4;
	}

	public void setOPTB4H(String oPTB4H){
		this.oPTB4H = oPTB4H;
	}

	public void setOPTB5(String oPTB5){
		this.oPTB5 = oPTB5;
	}

	public void setOPTB5H(String oPTB5H){
		this.oPTB5H = oPTB5H;
	}

	public void setOPTB6(String oPTB6){
		this.oPTB6 = oPTB6;
	}

	public void setOPTB6H(String oPTB6H){
		this.oPTB6H = oPTB6H;
	}

	public void setOPTB7(String oPTB7){
		this.oPTB7 = oPTB7;
	}

	public void setOPTB7H(String oPTB7H){
		this.oPTB7H = oPTB7H;
	}

	public void setOPTB8(String oPTB8){
		this.oPTB8 = oPTB8;
	}

	public void setOPTB8H(String oPTB8H){
		this.oPTB8H = oPTB8H;
	}

	public void setQUESTIONTEXT(String qUESTIONTEXT){
		this.qUESTIONTEXT = qUESTIONTEXT;
	}

	public void setQUESTIONTEXTH(String qUESTIONTEXTH){
		this.qUESTIONTEXTH = qUESTIONTEXTH;
	}

	public void setQUESTIONTYPE(String qUESTIONTYPE){
		this.qUESTIONTYPE = qUESTIONTYPE;
	}

	public void setSERIALNO(String sERIALNO){
		this.sERIALNO = sERIALNO;
	}

	public void setSOLUTION(String sOLUTION){
		this.sOLUTION = sOLUTION;
	}

	public void setSOLUTIONH(String sOLUTIONH){
		this.sOLUTIONH = sOLUTIONH;
	}

	public void setTESTID(String tESTID){
		this.tESTID = tESTID;
	}

	public void setTESTNAME(String tESTNAME){
		this.tESTNAME = tESTNAME;
	}

}
