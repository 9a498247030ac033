package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitano.knowledgemesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the upload forms: a thumbnail with a delete button per picked picture, and
 * while fewer than the maximum are picked, a last "+" cell that asks for more.
 */
public final class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /** Clicks on the grid. */
    public interface OnItemClickListener {

        /** A picture was tapped. */
        void onItemClick(View v, int position);

        /** The "+" cell was tapped: the screen picks more pictures. */
        void openPicture();
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater inflater;
    private final ArrayList<LocalMedia> data;
    private int selectMax = 9;
    private boolean selectType;
    private OnItemClickListener listener;

    /**
     * The grid shows the given list itself (a copy of it when it is no ArrayList): callers change
     * it through {@link #getData()}.
     */
    public GridImageAdapter(Context context, List<LocalMedia> data) {
        inflater = LayoutInflater.from(context);
        this.data = data instanceof ArrayList ? (ArrayList<LocalMedia>) data : new ArrayList<>(data);
    }

    /** An ArrayList, as the picture selector's preview takes it. */
    public ArrayList<LocalMedia> getData() {
        return data;
    }

    /** Takes a picture out of the list; the caller tells the grid. */
    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
        }
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /** True for documents: taller cells that show the whole picture instead of a cropped one. */
    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
        if (selectType) {
            holder.imageView.getLayoutParams().height =
                    parent.getResources().getDimensionPixelSize(R.dimen.grid_image_document_height);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            Glide.with(holder.imageView).clear(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(R.drawable.grid_image_add);
            holder.deleteView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.openPicture();
                }
            });
            return;
        }
        holder.imageView.setScaleType(selectType ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        Glide.with(holder.imageView).load(data.get(position).getAvailablePath())
                .placeholder(R.color.common_window_background_color)
                .error(R.drawable.image_error_ic)
                .into(holder.imageView);
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(v -> delete(holder.getBindingAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, index);
            }
        });
    }

    /** Removes a picture; a full grid gets its "+" cell back. */
    private void delete(int position) {
        if (position == RecyclerView.NO_POSITION || position >= data.size()) {
            return;
        }
        boolean wasFull = data.size() >= selectMax;
        data.remove(position);
        notifyItemRemoved(position);
        if (wasFull && data.size() < selectMax) {
            notifyItemInserted(data.size());
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final ImageView deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteView = itemView.findViewById(R.id.iv_del);
        }
    }
}
