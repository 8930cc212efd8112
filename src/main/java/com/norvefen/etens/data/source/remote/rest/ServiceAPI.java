/*
 * Declares the server's REST endpoints for Retrofit, each method mapping to one POST path and
 * returning an Observable of the parsed response. Form-encoded methods send their arguments as
 * named fields, the upload sends a single multipart part, and the hot-search call sends no body.
 */
package com.norvefen.etens.data.source.remote.rest;

import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.data.model.remote.LoginInfo;
import com.norvefen.etens.data.model.remote.Res;
import com.norvefen.etens.data.model.remote.SyncRes;
import com.norvefen.etens.data.model.remote.UploadImageRes;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ServiceAPI {

    /**
     * The four values go out under the field names first to fourth, and type is sent as a number
     * rather than text.
     */
    @FormUrlEncoded
    @POST("/Account/SendCode2")
    Observable<Res> getCode(@Field("first") String mobile, @Field("second") long type,
            @Field("third") String sign, @Field("fourth") String nonce);

    @FormUrlEncoded
    @POST("/Account/Login")
    Observable<LoginInfo> login(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("/User/SaveUserInfo")
    Observable<Res> updateAccount(@Field("AccessToken") String accessToken,
            @Field("USER_NAME") String userName,
            @Field("USER_PHOTO") String userPhoto);

    @FormUrlEncoded
    @POST("/TongBu/DataTongBu")
    Observable<SyncRes> sync(@Field("accessToken") String accessToken,
            @Field("entityKey") String entityKey, @Field("uploadData") String uploadData,
            @Field("lastDownTime") String lastDownTime);

    /**
     * Expects a part that already carries its field name, file name and content, as built in
     * UserRemoteSource.uploadImage.
     */
    @Multipart
    @POST("/User/UploadImage")
    Observable<UploadImageRes> uploadImage(@Part MultipartBody.Part file);

    @POST("/Search/HotSearch")
    Observable<HotSearch> getHotWords();
}
