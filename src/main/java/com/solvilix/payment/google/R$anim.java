/*
 * Maps each animation resource name to the int id that platform calls such as
 * AnimationUtils.loadAnimation look up in the packaged resource table at run time. The 47
 * constants form one contiguous block, 0x7f010000 through 0x7f01002e, and their ids rise in the
 * alphabetical order of their names. The class holds no state or behaviour, and its final fields
 * can only be read.
 */
package com.solvilix.payment.google;

/**
 * Each field is public static final int with a constant initialiser, so it is a compile-time
 * constant that javac copies into every class that reads it. A changed value here reaches other
 * classes only after they are recompiled as well.
 */
public final class R$anim {
  /**
   * A resource id packs three parts: the package in the top byte (0x7f), the resource type in the
   * next byte (0x01 for every entry here) and the entry index in the low 16 bits. So 0x7f010000 is
   * entry 0 of this type.
   */
  public static final int abc_fade_in = 0x7f010000;
  
  public static final int abc_fade_out = 0x7f010001;
  
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  
  public static final int abc_popup_enter = 0x7f010003;
  
  public static final int abc_popup_exit = 0x7f010004;
  
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  
  public static final int abc_slide_in_bottom = 0x7f010006;
  
  public static final int abc_slide_in_top = 0x7f010007;
  
  public static final int abc_slide_out_bottom = 0x7f010008;
  
  public static final int abc_slide_out_top = 0x7f010009;
  
  public static final int abc_tooltip_enter = 0x7f01000a;
  
  public static final int abc_tooltip_exit = 0x7f01000b;
  
  public static final int anim_indicator_wrapper_rotate = 0x7f01000c;
  
  public static final int biz_anim_bottom_down = 0x7f01000d;
  
  public static final int biz_anim_bottom_up = 0x7f01000e;
  
  public static final int biz_anim_solvilix_share_dialog_enter = 0x7f01000f;
  
  public static final int biz_anim_solvilix_share_dialog_exit = 0x7f010010;
  
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;
  
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;
  
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;
  
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;
  
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;
  
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;
  
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;
  
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;
  
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;
  
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;
  
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;
  
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;
  
  public static final int design_bottom_sheet_slide_in = 0x7f01001d;
  
  public static final int design_bottom_sheet_slide_out = 0x7f01001e;
  
  public static final int design_snackbar_in = 0x7f01001f;
  
  public static final int design_snackbar_out = 0x7f010020;
  
  public static final int fragment_fast_out_extra_slow_in = 0x7f010021;
  
  /**
   * The four linear_indeterminate entries take consecutive indices 0x22 to 0x25. Each is its own
   * resource, so look each one up by name rather than by an offset from a neighbouring id.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f010022;
  
  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010023;
  
  public static final int linear_indeterminate_line2_head_interpolator = 0x7f010024;
  
  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010025;
  
  public static final int m3_bottom_sheet_slide_in = 0x7f010026;
  
  public static final int m3_bottom_sheet_slide_out = 0x7f010027;
  
  public static final int m3_motion_fade_enter = 0x7f010028;
  
  public static final int m3_motion_fade_exit = 0x7f010029;
  
  public static final int m3_side_sheet_slide_in = 0x7f01002a;
  
  public static final int m3_side_sheet_slide_out = 0x7f01002b;
  
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002c;
  
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002d;
  
  /**
   * This is the last entry, index 0x2e (46), which together with entry 0 gives the 47 ids of this
   * type.
   */
  public static final int mtrl_card_lowers_interpolator = 0x7f01002e;
}
