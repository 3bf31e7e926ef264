package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.flashorder.cangwei.CangweiEditRecyclerView;

import java.util.List;

/**
 * The flash order's position-share editor: the grid of shares ({@link CangweiEditRecyclerView}, which
 * reorders and saves by itself) and a done button. The delete icon of a share removes it, the add cell
 * asks for a new share as "a/b" (1 <= a <= b); each change is saved in {@link FlashOrderManager2}.
 * Closing tells {@link Listener#onDataChanged} so the order view reloads its list. Not known: the
 * editor's own layout and the statistics names, so the views are built here and the events are
 * reported as "number.edit.add" / "number.edit.delete". The order type is kept but not used.
 */
public class CangweiEditDialog {
    public interface Listener {
        void onDataChanged();

        void onCbasEvent(String sendCbasChiName);
    }

    private final Context context;
    private final int orderType;
    private Listener listener;
    private Dialog dialog;
    private CangweiEditRecyclerView grid;

    public CangweiEditDialog(Context context, int orderType) {
        this.context = context;
        this.orderType = orderType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new grid and dialog and replaces the fields.
     */
    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        grid = new CangweiEditRecyclerView(context);
        grid.setOnItemClickListener((v, pos, item) -> {
            if (item == null) {
                return;
            }
            if (item.getType() == CangweiItem.TYPE_ADD) {
                askNewShare();
            } else if (item.getType() == CangweiItem.TYPE_CANGWEI) {
                List<CangweiItem> list = FlashOrderManager2.getInstance().getEditCangweiList();
                // Removal is by the clicked position, so the grid's order must be the edit list's
                // order.
                list.remove(pos);
                save(list, "number.edit.delete");
            }
        });
        root.addView(grid);
        Button done = new Button(context);
        done.setText("完成");
        // Dismissing runs the dismiss listener, which reports onDataChanged.
        done.setOnClickListener(v -> dialog.dismiss());
        root.addView(done);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDataChanged();
            }
        });
        dialog.show();
    }

    private void askNewShare() {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("1/5");
        new AlertDialog.Builder(context).setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    // "1/5" gives a 1 and b 5. "1/2/3" reads as 1/2. "3" alone gets b 0 and fails
                    // a <= b. Empty text throws and adds nothing.
                    String[] parts = input.getText().toString().trim().split("/");
                    try {
                        int a = Integer.parseInt(parts[0].trim());
                        int b = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
                        if (a >= 1 && a <= b) {
                            List<CangweiItem> list = FlashOrderManager2.getInstance().getEditCangweiList();
                            list.add(new CangweiItem(a, b));
                            save(list, "number.edit.add");
                        }
                    } catch (NumberFormatException e) {
                        // not a share: nothing is added
                    }
                }).show();
    }

    /**
     * Saving reports only the statistics event. onDataChanged comes when the dialog closes.
     */
    private void save(List<CangweiItem> list, String cbas) {
        FlashOrderManager2.getInstance().saveCangweiList(list);
        grid.updateCangweiData();
        if (listener != null) {
            listener.onCbasEvent(cbas);
        }
    }
}
