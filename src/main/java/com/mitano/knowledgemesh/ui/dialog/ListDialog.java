package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of texts to pick one from. A pick closes the dialog and goes to the listener. Without
 * setList it lists the pay channels, Alipay at 0 and WeChat at 1, as the order screens use it
 * under a price title.
 */
public final class ListDialog {

    /** A pick: its position in the list and its text. */
    public interface OnListener {
        void onSelected(BaseDialog dialog, int position, String text);
    }

    /** A pick by its position alone. */
    public interface OnPositionListener {
        void onSelected(BaseDialog dialog, int position);
    }

    public static final class ListDialogBuilder extends BaseDialog.BaseDialogBuilder<ListDialogBuilder> {

        private final PickTextAdapter adapter;
        private OnListener listener;

        public ListDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.list_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            adapter = new PickTextAdapter(context, null);
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), position, adapter.getItem(position));
                }
            });
            adapter.setData(new ArrayList<>(Arrays.asList(
                    getString(R.string.order_type_alipay), getString(R.string.order_type_wechat))));
            RecyclerView list = findViewById(R.id.rv_list_dialog_list);
            list.setAdapter(adapter);
        }

        public ListDialogBuilder setTitle(CharSequence title) {
            setVisibility(R.id.tv_list_dialog_title, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return setText(R.id.tv_list_dialog_title, title);
        }

        /** The texts to list; the one equal to selected is marked. */
        public ListDialogBuilder setList(List<String> list, String selected) {
            adapter.setSelected(selected);
            adapter.setData(new ArrayList<>(list));
            return this;
        }

        public ListDialogBuilder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public ListDialogBuilder setListener(OnPositionListener listener) {
            this.listener = (dialog, position, text) -> listener.onSelected(dialog, position);
            return this;
        }
    }
}
