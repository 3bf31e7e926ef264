package unnamed;

import android.graphics.Color;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.mellavex.ApplinkService;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-selected stocks for the car head unit: asks the self-code table (frame 2201, page 1264,
 * as the third-client host service does) and turns each row into the service's voice data: the code
 * (voice keyword), the name (voice text), a list line under the header 最新 涨幅 量比 换手, and
 * red, green or flat by the sign of the change. The reply goes to
 * {@link ApplinkService#applyVoiceData}, which acts only while the self-code screen waits for it.
 * With {@link #enabled} set, the reply also becomes the service's voice data at once
 * ({@link ApplinkService#setVoiceData}), so that the menus sent later carry the stock names; that
 * reading of the flag is inferred from the callers.
 */
public class SelfCodeRequest implements DataReceiver {
    private static final int FRAME_ID = 2201;
    private static final int PAGE_SELFCODE = 1264;
    /**
     * Order of the requested columns; receive() reads cells by these ids, so each id it uses must
     * stay in this list.
     */
    private static final int[] COLUMN_IDS = {55, 4, 10, 34818, 34311, 34312};

    /** Whether each reply also replaces the service's voice data. */
    public boolean enabled;

    @Override
    public void request() {
        // Builds e.g. "55|4|10|34818|34311|34312|", with a trailing separator after each id.
        StringBuilder columns = new StringBuilder();
        for (int id : COLUMN_IDS) {
            columns.append(id).append('|');
        }
        // One row is asked for each self-selected stock, from row 0.
        String text = "rowcount=" + MiddlewareProxy.getSelfStockInfoSize() + "\nstartrow=0\nsortid=-1\nsortorder=0"
                + "\ncolumnorder=" + columns + "\r\nnewrealtime=1";
        MiddlewareProxy.request(FRAME_ID, PAGE_SELFCODE, RequestIdHelper.getInstanceId(this), text);
    }

    @Override
    public void receive(DataStruct data) {
        ApplinkService service = ApplinkService.getInstance();
        // Replies that are not tables, or that arrive while the service is absent, are dropped.
        if (!(data instanceof StuffTableStruct) || service == null) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        int rows = table.getRowCount();
        String[] keywords = new String[rows];
        String[] texts = new String[rows];
        List<String> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // Column 4 is the code (voice keyword) and 55 the name (voice text); the arrays share
            // the row index.
            keywords[i] = StockRequest.cell(table, 4, i);
            texts[i] = StockRequest.cell(table, 55, i);
            String change = StockRequest.cell(table, 34818, i);
            // Name, then columns 10, 34818, 34311 and 34312, four spaces apart, matching the
            // header's order.
            lines.add(texts[i] + "    " + StockRequest.cell(table, 10, i) + "    " + change + "    "
                    + StockRequest.cell(table, 34311, i) + "    " + StockRequest.cell(table, 34312, i));
            colors.add(colorOf(change));
        }
        // Always offered to the waiting screen first; the voice data itself is replaced only when
        // enabled is set.
        service.applyVoiceData(keywords, texts, lines, colors);
        if (enabled) {
            service.setVoiceData(keywords, texts, lines, colors);
        }
    }

    /** Red for a rise, green for a fall, 0 (flat) for none or no number. */
    private static int colorOf(String change) {
        // Example: "+1.25%" parses as 1.25, giving red; "-0.40%" gives green; "0.00%" gives 0.
        try {
            double value = Double.parseDouble(change.replace("%", "").trim());
            return value > 0 ? Color.RED : value < 0 ? Color.GREEN : 0;
        } catch (NumberFormatException e) {
            // A non-numeric change such as "--" is shown flat.
            return 0;
        }
    }
}
