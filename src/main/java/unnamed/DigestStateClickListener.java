package unnamed;

import android.view.View;

/** A live news item's clicks together with its digest text's expand and collapse. */
public interface DigestStateClickListener extends View.OnClickListener, Expandable.OnStateChangeListener {
}
