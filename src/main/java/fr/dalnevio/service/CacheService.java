/*
 * Hands out one shared CacheService, created lazily on the first getInstance call; the method is
 * synchronized so two concurrent first calls cannot each build one.
 */
package fr.dalnevio.service;

import android.util.LruCache;

import fr.dalnevio.data.model.Reseaux;

public class CacheService {

    private static CacheService cacheService;

    private static LruCache<Integer, Reseaux> reseauxCache;

    public static synchronized CacheService getInstance(){
        if (cacheService == null){
            cacheService = new CacheService();
        }
        return cacheService;
    }

    private static void init(){

    }
}
