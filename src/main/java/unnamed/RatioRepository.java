package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.weituo.mycapital.model.DataRatioModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * The fund-capital page's cache of its day and total ratios, one file per customer id in the app's
 * files dir. A saved model is stamped with the time; it needs a refresh when it is missing, incomplete
 * (DataRatioModel.isValid) or not from today.
 */
public class RatioRepository {
    private static final String PREFIX = "fund_ratio_";

    private File file(String custId) {
        Context c = AppContextHolder.getContext();
        // No context or no customer id gives no file: load then returns null and save does
        // nothing.
        return c == null || TextUtils.isEmpty(custId) ? null : new File(c.getFilesDir(), PREFIX + custId);
    }

    public DataRatioModel load(String custId) {
        File f = file(custId);
        if (f == null || !f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            Object o = in.readObject();
            // Foreign content and any read error count as no cache.
            return o instanceof DataRatioModel ? (DataRatioModel) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void save(DataRatioModel model, String custId) {
        File f = file(custId);
        if (f == null || model == null) return;
        // The stamp is set on the caller's own model before writing, so validate measures from
        // this save.
        model.setUpdateTime(System.currentTimeMillis());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(model);
        } catch (Exception e) {
            // A failed write may leave a partial file; deleting it keeps load from reading it
            // back.
            f.delete();
        }
    }

    /** True when the model has to be requested again. */
    public boolean validate(DataRatioModel model) {
        if (model == null || !model.isValid()) return true;
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(model.getUpdateTime());
        Calendar now = Calendar.getInstance();
        // Compared by calendar day in the device's time zone: a model saved at 23:59 is stale a
        // minute later.
        return saved.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || saved.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
