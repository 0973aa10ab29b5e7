/*
 * Holds one patient visit record as String fields together with three paging fields, each with a
 * plain getter and setter and no validation. The paging values pageNum, currentPage and begNum are
 * stored independently: setting one never recalculates another, so whoever fills the object must
 * set all three consistently. Fields start null and stay null until set, and no setter rejects
 * null or empty input.
 */
package com.alnonix.zfyl.entity;

public class PatientNstrumentBLEntity {
    /**
     * The record identifier is a String; nothing here requires it to be unique or non-empty.
     */
    private String  id;
    /**
     * Declared second, but its getter and setter sit at the very end of the class.
     */
    private String hospital;
    /**
     * 县就诊卡
     */
    private String treatmentcard;
    /**
     * 患者名
     */
    private String patientname;
    /**
     * 身份证id
     */
    private String patientsimcard;
    /**
     * 社区id
     */
    private String patientnation;
    /**
     * 病历编号
     */
    private String swatchnumber;
    /**
     * 年龄
     */
    private String patientage;
    /**
     * 患者性别
     */
    private String patientsex;
    /**
     * 过敏药物
     */
    private String allergymedicine;
    /**
     * Has no description comment; its accessors read and write it unchanged.
     */
    private String patientquestion;
    /**
     *身高
     */
    private String patientsign;
    /**
     * 婚姻
     */
    private String patientmarriage;
    /**
     * 职业
     */
    private String patientwork;
    /**
     * 就诊时间
     */
    private String clinictime;
    /**
     * 科室
     */
    private String clinicdepartment;
    /**
     * 就诊医生
     */
    private String clinicdoctor;
    /**
     * 检查
     */
    private String assitinspect;
    /**
     * 诊断
     */
    private String diagnosis;
    /**
     * 取药
     */
    private String pharmacy;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 处置
     */
    private  String   handling;

    //**************************************** 分页开始*******************************************
    public String getPageNum() {
        // Returns the stored per-page count as text; for example "10" stays "10", and a null is
        // returned as null rather than a default.
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 每页显示条数
     */
    private  String   pageNum;

    /**
     * The current page is not checked against begNum: setting currentPage to "3" with pageNum "10"
     * leaves begNum at whatever was last set, possibly null.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 当前页码
     */
    private  String   currentPage;

    /**
     * begNum is never derived here from currentPage and pageNum; the value returned is only what
     * setBegNum stored.
     */
    public String getBegNum() {
        return begNum;
    }

    public void setBegNum(String begNum) {
        this.begNum = begNum;
    }

    /**
     * 起始页码
     */
    private  String   begNum;



 //**************************************** 分页结束*******************************************

    public  String  getId(){
        // Uses this.id explicitly, which reads the same field a bare id would, since no local
        // variable shadows it.
        return  this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTreatmentcard() {
        return  this.treatmentcard;
    }

    public void setTreatmentcard(String treatmentcard) {
        this.treatmentcard = treatmentcard;
    }

    public String getPatientage() {
        return  this.patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getPatientsex() {
        return  this.patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getPatientquestion() {
        return  this.patientquestion;
    }

    public void setPatientquestion(String patientquestion) {
        this.patientquestion = patientquestion;
    }

    public String getPatientsign() {
        return  this.patientsign;
    }

    public void setPatientsign(String patientsign) {
        this.patientsign = patientsign;
    }

    public String getAssitinspect() {
        return  this.assitinspect;
    }

    public void setAssitinspect(String assitinspect) {
        this.assitinspect = assitinspect;
    }

    /**
     * Diagnosis text is stored whole; no length limit applies at this level.
     */
    public String getDiagnosis() {
        return this.diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getHandling() {
        return this.handling;
    }

    public void setHandling(String handling) {
        this.handling = handling;
    }

    public String getClinicdepartment() {
        return this.clinicdepartment;
    }

    public void setClinicdepartment(String clinicdepartment) {
        this.clinicdepartment = clinicdepartment;
    }

    public String getClinicdoctor() {
        return this.clinicdoctor;
    }

    public void setClinicdoctor(String clinicdoctor) {
        this.clinicdoctor = clinicdoctor;
    }

    public String getPatientmarriage() {
        return this.patientmarriage;
    }

    public void setPatientmarriage(String patientmarriage) {
        this.patientmarriage = patientmarriage;
    }

    public String getPatientwork() {
        return this.patientwork;
    }

    public void setPatientwork(String patientwork) {
        this.patientwork = patientwork;
    }

    public String getSwatchnumber() {
        return this.swatchnumber;
    }

    public void setSwatchnumber(String swatchnumber) {
        this.swatchnumber = swatchnumber;
    }

    /**
     * Allergy details are a single String; several items would have to share it in whatever format
     * the caller chooses.
     */
    public String getAllergymedicine() {
        return this.allergymedicine;
    }

    public void setAllergymedicine(String allergymedicine) {
        this.allergymedicine = allergymedicine;
    }

    /**
     * The visit time is kept as text, so comparing two values follows character order, not date
     * order.
     */
    public String getClinictime() {
        return this.clinictime;
    }

    public void setClinictime(String clinictime) {
        this.clinictime = clinictime;
    }

    public String getPharmacy() {
        return this.pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    /**
     * Getters from patientname onward return the field without the this prefix; the behaviour is
     * identical.
     */
    public String getPatientsimcard() {
        return patientsimcard;
    }

    public void setPatientsimcard(String patientsimcard) {
        this.patientsimcard = patientsimcard;
    }

    public String getPatientnation() {
        return patientnation;
    }

    public void setPatientnation(String patientnation) {
        this.patientnation = patientnation;
    }

    /**
     * Like the rest, accepts and returns null without complaint.
     */
    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
