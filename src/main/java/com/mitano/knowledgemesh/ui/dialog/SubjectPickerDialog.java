/*
 * Builds a two-column subject picker whose data comes from two server requests. The constructor
 * loads the first level once, and each tap on a first-level row calls loadLevelTwo, which loads
 * that row's second level into the right column. levelOnes and levelTwos hold the beans behind the
 * adapters' rows, so a tapped position maps back to a bean, and levelOne remembers the current
 * first-level choice. A tap in the right column dismisses the dialog and reports both names and
 * both ids as strings.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ApplyLeftApi;
import com.mitano.knowledgemesh.http.api.ApplyRightApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a subject field (学科领域) on two levels from the server's research fields: the first
 * level on the left, the second level of the chosen one on the right. A second-level pick closes
 * the dialog and goes to the listener.
 */
public final class SubjectPickerDialog {

    /** The pick: both levels' names, then both levels' codes. */
    public interface OnListener {
        void onSelected(BaseDialog dialog, String levelOneName, String levelTwoName, String levelOneCode, String levelTwoCode);
    }

    public static final class SubjectPickerDialogBuilder extends BaseDialog.BaseDialogBuilder<SubjectPickerDialogBuilder> {

        /**
         * Filled by the first request; positions in oneAdapter index this list.
         */
        private final List<ApplyLeftApi.ApplyLeftBean.ResearchOneListDTO> levelOnes = new ArrayList<>();
        /**
         * Filled only in a loadLevelTwo reply; positions in twoAdapter index this list.
         */
        private final List<ApplyRightApi.ApplyLeftBean.ResearchTwoListDTO> levelTwos = new ArrayList<>();
        private final PickTextAdapter oneAdapter;
        private final PickTextAdapter twoAdapter;
        /**
         * Set on each first-level tap. The right column only gets rows in a reply that matched
         * this field, so a second-level tap always finds it set.
         */
        private ApplyLeftApi.ApplyLeftBean.ResearchOneListDTO levelOne;
        private OnListener listener;

        /** The context is the screen, which owns the requests and reports their failures. */
        public SubjectPickerDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.subject_picker_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            oneAdapter = new PickTextAdapter(context, null);
            oneAdapter.setOnItemClickListener((recyclerView, itemView, position) -> loadLevelTwo(levelOnes.get(position)));
            twoAdapter = new PickTextAdapter(context, null);
            twoAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                ApplyRightApi.ApplyLeftBean.ResearchTwoListDTO levelTwo = levelTwos.get(position);
                // Dismisses before calling back; the ids go out as decimal strings, e.g. id 12
                // becomes "12".
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), levelOne.getSubjectName(), levelTwo.getSubjectName(),
                            String.valueOf(levelOne.getId()), String.valueOf(levelTwo.getId()));
                }
            });
            ((RecyclerView) findViewById(R.id.rv_subject_picker_one)).setAdapter(oneAdapter);
            ((RecyclerView) findViewById(R.id.rv_subject_picker_two)).setAdapter(twoAdapter);
            // The context is cast to LifecycleOwner and OnHttpListener, so it must be both or this
            // line throws ClassCastException.
            EasyHttp.get((LifecycleOwner) context)
                    .api(new ApplyLeftApi())
                    .request(new HttpCallback<HttpData<ApplyLeftApi.ApplyLeftBean>>((OnHttpListener<?>) context) {
                        @Override
                        public void onSucceed(HttpData<ApplyLeftApi.ApplyLeftBean> data) {
                            // Appended to an empty list, since the constructor sends this request
                            // only once.
                            levelOnes.addAll(data.getData().getResearchOneList());
                            List<String> names = new ArrayList<>();
                            for (ApplyLeftApi.ApplyLeftBean.ResearchOneListDTO item : levelOnes) {
                                names.add(item.getSubjectName());
                            }
                            oneAdapter.setData(names);
                        }
                    });
        }

        public SubjectPickerDialogBuilder setTitle(String title) {
            return setText(R.id.tv_subject_picker_title, title);
        }

        public SubjectPickerDialogBuilder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /** Marks the first level and lists its second level on the right. */
        private void loadLevelTwo(ApplyLeftApi.ApplyLeftBean.ResearchOneListDTO item) {
            levelOne = item;
            oneAdapter.setSelected(item.getSubjectName());
            // Clears the right column at once so that rows of the previous first level can't be
            // tapped while the new request is in flight, where they would be paired with the new
            // levelOne.
            levelTwos.clear();
            twoAdapter.setData(new ArrayList<>());
            EasyHttp.get((LifecycleOwner) getContext())
                    .api(new ApplyRightApi().setPrevSubjectId(String.valueOf(item.getId())))
                    .request(new HttpCallback<HttpData<ApplyRightApi.ApplyLeftBean>>((OnHttpListener<?>) getContext()) {
                        @Override
                        public void onSucceed(HttpData<ApplyRightApi.ApplyLeftBean> data) {
                            // Drops a late reply: if another first-level row was tapped in the
                            // meantime, levelOne has moved on. E.g. tap A then B; A's reply
                            // arrives after levelOne became B and is ignored.
                            if (levelOne != item) {
                                return;
                            }
                            // Cleared again because two taps on the same row send two requests
                            // with the same bean, and both replies pass the check above; without
                            // this the rows would appear twice.
                            levelTwos.clear();
                            levelTwos.addAll(data.getData().getResearchTwoList());
                            List<String> names = new ArrayList<>();
                            for (ApplyRightApi.ApplyLeftBean.ResearchTwoListDTO two : levelTwos) {
                                names.add(two.getSubjectName());
                            }
                            twoAdapter.setData(names);
                        }
                    });
        }
    }
}
