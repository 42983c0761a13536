/*
 * Jackson-bound category record that extends Imgix. It maps name, description, ids, image, parent
 * name and a list of ChildCategory entries from their JSON keys. Accessors only copy values, and
 * no field is checked or derived.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetails extends Imgix {

    @JsonProperty("catname")
    private String catname;

    /**
     * Jackson matches fields and accessors by their annotation names, so declaring desc before the
     * other fields does not change the mapping.
     */
    @JsonProperty("desc")
    private String desc;

    @JsonProperty("desc")
    public String getDesc() {
        return desc;
    }

    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Ids arrive and stay as strings, so a caller comparing them with int ids, such as
     * CategoryClickListener's int categoryId, must convert them.
     */
    @JsonProperty("catid")
    private String catid;
    @JsonProperty("parentid")
    private String parentid;
    @JsonProperty("catimg")
    private String catimg;
    @JsonProperty("parentname")
    private String parentname;
    /**
     * Starts empty, so getChildcat returns an empty list when the key is missing. The getter hands
     * out this same list, so changes made by callers show up here.
     */
    @JsonProperty("childcat")
    private List<ChildCategory> childcat = new ArrayList<ChildCategory>();

    /**
     * @return The catname
     */
    @JsonProperty("catname")
    public String getCatname() {
        return catname;
    }

    /**
     * @param catname The catname
     */
    @JsonProperty("catname")
    public void setCatname(String catname) {
        this.catname = catname;
    }

    /**
     * @return The catid
     */
    @JsonProperty("catid")
    public String getCatid() {
        return catid;
    }

    /**
     * @param catid The catid
     */
    @JsonProperty("catid")
    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * @return The parentid
     */
    @JsonProperty("parentid")
    public String getParentid() {
        return parentid;
    }

    /**
     * @param parentid The parentid
     */
    @JsonProperty("parentid")
    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    /**
     * @return The catimg
     */
    @JsonProperty("catimg")
    public String getCatimg() {
        return catimg;
    }

    /**
     * @param catimg The catimg
     */
    @JsonProperty("catimg")
    public void setCatimg(String catimg) {
        this.catimg = catimg;
    }

    /**
     * @return The parentname
     */
    @JsonProperty("parentname")
    public String getParentname() {
        return parentname;
    }

    /**
     * @param parentname The parentname
     */
    @JsonProperty("parentname")
    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    /**
     * @return The childcat
     */
    @JsonProperty("childcat")
    public List<ChildCategory> getChildcat() {
        return childcat;
    }

    /**
     * @param childcat The childcat
     */
    @JsonProperty("childcat")
    public void setChildcat(List<ChildCategory> childcat) {
        this.childcat = childcat;
    }

}
