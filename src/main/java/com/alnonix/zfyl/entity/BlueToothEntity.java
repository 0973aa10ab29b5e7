package com.alnonix.zfyl.entity;

/**
 * 蓝牙设备记录，属性名即 JSON 键
 */
public class BlueToothEntity {
    private String bluetoothname;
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
