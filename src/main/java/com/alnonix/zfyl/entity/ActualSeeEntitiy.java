package com.alnonix.zfyl.entity;

/**
 * Real-time view data (a Realtimeview item), with the fields of HeartEntity.
 */
public class ActualSeeEntitiy extends HeartEntity {
}
