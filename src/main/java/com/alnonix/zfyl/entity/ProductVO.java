package com.alnonix.zfyl.entity;

/**
 * 登录返回的产品（设备），属性名即 JSON 键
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
