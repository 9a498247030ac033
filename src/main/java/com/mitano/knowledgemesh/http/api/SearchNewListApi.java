/*
 * Requests a list of article review records filtered by a type value, and defines the bean each
 * record is read into. The caller sets type through a chained setter, and getApi gives the fixed
 * path the client calls. SearchNewListBean holds one article's authorship, journal and audit
 * details. Each of its setters returns the bean, so a record can also be built in code by
 * chaining.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * @description: 搜索新的审核列表
 */
public final class SearchNewListApi implements IRequestApi {
    /**
     * The only field of the request, so it is the only parameter sent; it stays null when left
     * unset.
     */
    private String type;

    public SearchNewListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "zw-information/adminInfo/getnewList";
    }



    /**
     * Each setter returns this, so a record can be built in one expression such as new
     * SearchNewListBean().setArtId("1").setTitle("t").
     */
    public final static class SearchNewListBean {

            private String auditStatusTime;
            private String artId;
            private String communicationAuthor;
            private String companyId;
            private String createUser;
            private String createUserName;
            private String firstAuthor;
            /**
             * Journal year, volume and term are Strings, so sort them numerically only after
             * parsing; as text, "12" sorts before "9".
             */
            private String journalsTerm;
            private String journalsVolume;
            private String journalsYear;
            private String perName;
            private String source;
            private String title;
            /**
             * Boxed Integer, so it may be null and must be checked before unboxing into an int.
             */
            private Integer userType;
            /**
             * Null until setOtherNames runs, so check it before iterating.
             */
            private List<String> otherNames;

            public String getAuditStatusTime() {
            return auditStatusTime;
        }

            public String getArtId() {
            return artId;
        }

            public String getCommunicationAuthor() {
            return communicationAuthor;
        }

            public String getCompanyId() {
            return companyId;
        }

            public String getCreateUser() {
            return createUser;
        }

            public String getCreateUserName() {
            return createUserName;
        }

            public String getFirstAuthor() {
            return firstAuthor;
        }

            public String getJournalsTerm() {
            return journalsTerm;
        }

            public String getJournalsVolume() {
            return journalsVolume;
        }

            public String getJournalsYear() {
            return journalsYear;
        }

            public String getPerName() {
            return perName;
        }

            public String getSource() {
            return source;
        }

            public String getTitle() {
            return title;
        }

            public Integer getUserType() {
            return userType;
        }

            /**
             * Returns the stored list itself, so changes made through it show up in this bean.
             */
            public List<String> getOtherNames() {
            return otherNames;
        }

            public SearchNewListBean setAuditStatusTime(String auditStatusTime) {
            this.auditStatusTime = auditStatusTime;
            return this;
        }

            public SearchNewListBean setArtId(String artId) {
            this.artId = artId;
            return this;
        }

            public SearchNewListBean setCommunicationAuthor(String communicationAuthor) {
            this.communicationAuthor = communicationAuthor;
            return this;
        }

            public SearchNewListBean setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

            public SearchNewListBean setCreateUser(String createUser) {
            this.createUser = createUser;
            return this;
        }

            public SearchNewListBean setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
            return this;
        }

            public SearchNewListBean setFirstAuthor(String firstAuthor) {
            this.firstAuthor = firstAuthor;
            return this;
        }

            public SearchNewListBean setJournalsTerm(String journalsTerm) {
            this.journalsTerm = journalsTerm;
            return this;
        }

            public SearchNewListBean setJournalsVolume(String journalsVolume) {
            this.journalsVolume = journalsVolume;
            return this;
        }

            public SearchNewListBean setJournalsYear(String journalsYear) {
            this.journalsYear = journalsYear;
            return this;
        }

            public SearchNewListBean setPerName(String perName) {
            this.perName = perName;
            return this;
        }

            public SearchNewListBean setSource(String source) {
            this.source = source;
            return this;
        }

            public SearchNewListBean setTitle(String title) {
            this.title = title;
            return this;
        }

            public SearchNewListBean setUserType(Integer userType) {
            this.userType = userType;
            return this;
        }

            public SearchNewListBean setOtherNames(List<String> otherNames) {
            this.otherNames = otherNames;
            return this;
        }
    }

}
