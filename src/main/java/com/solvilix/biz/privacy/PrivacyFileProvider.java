/*
 * FileProvider subclass with no added code; all of its behavior comes from androidx FileProvider.
 */
package com.solvilix.biz.privacy;

import androidx.core.content.FileProvider;

public class PrivacyFileProvider extends FileProvider {
}
