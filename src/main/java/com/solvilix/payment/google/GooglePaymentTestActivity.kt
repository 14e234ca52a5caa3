package com.solvilix.payment.google

import android.app.Activity

/**
 * Screen for trying Play Billing by hand; ToastLogRunnable shows its messages over it.
 */
class GooglePaymentTestActivity : Activity()
