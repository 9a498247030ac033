/*
 * Sends a word to look up and parses the answer into GetDictionariesBean, a list of ContentBean
 * entries that each carry one text.
 */
package com.mitano.knowledgemesh.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 词典查询
 */
public final class GetDictionariesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-public/dictionary/nf/search";
    }

    /** The looked-up word. */
    private String word;

    /**
     * Chained; the word stays null until this is called.
     */
    public GetDictionariesApi setWord(String word) {
        this.word = word;
        return this;
    }

    public static final class GetDictionariesBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static final class ContentBean {

            /**
             * abstract is a Java keyword, so the field takes another name and this annotation maps
             * the JSON key to it.
             */
            @SerializedName("abstract")
            private String abstractX;

            public String getAbstractX() {
                return abstractX;
            }
        }
    }
}
