package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The first level of the baike classification: content.perClaOneList of {code, name}; a code goes
 * back as HomeBaiKeApi's levelOneCodes.
 */
public final class PerClassificationLeftApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/periodicalClassification/nf/levelOneList";
    }

    public static final class PerClassificationLeftBean {

        private List<PerClaOneListBean> perClaOneList;

        public List<PerClaOneListBean> getPerClaOneList() {
            return perClaOneList;
        }

        /** One first-level class. */
        public static final class PerClaOneListBean {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
