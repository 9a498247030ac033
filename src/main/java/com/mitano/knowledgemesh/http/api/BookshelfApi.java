/*
 * Asks for one page of owned goods of a single type. The three chained setters fill the request,
 * and each row of the answer parses into a BookshelfBean.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * One page of the signed-in user's bookshelf: the goods of one type that the user owns (1 books,
 * 4 industry reports, 5 meeting papers).
 */
public final class BookshelfApi implements IRequestApi {

    /**
     * All three parameters are Strings, so numbers go in as text, e.g.
     * setGoodsTypeId("4").setPageNo("2").setPageSize("20"); any field left unset stays null.
     */
    private String goodsTypeId;
    private String pageNo;
    private String pageSize;

    @Override
    public String getApi() {
        return "zw-goods/bookshelf/nf/getUserBookshelfList";
    }

    public BookshelfApi setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }

    public BookshelfApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public BookshelfApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** One owned goods. */
    public static final class BookshelfBean {

        /**
         * goodsId identifies the owned goods; buyTime is kept as the text the server sends.
         */
        private String goodsId;
        private String goodsName;
        private String albumPics;
        private String buyTime;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getAlbumPics() {
            return albumPics;
        }

        public String getBuyTime() {
            return buyTime;
        }
    }
}
