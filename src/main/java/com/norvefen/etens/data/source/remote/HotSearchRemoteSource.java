/*
 * Fetches the hot search words from the server by delegating to a Retrofit ServiceAPI proxy that
 * the constructor builds once through ApiClient.
 */
package com.norvefen.etens.data.source.remote;

import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.data.source.remote.rest.ApiClient;
import com.norvefen.etens.data.source.remote.rest.ServiceAPI;

import rx.Observable;

public class HotSearchRemoteSource {
    private ServiceAPI api;

    public HotSearchRemoteSource() {
        api = ApiClient.createService(ServiceAPI.class);
    }

    public Observable<HotSearch> getHotWords() {
        return api.getHotWords();
    }
}
