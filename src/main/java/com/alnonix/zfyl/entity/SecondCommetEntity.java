/*
 * Carries one reply record as eleven String fields with plain getters and setters and no
 * validation. The r-prefixed accessors add get or set directly to the field name, as in getrId, so
 * renaming a field also means renaming its accessors.
 */
package com.alnonix.zfyl.entity;

public class SecondCommetEntity {
    private String   rId;
    private String   rUserId;
    private String   rTopic;
    private String   rText;
    private String   rCreateTime;
    /**
     * rTid is stored independently of rId; nothing here links or checks the two.
     */
    private String   rTid;
    private String   rFlag;
    private String  realname;
    private String   repostPo;
    private String   userImgUrl;
    /**
     * The score is text, so "4.5" and "" are both accepted; a reader must parse it before
     * comparing numbers.
     */
    private String   doctorScore;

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

    public String getrTid() {
        return rTid;
    }

    public void setrTid(String rTid) {
        this.rTid = rTid;
    }

    public String getrFlag() {
        return rFlag;
    }

    public void setrFlag(String rFlag) {
        this.rFlag = rFlag;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRepostPo() {
        return repostPo;
    }

    public void setRepostPo(String repostPo) {
        this.repostPo = repostPo;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    /**
     * Returns the score string unchanged, or null if it was never set.
     */
    public String getDoctorScore() {
        return doctorScore;
    }

    public void setDoctorScore(String doctorScore) {
        this.doctorScore = doctorScore;
    }
}
