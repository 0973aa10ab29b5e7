/*
 * Holds fifteen text values in a mutable Serializable bean. An instance is built either in one
 * step through the fifteen-argument constructor, or empty through the no-argument one and then
 * filled by setters; after that, every value is read and replaced only through its own accessor.
 * Coordinates, distance and score are kept as text, so any numeric use needs parsing by the
 * caller.
 */
package com.alnonix.zfyl.entity;

import java.io.Serializable;

/**
 * Serializable works because every field is a String; with no explicit serial version declared,
 * the runtime derives one from the class shape, so changing a field breaks reading instances
 * serialized before the change.
 */
public class DoctorDetailEntity implements Serializable {
    private String id;
    private String departmentId;
    private String userImgUrl;
    private String realname;
    private String longitude;
    private String latitude;
    private String begoodat;
    private String distance;
    private String username;
    private String frequency;
    private String sectionname;
    private String doctorscore;
    private String practitioner;
    private String individual_Resume;
    private String tbRoleId;
    /**
     * Arguments are assigned by position and all are String, so swapping two of them, such as
     * longitude and latitude, still compiles and silently stores each in the other's field; the
     * order is id, departmentId, userImgUrl, realname, longitude, latitude, begoodat, distance,
     * username, frequency, sectionname, doctorscore, practitioner, individual_Resume, tbRoleId.
     */
    public DoctorDetailEntity(String id, String departmentId, String userImgUrl, String realname, String longitude,
	    String latitude, String begoodat, String distance, String username, String frequency, String sectionname,
	    String doctorscore, String practitioner, String individual_Resume, String tbRoleId) {
	this.id = id;
	this.departmentId = departmentId;
	this.userImgUrl = userImgUrl;
	this.realname = realname;
	this.longitude = longitude;
	this.latitude = latitude;
	this.begoodat = begoodat;
	this.distance = distance;
	this.username = username;
	this.frequency = frequency;
	this.sectionname = sectionname;
	this.doctorscore = doctorscore;
	this.practitioner = practitioner;
	this.individual_Resume = individual_Resume;
	this.tbRoleId = tbRoleId;
    }

    public String getTbRoleId() {
        return tbRoleId;
    }

    public void setTbRoleId(String tbRoleId) {
        this.tbRoleId = tbRoleId;
    }

    public String getPractitioner() {
        return practitioner;
    }

    public void setPractitioner(String practitioner) {
        this.practitioner = practitioner;
    }

    public String getIndividual_Resume() {
        return individual_Resume;
    }

    public void setIndividual_Resume(String individual_Resume) {
        this.individual_Resume = individual_Resume;
    }

    /**
     * Needed because declaring the full constructor stops Java from generating a default one; code
     * that creates an empty instance and fills it through setters depends on it.
     */
    public DoctorDetailEntity(){ }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getBegoodat() {
        return begoodat;
    }

    public void setBegoodat(String begoodat) {
        this.begoodat = begoodat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getDoctorscore() {
        return doctorscore;
    }

    public void setDoctorscore(String doctorscore) {
        this.doctorscore = doctorscore;
    }

}
