/*
 * Lists service contacts read from a bundled raw JSON resource and dials a contact's number when
 * its phone view is tapped. readServiceArray turns the raw file into a JSONArray, and
 * loadCallCenterList maps each element to a CallCenterBean of name, phone and time. initData then
 * feeds that list to the adapter, relying on initView having already found the RecyclerView.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.CallCenterBean;

import com.mitano.base.BaseAdapter;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.SpacingItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.mitano.knowledgemesh.ui.adapter.CallCenterAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallCenterActivity extends BaseActivity implements BaseAdapter.OnChildClickListener {

    private RecyclerView recyclerView;

    private CallCenterAdapter adapter;

    /**
     * Reads the whole raw service file into memory in 512-byte chunks and parses it as a JSON
     * array. Any read or parse error gives null instead of an exception, so callers must check for
     * it.
     */
    public static JSONArray readServiceArray(Context context) {
        try {
            InputStream is = context.getResources().openRawResource(R.raw.service);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            is.close();
            return new JSONArray(bos.toString());
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Returns null if the file cannot be read or parsed, or if any element is not an object or
     * lacks a name, phone or time. A single bad entry discards the whole list, which is sized up
     * front from the array length.
     */
    public static List<CallCenterBean> loadCallCenterList(Context context) {
        try {
            JSONArray jsonArray = readServiceArray(context);
            if (jsonArray == null) {
                return null;
            }
            int len = jsonArray.length();
            List<CallCenterBean> list = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(new CallCenterBean(
                        jsonObject.getString("name"),
                        jsonObject.getString("phone"),
                        jsonObject.getString("time")
                        )
                );
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_center;
    }

    @Override
    public void initData() {
        adapter = new CallCenterAdapter(getContext());
        // Only clicks on the cll_center_phone child reach onChildClick; taps elsewhere in a row do
        // nothing here.
        adapter.setOnChildClickListener(R.id.cll_center_phone, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12.0F), false));
        // The list is loaded from the resource synchronously on this thread, and it may be null
        // when loading failed.
        adapter.setData(loadCallCenterList(getContext()));
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_list);
        setTitle(getString(R.string.mine_service));
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Hands the tapped contact's stored phone text to PhoneUtils.dial unchanged.
        PhoneUtils.dial(adapter.getItem(position).getPhone());
    }
}
