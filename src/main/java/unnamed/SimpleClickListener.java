package unnamed;

import android.view.View;

/** A click listener whose subclasses handle the click in onViewClick. */
public abstract class SimpleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
