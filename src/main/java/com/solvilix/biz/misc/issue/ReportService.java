package com.solvilix.biz.misc.issue;

import service.BaseService;

public class ReportService extends BaseService {

    /**
     * Set on first use by WordIssueActivity while holding the lock on this class.
     */
    public static ReportService sInstance;

    public final ReportApi api;

    public ReportService(ReportApi api) {
        this.api = api;
    }
}
