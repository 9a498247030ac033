package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The region tree of delivery addresses: provinces, their cities, areas and towns, each with a
 * name and a numeric code.
 */
public final class MineAddressRegionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/sysUserAddress/regionList";
    }

    /** One region with the regions under it (none below a town). */
    public static final class MineAddressRegionBean {

        private String code;
        private String name;
        private List<MineAddressRegionBean> children;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<MineAddressRegionBean> getChildren() {
            return children;
        }
    }
}
