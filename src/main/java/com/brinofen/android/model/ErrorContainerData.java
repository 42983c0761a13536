/*
 * Plain holder with getters and setters and no Jackson annotations; every field stays at its
 * default until set.
 */
package com.brinofen.android.model;

/**
 * Texts of the error panel of a list screen; built by the screens, not read from JSON.
 */
public class ErrorContainerData {

    /**
     * title and desc start null.
     */
    private String title;

    private String desc;

    /**
     * A null or empty action hides the panel's action text.
     */
    private String action;

    /**
     * Starts false and stays so until setShow(true).
     */
    private boolean show;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * isShow, not getShow, is the bean getter for the boolean.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
