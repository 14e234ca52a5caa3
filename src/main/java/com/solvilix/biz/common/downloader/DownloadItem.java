/*
 * Describes one download: a target file path plus a private copy of the URLs it may come from.
 * getDirPath strips a leading drive, home or host prefix and returns the folder part ending in its
 * separator. getName returns the part after the last separator, and isFileExist asks the file
 * system whether the path exists.
 */
package com.solvilix.biz.common.downloader;

import com.solvilix.base.http.Model;

import app.util4.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadItem extends Model {

    private String mPath;
    private List<String> mUrlList;

    public DownloadItem(String path, List<String> urlList) {
        mPath = path;

        // A null list yields an empty one, but getUrlList hands out this internal list, so edits
        // made through it change the item.
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            mUrlList.addAll(urlList);
        }
    }

    /**
     * Returns null for a null path or an unparsable prefix. Example: "/data/a.apk" gets prefix 1
     * and last separator 5, giving "data/"; "C:\dir\a.txt" gets prefix 3 and returns "dir\".
     */
    public String getDirPath() {
        String path = mPath;
        if (path == null) {
            return null;
        }
        // length of the leading drive, home or host part; -1 marks an invalid path
        int prefixLength = -1;
        int length = path.length();
        if (length == 0) {
            prefixLength = 0;
        } else {
            char first = path.charAt(0);
            // A path starting with ':' keeps -1 and yields null.
            if (first != ':') {
                if (length == 1) {
                    if (first == '~') {
                        // Prefix 2 exceeds the length 1, so the final check returns "".
                        prefixLength = 2;
                    } else {
                        prefixLength = PathUtils.isSeparator(first) ? 1 : 0;
                    }
                } else if (first == '~') {
                    int slash = path.indexOf('/', 1);
                    int backslash = path.indexOf('\\', 1);
                    if (slash == -1 && backslash == -1) {
                        prefixLength = length + 1;
                    } else {
                        if (slash == -1) {
                            slash = backslash;
                        }
                        // The prefix runs through the first separator after '~': "~u/x/f" gives
                        // prefix 3 and the result "x/".
                        prefixLength = Math.min(slash, backslash == -1 ? slash : backslash) + 1;
                    }
                } else {
                    char second = path.charAt(1);
                    if (second == ':') {
                        char drive = Character.toUpperCase(first);
                        if (drive >= 'A' && drive <= 'Z') {
                            // "C:" and "C:x" take prefix 2, while "C:\x" takes 3; a non-letter
                            // before ':' keeps -1.
                            if (length == 2 || !PathUtils.isSeparator(path.charAt(2))) {
                                prefixLength = 2;
                            } else {
                                prefixLength = 3;
                            }
                        }
                    } else if (!PathUtils.isSeparator(first) || !PathUtils.isSeparator(second)) {
                        prefixLength = PathUtils.isSeparator(first) ? 1 : 0;
                    } else {
                        int slash = path.indexOf('/', 2);
                        int backslash = path.indexOf('\\', 2);
                        // Host form: "//host/a/f" gives prefix 7 and the result "a/"; a third
                        // separator at index 2, or no separator after the host, keeps -1.
                        if ((slash != -1 || backslash != -1) && slash != 2 && backslash != 2) {
                            if (slash == -1) {
                                slash = backslash;
                            }
                            prefixLength = Math.min(slash, backslash == -1 ? slash : backslash) + 1;
                        }
                    }
                }
            }
        }
        if (prefixLength < 0) {
            return null;
        }
        int lastSeparator = PathUtils.indexOfLastSeparator(path);
        return prefixLength < path.length() && lastSeparator >= 0
                ? path.substring(prefixLength, lastSeparator + 1) : "";
    }

    public String getName() {
        return mPath == null ? null : mPath.substring(PathUtils.indexOfLastSeparator(mPath) + 1);
    }

    public String getPath() {
        return mPath;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public boolean isFileExist() {
        // Unlike the getters above, a null path makes the File constructor throw
        // NullPointerException here.
        File file = new File(mPath);
        return file.exists();
    }

}
