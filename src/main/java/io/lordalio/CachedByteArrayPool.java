/*
 * Keeps released byte arrays in per-length buckets so that later requests of the same length reuse
 * them instead of allocating, and drops them under memory pressure. put and get adjust
 * currentSize, which trim and evictHalf also lower; the other counters only accumulate byte totals
 * for statistics. put, get and trim synchronize on the pool.
 */
package io.lordalio;

import android.content.ComponentCallbacks2;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import androidx.collection.SparseArrayCompat;
import pool.ByteArrayPool;

public class CachedByteArrayPool implements ByteArrayPool {

    public final String poolName;
    /**
     * Keys are exact array lengths; arrays in a HashSet compare by identity, so one instance is
     * stored at most once, while arrays with equal content are kept separately.
     */
    public final SparseArrayCompat<Set<byte[]>> items = new SparseArrayCompat<>(10);

    public final int sizeLimit;
    public int currentSize;
    public int gets = 0, puts = 0, misses = 0, lostToEviction = 0, reuses = 0, freed = 0;

    public CachedByteArrayPool(String poolName, int sizeLimit) {
        this.poolName = poolName;
        this.sizeLimit = sizeLimit;
        this.currentSize = 0;
    }

    @Override
    public synchronized void put(byte[] value) {
        puts += value.length;
        int length = value.length;
        Set<byte[]> set = items.get(length);
        if (set == null) {
            set = new HashSet<>();
            items.put(length, set);
        }
        // The limit is checked before adding, so the pool can exceed it by one array: with
        // sizeLimit 100 and currentSize 90, a 64-byte put raises currentSize to 154.
        if (currentSize < sizeLimit) {
            if (set.add(value)) {
                freed += value.length;
                currentSize += value.length;
            }
        } else {
            if (!set.contains(value)) {
                lostToEviction += value.length;
            }
        }
    }

    @Override
    public synchronized byte[] get(int minSize) {
        gets += minSize;
        // Only the bucket of exactly minSize is consulted, so a larger cached array is never
        // handed out; a miss allocates a fresh array of minSize.
        Set<byte[]> bytes = items.get(minSize, null);
        if (bytes != null && !bytes.isEmpty()) {
            Iterator<byte[]> iterator = bytes.iterator();
            byte[] buff = iterator.next();
            iterator.remove();
            currentSize -= minSize;
            reuses += minSize;
            return buff;
        } else {
            misses += minSize;
            return new byte[minSize];
        }
    }

    public final void evictHalf() {
        for (int i = 0; i < items.size(); i++) {
            Set<byte[]> bytes = items.valueAt(i);
            int total = bytes.size();
            // Rounds up, so a bucket of 3 loses 2 arrays and a bucket of 1 is emptied.
            int toEvict = (total + 1) / 2;
            Iterator<byte[]> iterator = bytes.iterator();
            for (int j = 0; j < toEvict && iterator.hasNext(); j++) {
                byte[] buff = iterator.next();
                currentSize -= buff.length;
                lostToEviction += buff.length;
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized void trim(int level) {
        Log.d("CachedByteArrayPool", poolName + " trim " + level);
        // TRIM_MEMORY_BACKGROUND and higher levels empty every bucket and count the whole current
        // size as lost.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            items.clear();
            lostToEviction += currentSize;
            currentSize = 0;
            return;
        }
        // under lighter pressure, drop about half of each bucket once the pool is at least half full
        if ((level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) && currentSize >= (sizeLimit / 2f)) {
            evictHalf();
        }
    }
}
