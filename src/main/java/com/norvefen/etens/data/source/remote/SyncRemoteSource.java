/*
 * Wraps the server's data sync call: the constructor builds a ServiceAPI proxy via ApiClient, and
 * sync passes its four strings straight through as form fields of one POST.
 */
package com.norvefen.etens.data.source.remote;

import com.norvefen.etens.data.model.remote.SyncRes;
import com.norvefen.etens.data.source.remote.rest.ApiClient;
import com.norvefen.etens.data.source.remote.rest.ServiceAPI;

import rx.Observable;

public class SyncRemoteSource {
    private ServiceAPI api;

    public SyncRemoteSource() {
        api = ApiClient.createService(ServiceAPI.class);
    }

    public Observable<SyncRes> sync(String accessToken, String entityKey, String uploadData,
            String lastDownTime) {
        return api.sync(accessToken, entityKey, uploadData, lastDownTime);
    }
}
