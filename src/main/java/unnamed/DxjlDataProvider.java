/*
 * Sends subscribe or unsubscribe requests for the big-order push and turns each text push into a
 * DxjlResult on one PublishSubject. Both the key and the request id follow isLevel2User, and the
 * data id comes from dataType. Every sendSubscription call returns the same subject, and a
 * PublishSubject gives each subscriber only the pushes that arrive after it subscribes.
 */
package unnamed;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Big-order tracking (大单追踪) feed of the STAR-market quotes page (DxjlValueBar): subscribes the
 * server's dxjl push for all STAR-market stocks and hands each parsed push on. Built like
 * FenshiDXJLComponent's subscription (request 6002, key dxjl_kcb / dxjl_free_kcb); the data id
 * set by {@link #a(int)} goes into data_id_list. How many messages the server pushes per answer
 * for this page is not known; 5 is taken as in the full list.
 */
public class DxjlDataProvider implements DataReceiver {
    private static final String ENTER = "\r\n";
    private final PublishSubject<DxjlResult> subject = PublishSubject.create();
    /**
     * Read only when subscribing; an unsubscribe carries no data id.
     */
    private int dataType = 16;

    /** Sets the data id that the next subscription asks for. */
    public void setDataType(int dataType) { this.dataType = dataType; }

    /** Subscribes (stop false) or unsubscribes (stop true); returns the stream of parsed pushes. */
    public Observable<DxjlResult> sendSubscription(boolean stop) {
        String key = DxjlSettings.isLevel2User() ? "key=dxjl_kcb" : "key=dxjl_free_kcb";
        // For example, a free user with dataType 16 sends key=dxjl_free_kcb, action=subscribe,
        // data_id_list=16, stock_list=all and max_msg_num=5, each on its own CRLF-separated line.
        String params = stop ? key + ENTER + "action=unsubscribe"
                : key + ENTER + "action=subscribe" + ENTER + "data_id_list=" + dataType + ENTER
                + "stock_list=all" + ENTER + "max_msg_num=5";
        int id = DxjlSettings.isLevel2User() ? 1003 : 1004;
        RequestBuilder2.getInstance().setAsync(true).setNeedSession(true).setRequestType(262144)
                .setRequest(6002, id, RequestManager.getInstanceId(this), params).send();
        // The receiver is removed only after the unsubscribe has been sent, because the request
        // carries its instance id.
        if (stop) {
            RequestManager.removeReceiver(this);
        }
        return subject;
    }

    @Override
    public void receive(DataStruct data) {
        // Only binary replies of data type 5 are parsed, and an empty text is dropped.
        if (data instanceof BinaryResponse && ((BinaryResponse) data).getDataType() == 5) {
            String text = new String(((BinaryResponse) data).getBuffer());
            if (!TextUtils.isEmpty(text)) {
                subject.onNext(CjydResultParser.parse(text));
            }
        }
    }

    @Override
    public void request() { }
}
