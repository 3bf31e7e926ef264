package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;

import java.util.List;

/** A list of brokers (name, and tags below); tapping one opens its account opening. */
public class QsListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Qs> qsList;

    public QsListAdapter(final Context context, List<Qs> qsList, ListView listView) {
        this.context = context;
        this.qsList = qsList;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Qs) {
                FileUtils2.openQs(context, ((Qs) item).getQsId(), "list");
            }
        });
    }

    @Override
    public int getCount() {
        return qsList.size();
    }

    @Override
    public Object getItem(int position) {
        return qsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Qs qs = qsList.get(position);
        String tags = qs.getTags();
        row.setText(tags == null || tags.isEmpty() ? qs.getName() : qs.getName() + "\n" + tags);
        return row;
    }
}
