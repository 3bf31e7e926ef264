package unnamed;

/** One entry of the first page's data-centre node: title, subtitle, icon, link and statistics ids. */
public class DataCenterItem {
    /**
     * Plain public fields, read and written directly; none is checked for null here.
     */
    public String title;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String statId;
    public String webrsId;
}
