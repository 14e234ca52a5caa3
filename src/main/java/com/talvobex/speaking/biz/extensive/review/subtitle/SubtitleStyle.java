/*
 * Holds the subtitle mode and selected index, starting at ALL and -1, plus fixed ARGB colors; the
 * background is the highlight hue at 0x33 alpha.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle;

import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient;

public class SubtitleStyle {
  public ExtensiveCoreClient.SubtitleMode subtitleMode = ExtensiveCoreClient.SubtitleMode.ALL;
  public int selectedIndex = -1;

  public final int textColor = 0xff2f2f31;
  public final int backgroundColor = 0x33ffd560;
  public final int highlightColor = 0xffffd560;
}
