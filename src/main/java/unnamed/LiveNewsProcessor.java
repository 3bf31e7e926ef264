package unnamed;

import com.evtanix.android.component.NewsZhiBo;

import java.io.InputStream;

/**
 * Reads a page of the live news (7x24) list into a {@link NewsParseResult}. The live reply's format is not
 * shown in the code: it is read as the other news lists of the same server are (NewsDataProcessor; items
 * with the fields seq, title, ctime, source, url and digest as NewsGroup reads them, the page total in
 * "pages"). The reply does not say which url it answers: NewsRequestClient sets the request url on the
 * result. No stocks are read for an item (no field is known).
 */
public class LiveNewsProcessor extends NewsDataProcessor {

    @Override
    public ParseResult parse(InputStream in) {
        // super.parse reads the reply as the other news lists are read. Null there means no page,
        // and null is passed on.
        ParseResult xml = super.parse(in);
        if (xml == null) {
            return null;
        }
        NewsParseResult result = new NewsParseResult();
        // Only an XmlParseResult carries a page count; any other result gives 0 pages.
        result.setTotalPages(xml instanceof XmlParseResult ? ((XmlParseResult) xml).getPageCount() : 0);
        String[] seqs = xml.getValues("seq");
        String[] titles = xml.getValues("title");
        String[] times = xml.getValues("ctime");
        String[] sources = xml.getValues("source");
        String[] urls = xml.getValues("url");
        String[] digests = xml.getValues("digest");
        // getCount alone sets how many items are made. A null or shorter field array gives ""
        // through at() rather than failing.
        for (int i = 0; i < xml.getCount(); i++) {
            NewsZhiBo.LiveNewsItem item = new NewsZhiBo.LiveNewsItem();
            item.setSeq(at(seqs, i));
            item.setTitle(at(titles, i));
            // The same title and digest also fill the live fields, so readers of either field set
            // see them.
            item.setLiveTitle(at(titles, i));
            item.setDateText(at(times, i));
            item.setSource(at(sources, i));
            item.setUrl(at(urls, i));
            item.setDigest(at(digests, i));
            item.setLiveSummary(at(digests, i));
            result.getItems().add(item);
        }
        return result;
    }

    /**
     * Gives "" for a null array, an index past its end or a null value, so setters never get null.
     */
    private static String at(String[] values, int i) {
        return values != null && i < values.length && values[i] != null ? values[i] : "";
    }
}
