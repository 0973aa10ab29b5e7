/*
 * Holds a tree of mutable beans. The top level carries an int code, a success flag and a set of
 * loosely typed Object slots, and its map field leads to a MapBean, which holds one HeartrateBean,
 * which in turn holds a list of BloodpressureSummaryBean entries. No method computes anything;
 * each accessor only stores or returns its field, so the tree has whatever shape its filler gave
 * it and any level can be null. Reading a summary value means walking getMap, getHeartrate and
 * getBloodpressureSummary with a null check at each step.
 */
package com.alnonix.zfyl.entity;

import java.util.List;

public class DuoTian {

    /**
     * code and success are primitives, so if never set they read 0 and false, and a caller cannot
     * tell a missing value from a real zero or false.
     */
    private int code;
    /**
     * message, data and the remaining Object slots accept any value type, so a reader must check
     * the runtime type with instanceof before casting, since a wrong cast throws
     * ClassCastException.
     */
    private Object message;
    private Object data;
    private MapBean map;
    private boolean success;
    private Object products;
    /**
     * lists and list are separate slots; filling one leaves the other null.
     */
    private Object lists;
    private Object list;
    private Object patientRelativesnumbers;
    private Object patientPhones;
    private Object patientNstrument;
    private Object patientTestTable;
    private Object grade;
    private Object dataPri;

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
     * Static nested, so it holds no reference to an enclosing DuoTian and can be created on its
     * own with new DuoTian.MapBean(). It is a different type from FenShi.MapBean despite the same
     * simple name, so instances cannot be passed between the two trees.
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
         * Mixes int fields, which default to 0, with Object fields, which default to null.
         * Compared with FenShi's bean of the same name, id and mileage are int here and createdate
         * is String, while heartrateList is Object here and bloodpressureSummary is the typed
         * list.
         */
        public static class HeartrateBean {

            private int id;
            /**
             * bloodpressure is Object alongside the int highpressure and lowpressure, so the
             * separate pressure values can be read directly while this one needs a cast.
             */
            private Object bloodpressure;
            private int highpressure;
            private int lowpressure;
            /**
             * heartrateMAX is Object while heartrateMIN is int, so reading the maximum as a number
             * takes a type check and cast, but reading the minimum needs neither.
             */
            private Object heartrateMAX;
            private int heartrateMIN;
            private int heartrate;
            private String createdate;
            private Object sn;
            private Object constructorNo;
            private int thenumberofSteps;
            /**
             * Whole-number mileage; a fractional value cannot be held here, unlike the float
             * mileage of each summary entry.
             */
            private int mileage;
            private Object heartrateList;
            private Object state;
            private int calorie;
            /**
             * The only typed collection in this tree; it is null until set, and for callers that
             * iterate it an empty list is different from null.
             */
            private List<BloodpressureSummaryBean> bloodpressureSummary;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public String getCreatedate() {
                return createdate;
            }


            public void setCreatedate(String createdate) {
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

            public int getMileage() {
                return mileage;
            }

            public void setMileage(int mileage) {
                this.mileage = mileage;
            }

            public Object getBloodpressure() {
                return bloodpressure;
            }

            public void setBloodpressure(Object bloodpressure) {
                this.bloodpressure = bloodpressure;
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
             * Returns the stored list itself, so adding or removing entries through the result
             * changes this bean's contents.
             */
            public List<BloodpressureSummaryBean> getBloodpressureSummary() {
                return bloodpressureSummary;
            }

            public void setBloodpressureSummary(List<BloodpressureSummaryBean> bloodpressureSummary) {
                this.bloodpressureSummary = bloodpressureSummary;
            }

            /**
             * One entry of the summary list. Its numeric values are primitives, so an entry whose
             * values were never set reports 0 for pressures, heart rates, steps and calorie and
             * 0.0 for mileage, which reads like a real measurement.
             */
            public static class BloodpressureSummaryBean {

                /**
                 * id is Object here even though the enclosing bean's id is int, so the two cannot
                 * be compared without first converting the entry's id.
                 */
                private Object id;
                private String createdate;
                private int highpressure;
                private int lowpressure;
                private int heartratemax;
                private int heartratemin;
                /**
                 * writhe appears here and on FenShi's per-entry beans but has no counterpart on
                 * either HeartrateBean.
                 */
                private int writhe;
                private Object sn;
                private Object constructorNo;
                private int thenumberofSteps;
                /**
                 * float has a 24-bit significand, so large values round: 1234567.8 is stored as
                 * 1234567.75, because floats between 2^20 and 2^21 are spaced 0.125 apart.
                 */
                private float mileage;
                private int calorie;

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getCreatedate() {
                    return createdate;
                }

                public void setCreatedate(String createdate) {
                    this.createdate = createdate;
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

                public int getHeartratemax() {
                    return heartratemax;
                }

                public void setHeartratemax(int heartratemax) {
                    this.heartratemax = heartratemax;
                }

                public int getHeartratemin() {
                    return heartratemin;
                }

                public void setHeartratemin(int heartratemin) {
                    this.heartratemin = heartratemin;
                }

                public int getWrithe() {
                    return writhe;
                }

                public void setWrithe(int writhe) {
                    this.writhe = writhe;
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

                public float getMileage() {
                    return mileage;
                }

                public void setMileage(float mileage) {
                    this.mileage = mileage;
                }

                public int getCalorie() {
                    return calorie;
                }

                public void setCalorie(int calorie) {
                    this.calorie = calorie;
                }
            }
        }
    }
}
