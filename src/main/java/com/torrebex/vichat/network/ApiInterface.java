/*
 * Declares the HTTP endpoints as Retrofit methods, each returning an unstarted Call that
 * RequestManager enqueues. Annotation values must be compile-time constants, so only final
 * ApiConfig fields can appear here.
 */
package com.torrebex.vichat.network;

import com.google.gson.JsonObject;
import com.torrebex.vichat.base.BaseList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiInterface {

    @POST(ApiConfig.REGISTER)
    Call<ResponseBody> register(@Body JsonObject body);

    @DELETE(ApiConfig.PHOTO)
    Call<ResponseBody> deletePhoto();

    @GET(ApiConfig.USER)
    Call<ResponseBody> getUser();

    @PUT(ApiConfig.USER)
    Call<ResponseBody> updateProfile(@Body JsonObject body);

    /**
     * These two replies are converted by Gson into BaseList, while every other method hands back
     * the raw ResponseBody.
     */
    @GET(ApiConfig.CONTACTS)
    Call<BaseList> getContacts();

    @Multipart
    @POST(ApiConfig.PHOTO)
    Call<ResponseBody> updatePhoto(@Part MultipartBody.Part file);

    @POST(ApiConfig.GENERATE_TOKEN)
    Call<ResponseBody> generateToken(@Body JsonObject object);

    @POST(ApiConfig.CONTACTS)
    Call<BaseList> syncContacts(@Body JsonObject body);

    @GET(ApiConfig.CHANNEL_INFO)
    Call<ResponseBody> isJoined(@Path("app_id") String appId, @Path("channel_name") String channelName);

    @POST(ApiConfig.CHAT_SEND)
    Call<ResponseBody> send(@Body JsonObject body);

}
