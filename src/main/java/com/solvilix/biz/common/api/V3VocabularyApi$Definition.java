/*
 * A word's definitions as two lists of Def entries, each with part of speech and text.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 释义
 */
public class V3VocabularyApi$Definition extends Model {

  public List<V3VocabularyApi$Def> cn;

  public List<V3VocabularyApi$Def> en;
}
