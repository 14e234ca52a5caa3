/*
 * Contract that supplies a cache directory for a Context as an rx Observable.
 */
package storage.file;

import android.content.Context;

import java.io.File;

import rx.Observable;

public interface CacheFileProvider {

    Observable<File> getCacheDir(Context context);

}
