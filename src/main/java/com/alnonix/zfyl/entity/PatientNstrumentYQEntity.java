/*
 * Holds one examination report record as String fields plus three paging fields, each with a plain
 * getter and setter that neither parses nor validates. The values described as collections, list
 * and nstrumentImg, are kept as single Strings, so any structure inside them must be built and
 * read by the code using this object. The report time is split into reporttime and reporttimeHour,
 * and the paging values are independent; none of these is derived from another.
 */
package com.alnonix.zfyl.entity;

public class PatientNstrumentYQEntity {
    /**
     * The first seven fields have no description comments and, like the rest, start null.
     */
    private String   id;
    private String   hospital;
    private String   treatmentcard;
    private String   patientname;
    private String   patientage;
    private String   patientsex;
    private String   patientnation;
    /**
     * 检查项目编号
     */
    private String   equipment;
    /**
     * 检查项目号
     */
    private String   equipmentitem;
    /**
     * itemnumber has no description comment and is independent of equipment and equipmentitem;
     * setting one never changes the others.
     */
    private String   itemnumber;
    /**
     * 治疗卡
     */
    private String   bednumber;
    /**
     * 检查部位
     */
    private String   bodyparts;
    /**
     * 检查时间
     */
    private String   reporttime;
    /**
     * 小时
     */
    private String   reporttimeHour;
    /**
     * 检查科室
     */
    private String   clinicdepartment;
    /**
     * 检查医生
     */
    private String  cfarewelldoctor;
    /**
     * 临床诊断
     */
    private String   clinicaldiagnosis;
    /**
     * 临床医生
     */
    private String   clinicdoctor;
    /**
     * 所见
     */
    private String  ultrasonicSee;
    /**
     * 提示
     */
    private String  ultrasonicPrompt;
    /**
     * 图片描述
     */
    private String  picturedescription;
    /**
     * 记录医生
     */
    private String   recorddoctor;
    /**
     * 返回数据的集合
     */
    private String  list;
    /**
     * 参数是否完成
     */
    private String listMap;
    /**
     * 返回数据的图片路径的集合
     */
    private String nstrumentImg;



    //**************************************** 分页开始*******************************************
    public String getPageNum() {
        // Returns the page size as text, for example "10", with no conversion; null comes back as
        // null.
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
     * Setting currentPage to "2" does not touch begNum, which keeps whatever setBegNum last
     * stored.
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
     * begNum is returned exactly as stored and is never computed here from currentPage and
     * pageNum.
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

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    /**
     * The id accessors come after those for patientname; declaration order has no effect.
     */
    public String getId() {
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

    public String getPatientnation() {
        return patientnation;
    }

    public void setPatientnation(String patientnation) {
        this.patientnation = patientnation;
    }




    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getClinicdepartment() {
        return clinicdepartment;
    }

    public void setClinicdepartment(String clinicdepartment) {
        this.clinicdepartment = clinicdepartment;
    }

    /**
     * cfarewelldoctor and clinicdoctor are two separate fields; setting one leaves the other as it
     * was.
     */
    public String getCfarewelldoctor() {
        return cfarewelldoctor;
    }

    public void setCfarewelldoctor(String cfarewelldoctor) {
        this.cfarewelldoctor = cfarewelldoctor;
    }

    public String getItemnumber() {
        return itemnumber;
    }

    public void setItemnumber(String itemnumber) {
        this.itemnumber = itemnumber;
    }

    public String getBednumber() {
        return bednumber;
    }

    public void setBednumber(String bednumber) {
        this.bednumber = bednumber;
    }

    public String getEquipmentitem() {
        return equipmentitem;
    }

    public void setEquipmentitem(String equipmentitem) {
        this.equipmentitem = equipmentitem;
    }

    public String getBodyparts() {
        return bodyparts;
    }

    public void setBodyparts(String bodyparts) {
        this.bodyparts = bodyparts;
    }

    public String getPicturedescription() {
        return picturedescription;
    }

    public void setPicturedescription(String picturedescription) {
        this.picturedescription = picturedescription;
    }

    /**
     * Clinical diagnosis text is kept whole, as a single String.
     */
    public String getClinicaldiagnosis() {
        return clinicaldiagnosis;
    }

    public void setClinicaldiagnosis(String clinicaldiagnosis) {
        this.clinicaldiagnosis = clinicaldiagnosis;
    }

    public String getClinicdoctor() {
        return clinicdoctor;
    }

    public void setClinicdoctor(String clinicdoctor) {
        this.clinicdoctor = clinicdoctor;
    }

    public String getRecorddoctor() {
        return recorddoctor;
    }

    public void setRecorddoctor(String recorddoctor) {
        this.recorddoctor = recorddoctor;
    }

    /**
     * The date part of the report time, stored as text with no format check; compared as a String,
     * it follows character order, not date order.
     */
    public String getReporttime() {
        return reporttime;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    /**
     * The hour part is a separate String, so "9" and "09" are both stored as given, with no range
     * check.
     */
    public String getReporttimeHour() {
        return reporttimeHour;
    }

    public void setReporttimeHour(String reporttimeHour) {
        this.reporttimeHour = reporttimeHour;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * ultrasonicSee and ultrasonicPrompt hold free text with no length limit.
     */
    public String getUltrasonicSee() {
        return ultrasonicSee;
    }

    public void setUltrasonicSee(String ultrasonicSee) {
        this.ultrasonicSee = ultrasonicSee;
    }

    public String getUltrasonicPrompt() {
        return ultrasonicPrompt;
    }

    public void setUltrasonicPrompt(String ultrasonicPrompt) {
        this.ultrasonicPrompt = ultrasonicPrompt;
    }

    /**
     * listMap is a String, not a map; its content is stored and returned exactly as set.
     */
    public String getListMap() {
        return listMap;
    }

    public void setListMap(String listMap) {
        this.listMap = listMap;
    }

    /**
     * list is a single String; any elements inside it must be parsed by the caller.
     */
    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * nstrumentImg is one String, so several image paths must share it in a format agreed outside
     * this class.
     */
    public String getNstrumentImg() {
        return nstrumentImg;
    }

    public void setNstrumentImg(String nstrumentImg) {
        this.nstrumentImg = nstrumentImg;
    }
}
