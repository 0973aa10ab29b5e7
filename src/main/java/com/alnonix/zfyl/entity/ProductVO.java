package com.alnonix.zfyl.entity;

/**
 * A product (device) in the login answer; property names are the JSON keys.
 */
public class ProductVO {
    private String id;
    private String productNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
}
