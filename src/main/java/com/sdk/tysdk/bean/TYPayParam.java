package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * The game's order as the pay page takes it.
 */
public class TYPayParam implements Serializable {
    public String roleid;
    /**
     * Boxed, so it may be null. Unboxing a null throws NullPointerException.
     */
    public Double money;
    public String productname;
    public String productdesc;
    public String remark;
    public String serverid;
    /** Handed back with the order: the game's order id. */
    public String attach;

    @Override
    public String toString() {
        return "TYPayParam{roleid=" + roleid + ", money=" + money + ", productname=" + productname
                + ", productdesc=" + productdesc + ", remark=" + remark + ", serverid=" + serverid
                + ", attach=" + attach + "}";
    }
}
