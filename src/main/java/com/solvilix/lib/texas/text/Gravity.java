/*
 * Lists three gravity values, LEFT, RIGHT and CENTER, with no extra data.
 */
package com.solvilix.lib.texas.text;

public enum Gravity {
    LEFT, RIGHT, CENTER
}
