/*
 * Callback for a click on a child view of an adapter item at a given position.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemChildClickListener {
    boolean onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
