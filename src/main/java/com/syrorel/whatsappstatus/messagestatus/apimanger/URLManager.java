/*
 * Declares the HTTP calls the app makes as a Retrofit interface, which ApiManager turns into a
 * proxy. Each call returns an RxJava2 Observable that sends the request only when subscribed. Most
 * calls are GETs that pass a page number and device id as query parameters and return the raw
 * body. Some wrap the body in Response so the status and headers stay visible. The last two are
 * POSTs with multipart and form-encoded fields.
 */
package com.syrorel.whatsappstatus.messagestatus.apimanger;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface URLManager {

    /**
     * A relative path is appended to the base URL's socialstatus segment; Response lets the caller
     * check the HTTP status before reading the body.
     */
    @GET("apis/getItems")
    Observable<Response<ResponseBody>> getQuotes(@Query("pageNo") int page);

    /**
     * Returns the body alone; with the RxJava2 adapter a non-2xx status reaches the subscriber as
     * an HttpException error instead of a value.
     */
    @GET("apis/getCategories")
    Observable<ResponseBody> getCategories(
            @Query("pageNo") long pageNo, @Query("deviceId") String deviceId);

    /**
     * A leading slash resolves against the host root and drops the socialstatus segment of the
     * base URL; this holds for every path here that starts with a slash.
     */
    @GET("/apis/getFeatureQuotes")
    Observable<Response<ResponseBody>> getFeatureQuotes(@Query("pageNo") int page, @Query("deviceId") String deviceId);

    @GET("/getLists")
    Observable<Response<ResponseBody>> getLists();

    @GET("/apis/getAuthors")
    Observable<Response<ResponseBody>> getAuthors(@Query("pageNo") long pageNo, @Query("deviceId") String deviceId);

    @GET("apis/getImages")
    Observable<Response<ResponseBody>> getImages(@Query("pageNo") int pageNo ,@Query("deviceId") String deviceId);

    @GET("apis/getStatusByCategoryId")
    Observable<ResponseBody> getItemByCategoryId(@Query("pageNo") int pageNo,
                                                 @Query("categoryId") String categoryId ,
                                                 @Query("deviceId") String deviceId);


    /**
     * Registration is a GET, so deviceId, gcmId and deviceType all travel in the query string.
     */
    @GET("apis/registerNewDevice")
    Observable<ResponseBody> registerNewDevice(@Query("deviceId") String deviceId,
                                                @Query("gcmId") String gcmId ,
                                                @Query("deviceType") String deviceType);

    @GET("apis/getPopularCategories")
    Observable<ResponseBody> getPopularCategories( @Query("pageNo") int pageNo, @Query("deviceId") String deviceId);

    @GET("apis/getTemplateByDeviceId")
    Observable<Response<ResponseBody>> getTemplateByDeviceId( @Query("pageNo") int pageNo, @Query("deviceId") String deviceId);

    @GET("apis/getPopularQuotes")
    Observable<Response<ResponseBody>> getPopularQuotes(  @Query("pageNo") int pageNo, @Query("deviceId") String deviceId);

    @GET("/apis/getPopularAuthors")
    Observable<Response<ResponseBody>> getPopularAuthors( @Query("pageNo") int pageNo, @Query("deviceId") String deviceId);

    @GET("apis/getFavouriteItemByAuthor")
    Observable<Response<ResponseBody>> getItemByAuthorId(@Query("pageNo") int pageNo,@Query("authorId") String authorId, @Query("deviceId") String deviceId);

    @GET("/apis/markFavorite")
    Observable<Response<ResponseBody>> markFavorite( @Query("itemId") String itemId, @Query("deviceId") String deviceId);

    @GET("apis/getFavoriteQuotesByDeviceId")
    Observable<Response<ResponseBody>> getFavoriteQuotes(@Query("pageNo") int pageNo, @Query("deviceId") String deviceId);

    @GET("/media/{directory}/{filename}")
    @Streaming
    Observable<Response<ResponseBody>> getVideo(@Path("directory") String directory, @Path("filename") String filename);

    /**
     * Sends deviceId as the only multipart part; it is converted by the converter factories
     * registered in ApiManager.
     */
    @Multipart
    @POST("/apis/userImage")
    Observable<Response<ResponseBody>> uploadTweet(@Part("deviceId") String deviceId);
    
    /**
     * Each field goes into the form body as text, so a rating of 4.5 is sent as rating=4.5.
     */
    @FormUrlEncoded
    @POST("/users/submitRating")
    Observable<Response<ResponseBody>> submitRating(@Field("userId") String userId , @Field("accessKey") String accessKey, @Field("rating") float rating,
                      @Field("comment") String comment , @Field("bookingId") String bookingId);


}
