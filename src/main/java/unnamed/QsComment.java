package unnamed;

import org.json.JSONObject;

/** A user's comment on a broker, shown in the home's real-time comments (keys qsid, qsname, content, time: names not known). */
public class QsComment {
    private String qsId;
    private String qsName;
    private String content;
    private String time;

    /**
     * Missing keys give empty strings (optString's default), not null. o must not be null.
     */
    public static QsComment fromJson(JSONObject o) {
        QsComment c = new QsComment();
        c.qsId = o.optString("qsid");
        c.qsName = o.optString("qsname");
        c.content = o.optString("content");
        c.time = o.optString("time");
        return c;
    }

    public String getQsId() { return qsId; }
    public String getQsName() { return qsName; }
    public String getContent() { return content; }
    public String getTime() { return time; }
}
