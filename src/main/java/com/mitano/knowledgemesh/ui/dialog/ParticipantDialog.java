/*
 * Lets the user tick attendees of a meeting order and returns the ticked ones in three forms. The
 * builder seeds PersonAdapter's id list from a string joined by "、". A row tap toggles an id there
 * and rebinds the row, and confirm walks the rows in list order to build names, ids and a JSON
 * array. Selection goes by id, so two attendees with the same name stay apart. A confirm with
 * nothing ticked shows a toast and keeps the dialog open.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi.MeetingApplyDetailsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the attendees of a meeting order that a refund is for. The listener gets their names
 * and ids, each joined with "、", and a JSON array of {id, name} of them.
 */
public final class ParticipantDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, String personName, String personId, String personExField);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private final PersonAdapter adapter;
        private OnListener listener;

        /**
         * @param people      the order's attendees (none when null)
         * @param selectedIds the ids chosen before, joined with "、", or null
         */
        public Builder(Context context, List<MeetingApplyDetailsBean> people, String selectedIds) {
            super(context);
            setContentView(R.layout.participant_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            adapter = new PersonAdapter(context);
            if (selectedIds != null) {
                // Ids are split on "、" as given. An id that matches no attendee is ignored at
                // confirm.
                adapter.selected.addAll(Arrays.asList(selectedIds.split("、")));
            }
            // The rows are a new list, and null gives an empty list, so confirm then always shows
            // the toast.
            adapter.setData(people == null ? new ArrayList<>() : new ArrayList<>(people));
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                String id = adapter.getItem(position).getId();
                // remove returns false for an id not chosen yet, so one tap toggles the attendee
                // in or out.
                if (!adapter.selected.remove(id)) {
                    adapter.selected.add(id);
                }
                adapter.notifyItemChanged(position);
            });
            RecyclerView list = findViewById(R.id.rv_participant_list);
            list.setAdapter(adapter);
            setOnClickListener(R.id.tv_participant_confirm, (dialog, view) -> confirm(dialog));
        }

        public Builder setTitle(String title) {
            return setText(R.id.tv_participant_title, title);
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void confirm(BaseDialog dialog) {
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            List<Map<String, String>> chosen = new ArrayList<>();
            // Rows are walked in list order, not tap order. With rows (3, A), (5, B), (9, C) and
            // taps on 9 then 3, the listener gets "A、C", "3、9" and
            // [{"id":"3","name":"A"},{"id":"9","name":"C"}].
            for (MeetingApplyDetailsBean person : adapter.getData()) {
                if (adapter.selected.contains(person.getId())) {
                    names.add(person.getName());
                    ids.add(person.getId());
                    // LinkedHashMap keeps "id" before "name" in each JSON object.
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("id", person.getId());
                    item.put("name", person.getName());
                    chosen.add(item);
                }
            }
            if (ids.isEmpty()) {
                ToastUtils.show(R.string.after_participant_hint);
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(dialog, String.join("、", names), String.join("、", ids),
                        GsonFactory.getSingletonGson().toJson(chosen));
            }
        }
    }

    /** One row an attendee, checked while chosen. */
    private static final class PersonAdapter extends BaseAdapter<MeetingApplyDetailsBean> {

        /**
         * Holds the chosen ids. Only the builder changes it.
         */
        private final List<String> selected = new ArrayList<>();

        PersonAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PersonHolder();
        }

        private final class PersonHolder extends ViewHolder {

            PersonHolder() {
                super(R.layout.participant_dialog_item);
            }

            @Override
            public void onBindView(int position) {
                CheckBox box = (CheckBox) itemView;
                box.setText(getItem(position).getName());
                // The box takes its state from selected, so the rebind after a tap keeps it in
                // step with the list.
                box.setChecked(selected.contains(getItem(position).getId()));
            }
        }
    }
}
