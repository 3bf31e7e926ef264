/*
 * Holds one query's frame, page, column ids and parameters, and sends it through MiddlewareProxy
 * under this object's instance id. Its answers come back through receive: an ErrorMessage goes to
 * DealPresenter.onText, and a StuffTableStruct is turned into row arrays for onTable. Every send
 * and request overload ends in send(). release drops the instance id and the presenter, so later
 * answers are ignored.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Sends a Hong Kong trade table query and turns the answer into rows in the order of the asked
 * column ids (an id 0 or one the table lacks gives an empty cell); a text answer is handed on as it is.
 */
public class DealQueryRequester implements RequestSender3, DataReceiver {
    private int frameId, pageId;
    private int[] columnIds = new int[0];
    private String params = "";
    private volatile DealPresenter presenter;

    @Override
    public void setPresenter(DealPresenter presenter) { this.presenter = presenter; }

    @Override
    public void setCallback(DealPresenter presenter) { setPresenter(presenter); }

    @Override
    public void setRequestParams(int frameId, int pageId, int[] columnIds, String params) {
        this.frameId = frameId;
        this.pageId = pageId;
        // Null ids become an empty array, so receive never checks for null; a table then has zero
        // columns.
        this.columnIds = columnIds == null ? new int[0] : columnIds;
        this.params = params == null ? "" : params;
    }

    @Override
    public void send() {
        // Only frame, page and params go out; the column ids are used only when the answer
        // arrives.
        MiddlewareProxy.request(frameId, pageId, InstanceIdManager.getInstanceId(this), params);
    }

    @Override
    public void send(int frameId, int pageId, int[] columnIds, String params) {
        setRequestParams(frameId, pageId, columnIds, params);
        send();
    }

    @Override
    public void request(int frameId, int pageId, int[] columnIds, String params) {
        send(frameId, pageId, columnIds, params);
    }

    @Override
    public void request() {
        send();
    }

    @Override
    public void receive(DataStruct data) {
        // Reads the volatile field once; after release it is null and the answer is discarded.
        DealPresenter p = presenter;
        if (p == null) return;
        if (data instanceof ErrorMessage) {
            ErrorMessage m = (ErrorMessage) data;
            p.onText(m.getTitle(), m.getContent(), m.getId());
        } else if (data instanceof StuffTableStruct) {
            StuffTableStruct t = (StuffTableStruct) data;
            // Takes one copy of the ids so that a setRequestParams during the build cannot change
            // the width halfway.
            int[] ids = columnIds;
            int rows = t.getRowCount();
            // Rows by asked columns. Example: ids {2102, 0, 2109} with three rows gives a 3×3
            // table whose middle column is all null with colour 0.
            String[][] values = new String[rows][ids.length];
            int[][] colors = new int[rows][ids.length];
            for (int c = 0; c < ids.length; c++) {
                String[] col = ids[c] == 0 ? null : t.getStringRow(ids[c]);
                int[] colColors = ids[c] == 0 ? null : t.getIntRow(ids[c]);
                for (int i = 0; i < rows; i++) {
                    // When the table's column is shorter than getRowCount, the remaining rows get
                    // null and colour 0.
                    values[i][c] = col != null && i < col.length ? col[i] : null;
                    colors[i][c] = colColors != null && i < colColors.length ? colColors[i] : 0;
                }
            }
            p.onTable(ids, values, colors);
        }
    }

    @Override
    public void release() {
        InstanceIdManager.removeInstance(this);
        presenter = null;
    }
}
