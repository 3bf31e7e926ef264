package unnamed;

import java.util.ArrayList;

/** A page that holds child pages (one per tab), in tab order. */
public interface PageContainer {
    ArrayList<Page> getChildPages();
}
