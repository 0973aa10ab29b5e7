/*
 * Plain holder for one bluetooth device entry with its name, creation date and id. All three are
 * kept as strings exactly as set, with no parsing or checks.
 */
package com.alnonix.zfyl.entity;

/**
 * A bluetooth device record; property names are the JSON keys.
 */
public class BlueToothEntity {
    private String bluetoothname;
    /**
     * Stored as text as given; no date format is applied here.
     */
    private String createdate;
    private String id;

    public String getBluetoothname() {
        return bluetoothname;
    }

    public void setBluetoothname(String bluetoothname) {
        this.bluetoothname = bluetoothname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
