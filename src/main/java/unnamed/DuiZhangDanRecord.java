package unnamed;

/**
 * The summary of one statement (duizhangdan) period: profit (yk, ykRate), the Shenzhen index's rate
 * (szYkRate) and code/value, average position (pjcw), traded stocks and trades (jygps, jybs), win rate
 * (cgl), profit/loss amounts and stocks (ylje, ksje, ylgps, ksgps), holding days (cgts), and the two
 * keys of the period it was cached under. Values are the server's texts ("no_this_key" when absent).
 */
public class DuiZhangDanRecord {
    /**
     * Every field is text and null until set. "no_this_key" is a real value, not null, so check
     * for it before parsing a number. firstKey and secondKey together name the period the record
     * was cached under.
     */
    private String ksje, ylje, yk, ykRate, szYkRate, pjcw, jygps, cgl, jybs, ylgps, ksgps, cgts, firstKey, secondKey, indexCode, indexValue;

    public String getKsje() { return ksje; }
    public void setKsje(String v) { ksje = v; }
    public String getYlje() { return ylje; }
    public void setYlje(String v) { ylje = v; }
    public String getYk() { return yk; }
    public void setYk(String v) { yk = v; }
    public String getYkRate() { return ykRate; }
    public void setYkRate(String v) { ykRate = v; }
    public String getSzYkRate() { return szYkRate; }
    public void setSzYkRate(String v) { szYkRate = v; }
    public String getPjcw() { return pjcw; }
    public void setPjcw(String v) { pjcw = v; }
    public String getJygps() { return jygps; }
    public void setJygps(String v) { jygps = v; }
    public String getCgl() { return cgl; }
    public void setCgl(String v) { cgl = v; }
    public String getJybs() { return jybs; }
    public void setJybs(String v) { jybs = v; }
    public String getYlgps() { return ylgps; }
    public void setYlgps(String v) { ylgps = v; }
    public String getKsgps() { return ksgps; }
    public void setKsgps(String v) { ksgps = v; }
    public String getCgts() { return cgts; }
    public void setCgts(String v) { cgts = v; }
    public String getFirstKey() { return firstKey; }
    public void setFirstKey(String v) { firstKey = v; }
    public String getSecondKey() { return secondKey; }
    public void setSecondKey(String v) { secondKey = v; }
    public String getIndexCode() { return indexCode; }
    public void setIndexCode(String v) { indexCode = v; }
    public String getIndexValue() { return indexValue; }
    public void setIndexValue(String v) { indexValue = v; }
}
