/*
 * Holds eleven text values in a mutable bean that has no constructor and no checks: each field is
 * set and read only through its own setter and getter, and a field never set reads back as null.
 */
package com.alnonix.zfyl.entity;

public class DoctorClassDetailEntity {

    /**
     * Every field is a String, including those whose names suggest a time or a score, so sorting
     * or arithmetic on them needs the caller to parse the text first.
     */
    private String rId;
    private String rUserId;
    private String rTopic;
    private String rText;
    private String rCreateTime;
    private String rFlag;
    private String rTid;
    private String userImgUrl;
    private String realname;
    private String repostPo;
    private String doctorScore;

    public String getDoctorScore() {
	return doctorScore;
    }

    public void setDoctorScore(String doctorScore) {
	this.doctorScore = doctorScore;
    }

    public String getUserImgUrl() {
	return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
	this.userImgUrl = userImgUrl;
    }

    public String getRealname() {
	return realname;
    }

    public void setRealname(String realname) {
	this.realname = realname;
    }

    /**
     * These accessor names keep the field's lowercase first letter right after get or set, so the
     * part after the prefix matches the field name exactly.
     */
    public String getrId() {
	return rId;
    }

    public void setrId(String rId) {
	this.rId = rId;
    }

    public String getrUserId() {
	return rUserId;
    }

    public void setrUserId(String rUserId) {
	this.rUserId = rUserId;
    }

    public String getrTopic() {
	return rTopic;
    }

    public void setrTopic(String rTopic) {
	this.rTopic = rTopic;
    }

    public String getrText() {
	return rText;
    }

    public void setrText(String rText) {
	this.rText = rText;
    }

    public String getrCreateTime() {
	return rCreateTime;
    }

    public void setrCreateTime(String rCreateTime) {
	this.rCreateTime = rCreateTime;
    }

    public String getrFlag() {
	return rFlag;
    }

    public void setrFlag(String rFlag) {
	this.rFlag = rFlag;
    }

    public String getrTid() {
	return rTid;
    }

    public void setrTid(String rTid) {
	this.rTid = rTid;
    }

    public String getRepostPo() {
	return repostPo;
    }

    public void setRepostPo(String repostPo) {
	this.repostPo = repostPo;
    }

}
