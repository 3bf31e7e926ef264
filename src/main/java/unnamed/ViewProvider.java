/*
 * Declares a source of a content view built from a Context and an optional Bundle, plus methods to
 * queue a Runnable, report readiness and return saved state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewProvider {
    @Nullable
    View createContentView(@NonNull Context context, @Nullable Bundle bundle);
    void postTask(@NonNull Runnable runnable);

    @SuppressLint("NewApi")
    boolean isReady();

    @SuppressLint("NewApi")
    @Nullable
    Bundle getSavedState();
}
