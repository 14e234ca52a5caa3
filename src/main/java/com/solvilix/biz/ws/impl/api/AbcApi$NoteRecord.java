/*
 * Plain data holder: a vocab id with an exists flag, marked @Keep so shrinking keeps it.
 */
package com.solvilix.biz.ws.impl.api;

import androidx.annotation.Keep;

@Keep
public class AbcApi$NoteRecord {
	public boolean exists;
	public String vocabId;
}
