/*
 * Stores a message as a Realm-persisted object with five String fields, filled either through the
 * five-argument constructor or through setters. The public no-arg constructor is kept because
 * Realm needs one to create instances itself.
 */
package com.alnonix.zfyl.entity;

import io.realm.RealmObject;

/**
 * 说明：字段解释， 0为医嘱消息， 1为举例反馈消息
 */
public class MessageEntity extends RealmObject {

    /**
     * The type code is held as a String and any value is accepted; nothing here limits it to the
     * two listed.
     */
    private String Parametertype; //返回参数类型 （0为医嘱消息， 1为举例反馈消息 ）
    private String Timeparameter; //返回时间参数 （医嘱时间 / 举例时间）
    private String userName;      //返回患者账号
    private String DoctorName;    //返回医生账号
    private String content;       //返回内容
    public MessageEntity() {
    }

    public MessageEntity(String parametertype, String timeparameter, String userName, String doctorName, String content) {
        // The capitalised fields differ in case from the parameters, so they can be assigned
        // without this; userName and content share their parameter names and so need this.
        Parametertype = parametertype;
        Timeparameter = timeparameter;
        this.userName = userName;
        DoctorName = doctorName;
        this.content = content;
    }

    public String getParametertype() {
        return Parametertype;
    }

    public void setParametertype(String parametertype) {
        Parametertype = parametertype;
    }

    public String getTimeparameter() {
        return Timeparameter;
    }

    public void setTimeparameter(String timeparameter) {
        Timeparameter = timeparameter;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
