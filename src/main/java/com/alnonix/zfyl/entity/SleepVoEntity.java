package com.alnonix.zfyl.entity;

/**
 * 睡眠记录（sleepVo 项），字段见 SleepWritheEntitiy
 */
public class SleepVoEntity extends SleepWritheEntitiy {
}
