/*
 * Holds curve network data as a CurveData map from Integer keys to per-field double arrays, plus
 * an optional CurveExtra and a version, and merges fresh responses into it. Key 1 is the reference
 * series: its length is the point count, and its values are matched against the incoming key-1
 * values. That match decides whether to replace everything, append after the local last point or
 * prepend before the local first point. appendSeries and prependSeries do the per-key splicing for
 * mergeRecent and mergeHistory, while appendData concatenates without matching. buildUrl fills
 * request URL placeholders according to the period.
 */
package com.evtanix.android.component.curve.data;

import com.evtanix.plat.monitrade.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import unnamed.CurveXmlRegistry;
import unnamed.CurveExtra;
import unnamed.CurveData;
import unnamed.Logger2;
import unnamed.ResourceManager;

/**
 * 股票行情曲线网络数据model
 *
 */
public class CurveNetDataModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public int version = 0;// 版本号
    public CurveData data = new CurveData();
    /**
     * Methods here only assign it from a non-null incoming extra, so an incoming null never clears
     * it.
     */
    public CurveExtra extra = null;

    public CurveData getData() {
        return data;
    }

    public CurveExtra getExtra() {
        return extra;
    }

    /**
     * Concatenates per key, with the incoming values first and the local ones after; for example,
     * local key 1 [3,4] and incoming [1,2] give [1,2,3,4]. When the local map is null or empty,
     * the incoming map object is adopted as is.
     */
    public void appendData(CurveNetDataModel model) {
        HashMap<Integer, Object> mobj = model.getData().getMap();
        HashMap<Integer, Object> thisobj = data.getMap();
        HashMap<Integer, Object> newobj = new HashMap<Integer, Object>();
        if (thisobj == null || thisobj.isEmpty()) {
            data.setMap(mobj);
            if (model.extra != null) {
                extra = model.extra;
            }
            return;
        }
        // Only local keys are visited, so keys present only in the incoming map are dropped.
        // addlen and realsize come from key 1 in both maps, and a key whose incoming array is
        // missing or not addlen long makes the method return without storing any merged array or
        // extra.
        Set<Integer> keys = thisobj.keySet();
        for (Integer key : keys) {
            int addlen = ((double[]) mobj.get(1)).length;// 需要添加的长度
            int realsize = ((double[]) thisobj.get(1)).length + addlen;// 新的长度
            double[] sobj = (double[]) mobj.get(key);// 远端
            double[] tobj = (double[]) thisobj.get(key);// 本地已有
            if (sobj == null || sobj.length != addlen || sobj == null
                    || sobj.length != addlen) {
                return;
            }
            double[] temp = new double[realsize];
            System.arraycopy(sobj, 0, temp, 0, addlen);// 复制add
            System.arraycopy(tobj, 0, temp, addlen, tobj.length);// 复制thisobj
            newobj.put(key, temp);
        }
        data.setMap(newobj);
        if (model.extra != null) {
            extra = model.extra;
        }
    }

    /**
     * 合并最近数据
     *
     * @param model - 需要合并的数据源
     */
    public void mergeRecent(CurveNetDataModel model) {
        if (model != null) {
            // With five or fewer local points, the incoming data object replaces the local one
            // outright; otherwise the local key-1 range from tstart to tend is located inside the
            // incoming key-1 array.
            if (getPointCount() <= 5) {
                this.data = model.data;
                if (model.extra != null) {
                    extra = model.extra;
                }
            } else {
                Object sobj = model.getData().getMap().get(1);
                Object tobj = getData().getMap().get(1);
                if (sobj instanceof double[] && tobj instanceof double[]) {
                    double[] sret = (double[]) sobj;
                    double[] tret = (double[]) tobj;
                    double tstart = tret[0];
                    double tend = tret[tret.length - 1];
                    int startIdx = -1, endIdx = -1;
                    // startIdx is where tstart sits in sret: its equal index, or the upper index
                    // of a pair that strictly brackets it. endIdx is where tend sits: its equal
                    // index, or the lower index of a bracketing pair. Each i sets at most one of
                    // the two, later hits overwrite earlier ones, and the bracket tests assume
                    // ascending values; for example, tend 60 and sret [55,65,75] give endIdx 0.
                    for (int i = 0; i < sret.length; i++) {
                        if (sret[i] == tstart) {
                            startIdx = i;
                        } else if (i + 1 < sret.length && sret[i] < tstart && tstart < sret[i + 1]) {
                            startIdx = i + 1;
                        } else if (sret[i] == tend) {
                            endIdx = i;
                        } else if (i + 1 < sret.length && sret[i] < tend && tend < sret[i + 1]) {
                            endIdx = i;
                        }
                    }
                    // If only endIdx is found, newer points are appended; if only startIdx is
                    // found, older points are prepended. If both are found, the incoming range
                    // covers the local one, so it replaces data and returns without taking extra.
                    if (startIdx != -1 || endIdx != -1) {
                        if (startIdx < 0 || endIdx < 0) {
                            int addStart = startIdx >= 0 ? startIdx : 0;// 头开始下标
                            // len only feeds the log lines below.
                            int len = endIdx < 0 ? addStart : sret.length - endIdx - 1;// 尾下标
                            len += tret.length;// 整体长度
                            Set<Integer> keyset = getData().getMap().keySet();
                            for (Integer key : keyset) {
                                Logger2.d("Curve_Data",
                                        "Curve_Data_mergeFile:" + "key=" + key);
                                Object sobj2 = model.getData().getMap().get(key);
                                Logger2.d("Curve_Data", "Curve_Data_mergeFile:"
                                        + "key=" + key + ",newSize=" + len
                                        + ",sobj=" + sobj2);
                                if (endIdx >= 0 && sobj2 instanceof double[]) {
                                    // When sret[endIdx] only brackets tend, withLocalLast puts the
                                    // local last value into the overlap slot first; with tend 60
                                    // and sret [55,65,75], key 1 ends ..., 60, 65, 75.
                                    appendSeries(key , sret[endIdx] == tend ? (double[]) sobj2
                                            : withLocalLast(key, (double[]) sobj2, endIdx), endIdx);
                                } else if (startIdx >= 0
                                        && sobj2 instanceof double[]) {
                                    prependSeries(key, (double[]) sobj2, startIdx);
                                } else {
                                    Logger2.e("Curve_Data",
                                            "Curve_Data_mergeFile:" + "key="
                                                    + key + ",newSize=" + len
                                                    + ",sobj=" + sobj2);
                                }
                            }
                        } else {
                            this.data = model.data;
                            return;
                        }
                    } else {
                        // With no overlap, data is replaced only when the incoming series starts
                        // after the local end, and either way the method returns without taking
                        // extra.
                        if (sret.length > 0 && tend < sret[0]) {
                            this.data = model.data;
                        }
                        return;
                    }
                }

                // extra不为空执行替换
                if (model.extra != null) {
                    extra = model.extra;
                }
            }
        }

    }

    /**
     * 合并历史数据
     *
     * @param model - 需要合并的数据源
     */
    public void mergeHistory(CurveNetDataModel model) {
        if (model != null) {
            // Follows mergeRecent with three differences: wholesale replacement happens only when
            // there are no local points, the key-1 scan accepts exact matches only, and appended
            // series are used unchanged.
            if (getPointCount() == 0) {
                this.data = model.data;
                if (model.extra != null) {
                    extra = model.extra;
                }
            } else {
                Object sobj = model.getData().getMap().get(1);
                Object tobj = getData().getMap().get(1);
                if (sobj instanceof double[] && tobj instanceof double[]) {
                    double[] sret = (double[]) sobj;
                    double[] tret = (double[]) tobj;
                    double tstart = tret[0];
                    double tend = tret[tret.length - 1];
                    int startIdx = -1, endIdx = -1;
                    for (int i = 0; i < sret.length; i++) {
                        if (sret[i] == tstart) {
                            startIdx = i;
                        } else if (sret[i] == tend) {
                            endIdx = i;
                        }
                    }
                    if (startIdx != -1 || endIdx != -1) {
                        if (startIdx < 0 || endIdx < 0) {
                            int addStart = startIdx >= 0 ? startIdx : 0;//头开始下标
                            int len = endIdx < 0 ? addStart : sret.length - endIdx - 1;//尾下标
                            len += tret.length;//整体长度
                            Set<Integer> keyset = getData().getMap()
                                    .keySet();
                            for (Integer key : keyset) {
                                Logger2.d("Curve_Data",
                                        "Curve_Data_mergeFile:" + "key=" + key);
                                Object sobj2 = model.getData().getMap().get(key);
                                Logger2.d("Curve_Data", "Curve_Data_mergeFile:"
                                        + "key=" + key + ",newSize=" + len
                                        + ",sobj=" + sobj2);
                                if (endIdx >= 0 && sobj2 instanceof double[]) {
                                    appendSeries(key , (double[]) sobj2, endIdx);
                                } else if (startIdx >= 0
                                        && sobj2 instanceof double[]) {
                                    // Example: tret [30,40,50] and sret [10,20,30] give startIdx
                                    // 2, so 10 and 20 are put in front, giving [10,20,30,40,50].
                                    prependSeries( key, (double[]) sobj2, startIdx);
                                } else {
                                    Logger2.e("Curve_Data",
                                            "Curve_Data_mergeFile:" + "key="
                                                    + key + ",newSize=" + len
                                                    + ",sobj=" + sobj2);
                                }
                            }
                        } else {
                            this.data = model.data;
                            return;
                        }
                    } else {
                        if (sret.length > 0 && tend < sret[0]) {
                            this.data = model.data;
                        }
                        return;
                    }
                }

                // extra不为空执行替换
                if (model.extra != null) {
                    extra = model.extra;
                }
            }
        }

    }

    /**
     * 将 newSeries 自 sindex 起的数据接到本地序列尾部（与最后一个点重叠）
     */
    public synchronized boolean appendSeries(int dataidx , double[] newSeries,
                                             int sindex) {
        // newSeries[sindex] overwrites the local last element and the rest is appended, so the
        // length grows by newSeries.length - sindex - 1. For example, local [50,60], newSeries
        // [60,70,80] and sindex 0 give [50,60,70,80]. It expects sindex below newSeries.length.
        if (sindex < 0 || newSeries == null)
            return false;
        Object tobj = getData().getMap().get(dataidx);
        if (tobj instanceof double[]) {
            double[] tret = (double[]) tobj;
            double[] temp = new double[tret.length + (newSeries.length - sindex - 1)];
            System.arraycopy(tret, 0, temp, 0, tret.length);
            System.arraycopy(newSeries, sindex, temp, tret.length - 1, newSeries.length - sindex);
            getData().getMap().put(dataidx, temp);
            return true;
        }
        // Reached when the key does not hold a double[]; the map is left as it was.
        return false;
    }

    /**
     * 返回 series 的副本，其 sindex 处的值换成本地序列的最后一个点
     */
    private double[] withLocalLast(int dataidx, double[] series, int sindex) {
        // The input array is never written to; it is returned as is when the key holds no double[]
        // or an empty one.
        Object tobj = getData().getMap().get(dataidx);
        if (!(tobj instanceof double[]) || ((double[]) tobj).length == 0) {
            return series;
        }
        double[] tret = (double[]) tobj;
        double[] copy = series.clone();
        copy[sindex] = tret[tret.length - 1];
        return copy;
    }

    /**
     * 将 newSeries 的前 sindex 个数据插到本地序列头部
     */
    public synchronized boolean prependSeries(int dataidx, double[] newSeries,
                                              int sindex) {
        // Local values shift right by sindex, and sindex 0 stores an unchanged copy; an sindex
        // above newSeries.length is rejected before the map is read.
        if (sindex < 0 || newSeries == null || sindex > newSeries.length)
            return false;
        Object tobj = getData().getMap().get(dataidx);
        if (tobj instanceof double[]) {
            double[] tret = (double[]) tobj;
            int totalLen = sindex + tret.length;
            if (totalLen >= tret.length) {
                double[] temp = new double[totalLen];
                System.arraycopy(tret, 0, temp, sindex, tret.length);
                System.arraycopy(newSeries, 0, temp, 0, sindex);
                getData().getMap().put(
                      dataidx, temp);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置版本号
     *
     * @param version - 版本号
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 构建请求地址
     * @param url 原始参数url
     * @param period 当前周期
     * @param marketCode 股票marketCode
     * @param pos 起始位置
     */
    public String buildUrl(String url, int period, String marketCode, int pos) {
        ResourceManager instance = ResourceManager.getInstance();
        // Comparing after stripScheme lets the http and https forms of the configured new_zlld and
        // new_jcmm addresses match each other.
        boolean isZlld = stripScheme(instance.getString(R.string.new_zlld)).equals(stripScheme(url));
        boolean isJcmm = stripScheme(instance.getString(R.string.new_jcmm)).equals(stripScheme(url));

        String type = "1";


        // Period 5 switches either matched address to its old_ form and keeps type 1. Period 6
        // keeps a zlld url with type week, but moves jcmm to old_jcmm with type 2. Periods 3, 4
        // and 10 set type 30, 60 and 120 for any url, and every other period keeps type 1.
        if (period == 5) {
            if (isZlld) {
                url = instance.getString(R.string.old_zlld);
            } else if (isJcmm) {
                url = instance.getString(R.string.old_jcmm);
            }

        } else if (period == 6) {
            if (isZlld) {
                type = "week";
            } else if (isJcmm) {
                url = instance.getString(R.string.old_jcmm);
                type = "2";
            }
        }

        else if (period == 3) {
            //30分钟
            type = "30";
        } else if (period == 4) {
            //60分钟
            type = "60";
        } else if(period == 10) {
            //120分钟
            type = "120";
        }

        // Every occurrence of each placeholder is replaced, with $count taken from
        // CurveXmlRegistry.getRequestCount() and $index from pos. marketCode must be non-null
        // because String.replace rejects a null replacement.
        return url.replace("$code", marketCode)
                .replace("$type", type)
                .replace("$count", String.valueOf(CurveXmlRegistry.getRequestCount()))
                .replace("$index", String.valueOf(pos));
    }

    /**
     * 去掉协议头
     */
    private String stripScheme(String url) {
        if (url != null) {
            if (url.contains("https")) {
                url = url.replace("https", "");
            } else if (url.contains("http")) {
                url = url.replace("http", "");
            }
        }
        return url;
    }

    /**
     * 数据点个数
     */
    public int getPointCount() {
        // Counts the key-1 array, which is cast to double[]; it is 0 when the map or key 1 is
        // missing.
        int ret = 0;
        if (data.getMap() != null) {
            if (data.getMap().get(1) != null) {
                ret = ((double[])data.getMap().get(1)).length;
            }
        }
        return ret;
    }

    /**
     * 拷贝
     */
    public CurveNetDataModel copy() {
        // data goes through CurveData.copy, while the copy shares the same extra object as this
        // model.
        CurveNetDataModel net = new CurveNetDataModel();
        net.data = this.data != null ? data.copy() : null;
        net.extra = this.extra;
        net.version = this.version;
        return net;
    }
}
