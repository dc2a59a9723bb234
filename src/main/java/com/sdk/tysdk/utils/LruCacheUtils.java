/*
 * Holds one process-wide LruCache of bitmaps keyed by URL, sized in kilobytes, which drops the
 * least recently used images once the total passes an eighth of the maximum heap.
 */
package com.sdk.tysdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Images in memory, by URL, in an eighth of the heap.
 */
public class LruCacheUtils {
    private static LruCacheUtils instance;
    private final LruCache<String, Bitmap> cache;

    private LruCacheUtils() {
        // A 256 MB maximum heap gives 262144 KB / 8 = 32768 KB.
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(kb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes must be in KB like the limit; a bitmap under 1 KB counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized LruCacheUtils getInstance() {
        if (instance == null) {
            instance = new LruCacheUtils();
        }
        return instance;
    }

    public Bitmap getBitmapFromMemCache(String url) {
        return url == null ? null : cache.get(url);
    }

    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
