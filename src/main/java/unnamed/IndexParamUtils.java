package unnamed;

import android.widget.EditText;

import com.evtanix.android.component.IndexSettingParamItem;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameter rows of a technique, read from and written back to its algorithm parameters (TechManager's list).
 * The table of each technique's default parameters and ranges is not in the program: the default mode is the
 * technique's parameters as the list holds them, and a value is checked against the row's range "(min-max)" when
 * the row has one.
 */
public final class IndexParamUtils {
    private IndexParamUtils() {
    }

    /** The technique's current parameters, one editable row each (in name order), or null when the technique is unknown. */
    public static IndexSettingMode getSettingMode(int techId) {
        TechItem tech = TechManager.getManager().findTech(techId, TechManager.LIST_ANY);
        if (tech == null || tech.getAlgorithmParameter() == null) {
            return null;
        }
        IndexSettingMode mode = new IndexSettingMode();
        mode.params = new ArrayList<>();
        int index = 0;
        // The TreeMap orders rows by name, so a row's index is the same on every call, whatever
        // order the parameters come in.
        for (Map.Entry<String, String> e : new TreeMap<>(tech.getAlgorithmParameter().getParams()).entrySet()) {
            IndexParam param = new IndexParam();
            param.index = index++;
            param.name = e.getKey();
            param.value = e.getValue();
            // Rows built here get no scope, so isParamValid accepts any whole number for them.
            param.editable = true;
            param.showLine = true;
            mode.params.add(param);
        }
        return mode;
    }

    public static IndexSettingMode getDefaultSettingMode(int techId) {
        return getSettingMode(techId);
    }

    /** Whether the value is a whole number inside the range of the technique's row at index (any number when the row has no range). */
    public static boolean isParamValid(int techId, String value, int index) {
        int number;
        try {
            number = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        IndexSettingMode mode = getSettingMode(techId);
        // An unknown technique or an out-of-range index accepts the number.
        if (mode == null || index < 0 || index >= mode.params.size()) {
            return true;
        }
        String scope = mode.params.get(index).scope;
        if (scope == null) {
            return true;
        }
        // Everything but digits and '-' becomes a space: "(5-30)" becomes "5-30", which splits
        // into 5 and 30.
        String[] bounds = scope.replaceAll("[^0-9-]+", " ").trim().split("\\s*-\\s*|\\s+");
        try {
            // Fewer than two bounds, or bounds that don't parse, accept the number.
            return bounds.length < 2 || (number >= Integer.parseInt(bounds[0]) && number <= Integer.parseInt(bounds[1]));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** The parameters as the rows show them now: each row's name and the text of its input. */
    public static HashMap<String, String> buildParamMap(int techId, List<IndexSettingParamItem> items) {
        HashMap<String, String> params = new HashMap<>();
        if (items == null) {
            return params;
        }
        for (IndexSettingParamItem item : items) {
            IndexParam model = item.getModel();
            EditText edit = (EditText) item.findViewById(R.id.index_param_edit);
            // Rows without an input or a named model are left out. A later row with the same name
            // overwrites an earlier one.
            if (model != null && model.name != null && edit != null) {
                params.put(model.name, edit.getText().toString().trim());
            }
        }
        return params;
    }
}
