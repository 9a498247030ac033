/*
 * Lists one bookshelf tab, keyed by a goods type id stored in the fragment arguments. newInstance
 * puts the type into the Bundle and request reads it back on every call, so the type survives the
 * fragment being recreated from its arguments. Each reply goes to onPage of ContentPageFragment
 * together with the page number it was requested for. Rows show the first album picture, the name
 * and the purchase time.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.BookshelfApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * A tab of MyBookActivity: the goods of one type on the user's bookshelf (1 books, 4 industry
 * reports, 5 meeting papers).
 */
public final class BookshelfFragment extends ContentPageFragment<BookshelfApi.BookshelfBean> {

    private static final String TYPE = "type";

    /**
     * type must not be null: putInt unboxes it, and null throws NullPointerException.
     */
    public static BookshelfFragment newInstance(Integer type) {
        BookshelfFragment fragment = new BookshelfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new BookshelfApi()
                        .setGoodsTypeId(String.valueOf(requireArguments().getInt(TYPE)))
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<BookshelfApi.BookshelfBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<BookshelfApi.BookshelfBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, BookshelfApi.BookshelfBean item) {
        ContentItem.bind(itemView, ContentItem.firstPic(item.getAlbumPics()), item.getGoodsName(), item.getBuyTime());
    }
}
