package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer payload; every scalar field stays a raw string exactly as sent.
 */
public class OfferDetails extends Imgix {

    /**
     * Each key appears on the field and both accessors; a rename must change all three.
     */
    @JsonProperty("high")
    private String high;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("tnc")
    private String tnc;

    /**
     * expiry and valid are kept as sent; no date handling happens here.
     */
    @JsonProperty("expiry")
    private String expiry;

    @JsonProperty("srctype")
    private String srctype;

    @JsonProperty("srcid")
    private String srcid;

    @JsonProperty("banklogo")
    private String banklogo;

    @JsonProperty("valid")
    private String valid;

    @JsonProperty("tncurl")
    private String tncurl;

    @JsonProperty("redeem")
    private String redeem;

    @JsonProperty("coupon")
    private String coupon;

    @JsonProperty("brname")
    private String brname;

    @JsonProperty("brid")
    private String brid;

    /**
     * is_online is a string, not a boolean; callers must compare its text.
     */
    @JsonProperty("is_online")
    private String isOnline;

    @JsonProperty("img")
    private String img;

    /**
     * actions is null when the key is absent.
     */
    @JsonProperty("actions")
    private Actions actions;

    /**
     * bank_img_name and bank_img_base are keys separate from banklogo; each is mapped on its own.
     */
    @JsonProperty("bank_img_name")
    private String bankImgName;

    @JsonProperty("bank_img_base")
    private String bankImgBase;

    @JsonProperty("bank_img_name")
    public String getBankImgName() {
        return bankImgName;
    }

    @JsonProperty("bank_img_name")
    public void setBankImgName(String bankImgName) {
        this.bankImgName = bankImgName;
    }

    @JsonProperty("bank_img_base")
    public String getBankImgBase() {
        return bankImgBase;
    }

    @JsonProperty("bank_img_base")
    public void setBankImgBase(String bankImgBase) {
        this.bankImgBase = bankImgBase;
    }

    /**
     * where starts empty, so a missing key gives an empty list; a JSON null sets null.
     */
    @JsonProperty("where")
    private List<Where> where = new ArrayList<Where>();

    /**
     * @return The high
     */
    @JsonProperty("high")
    public String getHigh() {
        return high;
    }

    /**
     * @param high The high
     */
    @JsonProperty("high")
    public void setHigh(String high) {
        this.high = high;
    }

    /**
     * @return The desc
     */
    @JsonProperty("desc")
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc The desc
     */
    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return The tnc
     */
    @JsonProperty("tnc")
    public String getTnc() {
        return tnc;
    }

    /**
     * @param tnc The tnc
     */
    @JsonProperty("tnc")
    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    /**
     * @return The expiry
     */
    @JsonProperty("expiry")
    public String getExpiry() {
        return expiry;
    }

    /**
     * @param expiry The expiry
     */
    @JsonProperty("expiry")
    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    /**
     * @return The srctype
     */
    @JsonProperty("srctype")
    public String getSrctype() {
        return srctype;
    }

    /**
     * @param srctype The srctype
     */
    @JsonProperty("srctype")
    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }

    /**
     * @return The srcid
     */
    @JsonProperty("srcid")
    public String getSrcid() {
        return srcid;
    }

    /**
     * @param srcid The srcid
     */
    @JsonProperty("srcid")
    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    /**
     * @return The banklogo
     */
    @JsonProperty("banklogo")
    public String getBanklogo() {
        return banklogo;
    }

    /**
     * @param banklogo The banklogo
     */
    @JsonProperty("banklogo")
    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }

    /**
     * @return The valid
     */
    @JsonProperty("valid")
    public String getValid() {
        return valid;
    }

    /**
     * @param valid The valid
     */
    @JsonProperty("valid")
    public void setValid(String valid) {
        this.valid = valid;
    }

    /**
     * @return The tncurl
     */
    @JsonProperty("tncurl")
    public String getTncurl() {
        return tncurl;
    }

    /**
     * @param tncurl The tncurl
     */
    @JsonProperty("tncurl")
    public void setTncurl(String tncurl) {
        this.tncurl = tncurl;
    }

    /**
     * @return The redeem
     */
    @JsonProperty("redeem")
    public String getRedeem() {
        return redeem;
    }

    /**
     * @param redeem The redeem
     */
    @JsonProperty("redeem")
    public void setRedeem(String redeem) {
        this.redeem = redeem;
    }

    /**
     * @return The coupon
     */
    @JsonProperty("coupon")
    public String getCoupon() {
        return coupon;
    }

    /**
     * @param coupon The coupon
     */
    @JsonProperty("coupon")
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * @return The brname
     */
    @JsonProperty("brname")
    public String getBrname() {
        return brname;
    }

    /**
     * @param brname The brname
     */
    @JsonProperty("brname")
    public void setBrname(String brname) {
        this.brname = brname;
    }

    /**
     * @return The brid
     */
    @JsonProperty("brid")
    public String getBrid() {
        return brid;
    }

    /**
     * @param brid The brid
     */
    @JsonProperty("brid")
    public void setBrid(String brid) {
        this.brid = brid;
    }

    /**
     * @return The isOnline
     */
    @JsonProperty("is_online")
    public String getIsOnline() {
        return isOnline;
    }

    /**
     * @param isOnline The is_online
     */
    @JsonProperty("is_online")
    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * @return The img
     */
    @JsonProperty("img")
    public String getImg() {
        return img;
    }

    /**
     * @param img The img
     */
    @JsonProperty("img")
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * @return The actions
     */
    @JsonProperty("actions")
    public Actions getActions() {
        return actions;
    }

    /**
     * @param actions The actions
     */
    @JsonProperty("actions")
    public void setActions(Actions actions) {
        this.actions = actions;
    }

    /**
     * @return The where
     */
    @JsonProperty("where")
    public List<Where> getWhere() {
        return where;
    }

    /**
     * @param where The where
     */
    @JsonProperty("where")
    public void setWhere(List<Where> where) {
        this.where = where;
    }

}
