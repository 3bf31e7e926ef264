/*
 * Tests a View two ways, matchesView and rejectsView, each returning a boolean.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
    boolean matchesView(View view);

    boolean rejectsView(View view);
}
