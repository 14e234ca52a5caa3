/*
 * Payment entry activity that adds nothing to its base class.
 */
package com.talvobex.speaking.wxapi;

import com.solvilix.biz.payment.activity.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
