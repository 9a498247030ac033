/*
 * Default methods that drive the screen's StatusLayout. Every state goes through layout.show with
 * a loading flag, an icon, a hint and a button text, and the retry listener is set just before, so
 * each state carries its own retry action. Resource-id variants resolve icons and strings from the
 * layout's context and pass them on to the Drawable variant; showComplete hides whatever state is
 * shown.
 */
package com.mitano.knowledgemesh.action;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.widget.StatusLayout;

/**
 * A screen with a StatusLayout: loading, empty, error and custom states.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        showLoading(0);
    }

    /** Shows the loading state; the raw animation, where given, is not played. */
    default void showLoading(@RawRes int id) {
        StatusLayout layout = getStatusLayout();
        // Cleared so no earlier error's retry action stays attached while loading.
        layout.setOnRetryListener(null);
        layout.show(true, null, null, null);
    }

    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // The only method here that tolerates a missing layout; the others call into
        // getStatusLayout without a null check.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    default void showEmpty() {
        // A null listener leaves the empty state with no retry action.
        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    default void showError(StatusLayout.OnRetryListener listener) {
        showLayout(R.drawable.status_error_ic, R.string.status_layout_error_request, listener);
    }

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        showLayout(ContextCompat.getDrawable(layout.getContext(), drawableId),
                layout.getContext().getString(stringId), listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.setOnRetryListener(listener);
        // No button text is passed, so this state has no button; showLayoutButton is the variant
        // that has one.
        layout.show(false, drawable, hint, null);
    }

    /** An icon, a hint and a button whose tap calls the listener. */
    default void showLayoutButton(@DrawableRes int drawableId, @StringRes int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.setOnRetryListener(listener);
        // The button label is always the retry string, whatever the state.
        layout.show(false, ContextCompat.getDrawable(layout.getContext(), drawableId),
                layout.getContext().getString(stringId),
                layout.getContext().getString(R.string.status_layout_retry));
    }
}
