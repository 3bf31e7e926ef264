package com.evtanix.android.component.qsrecommend;

import java.util.List;

/**
 * Broker recommendations shown on the add-broker page, parsed by gson from the recommendation
 * server's answer. The field names follow the getters the page calls; the server's own names
 * are not known.
 */
public class RecommendQSData {
    /**
     * gson matches JSON keys to these field names, so renaming a field changes the key it reads.
     * An absent key leaves null, not an empty list.
     */
    private List<String> rzrqQsList;
    private NewBean newQs;
    private List<PersonalBean> personalQsList;
    private List<KaihuBean> kaihuQsList;
    private DialogBean dialog;

    /** Ids of the brokers that offer margin trading. */
    public List<String> getRzrqQsList() { return rzrqQsList; }
    public NewBean getNewQs() { return newQs; }
    public List<PersonalBean> getPersonalQsList() { return personalQsList; }
    public List<KaihuBean> getKaihuQsList() { return kaihuQsList; }
    /** The dialog shown when the user leaves the page; its content is not known. */
    public DialogBean getDialog() { return dialog; }

    /** A new (isNewQs 1) or hot broker. */
    public static class NewBean {
        private String qsId, qsName, jumpUrl, content;
        /**
         * An absent key leaves 0, which reads as a hot broker.
         */
        private int isNewQs;
        public String getQsId() { return qsId; }
        public String getQsName() { return qsName; }
        public String getJumpUrl() { return jumpUrl; }
        public String getContent() { return content; }
        public int getIsNewQs() { return isNewQs; }
    }

    public static class PersonalBean {
        private String qsId, qsName, url;
        public String getQsId() { return qsId; }
        public String getQsName() { return qsName; }
        public String getUrl() { return url; }
    }

    public static class KaihuBean {
        private String qsId, qsName;
        public String getQsId() { return qsId; }
        public String getQsName() { return qsName; }
    }

    /**
     * Has no fields, so gson keeps nothing of the dialog's content. Only whether it came
     * (non-null) is kept.
     */
    public static class DialogBean {
    }
}
