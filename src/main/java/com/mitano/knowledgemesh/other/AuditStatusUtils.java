package com.mitano.knowledgemesh.other;

import com.mitano.knowledgemesh.http.api.GetUserDetailsApi;

/**
 * The review state of a loaded scholar profile ("0" pending, "1" passed, "2" rejected).
 */
public final class AuditStatusUtils {

    private AuditStatusUtils() {}

    /** Whether the profile's audit status is the given one. */
    public static boolean hasAuditStatus(GetUserDetailsApi.GetUserDetailsApiBean.DetailBean detail, String status) {
        return status.equals(detail.getScholarBaseInfo().getAuditStatus());
    }
}
