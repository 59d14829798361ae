/*
 * Immutable payment order the game fills in. It holds its own trade number, the address to notify,
 * product id, name and description, how many items, the total charge in fen, and the server, role
 * and extra text it belongs to. Nothing here checks or derives a value; it is only carried to the
 * pay call.
 */
package com.zk.chameleon.channel.common.bean;

/**
 * The order that the game fills. Charges are in fen.
 */
public class PayInfo {
    private final String outTradeNo, async_callback_url, product_id, product_name, product_desc;
    /**
     * product_amount counts items and total_charge is the whole order in fen, so 1 and 600 mean
     * one item for 6.00 yuan; nothing ties the two to each other.
     */
    private final int product_amount, total_charge;
    private final String server_id, role_id, role_name, extend;

    /**
     * Nine of the eleven arguments are Strings, so swapped ones compile silently; the two ints
     * come between product_desc and server_id.
     */
    public PayInfo(String outTradeNo, String async_callback_url, String product_id, String product_name,
                   String product_desc, int product_amount, int total_charge, String server_id,
                   String role_id, String role_name, String extend) {
        this.outTradeNo = outTradeNo;
        this.async_callback_url = async_callback_url;
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_desc = product_desc;
        this.product_amount = product_amount;
        this.total_charge = total_charge;
        this.server_id = server_id;
        this.role_id = role_id;
        this.role_name = role_name;
        this.extend = extend;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getAsync_callback_url() {
        return async_callback_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public int getProduct_amount() {
        return product_amount;
    }

    public int getTotal_charge() {
        return total_charge;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getExtend() {
        return extend;
    }
}
