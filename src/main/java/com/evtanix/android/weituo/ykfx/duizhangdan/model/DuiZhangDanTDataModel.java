/*
 * Holds a three-level tree of plain records that carries scalar totals. The top object keeps
 * scalar figures, such as startdate, enddate, cgl and zyk, plus a list of
 * DuiZhangDanTItemDataModel entries. Each of those pairs a month string with
 * DuiZhangDanMonthItemData entries. Each of those in turn holds its own scalars and a trans list
 * of DuiZhangDanItemData leaf records. The accessors only store and return values. No level
 * computes, checks or sums anything from the level below.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.model;

import java.util.List;

public class DuiZhangDanTDataModel {

    /**
     * Every numeric field in these classes stays 0 until its setter runs, and String and List
     * fields stay null. Any total here is only what the caller set, not something derived from the
     * lists.
     */
    private int max;
    private String startdate;
    private String enddate;
    private double cgl;
    private int cgcs;
    private int zcs;
    private double zyk;
    /**
     * The field keeps the list reference the caller passed, and getList returns that same
     * reference. Changes made through either side are seen by the other.
     */
    private List<DuiZhangDanTItemDataModel> list;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public double getCgl() {
        return cgl;
    }

    public void setCgl(double cgl) {
        this.cgl = cgl;
    }

    public int getCgcs() {
        return cgcs;
    }

    public void setCgcs(int cgcs) {
        this.cgcs = cgcs;
    }

    public int getZcs() {
        return zcs;
    }

    public void setZcs(int zcs) {
        this.zcs = zcs;
    }

    public double getZyk() {
        return zyk;
    }

    public void setZyk(double zyk) {
        this.zyk = zyk;
    }

    public List<DuiZhangDanTItemDataModel> getList() {
        return list;
    }

    public void setList(List<DuiZhangDanTItemDataModel> list) {
        this.list = list;
    }

    /**
     * This is the middle level of the tree: one month string with the entries under it. Being
     * static, it can be instantiated without an outer instance.
     */
    public static class DuiZhangDanTItemDataModel {

        private String month;
        private List<DuiZhangDanMonthItemData> list;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public List<DuiZhangDanMonthItemData> getList() {
            return list;
        }

        public void setList(List<DuiZhangDanMonthItemData> list) {
            this.list = list;
        }

        /**
         * This is the third level: one entry per zqdm/zqmc pair, with its scalar figures and its
         * own trans list. tgs, tyk and tcj are stored as given and are not summed from trans.
         */
        public static class DuiZhangDanMonthItemData {
            private int tgs;
            private double tyk;
            private String zqdm;
            private String zqmc;
            private double tcj;

            /**
             * This is the leaf list for the entry. It has the same reference behaviour as the
             * outer lists and is null until setTrans is called.
             */
            private List<DuiZhangDanItemData> trans;

            public int getTgs() {
                return tgs;
            }

            public void setTgs(int tgs) {
                this.tgs = tgs;
            }

            public String getZqmc() {
                return zqmc;
            }

            public void setZqmc(String zqmc) {
                this.zqmc = zqmc;
            }

            public double getTyk() {
                return tyk;
            }

            public void setTyk(double tyk) {
                this.tyk = tyk;
            }

            public String getZqdm() {
                return zqdm;
            }

            public void setZqdm(String zqdm) {
                this.zqdm = zqdm;
            }

            public double getTcj() {
                return tcj;
            }

            public void setTcj(double tcj) {
                this.tcj = tcj;
            }


            public List<DuiZhangDanItemData> getTrans() {
                return trans;
            }

            public void setTrans(List<DuiZhangDanItemData> trans) {
                this.trans = trans;
            }

            /**
             * This is the innermost, flat record, with no nested lists. Its zqdm and zqmc are
             * separate fields from those on the enclosing entry, and nothing keeps the two in
             * step.
             */
            public static class DuiZhangDanItemData {
                /**
                 * Text fields such as jcrq, cjsj and jyrq are kept as raw strings. No format is
                 * parsed or checked here.
                 */
                private String jcrq;
                private double cjjg;
                /**
                 * oid and ywdm are ints, so a value that was never set reads as 0 and cannot be
                 * told apart from a real 0.
                 */
                private int oid;
                private String flag;
                private double jyfy;
                private String cjsj;
                private String ywmc;
                private int cjsl;
                private int ccsl;
                private String zqmc;
                private String zqdm;
                private String jyrq;
                private double zjfss;
                private int ywdm;
                private double mmje;

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public double getMmje() {
                    return mmje;
                }

                public void setMmje(double mmje) {
                    this.mmje = mmje;
                }

                public String getJcrq() {
                    return jcrq;
                }

                public void setJcrq(String jcrq) {
                    this.jcrq = jcrq;
                }

                public double getCjjg() {
                    return cjjg;
                }

                public void setCjjg(double cjjg) {
                    this.cjjg = cjjg;
                }

                public int getOid() {
                    return oid;
                }

                public void setOid(int oid) {
                    this.oid = oid;
                }

                public String getYwmc() {
                    return ywmc;
                }

                public void setYwmc(String ywmc) {
                    this.ywmc = ywmc;
                }

                public int getCjsl() {
                    return cjsl;
                }

                public void setCjsl(int cjsl) {
                    this.cjsl = cjsl;
                }

                public double getJyfy() {
                    return jyfy;
                }

                public void setJyfy(double jyfy) {
                    this.jyfy = jyfy;
                }

                public String getCjsj() {
                    return cjsj;
                }

                public void setCjsj(String cjsj) {
                    this.cjsj = cjsj;
                }

                public String getZqmc() {
                    return zqmc;
                }

                public void setZqmc(String zqmc) {
                    this.zqmc = zqmc;
                }

                public int getCcsl() {
                    return ccsl;
                }

                public void setCcsl(int ccsl) {
                    this.ccsl = ccsl;
                }

                public String getZqdm() {
                    return zqdm;
                }

                public void setZqdm(String zqdm) {
                    this.zqdm = zqdm;
                }

                public String getJyrq() {
                    return jyrq;
                }

                public void setJyrq(String jyrq) {
                    this.jyrq = jyrq;
                }

                public double getZjfss() {
                    return zjfss;
                }

                public void setZjfss(double zjfss) {
                    this.zjfss = zjfss;
                }

                public int getYwdm() {
                    return ywdm;
                }

                public void setYwdm(int ywdm) {
                    this.ywdm = ywdm;
                }
            }
        }
    }
}
