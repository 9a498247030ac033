/*
 * Shows the app's education entries as a bottom list and returns the tapped one with its value,
 * its text and the part of the value after the comma. Texts and values come from two parallel
 * resource arrays matched by position, and PickTextAdapter draws the rows and marks the current
 * one.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

import java.util.Arrays;
import java.util.List;

/**
 * Picks an education (学历、学位) from the app's list. Each entry has a value "level,flag"; a pick
 * closes the dialog and goes to the listener with the value, the text and the flag.
 */
public final class EducationPickerDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, String val, String text, String flag);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private final List<String> texts;
        private final List<String> values;
        private final PickTextAdapter adapter;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.list_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setVisibility(R.id.tv_list_dialog_title, View.VISIBLE);
            setText(R.id.tv_list_dialog_title, getString(R.string.scholar_education_title));
            // The two arrays must have the same length and order, since a row's position indexes
            // both.
            texts = Arrays.asList(context.getResources().getStringArray(R.array.scholar_education_texts));
            values = Arrays.asList(context.getResources().getStringArray(R.array.scholar_education_values));
            adapter = new PickTextAdapter(context, null);
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                // The dialog closes first. getDialog() supplies the dialog because the item
                // listener is not given one.
                dismiss();
                if (listener != null) {
                    // split(",")[1] needs every value to hold a comma; for "3,1" the flag is "1".
                    listener.onSelected(getDialog(), values.get(position), texts.get(position),
                            values.get(position).split(",")[1]);
                }
            });
            adapter.setData(texts);
            ((RecyclerView) findViewById(R.id.rv_list_dialog_list)).setAdapter(adapter);
        }

        /** Marks the entry whose value is the given one. */
        public Builder setListItem(String val) {
            int index = values.indexOf(val);
            // Marking goes by text because the adapter compares rows by text. A value not in the
            // list marks nothing.
            adapter.setSelected(index < 0 ? null : texts.get(index));
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
