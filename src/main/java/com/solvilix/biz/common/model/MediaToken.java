package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/** An upload permit from /media/token: where the file goes, the temporary keys, and the upload callback. */
public class MediaToken extends Model {
    public String key;
    public String bucket;
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String callbackUrl;
    public String callbackBody;
    public String callbackContentType;
}
