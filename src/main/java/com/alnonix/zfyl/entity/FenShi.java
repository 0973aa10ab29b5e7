/*
 * Holds a tree of mutable beans with the same top-level slots as DuoTian (code, message, data,
 * map, success) but none of its extra ones. map leads to a MapBean holding one HeartrateBean,
 * whose heartrateList holds HeartrateListBean entries. Every accessor only stores or returns its
 * field, so any level can be null, and a reader walks getMap, getHeartrate and getHeartrateList
 * with a null check at each step.
 */
package com.alnonix.zfyl.entity;

import java.util.List;

public class FenShi {

    /**
     * Primitive, so an unset code reads 0 and an unset success reads false.
     */
    private int code;
    /**
     * message and data accept any type, so check with instanceof before casting.
     */
    private Object message;
    private Object data;
    private MapBean map;
    private boolean success;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested and distinct from DuoTian.MapBean; it can be created without a FenShi
     * instance, but the two MapBean types are not interchangeable.
     */
    public static class MapBean {

        private HeartrateBean heartrate;

        public HeartrateBean getHeartrate() {
            return heartrate;
        }

        public void setHeartrate(HeartrateBean heartrate) {
            this.heartrate = heartrate;
        }

        /**
         * Same field names as DuoTian's HeartrateBean but different types: id and createdate are
         * Object, mileage is String, bloodpressureSummary is an untyped Object, and heartrateList
         * is the typed list. Code that copies values between the two must convert each of these
         * rather than assign them.
         */
        public static class HeartrateBean {

            private Object id;
            private Object bloodpressure;
            private int highpressure;
            private int lowpressure;
            /**
             * heartrateMAX stays Object while heartrateMIN and heartrate are int, so only the
             * maximum needs a type check and cast.
             */
            private Object heartrateMAX;
            private int heartrateMIN;
            private int heartrate;
            private Object createdate;
            private Object sn;
            private Object constructorNo;
            private int thenumberofSteps;
            /**
             * Mileage is text here, so numeric use needs parsing such as Float.parseFloat, which
             * throws NullPointerException when the field is unset and NumberFormatException when
             * the text is not a number.
             */
            private String mileage;
            private Object bloodpressureSummary;
            private Object state;
            private int calorie;
            /**
             * Typed list of entries; it is null until set, and its getter hands back the stored
             * list itself, so changes through either reference affect this bean.
             */
            private List<HeartrateListBean> heartrateList;

            public int getCalorie() {
                return calorie;
            }

            public void setCalorie(int calorie) {
                this.calorie = calorie;
            }

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public int getHighpressure() {
                return highpressure;
            }

            public void setHighpressure(int highpressure) {
                this.highpressure = highpressure;
            }

            public int getLowpressure() {
                return lowpressure;
            }

            public void setLowpressure(int lowpressure) {
                this.lowpressure = lowpressure;
            }

            public Object getHeartrateMAX() {
                return heartrateMAX;
            }

            public void setHeartrateMAX(Object heartrateMAX) {
                this.heartrateMAX = heartrateMAX;
            }

            public int getHeartrateMIN() {
                return heartrateMIN;
            }

            public void setHeartrateMIN(int heartrateMIN) {
                this.heartrateMIN = heartrateMIN;
            }

            public int getHeartrate() {
                return heartrate;
            }

            public void setHeartrate(int heartrate) {
                this.heartrate = heartrate;
            }

            public Object getCreatedate() {
                return createdate;
            }

            public void setCreatedate(Object createdate) {
                this.createdate = createdate;
            }

            public Object getSn() {
                return sn;
            }

            public void setSn(Object sn) {
                this.sn = sn;
            }

            public Object getConstructorNo() {
                return constructorNo;
            }

            public void setConstructorNo(Object constructorNo) {
                this.constructorNo = constructorNo;
            }

            public int getThenumberofSteps() {
                return thenumberofSteps;
            }

            public void setThenumberofSteps(int thenumberofSteps) {
                this.thenumberofSteps = thenumberofSteps;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public Object getBloodpressure() {
                return bloodpressure;
            }

            public void setBloodpressure(Object bloodpressure) {
                this.bloodpressure = bloodpressure;
            }

            public Object getBloodpressureSummary() {
                return bloodpressureSummary;
            }

            public void setBloodpressureSummary(Object bloodpressureSummary) {
                this.bloodpressureSummary = bloodpressureSummary;
            }

            public List<HeartrateListBean> getHeartrateList() {
                return heartrateList;
            }

            public void setHeartrateList(List<HeartrateListBean> heartrateList) {
                this.heartrateList = heartrateList;
            }

            /**
             * One element of heartrateList. Its numeric fields are primitives that default to 0,
             * while createDate, startDate, endDate, braceletLocations and the other Object fields
             * default to null, so an unset entry reports zeros with every Object field empty.
             */
            public static class HeartrateListBean {

                /**
                 * Date-named values come in three types in this entry: createDate, startDate and
                 * endDate are Object, bloodPressurecreateDate is String, and blooCreateDate is
                 * long, so each needs its own handling.
                 */
                private Object createDate;
                private int heartrate;
                /**
                 * Each entry keeps only a minimum alongside heartrate; there is no per-entry
                 * maximum field.
                 */
                private int heartrateMin;
                private String bloodPressurecreateDate;
                private int highpressure;
                private int lowpressure;
                /**
                 * sleepQuality is Object, so its runtime type must be checked before use.
                 */
                private Object sleepQuality;
                /**
                 * writhe also appears on DuoTian's summary entries but not on either
                 * HeartrateBean.
                 */
                private int writhe;
                private Object startDate;
                private Object sn;
                private Object constructorNo;
                /**
                 * state, sn and constructorNo repeat as separate fields on the enclosing
                 * HeartrateBean; setting them on an entry does not change the bean's copies.
                 */
                private Object state;
                /**
                 * A long, so an unset value reads 0 rather than null, and a caller cannot tell an
                 * absent value from 0.
                 */
                private long blooCreateDate;
                private Object braceletLocations;
                private Object endDate;

                public Object getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(Object createDate) {
                    this.createDate = createDate;
                }

                public int getHeartrate() {
                    return heartrate;
                }

                public void setHeartrate(int heartrate) {
                    this.heartrate = heartrate;
                }

                public int getHeartrateMin() {
                    return heartrateMin;
                }

                public void setHeartrateMin(int heartrateMin) {
                    this.heartrateMin = heartrateMin;
                }

                /**
                 * Returned exactly as stored; no parsing or formatting happens in this bean.
                 */
                public String getBloodPressurecreateDate() {
                    return bloodPressurecreateDate;
                }

                public void setBloodPressurecreateDate(String bloodPressurecreateDate) {
                    this.bloodPressurecreateDate = bloodPressurecreateDate;
                }

                public int getHighpressure() {
                    return highpressure;
                }

                public void setHighpressure(int highpressure) {
                    this.highpressure = highpressure;
                }

                public int getLowpressure() {
                    return lowpressure;
                }

                public void setLowpressure(int lowpressure) {
                    this.lowpressure = lowpressure;
                }

                public Object getSleepQuality() {
                    return sleepQuality;
                }

                public void setSleepQuality(Object sleepQuality) {
                    this.sleepQuality = sleepQuality;
                }

                public int getWrithe() {
                    return writhe;
                }

                public void setWrithe(int writhe) {
                    this.writhe = writhe;
                }

                public Object getStartDate() {
                    return startDate;
                }

                public void setStartDate(Object startDate) {
                    this.startDate = startDate;
                }

                public Object getSn() {
                    return sn;
                }

                public void setSn(Object sn) {
                    this.sn = sn;
                }

                public Object getConstructorNo() {
                    return constructorNo;
                }

                public void setConstructorNo(Object constructorNo) {
                    this.constructorNo = constructorNo;
                }

                public Object getState() {
                    return state;
                }

                public void setState(Object state) {
                    this.state = state;
                }

                public long getBlooCreateDate() {
                    return blooCreateDate;
                }

                public void setBlooCreateDate(long blooCreateDate) {
                    this.blooCreateDate = blooCreateDate;
                }

                public Object getBraceletLocations() {
                    return braceletLocations;
                }

                public void setBraceletLocations(Object braceletLocations) {
                    this.braceletLocations = braceletLocations;
                }

                public Object getEndDate() {
                    return endDate;
                }

                /**
                 * endDate is Object like startDate, so a reader computing a span between them must
                 * cast both to the same type first.
                 */
                public void setEndDate(Object endDate) {
                    this.endDate = endDate;
                }
            }
        }
    }
}
