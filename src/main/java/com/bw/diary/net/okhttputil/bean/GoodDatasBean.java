/*
 * Wraps a single goodsTypeId string behind a getter and a setter; unlike most beans here, it is
 * not Serializable.
 */
package com.bw.diary.net.okhttputil.bean;

public class GoodDatasBean {

    private String goodsTypeId;

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }
}
