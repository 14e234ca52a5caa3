/*
 * Holds the one PolicyStorage built from a context. The public static instance is filled lazily by
 * callers under a lock on this class, as CustomUrlSpan does.
 */
package com.solvilix.biz.privacy;

import android.content.Context;

/**
 * 协议的存储机制:
 * 有扩展盘的时候，优先从扩展盘内的路径存储,没有扩展盘的情况下默认使用assets里的
 * 但是对应的uri是另外的,这个时候还得采用文件存在检测
 */
public class PolicyManager {
    public static PolicyManager instance;
    public PolicyStorage storage;

    public PolicyManager(Context context) {
        storage = new PolicyStorage(context);
    }

}
