/*
 * Holds another patient visit record as String fields plus the same three paging fields, with
 * plain getters and setters and no checks. The visit time is split into clinictime and
 * clinictimeHour, which are stored separately and never combined here, so a caller that needs the
 * full time must join them. The paging values pageNum, currentPage and begNum are independent;
 * none is computed from the others.
 */
package com.alnonix.zfyl.entity;

public class PatientNstrumentCGEntity {

   /**
    * The identifier is a String and may be null or empty; no rule here enforces uniqueness.
    */
   private String  id;
    /**
     * 就诊医院
     */
   private String  hospital;
   /**
    * 县就诊卡
    */
   private String  treatmentcard;
    /**
     * 患者名
     */
   private String  patientname;
    /**
     * 身份证id
     */
   private String  patientsimcard;
    /**
     * 社区id
     */
   private String  patientnation;
   /**
    * Has no description comment; it is read and written unchanged through getSwatchnumber and
    * setSwatchnumber.
    */
   private String  swatchnumber;
    /**
     * 年龄
     */
   private String  patientage;
    /**
     * 患者性别
     */
   private String  patientsex;
    /**
     * 过敏药物
     */
   private String  allergymedicine;
    /**
     * 初诊时间
     */
   private String  clinictime;
    /**
     * 婚育
     */
   private String  patientmarriage;
    /**
     * 职业
     */
   private String  patientwork;
    /**
     * 科室
     */
   private String  clinicdepartment;
   /**
    * Pharmacy text is stored whole as one String, like every field in this class.
    */
   private String  pharmacy;
    /**
     * 初诊时间    小时
     */
   private String  clinictimeHour;
    /**
     * 备注
     */
   private String  remarks;
    /**
     * 主诉
     */
   private String patientsign;
    /**
     * 体检
     */
   private String patientquestion;
    /**
     * 检查
     */
   private String assitinspect;
    /**
     * 诊断
     */
   private String diagnosis;
    /**
     * 接诊医生
     */
   private String clinicdoctor;


    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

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

    //**************************************** 分页开始*******************************************
    public String getPageNum() {
        // Returns the page size as text, for example "20", without parsing; a null set earlier
        // comes back as null.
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
     * currentPage does not move begNum: changing currentPage from "1" to "2" leaves begNum at its
     * previous value.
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
     * Returns only what setBegNum stored; it is never filled in from currentPage and pageNum.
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

    public String getId() {
        // id is the first field, but its accessors follow the paging block; declaration order has
        // no effect in Java.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTreatmentcard() {
        return treatmentcard;
    }

    public void setTreatmentcard(String treatmentcard) {
        this.treatmentcard = treatmentcard;
    }

    public String getPatientage() {
        return patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getPatientmarriage() {
        return patientmarriage;
    }

    public void setPatientmarriage(String patientmarriage) {
        this.patientmarriage = patientmarriage;
    }

    public String getPatientwork() {
        return patientwork;
    }

    public void setPatientwork(String patientwork) {
        this.patientwork = patientwork;
    }

    public String getSwatchnumber() {
        return swatchnumber;
    }

    public void setSwatchnumber(String swatchnumber) {
        this.swatchnumber = swatchnumber;
    }

    public String getAllergymedicine() {
        return allergymedicine;
    }

    public void setAllergymedicine(String allergymedicine) {
        this.allergymedicine = allergymedicine;
    }

    /**
     * The date part of the visit time, kept apart from the hour; setting it leaves clinictimeHour
     * unchanged.
     */
    public String getClinictime() {
        return clinictime;
    }

    public void setClinictime(String clinictime) {
        this.clinictime = clinictime;
    }

    /**
     * The hour part is its own String, so a value like "14" is stored as given, with no range
     * check against 0 to 23.
     */
    public String getClinictimeHour() {
        return clinictimeHour;
    }

    public void setClinictimeHour(String clinictimeHour) {
        this.clinictimeHour = clinictimeHour;
    }

     public String getClinicdepartment() {
        return clinicdepartment;
    }

    public void setClinicdepartment(String clinicdepartment) {
        this.clinicdepartment = clinicdepartment;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

 /**
  * Remarks are free text with no length or content check.
  */
 public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAssitinspect() {
        return assitinspect;
    }

    public void setAssitinspect(String assitinspect) {
        this.assitinspect = assitinspect;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * The doctor is stored as one String with no link to clinicdepartment.
     */
    public String getClinicdoctor() {
        return clinicdoctor;
    }

    public void setClinicdoctor(String clinicdoctor) {
        this.clinicdoctor = clinicdoctor;
    }


    /**
     * The patientquestion and patientsign accessors use this explicitly; the result is the same as
     * reading the field directly.
     */
    public String getPatientquestion() {
        return this.patientquestion;
    }

    public void setPatientquestion(String patientquestion) {
        this.patientquestion = patientquestion;
    }

    public String getPatientsign() {
        return this.patientsign;
    }

    public void setPatientsign(String patientsign) {
        this.patientsign = patientsign;
    }

}
