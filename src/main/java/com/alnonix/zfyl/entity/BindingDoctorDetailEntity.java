package com.alnonix.zfyl.entity;

/**
 * 已绑定的医生，字段同 DoctorDetailEntity
 */
public class BindingDoctorDetailEntity extends DoctorDetailEntity {
}
