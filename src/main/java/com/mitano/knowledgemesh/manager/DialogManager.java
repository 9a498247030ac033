/*
 * Keeps one manager per lifecycle owner in a static map. A manager is created on the first
 * getInstance for that owner and observes its lifecycle. The head of the dialogs list is the
 * dialog on screen. Each dismissal removes that dialog and shows the new head. On ON_DESTROY the
 * manager detaches itself and drops its map entry.
 */
package com.mitano.knowledgemesh.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mitano.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a screen's dialogs one after another: a dialog added while another shows waits until
 * that one is dismissed. The queue ends with the screen.
 */
public final class DialogManager implements LifecycleEventObserver {

    /**
     * The map holds each owner until that owner's ON_DESTROY arrives.
     */
    private static final Map<LifecycleOwner, DialogManager> MANAGERS = new HashMap<>();

    private final List<BaseDialog> dialogs = new ArrayList<>();

    public static DialogManager getInstance(LifecycleOwner owner) {
        DialogManager manager = MANAGERS.get(owner);
        if (manager == null) {
            manager = new DialogManager();
            MANAGERS.put(owner, manager);
            owner.getLifecycle().addObserver(manager);
        }
        return manager;
    }

    public void addShow(BaseDialog dialog) {
        // Duplicate dialogs are ignored, so each dialog is queued and given the dismiss listener
        // only once.
        if (dialog == null || dialogs.contains(dialog)) {
            return;
        }
        dialog.addOnDismissListener(this::onDismiss);
        dialogs.add(dialog);
        // A size of one means nothing else is queued, so the dialog shows now. Otherwise it waits
        // behind the dialogs ahead of it.
        if (dialogs.size() == 1) {
            dialog.show();
        }
    }

    private void onDismiss(BaseDialog dialog) {
        dialogs.remove(dialog);
        if (!dialogs.isEmpty()) {
            dialogs.get(0).show();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            // Removing the entry means a later getInstance for this owner builds a fresh manager.
            MANAGERS.remove(source);
            // This loops over a copy because dismiss can trigger onDismiss, which changes the
            // list.
            for (BaseDialog dialog : new ArrayList<>(dialogs)) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogs.clear();
        }
    }
}
