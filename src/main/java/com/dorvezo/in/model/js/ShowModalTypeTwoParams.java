package com.dorvezo.in.model.js;

/**
 * Parameters of modal type "2" (rules pop).
 */
public class ShowModalTypeTwoParams {
    public String bgColor;   //#rrggbb of the button
    public String title;   //HTML
    public String icon;   //image url
    public String desc;   //HTML
    public String btnText;

    public String getBgColor() {
        return bgColor;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
