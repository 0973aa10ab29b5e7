package com.alnonix.zfyl.entity;

/**
 * Reordering changes each constant's ordinal(). Renaming changes name() and what valueOf()
 * accepts.
 */
public enum EventType {

    //创建会话
    createConversation,
    //删除会话
    deleteConversation,
    //设置草稿
    draft,
    //添加好友成功
    addFriend
}
