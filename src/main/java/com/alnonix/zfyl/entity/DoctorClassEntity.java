/*
 * Holds eighteen values in a mutable bean, seventeen as text and one as a list of strings. Nothing
 * is validated or derived: each getter returns whatever its setter last stored, or null if it was
 * never set, and no field affects another.
 */
package com.alnonix.zfyl.entity;

import java.util.List;

public class DoctorClassEntity {

    /**
     * The list reference is stored and returned as is, so a caller that changes the list it passed
     * in, or the one it got back, changes what this object holds.
     */
    private List<String> imgUrls;
    private String tId;
    private String tUserId;
    private String tText;
    private String tCreateTime;
    private String tFlag;
    /**
     * count and answerNumber are text, so comparing or adding them needs parsing; compared as
     * strings, "10" sorts before "9".
     */
    private String count;
    private String answerNumber;
    private String username;
    private String topicflag;
    private String replyPos;
    private String repostPos;
    private String doctorUsername;
    private String patientUsername;
    private String userImgUrl;
    /**
     * imgUrl and imgUrls are independent: setting one leaves the other unchanged, so code that
     * fills only the list sees null here.
     */
    private String imgUrl;
    private String tTopic;
    private String descName;

    public String getDescName() {
        return descName;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }

    public String getUserImgUrl() {
	return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
	this.userImgUrl = userImgUrl;
    }

    public String gettId() {
	return tId;
    }

    public void settId(String tId) {
	this.tId = tId;
    }

    public List<String> getImgUrls() {
	return imgUrls;
    }

    /**
     * No copy is made and null is accepted, so getImgUrls can return null and callers that iterate
     * it need a null check.
     */
    public void setImgUrls(List<String> imgUrls) {
	this.imgUrls = imgUrls;
    }

    public String gettUserId() {
	return tUserId;
    }

    public void settUserId(String tUserId) {
	this.tUserId = tUserId;
    }

    public String gettText() {
	return tText;
    }

    public void settText(String tText) {
	this.tText = tText;
    }

    public String gettCreateTime() {
	return tCreateTime;
    }

    public void settCreateTime(String tCreateTime) {
	this.tCreateTime = tCreateTime;
    }

    public String gettFlag() {
	return tFlag;
    }

    public void settFlag(String tFlag) {
	this.tFlag = tFlag;
    }

    public String getCount() {
	return count;
    }

    public void setCount(String count) {
	this.count = count;
    }

    public String getAnswerNumber() {
	return answerNumber;
    }

    public void setAnswerNumber(String answerNumber) {
	this.answerNumber = answerNumber;
    }

    public String getUsername() {
	return username;
    }

    public void setUsername(String username) {
	this.username = username;
    }

    public String getTopicflag() {
	return topicflag;
    }

    public void setTopicflag(String topicflag) {
	this.topicflag = topicflag;
    }

    public String getReplyPos() {
	return replyPos;
    }

    public void setReplyPos(String replyPos) {
	this.replyPos = replyPos;
    }

    public String getRepostPos() {
	return repostPos;
    }

    public void setRepostPos(String repostPos) {
	this.repostPos = repostPos;
    }

    public String getDoctorUsername() {
	return doctorUsername;
    }

    public void setDoctorUsername(String doctorUsername) {
	this.doctorUsername = doctorUsername;
    }

    public String getPatientUsername() {
	return patientUsername;
    }

    public void setPatientUsername(String patientUsername) {
	this.patientUsername = patientUsername;
    }

    public String gettTopic() {
	return tTopic;
    }

    public void settTopic(String tTopic) {
	this.tTopic = tTopic;
    }

    public String getImgUrl() {
	return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
	this.imgUrl = imgUrl;
    }
}
