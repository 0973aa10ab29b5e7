/*
 * Holds a summary of one sleep period as plain strings: overall, deep, moderate and light sleep,
 * start and end times, wakeUp, sleepVo, score, efficiency, movement count, and a heart rate with a
 * time taken alongside a blood pressure reading. Every field is a String, so any number parsing or
 * unit handling falls to the code that reads the bean. Accessors only store and return values and
 * apply no defaults. Fields left unset read back as null.
 */
package com.alnonix.zfyl.entity;

public class SleepEntity {
    /**
     * No accessor or comment here says what unit or format longSleep uses; it is stored as given.
     */
    private String longSleep;
    private String deepSleep;//深睡时长
    private String moderateSleep;   //中度睡眠
    private String lightSleep;    //浅度睡眠时长
    private String startTimeOfSleep;    //睡眠开始时间
    private String wakeUp;
    private String sleepVo;
    /**
     * dndTimeOfSleep is paired with startTimeOfSleep only by name; nothing here checks that it
     * falls after the start.
     */
    private String dndTimeOfSleep;
    private String sleepFraction ;//睡眠分数
    private String sleepEfficiency; //睡眠效率
    private String movementNumber;   //活动次数总数

    public String getSleepFraction() {
        return sleepFraction;
    }

    public void setSleepFraction(String sleepFraction) {
        this.sleepFraction = sleepFraction;
    }

    public String getSleepEfficiency() {
        return sleepEfficiency;
    }

    public void setSleepEfficiency(String sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public String getMovementNumber() {
        return movementNumber;
    }

    public void setMovementNumber(String movementNumber) {
        this.movementNumber = movementNumber;
    }

    public String getWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(String wakeUp) {
        this.wakeUp = wakeUp;
    }

    public String getSleepVo() {
        return sleepVo;
    }

    public void setSleepVo(String sleepVo) {
        this.sleepVo = sleepVo;
    }

    /**
     * These two fields are declared after several methods, but they belong to the same object and
     * their placement has no effect on behaviour.
     */
    private String heartrate;//获取血压时心率
    private String bloodPressurecreate;//获取血压时间

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getBloodPressurecreate() {
        return bloodPressurecreate;
    }

    public void setBloodPressurecreate(String bloodPressurecreate) {
        this.bloodPressurecreate = bloodPressurecreate;
    }

    public String getLongSleep() {
        return longSleep;
    }

    public void setLongSleep(String longSleep) {
        this.longSleep = longSleep;
    }

    public String getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public String getModerateSleep() {
        return moderateSleep;
    }

    public void setModerateSleep(String moderateSleep) {
        this.moderateSleep = moderateSleep;
    }

    public String getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(String lightSleep) {
        this.lightSleep = lightSleep;
    }

    public String getStartTimeOfSleep() {
        return startTimeOfSleep;
    }

    public void setStartTimeOfSleep(String startTimeOfSleep) {
        this.startTimeOfSleep = startTimeOfSleep;
    }

    public String getDndTimeOfSleep() {
        return dndTimeOfSleep;
    }

    public void setDndTimeOfSleep(String dndTimeOfSleep) {
        this.dndTimeOfSleep = dndTimeOfSleep;
    }
}
