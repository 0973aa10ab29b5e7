package com.alnonix.zfyl.entity;

/**
 * 实时查看数据（Realtimeview 项），字段同 HeartEntity
 */
public class ActualSeeEntitiy extends HeartEntity {
}
