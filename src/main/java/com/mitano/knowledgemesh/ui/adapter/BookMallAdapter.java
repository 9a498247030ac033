/*
 * Binds each book from BookMallListApi into a content_grid_item cell through ContentItem. The
 * first album picture is the cover, and a formatted price is the line below.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.BookMallListApi;

/**
 * The book mall's books in a grid: cover, title and price.
 */
public final class BookMallAdapter extends BaseAdapter<BookMallListApi.BookMallListBean> {

    public BookMallAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_grid_item) {

            @Override
            public void onBindView(int position) {
                BookMallListApi.BookMallListBean item = getItem(position);
                // getPrice is used when set, else getMin; a null or zero price shows the free
                // label, others two decimals, so 12.5 shows 12.50.
                ContentItem.bind(itemView, ContentItem.firstPic(item.getAlbumPics()), item.getTitle(),
                        ContentItem.price(getContext(), item.getPrice() != null ? item.getPrice() : item.getMin()));
            }
        };
    }
}
