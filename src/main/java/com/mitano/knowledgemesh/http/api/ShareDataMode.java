/*
 * Holds the values that describe a shareable item: goods, price and sale fields, article fields
 * such as title, cover and summary, and a page URL. It is a plain holder and does not implement
 * IRequestApi, so it has no path. Every field except isExtend is a String, so numbers and flags
 * must be turned into text before they are set.
 */
package com.mitano.knowledgemesh.http.api;

public  class ShareDataMode {
    private String shareBox;
    private String goodsId;
    private String goodsTypeId;
    private String open;
    /**
     * The only boolean field. Its accessors are isExtend() and setExtend(), and the setter name
     * drops the is prefix.
     */
    private boolean isExtend;
    /**
     * A String here, unlike the BigDecimal prices in SearchResultRestBean.OtherBean, so copying a
     * price across needs a conversion such as toPlainString.
     */
    private String price;
    private String saleType;
    private String unit;
    private String userType;

    private String title;
    private String cover;
    private String isCollect;
    private String articleType;
    private String articleId;
    private String artSummary;
    private String pageUrl;

    public String getArtSummary() {
        return artSummary;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getCover() {
        return cover;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getOpen() {
        return open;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getShareBox() {
        return shareBox;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isExtend() {
        return isExtend;
    }

    public void setArtSummary(String artSummary) {
        this.artSummary = artSummary;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * setExtend and the goods, goods type, open, price, sale type, unit and user type setters
     * return this for chaining. The article, cover, collect, page URL, share box and title setters
     * return void.
     */
    public ShareDataMode setExtend(boolean extend) {
        isExtend = extend;
        return  this;
    }

    public ShareDataMode setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return  this;
    }

    public ShareDataMode setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return  this;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public ShareDataMode setOpen(String open) {
        this.open = open;
        return  this;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public ShareDataMode setPrice(String price) {
        this.price = price;
        return  this;
    }

    public ShareDataMode setSaleType(String saleType) {
        this.saleType = saleType;
        return  this;
    }

    public void setShareBox(String shareBox) {
        this.shareBox = shareBox;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareDataMode setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public ShareDataMode setUserType(String userType) {
        this.userType = userType;
        return this;
    }
}
