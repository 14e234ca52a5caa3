package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/** The /media/token reply, which holds the permit. */
public class MediaTokenWrapper extends Model {
    public MediaToken token;
}
