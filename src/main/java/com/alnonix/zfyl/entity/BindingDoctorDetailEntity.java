package com.alnonix.zfyl.entity;

/**
 * A bound doctor, with the fields of DoctorDetailEntity.
 */
public class BindingDoctorDetailEntity extends DoctorDetailEntity {
}
