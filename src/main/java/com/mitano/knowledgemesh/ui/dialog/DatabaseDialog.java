/*
 * Lets the user mark any number of database names from a list the server sends and returns them as
 * one string joined by ",". The builder seeds NameAdapter's marked list from the current string,
 * requests the names through EasyHttp and fills the adapter when they arrive. A row tap toggles
 * that name in the shared marked list and rebinds the row, and the confirm button walks the
 * adapter's rows to build the result. NameAdapter only reads the marked list to colour rows; the
 * builder is the only code that changes it.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetDataBaseApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the databases a journal is indexed in from the server's list: a tap marks or unmarks a
 * name, the confirm button hands the marked names, joined by ",", to the listener.
 */
public final class DatabaseDialog {

    /** The marked names, joined by "," ("" when none). */
    public interface OnListener {
        void onSelected(BaseDialog dialog, String coreName);
    }

    public static final class DatabaseDialogBuilder extends BaseDialog.BaseDialogBuilder<DatabaseDialogBuilder> {

        private final NameAdapter adapter;
        private OnListener listener;

        /** The context is the screen, which owns the request; current is the names marked first. */
        public DatabaseDialogBuilder(Context context, String current) {
            super(context);
            setContentView(R.layout.database_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            adapter = new NameAdapter(context);
            if (!TextUtils.isEmpty(current)) {
                // Names are split on "," with no trimming, so "A, B" marks "A" and " B". A marked
                // name the server never lists stays here but is dropped at confirm.
                adapter.marked.addAll(Arrays.asList(current.split(",")));
            }
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                String name = adapter.getItem(position);
                // remove returns false when the name was not marked, so one tap toggles: a marked
                // name is unmarked, any other is added.
                if (!adapter.marked.remove(name)) {
                    adapter.marked.add(name);
                }
                // Rebinds only this row so its colour follows the new state.
                adapter.notifyItemChanged(position);
            });
            ((RecyclerView) findViewById(R.id.rv_database_dialog_list)).setAdapter(adapter);
            setOnClickListener(R.id.btn_database_dialog_confirm, (dialog, view) -> {
                List<String> names = new ArrayList<>();
                // Walking the adapter's rows rather than the marked list gives the result in
                // server order and leaves out unknown names. With rows [B, C, A] and current
                // "A,B", an untouched confirm gives "B,A".
                for (String name : adapter.getData()) {
                    if (adapter.marked.contains(name)) {
                        names.add(name);
                    }
                }
                // The dialog closes before the listener runs, so the listener cannot keep it open.
                dismiss();
                if (listener != null) {
                    listener.onSelected(dialog, TextUtils.join(",", names));
                }
            });
            // The context is cast to both LifecycleOwner and OnHttpListener, so it must implement
            // both, and the request is tied to its lifecycle.
            EasyHttp.get((LifecycleOwner) context)
                    .api(new GetDataBaseApi())
                    .request(new HttpCallback<HttpData<GetDataBaseApi.GetDataBaseBean>>((OnHttpListener<?>) context) {
                        @Override
                        public void onSucceed(HttpData<GetDataBaseApi.GetDataBaseBean> data) {
                            List<String> names = new ArrayList<>();
                            for (GetDataBaseApi.GetDataBaseBean.DbListBean db : data.getData().getDbList()) {
                                names.add(db.getDbName());
                            }
                            // Replaces the rows with the server's names in the server's order.
                            // Marks set earlier remain, so the matching rows show as marked when
                            // they bind.
                            adapter.setData(names);
                        }
                    });
        }

        public DatabaseDialogBuilder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /** One row per name, the marked ones in the accent colour. */
    private static final class NameAdapter extends BaseAdapter<String> {

        /**
         * Holds the names as passed in or tapped, in that order. Only the builder changes it.
         */
        private final List<String> marked = new ArrayList<>();

        NameAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NameHolder();
        }

        private final class NameHolder extends ViewHolder {

            NameHolder() {
                super(R.layout.list_dialog_item);
            }

            @Override
            public void onBindView(int position) {
                TextView text = (TextView) itemView;
                text.setText(getItem(position));
                text.setTextColor(ContextCompat.getColor(getContext(), marked.contains(getItem(position))
                        ? R.color.common_confirm_text_color : R.color.common_text_color));
            }
        }
    }
}
