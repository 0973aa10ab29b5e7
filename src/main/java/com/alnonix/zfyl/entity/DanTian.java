/*
 * Holds a result shaped as a status envelope: message, numeric code and success flag at the top,
 * one typed map branch, and many members held only as Object. The typed branch nests MapBean,
 * which holds one HeartrateBean, which in turn holds summary fields and a list of
 * BloodpressureBean readings. Readers therefore walk getMap().getHeartrate().getBloodpressure()
 * and must check each level for null. Every accessor reads or writes its field without conversion.
 */
package com.alnonix.zfyl.entity;

import java.util.List;

public class DanTian {

    private String message;
    /**
     * Primitives, so an absent code reads 0 and an absent success reads false.
     */
    private int code;
    /**
     * Typed as Object, so any value shape fits; callers must test the runtime type and cast before
     * use.
     */
    private Object data;
    private boolean success;
    /**
     * The only typed child of the envelope; it is null until assigned.
     */
    private MapBean map;
    /**
     * lists, list and products are three separate Object fields despite their similar names.
     */
    private Object lists;
    private Object products;
    private Object list;
    /**
     * The patient fields, grade and dataPri are also untyped Object values that must be cast by
     * whoever reads them.
     */
    private Object patientRelativesnumbers;
    private Object patientPhones;
    private Object patientNstrument;
    private Object patientTestTable;
    private Object grade;
    private Object dataPri;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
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

    /**
     * Named with "is", following the JavaBeans rule for boolean properties, so bean-based tools
     * see the property as success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * May return null, so the chain into the heartrate bean needs a check here first.
     */
    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public Object getProducts() {
        return products;
    }

    public void setProducts(Object products) {
        this.products = products;
    }

    public Object getLists() {
        return lists;
    }

    public void setLists(Object lists) {
        this.lists = lists;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public Object getPatientRelativesnumbers() {
        return patientRelativesnumbers;
    }

    public void setPatientRelativesnumbers(Object patientRelativesnumbers) {
        this.patientRelativesnumbers = patientRelativesnumbers;
    }

    public Object getPatientPhones() {
        return patientPhones;
    }

    public void setPatientPhones(Object patientPhones) {
        this.patientPhones = patientPhones;
    }

    public Object getPatientNstrument() {
        return patientNstrument;
    }

    public void setPatientNstrument(Object patientNstrument) {
        this.patientNstrument = patientNstrument;
    }

    public Object getPatientTestTable() {
        return patientTestTable;
    }

    public void setPatientTestTable(Object patientTestTable) {
        this.patientTestTable = patientTestTable;
    }

    public Object getGrade() {
        return grade;
    }

    public void setGrade(Object grade) {
        this.grade = grade;
    }

    public Object getDataPri() {
        return dataPri;
    }

    public void setDataPri(Object dataPri) {
        this.dataPri = dataPri;
    }

    /**
     * Static nested class, so instances exist independently of any DanTian object; it wraps
     * exactly one HeartrateBean.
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
         * Summary of one set of readings plus a list of individual BloodpressureBean entries. It
         * mixes int fields, which default to 0, with Object fields, which default to null.
         */
        public static class HeartrateBean {

            private Object id;
            private int highpressure;
            private int lowpressure;
            /**
             * heartrateMAX is Object while heartrateMIN is int, so the max needs a cast or
             * conversion and can be null, while a missing min reads 0.
             */
            private Object heartrateMAX;
            private int heartrateMIN;
            private int heartrate;
            /**
             * createdate here is Object, whereas BloodpressureBean keeps createDate as a String.
             */
            private Object createdate;
            private Object sn;
            private Object constructorNo;
            private int thenumberofSteps;
            private String mileage;
            private Object bloodpressureSummary;
            private Object heartrateList;
            private Object state;
            /**
             * Primitive int, so a missing calorie value reads 0 rather than null.
             */
            private int calorie;
            /**
             * Null until set, so callers that iterate it must check for null first.
             */
            private List<BloodpressureBean> bloodpressure;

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

            /**
             * Returns the raw Object, so a numeric use needs a type check and cast.
             */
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

            public Object getBloodpressureSummary() {
                return bloodpressureSummary;
            }

            public void setBloodpressureSummary(Object bloodpressureSummary) {
                this.bloodpressureSummary = bloodpressureSummary;
            }

            public Object getHeartrateList() {
                return heartrateList;
            }

            public void setHeartrateList(Object heartrateList) {
                this.heartrateList = heartrateList;
            }

            public Object getState() {
                return state;
            }

            public void setState(Object state) {
                this.state = state;
            }

            public int getCalorie() {
                return calorie;
            }

            public void setCalorie(int calorie) {
                this.calorie = calorie;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it affect this
             * bean.
             */
            public List<BloodpressureBean> getBloodpressure() {
                return bloodpressure;
            }

            public void setBloodpressure(List<BloodpressureBean> bloodpressure) {
                this.bloodpressure = bloodpressure;
            }

            /**
             * One reading in the list: pressures, heartrate, heartrateMin and sleepWrithe as ints,
             * createDate as a String, and productId, sn and constructorNo as Object.
             */
            public static class BloodpressureBean {

                private Object productId;
                private String createDate;
                private int highpressure;
                private int lowpressure;
                private int heartrate;
                /**
                 * Mixed-case heartrateMin here, unlike heartrateMIN in the enclosing bean; they
                 * are separate fields in separate classes.
                 */
                private int heartrateMin;
                private Object sn;
                private Object constructorNo;
                /**
                 * Primitive int, so it reads 0 when never set.
                 */
                private int sleepWrithe;

                /**
                 * Returns an untyped id that must be cast before numeric or string use.
                 */
                public Object getProductId() {
                    return productId;
                }

                public void setProductId(Object productId) {
                    this.productId = productId;
                }

                /**
                 * A plain String with no parsing here; callers needing a date must convert it
                 * themselves.
                 */
                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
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

                public int getSleepWrithe() {
                    return sleepWrithe;
                }

                public void setSleepWrithe(int sleepWrithe) {
                    this.sleepWrithe = sleepWrithe;
                }
            }
        }
    }
}
