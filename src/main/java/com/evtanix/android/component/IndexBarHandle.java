/*
 * Receives table data for a fixed set of column ids, copies those columns into row-by-column text
 * and integer arrays, and wraps them in a fresh IndexBarModel. Each update replaces the model
 * reference, and a handler message then hands the current model to the marquee view. The view
 * registers itself in InstanceRegistry through getInstanceId and unregisters in onRemove. On
 * foreground it calls request and applies the themed background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.IndexBarMarquee;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.InstanceRegistry;
import unnamed.DataStruct;
import unnamed.Logger2;

public class IndexBarHandle extends RelativeLayout implements PageLifecycle, DataReceiver {
    /**
     * The only message kind MarqueeHandler acts on.
     */
    public static final int UPDATE_MARQUEE = 1;

    /**
     * Column ids read from each table; their order sets the column index in the model's texts and
     * values arrays and in IndexBarModel.getText.
     */
    public static final int[] ids = { 0x0037, 0x000A, 0x8802, 0x8805, 0x0013,
            0x0004 };

    /**
     * Built as the view is constructed, so messages run on that thread's looper.
     */
    private MarqueeHandler handler = new MarqueeHandler();

    private IndexBarMarquee marquee;

    /**
     * Written by receive and read by MarqueeHandler; volatile makes the newest reference visible
     * across threads.
     */
    private volatile IndexBarModel model;

    public IndexBarHandle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexBarHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexBarHandle(Context context) {
        super(context);
    }

    public IndexBarMarquee getMarquee() {
        return marquee;
    }

    public void setMarquee(IndexBarMarquee marquee) {
        this.marquee = marquee;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        model = new IndexBarModel();
        marquee = (IndexBarMarquee) findViewById(R.id.marquee);
    }

    /**
     * Returns the id given by InstanceRegistry.register, or -1 after logging when the registry
     * throws QueueFullException.
     */
    public int getInstanceId() {
        int id = -1;
        try {
            id = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            Logger2
                    .logException(e);
        }
        return id;
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        request();
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.indexbar_drag_bg));
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Clears the model and unregisters; any exception during this is discarded.
     */
    @Override
    public void onRemove() {
        try {
            if (this.model != null) {
                this.model = null;
            }
            InstanceRegistry.unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
    }

    @Override
    public void unlock() {
    }

    /**
     * Reads the model field when the message is handled, so when several updates arrive first, the
     * marquee is given only the latest one.
     */
    class MarqueeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MARQUEE:
                    marquee.setModel(model);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For each id in ids, its string and int rows are copied into column i of texts and values.
     * With 3 rows the arrays are 3 by 6, and a column whose rows are missing stays null in texts
     * and 0 in values. Each row array is indexed up to the table's row count.
     */
    @Override
    public void receive(DataStruct structData) {
        if (structData instanceof StuffTableStruct
                && IndexBarHandle.ids != null) {
            StuffTableStruct struct = (StuffTableStruct) structData;
            int rows = struct.getRowCount();
            int cols = struct.getColumnCount();
            int length = IndexBarHandle.ids.length;
            int[][] values = new int[rows][length];
            String[][] texts = new String[rows][length];
            for (int i = 0; i < length; i++) {
                if (i >= ids.length) {
                    break;
                }
                int id = ids[i];
                String[] stringRow = (String[]) struct.getStringRow(id);
                int[] intRow = struct.getIntRow(id);
                if (stringRow != null && intRow != null) {
                    for (int j = 0; j < rows; j++) {
                        texts[j][i] = stringRow[j];
                        values[j][i] = intRow[j];
                    }
                }
            }

            // A new model is built for each update, so it is also rebuilt after onRemove.
            IndexBarModel newModel = new IndexBarModel();
            newModel.columnIds = IndexBarHandle.ids;
            newModel.rowCount = rows;
            // Holds the table's column count; IndexBarModel only checks that it is above zero.
            newModel.totalCount = cols;
            newModel.texts = texts;
            newModel.values = values;
            model = newModel;

            // The posted runnable runs on the handler's looper and queues the UPDATE_MARQUEE
            // message there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = UPDATE_MARQUEE;
                    handler.sendMessage(message);
                }
            });

            Logger2.logEvent(
                    9001,
                    1201,

                    structData.getRequestId(),
                    10,
                    "COMPONENT_SHOW_ENTILY");
        }
    }

    @Override
    public void request() {
    }

    /**
     * One update's snapshot of the table as row-by-column arrays, indexed through columnIds.
     */
    public class IndexBarModel {
        int rowCount;

        int totalCount;

        String[][] texts;

        int[][] values;

        private int limit = 4000;

        int[] columnIds = IndexBarHandle.ids;

        public int getRowCount() {
            return rowCount;
        }

        public int[] getColumnIds() {
            return columnIds;
        }

        public int getLimit() {
            return limit;
        }

        public int[][] getValues() {
            return values;
        }

        public String[][] getTexts() {
            return texts;
        }

        /**
         * Finds the column of id in columnIds and returns that row's text. For example, id 0x000A
         * is at index 1, so row 0 gives texts[0][1], which may be null if that column was missing.
         * An unknown id, a row outside 0 to rowCount - 1, or a zero count gives "--".
         */
        public String getText(int rowIndex, int id) {

            if (rowCount > 0 && totalCount > 0 && rowIndex >= 0 && rowIndex < rowCount) {
                int col = -1;
                for (int i = 0; i < columnIds.length; i++) {
                    if (columnIds[i] == id) {
                        col = i;
                        break;
                    }
                }
                if (col != -1) {
                    return texts[rowIndex][col];
                }

            }
            return "--";

        }
    }

    public interface StockInfoListener {
        void stockInfoChanged(String suffix);
    }
}
