/*
 * Describes a paged request for the IRequestApi library. getApi gives the endpoint path, and
 * pageNo and pageSize are set through setters that return the request so the calls can be chained.
 * MineCourseBean holds one returned course: the article and goods ids, plus the title, cover,
 * publisher and hours as text.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * One page of the signed-in user's courses.
 */
public final class MineCourseApi implements IRequestApi {

    private int pageNo;
    private int pageSize;

    @Override
    public String getApi() {
        return "zw-information/articleUserCore/nf/getUserCurriculumList";
    }

    /**
     * There is no range check, so a page number of zero or below is kept as given.
     */
    public MineCourseApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Like setPageNo, this returns the same request, so both setters can be chained in any order.
     */
    public MineCourseApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** A course: the article that describes it and the goods that sells it. */
    public static final class MineCourseBean {

        private String articleId;
        private String goodsId;
        private String title;
        private String cover;
        private String publisher;
        /**
         * This is kept as the server's text and is never parsed into a number.
         */
        private String totalHours;

        public String getArticleId() {
            return articleId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getTotalHours() {
            return totalHours;
        }
    }
}
