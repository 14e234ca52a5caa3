/*
 * Empty FileProvider subclass with one constant, DEFAULT_FLAG, equal to zero.
 */
package com.solvilix.lib.appupdater;

import androidx.core.content.FileProvider;

public class UpdateApkFileProvider extends FileProvider {

  public static final int DEFAULT_FLAG = 0;
}
