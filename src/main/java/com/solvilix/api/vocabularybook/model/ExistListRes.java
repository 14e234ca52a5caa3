/*
 * Response wrapper holding a list of Exist entries, one per checked word.
 */
package com.solvilix.api.vocabularybook.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
/**
 * 生词表生词列表
 */
public class ExistListRes {
    public List<Exist> objects;
}
