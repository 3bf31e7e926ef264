/*
 * Holds nine appearance settings from a page: status bar font style, alpha and color, title bar
 * font color, alpha and color, whether to hide the status bar or the title bar, and a
 * back-navigation mode. Gson fills it by the annotated key names. Every value is kept as a String,
 * including alphas, colors and hide flags, so readers must parse them and handle null. The getters
 * and setters only store and return fields, and toString lists all nine values for logging.
 */
package com.evtanix.android.component.webjs.data;

import com.google.gson.annotations.SerializedName;

public class InsurancePojo {
    /**
     * Each annotation fixes the JSON key to the current field name, so renaming a field does not
     * change the key Gson reads or writes.
     */
    @SerializedName("statusBarFontStyle")
    private String statusBarFontStyle;
    @SerializedName("statusBarBackgroundAlpha")
    private String statusBarBackgroundAlpha;
    @SerializedName("statusBarBackgroundColor")
    private String statusBarBackgroundColor;
    @SerializedName("titleBarFontColor")
    private String titleBarFontColor;
    @SerializedName("titleBarBackgroundAlpha")
    private String titleBarBackgroundAlpha;
    @SerializedName("titleBarBackgroundColor")
    private String titleBarBackgroundColor;
    /**
     * Kept as text, not boolean; Gson's String adapter reads a JSON true, false or number here as
     * its text form.
     */
    @SerializedName("isHideStatus")
    private String isHideStatus;
    @SerializedName("isHideTitle")
    private String isHideTitle;
    @SerializedName("goBackWay")
    private String goBackWay;

    /**
     * Gson can build the object through this constructor; any key absent from the JSON leaves its
     * field null.
     */
    public InsurancePojo() {
    }

    public String getStatusBarFontStyle() {
        return this.statusBarFontStyle;
    }

    public String getStatusBarBackgroundAlpha() {
        return this.statusBarBackgroundAlpha;
    }

    public String getStatusBarBackgroundColor() {
        return this.statusBarBackgroundColor;
    }

    public String getTitleBarFontColor() {
        return this.titleBarFontColor;
    }

    public String getTitleBarBackgroundAlpha() {
        return this.titleBarBackgroundAlpha;
    }

    public String getTitleBarBackgroundColor() {
        return this.titleBarBackgroundColor;
    }

    public String getIsHideStatus() {
        return this.isHideStatus;
    }

    public String getIsHideTitle() {
        return this.isHideTitle;
    }

    public String getGoBackWay() {
        return this.goBackWay;
    }

    public void setStatusBarFontStyle(String statusBarFontStyle) {
        this.statusBarFontStyle = statusBarFontStyle;
    }

    public void setStatusBarBackgroundAlpha(String statusBarBackgroundAlpha) {
        this.statusBarBackgroundAlpha = statusBarBackgroundAlpha;
    }

    public void setStatusBarBackgroundColor(String statusBarBackgroundColor) {
        this.statusBarBackgroundColor = statusBarBackgroundColor;
    }

    public void setTitleBarFontColor(String titleBarFontColor) {
        this.titleBarFontColor = titleBarFontColor;
    }

    public void setTitleBarBackgroundAlpha(String titleBarBackgroundAlpha) {
        this.titleBarBackgroundAlpha = titleBarBackgroundAlpha;
    }

    public void setTitleBarBackgroundColor(String titleBarBackgroundColor) {
        this.titleBarBackgroundColor = titleBarBackgroundColor;
    }

    public void setIsHideStatus(String isHideStatus) {
        this.isHideStatus = isHideStatus;
    }

    public void setIsHideTitle(String isHideTitle) {
        this.isHideTitle = isHideTitle;
    }

    public void setGoBackWay(String goBackWay) {
        this.goBackWay = goBackWay;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null, so the output also shows which keys the JSON
        // lacked.
        return "InsurancePojo{statusBarFontStyle='" + this.statusBarFontStyle + '\'' + ", statusBarBackgroundAlpha='" + this.statusBarBackgroundAlpha + '\'' + ", statusBarBackgroundColor='" + this.statusBarBackgroundColor + '\'' + ", titleBarFontColor='" + this.titleBarFontColor + '\'' + ", titleBarBackgroundAlpha=" + this.titleBarBackgroundAlpha + ", titleBarBackgroundColor='" + this.titleBarBackgroundColor + '\'' + ", isHideStatus='" + this.isHideStatus + '\'' + ", isHideTitle='" + this.isHideTitle + '\'' + ", goBackWay='" + this.goBackWay + '\'' + '}';
    }
}
