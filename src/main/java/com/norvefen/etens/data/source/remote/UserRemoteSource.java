/*
 * Sends profile changes and image uploads to the server. updateAccount forwards its arguments to a
 * form POST, while uploadImage builds a lazy Observable: on subscription it compresses the image
 * at the given path into the app's image directory, wraps the result as a multipart part, and
 * flatMap then posts that part. Nothing is read, compressed or sent until someone subscribes.
 */
package com.norvefen.etens.data.source.remote;

import com.norvefen.etens.data.model.remote.Res;
import com.norvefen.etens.data.model.remote.UploadImageRes;
import com.norvefen.etens.data.source.remote.rest.ApiClient;
import com.norvefen.etens.data.source.remote.rest.ServiceAPI;
import com.norvefen.etens.util.ImageFileUtils;
import com.norvefen.etens.util.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UserRemoteSource {
    private ServiceAPI api;

    public UserRemoteSource() {
        api = ApiClient.createService(ServiceAPI.class);
    }

    public Observable<Res> updateAccount(String accessToken, String username, String photo) {
        return api.updateAccount(accessToken, username, photo);
    }

    public Observable<UploadImageRes> uploadImage(final String filePath) {
        return Observable
                .create(new Observable.OnSubscribe<MultipartBody.Part>() {
                    @Override
                    public void call(Subscriber<? super MultipartBody.Part> subscriber) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            try {
                                // Compress image
                                file = ImageLoader.compressImage(filePath,
                                        ImageFileUtils.getImageDir());
                                RequestBody requestFile = RequestBody.create(
                                        MediaType.parse("multipart/form-data"), file);
                                // The compressed file, not the original, is uploaded, and its name
                                // serves both as the form field name and as the file name of the
                                // part.
                                MultipartBody.Part body = MultipartBody.Part.createFormData(
                                        file.getName(), file.getName(), requestFile);
                                subscriber.onNext(body);
                                subscriber.onCompleted();
                            } catch (FileNotFoundException e) {
                                // A FileNotFoundException from compression reaches the subscriber
                                // as an error and ends the chain before any request is made.
                                subscriber.onError(e);
                            }
                        }
                    }
                }).flatMap(new Func1<MultipartBody.Part, Observable<UploadImageRes>>() {
                    @Override
                    public Observable<UploadImageRes> call(MultipartBody.Part part) {
                        // Runs once per emitted part, and the source emits at most one, so one
                        // subscription makes at most one upload request.
                        return api.uploadImage(part);
                    }
                });
    }
}
