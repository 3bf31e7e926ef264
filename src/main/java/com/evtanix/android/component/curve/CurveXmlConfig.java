/*
 * Serializable holder for parsed curve header values: width, height, density, padding and title,
 * plus an ordered list of maps from Integer keys to CurveTech entries. addMap appends maps in call
 * order, and getMapAt reads them back by that position.
 */
package com.evtanix.android.component.curve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 曲线头文件解析数据模型
 *
 */
public class CurveXmlConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private int               width, height, density;
    private int padding;
    private String            title;
    /**
     * The capacity of 2 is only a sizing hint; getMapAt uses list indexes, so valid arguments run
     * from 0 to getMapCount() - 1 and any other value throws IndexOutOfBoundsException.
     */
    private List<HashMap<Integer, CurveTech>> maps = new ArrayList<HashMap<Integer, CurveTech>>(2);

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public int getDensity() {
        return density;
    }

    public HashMap<Integer, CurveTech> getMapAt(int mapIndex) {
        return maps.get(mapIndex);
    }

    public void addMap(HashMap<Integer, CurveTech> map) {
        maps.add(map);
    }

    public int getMapCount() {
        return maps.size();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Returns the backing list itself, so changes made through it show up in getMapCount and
     * getMapAt.
     */
    public List<HashMap<Integer, CurveTech>> getMaps() {
        return maps;
    }
}
