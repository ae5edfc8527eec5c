/*
 * Keeps decoded bitmaps and GIF Movies in two synchronized maps of soft references keyed by id. A
 * lookup returns null both when the id was never stored and when the collector has cleared the
 * referent.
 */
package com.jaltalor.jiecao.imageloader;

import android.graphics.Movie;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
    private Map<String, SoftReference<BitmapStruct>> cache=Collections.synchronizedMap(new HashMap<String, SoftReference<BitmapStruct>>());		//缓存非GIF图片，防止内存溢出
    
    private Map<String, SoftReference<Movie>> gifCache=Collections.synchronizedMap(new HashMap<String, SoftReference<Movie>>());												//缓存GIF图片，防止内存溢出
    
    public BitmapStruct get(String id){
        if(!cache.containsKey(id)) {
            return null;
        }

        SoftReference<BitmapStruct> ref=cache.get(id);
        // The entry stays in the map after its referent is collected, so this returns null for it.
        return ref.get();
    }
    
    public Movie gifGet(String id){
        if(!gifCache.containsKey(id)) {
            return null;
        }

        SoftReference<Movie> ref= gifCache.get(id);
        return ref.get();
    }
    
    public void put(String id, BitmapStruct bitmap){
        // Replaces any earlier entry stored under the same id.
        cache.put(id, new SoftReference<BitmapStruct>(bitmap));
    }

    public void gifPut(String id, Movie bitmap){
    	gifCache.put(id, new SoftReference<Movie>(bitmap));
    }
    
    public void clear() {
        // Empties both the bitmap map and the GIF map.
        cache.clear();
        gifCache.clear();
    }
}
