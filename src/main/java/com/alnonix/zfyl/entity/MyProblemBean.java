/*
 * Carries one question record, its counts and two user names as String fields with plain getters
 * and setters. The t-prefixed accessors are formed by adding get or set directly to the field
 * name, as in gettId, so renaming a field also means renaming its pair of accessors. No field is
 * checked or converted, and all start null.
 */
package com.alnonix.zfyl.entity;

public class MyProblemBean {
        private String tId;
        private String tUserId;
        private String tTopic;
        private String tText;
        private String tCreateTime;
        private String tFlag;
        /**
         * One String holds the whole value; nothing here splits it into parts.
         */
        private String imgUrls;
        /**
         * count and answerNumber are Strings, so a reader must parse them before doing arithmetic;
         * an empty or non-numeric value passes through unchanged.
         */
        private String count;
        private String answerNumber;
    private String doctorUsername;
    private String patientUsername;
        public String gettId() {
            return tId;
        }

        public void settId(String tId) {
            this.tId = tId;
        }

        public String gettUserId() {
            return tUserId;
        }

        public void settUserId(String tUserId) {
            this.tUserId = tUserId;
        }

        public String gettTopic() {
            return tTopic;
        }

        public void settTopic(String tTopic) {
            this.tTopic = tTopic;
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

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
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

}
