package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.flashorder.cangwei.CangweiEditRecyclerView;

import java.util.List;

/**
 * Edits the flash order's position shares ({@link FlashOrderManager2}) in a dialog built in code: the
 * share grid ({@link CangweiEditRecyclerView}: drag to reorder, delete icon, add cell), and, after the add
 * cell, a fenzi/fenmu input row. Each add or delete is saved and told to the callback (onDataChanged,
 * onTrack "add"/"delete"); closing tells onDataChanged once more for reorders. The type (1 buy, 2 sale)
 * picks the title. Not known: the original dialog's look and its tracking names besides "add".
 */
public class CangweiDialog extends Dialog {
    public interface Callback {
        void onDataChanged();

        void onTrack(String str);
    }

    private Callback callback;
    private final CangweiEditRecyclerView grid;
    private final LinearLayout addRow;
    private final EditText fenziInput;
    private final EditText fenmuInput;

    /**
     * Type 1 gets the buy title, and any other type gets the sale title.
     */
    public CangweiDialog(Context context, int type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is turned into pixels for the padding: at density 3 that is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(type == 1 ? "编辑买入仓位" : "编辑卖出仓位");
        root.addView(title);

        grid = new CangweiEditRecyclerView(context);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addRow = new LinearLayout(context);
        // The input row stays hidden until the add cell is tapped, and is hidden again after a
        // valid add.
        addRow.setVisibility(View.GONE);
        fenziInput = numberInput(context, "分子");
        fenmuInput = numberInput(context, "分母");
        Button add = new Button(context);
        add.setText("添加");
        add.setOnClickListener(v -> addShare());
        // A width of 0 with weight 1 splits the row evenly between the two inputs. The button
        // keeps its own width.
        addRow.addView(fenziInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addRow.addView(fenmuInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addRow.addView(add);
        root.addView(addRow);

        Button done = new Button(context);
        done.setText("完成");
        done.setOnClickListener(v -> dismiss());
        root.addView(done);
        setContentView(root);

        grid.setOnItemClickListener((v, pos, item) -> {
            if (item.getType() == CangweiItem.TYPE_ADD) {
                addRow.setVisibility(View.VISIBLE);
            } else if (item.getType() == CangweiItem.TYPE_CANGWEI) {
                List<CangweiItem> list = FlashOrderManager2.getInstance().getCangweiList();
                for (int i = 0; i < list.size(); i++) {
                    CangweiItem c = list.get(i);
                    // Only the first entry with exactly the same numerator and denominator goes,
                    // so tapping 2/4 does not remove 1/2. The list is saved even when nothing
                    // matched.
                    if (c.getNumerator() == item.getNumerator() && c.getDenominator() == item.getDenominator()) {
                        list.remove(i);
                        break;
                    }
                }
                save(list, "delete");
            }
        });
        // Every close reports onDataChanged, with or without edits, so reorders made in the grid
        // reach the caller.
        setOnDismissListener(d -> {
            if (callback != null) callback.onDataChanged();
        });
    }

    private static EditText numberInput(Context context, String hint) {
        EditText e = new EditText(context);
        e.setHint(hint);
        e.setInputType(InputType.TYPE_CLASS_NUMBER);
        return e;
    }

    /** Adds the typed share when it is a proper fraction (0 < fenzi <= fenmu) not in the list yet. */
    private void addShare() {
        int fenzi;
        int fenmu;
        try {
            // Empty or too long text throws here, and nothing is added. The typed text and the
            // open row stay as they are.
            fenzi = Integer.parseInt(fenziInput.getText().toString().trim());
            fenmu = Integer.parseInt(fenmuInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Only proper fractions pass: 3/5 and 5/5 are kept, while 0/5 and 6/5 are dropped.
        if (fenzi <= 0 || fenmu <= 0 || fenzi > fenmu) return;
        List<CangweiItem> list = FlashOrderManager2.getInstance().getCangweiList();
        for (CangweiItem c : list) {
            // Cross-multiplying finds equal values written differently: 1/2 against 2/4 gives 1×4
            // == 2×2. The longs keep large inputs from overflowing.
            if ((long) c.getNumerator() * fenmu == (long) fenzi * c.getDenominator()) return;
        }
        list.add(new CangweiItem(fenzi, fenmu));
        fenziInput.setText("");
        fenmuInput.setText("");
        addRow.setVisibility(View.GONE);
        save(list, "add");
    }

    /**
     * The order is store, then redraw the grid from the store, then tell the callback. The
     * callback always sees the saved list.
     */
    private void save(List<CangweiItem> list, String track) {
        FlashOrderManager2.getInstance().saveCangweiList(list);
        grid.updateCangweiData();
        if (callback != null) {
            callback.onDataChanged();
            callback.onTrack(track);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
