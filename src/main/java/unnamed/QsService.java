package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.plat.kaihu.model.Qs;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A broker's details for the broker page: answered on the main thread as message 8451 (arg1 = request id) with
 * the Qs, or as handleError(8451, request id, message). Not shown by the code: the detail request to the server;
 * the details come from the broker list already loaded (RecordSettings), and an unknown qsId is an error.
 */
public final class QsService {
    public static final int MSG_QS_DETAIL = 8451;
    private static QsService instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Ids start at 1 and rise by one per request, so the id returned here matches the arg1 of its
     * answer.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static synchronized QsService getInstance(Context context) {
        if (instance == null) {
            instance = new QsService();
        }
        return instance;
    }

    public int requestQsDetail(final TaskHandler handler, final String qsId) {
        final int id = nextId.getAndIncrement();
        // The lookup runs later on the main thread, so the id is returned before any answer and
        // the list is read as it is then.
        main.post(() -> {
            Qs found = null;
            for (Qs q : RecordSettings.getInstance().getQsList()) {
                // Brokers with a null id are skipped, and a null qsId matches none, which gives
                // the error answer.
                if (q.getQsId() != null && q.getQsId().equals(qsId)) {
                    found = q;
                    break;
                }
            }
            if (found != null) {
                handler.handleMessage(MSG_QS_DETAIL, id, found);
            } else {
                handler.handleError(MSG_QS_DETAIL, id, "no broker " + qsId);
            }
        });
        return id;
    }
}
