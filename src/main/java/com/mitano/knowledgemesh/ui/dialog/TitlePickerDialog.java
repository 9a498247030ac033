/*
 * Shows the title levels loaded from the server in the shared list layout and reports a tap with
 * its position and bean. The constructor does all the work: it sets up the layout, attaches a
 * PickTextAdapter given the current title text, and starts the request that fills both the titles
 * list and the adapter. setListener only stores the callback, which is read when a row is tapped.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ApplyTitleApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a title level (职称等级) from the server's list; the current one is marked. A pick
 * closes the dialog and goes to the listener.
 */
public final class TitlePickerDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int position, ApplyTitleApi.ApplyTitleBean title);
    }

    public static final class TitlePickerDialogBuilder extends BaseDialog.BaseDialogBuilder<TitlePickerDialogBuilder> {

        /**
         * Beans behind the adapter's rows in the same order, so a row position indexes this list;
         * it stays empty until the request succeeds, and there are no rows to tap before that.
         */
        private final List<ApplyTitleApi.ApplyTitleBean> titles = new ArrayList<>();
        private OnListener listener;

        /** The context is the screen, which owns the request and reports its failure. */
        public TitlePickerDialogBuilder(Context context, String selected) {
            super(context);
            setContentView(R.layout.list_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The shared list layout's title view is made visible and given the fixed title-level
            // string.
            setVisibility(R.id.tv_list_dialog_title, View.VISIBLE);
            setText(R.id.tv_list_dialog_title, getString(R.string.scholar_title_level));
            PickTextAdapter adapter = new PickTextAdapter(context, selected);
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                // Dismisses before calling back; the listener is read at tap time, so setListener
                // may come after construction.
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), position, titles.get(position));
                }
            });
            RecyclerView list = findViewById(R.id.rv_list_dialog_list);
            list.setAdapter(adapter);
            // The context is cast to LifecycleOwner and OnHttpListener, so it must be both or this
            // throws ClassCastException.
            EasyHttp.get((LifecycleOwner) context)
                    .api(new ApplyTitleApi())
                    .request(new HttpCallback<HttpData<List<ApplyTitleApi.ApplyTitleBean>>>((OnHttpListener<?>) context) {
                        @Override
                        public void onSucceed(HttpData<List<ApplyTitleApi.ApplyTitleBean>> data) {
                            // Names are built in bean order, so adapter position i is
                            // titles.get(i).
                            titles.addAll(data.getData());
                            List<String> names = new ArrayList<>();
                            for (ApplyTitleApi.ApplyTitleBean title : titles) {
                                names.add(title.getTitleName());
                            }
                            adapter.setData(names);
                        }
                    });
        }

        public TitlePickerDialogBuilder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
