/*
 * Serializable holder for one aid application: ids, birthday and timestamps as longs, SEX as an
 * int, and the applicant's details, the LEGAL_MAN fields, status and notes as strings.
 */
package com.velvebex.lawapp.bean;

import java.io.Serializable;

/**
 * 类说明：法律援助申请表实体类
 */
public class LegalAidBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes;
	 * incompatible ones, such as retyping a field, still fail on load.
	 */
	private static final long serialVersionUID = 1L;
	private long ID;
	/**
	 * USER_ID is a long, yet LAWER_ID further down is a String, so the two ids cannot be used
	 * interchangeably.
	 */
	private long USER_ID;
	/**
	 * SEX is a bare int; this class checks no set of allowed values.
	 */
	private int SEX;
	private long BIRTHDAY;
	private String NATION;
	private String CONTENT;
	private String EVIDENCE;
	private String PROVINCE;
	private String CITY;
	private String ADDRESS;
	private String MAILING_ADDRESS;
	private String WORK_UNIT;
	private String ZIP_CODE;
	private String TELPHONE;
	private String LEGAL_MAN;
	private String LEGAL_MAN_UNIT;
	private String LEGAL_MAN_TEL;
	/**
	 * STATUS is text, not a number, so any check against it is a string comparison.
	 */
	private String STATUS;
	private String LAWER_ID;
	private long CREATE_DATE;
	private long UPDATE_DATE;
	private String NOTES;
	public long getID() {
		return ID;
	}
	/**
	 * Setters assign without this., relying on parameter names that differ from the fields by
	 * case.
	 */
	public void setID(long iD) {
		ID = iD;
	}
	public long getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(long uSER_ID) {
		USER_ID = uSER_ID;
	}
	public int getSEX() {
		return SEX;
	}
	public void setSEX(int sEX) {
		SEX = sEX;
	}
	public long getBIRTHDAY() {
		return BIRTHDAY;
	}
	public void setBIRTHDAY(long bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public String getNATION() {
		return NATION;
	}
	public void setNATION(String nATION) {
		NATION = nATION;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getEVIDENCE() {
		return EVIDENCE;
	}
	public void setEVIDENCE(String eVIDENCE) {
		EVIDENCE = eVIDENCE;
	}
	public String getPROVINCE() {
		return PROVINCE;
	}
	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}
	public String getCITY() {
		return CITY;
	}
	public void setCITY(String cITY) {
		CITY = cITY;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getMAILING_ADDRESS() {
		return MAILING_ADDRESS;
	}
	public void setMAILING_ADDRESS(String mAILING_ADDRESS) {
		MAILING_ADDRESS = mAILING_ADDRESS;
	}
	public String getWORK_UNIT() {
		return WORK_UNIT;
	}
	public void setWORK_UNIT(String wORK_UNIT) {
		WORK_UNIT = wORK_UNIT;
	}
	public String getZIP_CODE() {
		return ZIP_CODE;
	}
	public void setZIP_CODE(String zIP_CODE) {
		ZIP_CODE = zIP_CODE;
	}
	public String getTELPHONE() {
		return TELPHONE;
	}
	public void setTELPHONE(String tELPHONE) {
		TELPHONE = tELPHONE;
	}
	public String getLEGAL_MAN() {
		return LEGAL_MAN;
	}
	public void setLEGAL_MAN(String lEGAL_MAN) {
		LEGAL_MAN = lEGAL_MAN;
	}
	public String getLEGAL_MAN_UNIT() {
		return LEGAL_MAN_UNIT;
	}
	public void setLEGAL_MAN_UNIT(String lEGAL_MAN_UNIT) {
		LEGAL_MAN_UNIT = lEGAL_MAN_UNIT;
	}
	public String getLEGAL_MAN_TEL() {
		return LEGAL_MAN_TEL;
	}
	public void setLEGAL_MAN_TEL(String lEGAL_MAN_TEL) {
		LEGAL_MAN_TEL = lEGAL_MAN_TEL;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getLAWER_ID() {
		return LAWER_ID;
	}
	public void setLAWER_ID(String lAWER_ID) {
		LAWER_ID = lAWER_ID;
	}
	public long getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(long cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}
	/**
	 * The field is a primitive long but these accessors use Long: the getter boxes it, and the
	 * setter unboxes its argument, so passing null throws NullPointerException.
	 */
	public Long getUPDATE_DATE() {
		return UPDATE_DATE;
	}
	public void setUPDATE_DATE(Long uPDATE_DATE) {
		UPDATE_DATE = uPDATE_DATE;
	}
	public String getNOTES() {
		return NOTES;
	}
	public void setNOTES(String nOTES) {
		NOTES = nOTES;
	}



}
