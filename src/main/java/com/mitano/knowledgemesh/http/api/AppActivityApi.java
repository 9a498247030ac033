/*
 * Fetches the list of app activity entries; the request takes no parameters, and the answer parses
 * into AppActivityBean, whose list holds one ListDTO per entry.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : app 活动弹层
 */
public final class AppActivityApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-public/appActivity/list";
    }

    public static final class AppActivityBean {

        /**
         * Null when the answer has no list, so check it before iterating.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static final class ListDTO {

            /**
             * picImg holds the entry's image; reName, fieldTwo and fieldThree are text fields read
             * as they come.
             */
            private String picImg;
            private String reName;
            private String fieldTwo;
            private String fieldThree;

            public String getPicImg() {
                return picImg;
            }

            public String getReName() {
                return reName;
            }

            public String getFieldTwo() {
                return fieldTwo;
            }

            public String getFieldThree() {
                return fieldThree;
            }
        }
    }
}
