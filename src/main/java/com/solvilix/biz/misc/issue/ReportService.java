/*
 * Holds the report endpoint; the activity lazily creates the shared instance on the first report.
 */
package com.solvilix.biz.misc.issue;

import api.ApiProviderBase;

public class ReportService extends ApiProviderBase {

    public static ReportService sInstance;

    public final ReportApi api;

    public ReportService(ReportApi api) {
        this.api = api;
    }
}
