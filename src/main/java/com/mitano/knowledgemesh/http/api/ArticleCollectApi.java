/*
 * Adds or removes a collected item. Both the endpoint and the body encoding depend on the int
 * type, which @HttpIgnore keeps out of the request. Type 1 goes to the information service's
 * addOrDelCollect path, and types 2 and 3 go to the goods service's updateUserCollect path. Call
 * setType before sending, since both getApi and getBodyType read it.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpIgnore;

/**
 *    desc   : 文章收藏
 */
public final class ArticleCollectApi implements IRequestApi, IRequestBodyType {
    private String action;
    private String articleId;
    private String articleType;
    private String bookId;
    private String goodsTypeId;
    @HttpIgnore
    private int type;

    @Override
    public String getApi() {
        switch (type) {
            case 1:
                return "zw-information/articleCollect/addOrDelCollect";
            case 2:
            case 3:
                return "zw-goods/goodsCollect/nf/updateUserCollect";
            default:
                return "";
        }
    }

    @Override
    public @NonNull BodyType getBodyType() {
        // Only type 2 is sent as a form; types 1 and 3, and any other value, are sent as JSON. For
        // example, type 3 uses the goods path with a JSON body, while type 2 uses the same path
        // with a form body.
        if (type == 2) {
            return BodyType.FORM;
        } else {
            return BodyType.JSON;
        }
    }


    public ArticleCollectApi setAction(String action) {
        this.action = action;
        return this;
    }

    public ArticleCollectApi setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public ArticleCollectApi setArticleType(String articleType) {
        this.articleType = articleType;
        return this;
    }

    public ArticleCollectApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public ArticleCollectApi setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }

    public ArticleCollectApi setType(int type) {
        this.type = type;
        return this;
    }

}
