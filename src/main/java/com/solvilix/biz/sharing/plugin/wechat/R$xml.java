/*
 * Gives fixed int identifiers to five named XML resources; all share the upper bits 0x7f16, so
 * none equals any value in R$string.
 */
package com.solvilix.biz.sharing.plugin.wechat;

public final class R$xml {
    public static final int biz_law_provider_paths = 0x7f160000;
    public static final int biz_sharing_provider_config = 0x7f160001;
    public static final int biz_webview_provider_config = 0x7f160002;
    public static final int bugly_provider_paths = 0x7f160003;
    public static final int provider_paths = 0x7f160008;
}
