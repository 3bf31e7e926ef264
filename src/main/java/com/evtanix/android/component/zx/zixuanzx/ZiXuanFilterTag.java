/*
 * Plain data holders for filter tags: a wrapper with a code, a message and an InnerFilterData,
 * which holds three InnerTagList groups (news, notice, report), each splitting InnerTag entries
 * into nature, type, level and outfit lists. The classes only get and set values, so any field may
 * be null until it is set. InnerTag keeps a name, maidian and param, plus three transient values
 * (a title flag, a selection flag and a key type) that are set through its constructor or setters.
 */
package com.evtanix.android.component.zx.zixuanzx;

import java.util.List;

public class ZiXuanFilterTag {

    private String code;
    private String msg;
    private InnerFilterData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InnerFilterData getData() {
        return data;
    }

    public void setData(InnerFilterData data) {
        this.data = data;
    }

    public static class InnerFilterData {
        private InnerTagList news;
        private InnerTagList notice;
        private InnerTagList report;

        public InnerTagList getNews() {
            return news;
        }

        public void setNews(InnerTagList news) {
            this.news = news;
        }

        public InnerTagList getNotice() {
            return notice;
        }

        public void setNotice(InnerTagList notice) {
            this.notice = notice;
        }

        public InnerTagList getReport() {
            return report;
        }

        public void setReport(InnerTagList report) {
            this.report = report;
        }
    }

    /**
     * Unlike the other classes here, its fields are package-private, so code in this package can
     * read them directly as well as through the getters.
     */
    public static class InnerTagList {
        List<InnerTag> nature;
        List<InnerTag> type;
        List<InnerTag> level;
        List<InnerTag> outfit;

        public List<InnerTag> getNature() {
            return nature;
        }

        public void setNature(List<InnerTag> nature) {
            this.nature = nature;
        }

        public List<InnerTag> getType() {
            return type;
        }

        public void setType(List<InnerTag> type) {
            this.type = type;
        }

        public List<InnerTag> getLevel() {
            return level;
        }

        public void setLevel(List<InnerTag> level) {
            this.level = level;
        }

        public List<InnerTag> getOutfit() {
            return outfit;
        }

        public void setOutfit(List<InnerTag> outfit) {
            this.outfit = outfit;
        }
    }

    /**
     * The only constructor takes the title flag and the name, so any code creating an InnerTag
     * must supply both; there is no no-argument constructor.
     */
    public static class InnerTag {
        private String name;
        private String maidian;
        private String param;
        /**
         * These three fields are transient, so default Java serialization skips them; the
         * constructor and the setters below are the only places they are set.
         */
        private transient boolean isTitle;
        private transient boolean isSelected;
        private transient String keyType;

        /**
         * maidian, param and keyType start null, and isSelected starts false.
         */
        public InnerTag(boolean isTitle, String name) {
            this.isTitle = isTitle;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isTitle() {
            return isTitle;
        }

        /**
         * Despite the name, this sets the isTitle flag, not the name field.
         */
        public void setTitle(boolean title) {
            isTitle = title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getMaidian() {
            return maidian;
        }

        public void setMaidian(String maidian) {
            this.maidian = maidian;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }
    }
}
