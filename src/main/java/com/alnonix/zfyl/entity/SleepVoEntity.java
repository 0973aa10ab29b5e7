package com.alnonix.zfyl.entity;

/**
 * A sleep record (a sleepVo item), with the fields of SleepWritheEntitiy.
 */
public class SleepVoEntity extends SleepWritheEntitiy {
}
