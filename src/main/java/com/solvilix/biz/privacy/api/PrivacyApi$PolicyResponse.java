package com.solvilix.biz.privacy.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class PrivacyApi$PolicyResponse extends Model {

    /**
     * Since policies compare by route, entries here that share a route count as duplicates.
     */
    public List<PrivacyApi$Policy> objects;
}
