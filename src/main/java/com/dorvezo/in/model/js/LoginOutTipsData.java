package com.dorvezo.in.model.js;

/**
 * Texts of the tip shown when the user leaves a web page (set by the page).
 */
public class LoginOutTipsData {
    public String title;
    public String subtitle;
    public String btn1;   //top button
    public String btn2;   //bottom button, hidden when blank

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }
}
