/*
 * Holds a single array resource id, 0x7f030002, under type byte 0x03.
 */
package com.solvilix.payment.google;

public final class R$array {
  public static final int color_biz_faq_number_color_list = 0x7f030002;
}
