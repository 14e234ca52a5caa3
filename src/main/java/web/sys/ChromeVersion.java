package web.sys;

import java.util.regex.Pattern;

public class ChromeVersion {

  /**
   * 系统 webview 的 chromium 版本
   */
  public static String chromeVersion;

  /**
   * Matches the Chrome token of a user agent, such as Chrome/1.2.3.
   */
  public static final Pattern chromePattern = Pattern.compile("Chrome/\\d+(.\\d+)*");
}
