/*
 * Holds three boolean resource ids of type 0x05, and they are not contiguous: 0x0004 follows
 * 0x0001.
 */
package com.solvilix.payment.google;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;
  
  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
  
  public static final int mtrl_btn_textappearance_all_caps = 0x7f050004;
}
