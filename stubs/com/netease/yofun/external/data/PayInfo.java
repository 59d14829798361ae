/* Stand-in for the channel's SDK, which no registry serves. */
package com.netease.yofun.external.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setGameOrderId(String gameOrderId) { fields.put("gameOrderId", gameOrderId); }
    public void setGoodsId(String goodsId) { fields.put("goodsId", goodsId); }
    public void setGoodsName(String goodsName) { fields.put("goodsName", goodsName); }
    public void setGoodsCount(int goodsCount) { fields.put("goodsCount", goodsCount); }
    public void setGoodsPrice(int goodsPrice) { fields.put("goodsPrice", goodsPrice); }
    public void setOrderPrice(int orderPrice) { fields.put("orderPrice", orderPrice); }
    public void setActualPrice(int actualPrice) { fields.put("actualPrice", actualPrice); }
    public void setCurrency(String currency) { fields.put("currency", currency); }
    public void setNotifyUrl(String notifyUrl) { fields.put("notifyUrl", notifyUrl); }
    public void setReserved(String reserved) { fields.put("reserved", reserved); }

    @Override
    public String toString() {
        return "PayInfo" + fields;
    }
}
