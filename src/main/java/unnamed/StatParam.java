/*
 * Holds the fields of one statistics record as string entries in a map under fixed key names, and
 * its boolean options in a second map. Every setter goes through set or flags.put and returns
 * this, so calls chain. Getters read the same key text, so a setter and its getter meet only when
 * both use the same literal. getKey, isTemporary, needReport and needsReset are worked out from
 * which keys are present, not from separate fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one statistics record: the page it belongs to (page id, stock code, resource
 * id) and the named values that the callers attach to it.
 */
public class StatParam {
    /**
     * Only non-null values are stored, so containsKey here means the field was set to a real
     * value.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * An option missing here falls back to the default passed to flag: true for needReport, false
     * for autoStat.
     */
    private final Map<String, Boolean> flags = new HashMap<>();
    /**
     * These public fields live outside both maps; toString, getKey and the derived checks never
     * read them.
     */
    public int backFlag;
    public boolean isCustomParam;
    public boolean isEntryPage;
    public boolean isPush;
    public boolean needUpload;

    /**
     * With no page id the parameter is temporary, and getKey returns null until cbasName or pageId
     * is set.
     */
    public StatParam() {
    }

    public StatParam(String pageId) {
        set("pageId", pageId);
    }

    /**
     * Null arguments leave their keys absent, so new StatParam(null, "600000", null) is temporary
     * and holds only a stockCode.
     */
    public StatParam(String pageId, String stockCode, String resourceId) {
        set("pageId", pageId);
        set("stockCode", stockCode);
        set("resourceId", resourceId);
    }

    /**
     * A null value removes the key instead of storing null, which also undoes an earlier value:
     * setTag("a") then setTag(null) makes isTagged false unless subTag is set.
     */
    private StatParam set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    /**
     * An entry put explicitly wins over the default whether it is true or false; only a missing
     * key uses def.
     */
    private boolean flag(String key, boolean def) {
        Boolean b = flags.get(key);
        return b == null ? def : b;
    }

    public String getPageId() { return values.get("pageId"); }
    public String getPageTag() { return values.get("pageTag"); }
    public StatParam setPageTag(String value) { return set("pageTag", value); }
    public StatParam setPageName(String value) { return set("pageName", value); }
    public StatParam setCbas(String value) { return set("cbas", value); }
    public StatParam setCbasId(String value) { return set("cbasId", value); }
    public StatParam setCbasObj(String value) { return set("cbasObj", value); }
    public StatParam setCbasPrefix(String value) { return set("cbasPrefix", value); }
    public StatParam setCbasName(String value) { return set("cbasName", value); }
    public StatParam setSourceObj(String value) { return set("sourceObj", value); }

    /** The key that the record is stored under: the CBAS name, else the page id. */
    public String getKey() {
        // Example: with cbasName "buy" and pageId "2201" the key is "buy"; without cbasName it is
        // "2201", and it is null when neither is set.
        String cbas = values.get("cbasName");
        return cbas != null ? cbas : getPageId();
    }

    /**
     * Either key alone is enough, and a key removed by a null setter no longer counts.
     */
    public boolean hasExtraParams() { return values.containsKey("extra") || values.containsKey("extraInfo"); }
    public boolean isTagged() { return values.containsKey("tag") || values.containsKey("subTag"); }
    /** A parameter without a page of its own only lives for the current page. */
    public boolean isTemporary() { return !values.containsKey("pageId"); }
    /**
     * Reporting stays on unless setNeedReport(false) was called; setNeedReport(true) gives the
     * same result as never calling it.
     */
    public boolean needReport() { return flag("needReport", true); }
    /** The records are reset unless the parameter is counted automatically. */
    public boolean needsReset() { return !flag("autoStat", false); }

    @Override
    public String toString() {
        // Only the string map is printed, so flags and public fields do not appear, and the entry
        // order follows HashMap, not the order the values were set in.
        return values.toString();
    }

    public String getCbas() { return values.get("cbas"); }
    public String getCbasId() { return values.get("cbasId"); }
    public String getCbasName() { return values.get("cbasName"); }
    public String getCbasObj() { return values.get("cbasObj"); }
    public String getCbasPrefix() { return values.get("cbasPrefix"); }
    public String getPrefix() { return values.get("prefix"); }
    public String getDefaultCbasId() { return values.get("defaultCbasId"); }
    public String getFromObject() { return values.get("fromObject"); }
    public String getFromResourceId() { return values.get("fromResourceId"); }
    public String getModelId() { return values.get("modelId"); }
    public String getPageName() { return values.get("pageName"); }
    public String getSource() { return values.get("source"); }
    public String getSourceObj() { return values.get("sourceObj"); }
    public String getTag() { return values.get("tag"); }
    public String getValue() { return values.get("value"); }
    public StatParam setActionId(String value) { return set("actionId", value); }
    public StatParam setActionName(String value) { return set("actionName", value); }
    public StatParam setArticleId(String value) { return set("articleId", value); }
    /**
     * setAutoStat(true) makes needsReset return false; setAutoStat(false) leaves it true, as when
     * never set.
     */
    public StatParam setAutoStat(boolean value) { flags.put("autoStat", value); return this; }
    public StatParam setCategory(String value) { return set("category", value); }
    public StatParam setExtra(String value) { return set("extra", value); }
    public StatParam setExtraInfo(String value) { return set("extraInfo", value); }
    public StatParam setFlowId(String value) { return set("flowId", value); }
    public StatParam setFrameId(String value) { return set("frameId", value); }
    public StatParam setId(String value) { return set("id", value); }
    public StatParam setMenuName(String value) { return set("menuName", value); }
    public StatParam setModelId(String value) { return set("modelId", value); }
    public StatParam setName(String value) { return set("name", value); }
    public StatParam setNeedReport(boolean value) { flags.put("needReport", value); return this; }
    public StatParam setNeedTag(boolean value) { flags.put("needTag", value); return this; }
    public StatParam setObjectId(String value) { return set("objectId", value); }
    /**
     * Setting null removes the page id, which makes the parameter temporary and makes getKey
     * return null when no cbasName is set.
     */
    public StatParam setPageId(String value) { return set("pageId", value); }
    public StatParam setPrefix(String value) { return set("prefix", value); }
    public StatParam setReportKey(String value) { return set("reportKey", value); }
    public StatParam setRemark(String value) { return set("remark", value); }
    public StatParam setReported(boolean value) { flags.put("reported", value); return this; }
    public StatParam setResourceId(String value) { return set("resourceId", value); }
    public StatParam setSeatName(String value) { return set("seatName", value); }
    public StatParam setSeq(String value) { return set("seq", value); }
    public StatParam setSource(String value) { return set("source", value); }
    /**
     * Setting the stock code leaves the page id alone, so a parameter built from a page id keeps
     * its key.
     */
    public StatParam setStockCode(String value) { return set("stockCode", value); }
    public StatParam setSubId(String value) { return set("subId", value); }
    public StatParam setSubTag(String value) { return set("subTag", value); }
    public StatParam setTag(String value) { return set("tag", value); }
    public StatParam setTarget(String value) { return set("target", value); }
    public StatParam setTargetId(String value) { return set("targetId", value); }
    public StatParam setTargetPage(String value) { return set("targetPage", value); }
    public StatParam setTargetResourceId(String value) { return set("targetResourceId", value); }
    public StatParam setTargetStock(String value) { return set("targetStock", value); }
    public StatParam setToFrameId(String value) { return set("toFrameId", value); }
    public StatParam setToPage(String value) { return set("toPage", value); }
    public StatParam setToPageId(String value) { return set("toPageId", value); }
    public StatParam setType(String value) { return set("type", value); }
    public StatParam setTypeId(String value) { return set("typeId", value); }
    public StatParam setUploadNow(boolean value) { flags.put("uploadNow", value); return this; }
    public StatParam setValue(String value) { return set("value", value); }
    public StatParam setWebResourceId(String value) { return set("webResourceId", value); }
    public StatParam setWebrsid(String value) { return set("webrsid", value); }
}
