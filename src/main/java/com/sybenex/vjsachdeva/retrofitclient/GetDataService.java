/*
 * Declares the backend's HTTP endpoints for Retrofit. Every one is a GET whose inputs travel as
 * request headers, with no query string or body. Each method returns an unexecuted Call, so the
 * caller decides whether to run it synchronously or asynchronously. The username, password and
 * MPID headers are repeated in almost every method, so the caller supplies them on each request.
 */
package com.sybenex.vjsachdeva.retrofitclient;

import com.sybenex.vjsachdeva.model.notification.APINotification;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GetDataService {


    /**
     * This is the only method with a typed result: the body is converted into APINotification. The
     * others return a bare Object, and the caller must inspect its structure by hand.
     */
    @GET("/api/Response/RequestGetNotifications/100000003")
    Call<APINotification> getNotifications(
            @Header("username") String uName,
            @Header("password") String password,
            @Header("NotificationToken") String token,
            @Header("AppName") String appName,
            @Header("Content-Type") String type,
            @Header("MPID") String mPid);

    /**
     * The FileType header is filled from filterType and selects the kind of documents the server
     * returns.
     */
    @GET("/api/Response/RequestForDocuments/100000003")
    Call<Object> getSyllabus(@Header("username") String uName,
                               @Header("password") String password,
                               @Header("FileType") String filterType,
                               @Header("Content-Type") String type,
                               @Header("MPID") String mPid);



    /**
     * This path has no leading slash, unlike the notification, document and ticket paths. Retrofit
     * therefore appends it to the base URL's own path instead of resolving it from the host root.
     * The two forms behave differently only when the base URL has a path.
     */
    @GET("api/Response/ProcessTicketLogIn/000001")
    Call<Object> getLogin(
            @Header("username") String uName,
            @Header("password") String password,
            @Header("Content-Type") String type,
            @Header("MPID") String mPid,
            @Header("NotificationToken") String notificationToken
            );

    /**
     * A null argument makes Retrofit omit that header entirely, so the server sees no TableName,
     * ColumnNames or WhereCondition header rather than an empty one.
     */
    @GET("api/Response/RequestGetData/000003")
    Call<Object> getData(
            @Header("username") String uName,
            @Header("password") String password,
            @Header("MPID") String mPid,
            @Header("TableName") String tableName,
            @Header("ColumnNames") String columnNames,
            @Header("WhereCondition") String whereCondition
    );

    /**
     * This uses the same path and the same six headers as getData, so the two methods issue
     * identical requests.
     */
    @GET("api/Response/RequestGetData/000003")
    Call<Object> getOrders(
            @Header("username") String uName,
            @Header("password") String password,
            @Header("MPID") String mPid,
            @Header("TableName") String tableName,
            @Header("ColumnNames") String columnNames,
            @Header("WhereCondition") String whereCondition
    );

    /**
     * Sends whole query text in the Query header plus a separate WhereCondition, in place of table
     * and column names.
     */
    @GET("api/Response/RequestGetDataByQuery/000003")
    Call<Object> getDataByQuery(
            @Header("username") String uName,
            @Header("password") String password,
            @Header("MPID") String mPid,
            @Header("Query") String query,
            @Header("WhereCondition") String whereCondition
    );

    /**
     * The distance is a String, so the caller formats the number and it reaches the server exactly
     * as given.
     */
    @GET("api/Response/RequestGetRate/000001")
    Call<Object> getRate(@Header("username") String uName,
                        @Header("password") String password,
                        @Header("Content-Type") String type,
                        @Header("MPID") String mPid,
                        @Header("DistanceInKM") String distance);

    /**
     * The three ticket listings share one header set and differ only in path, and AssignedTicket
     * is forwarded unchanged to each.
     */
    @GET("/api/Response/RequestToDoTicketListing/000001")
    Call<Object> getAllTickets(@Header("username") String uName,
                               @Header("password") String password,
                               @Header("MPID") String mPid,
                               @Header("Content-Type") String type,
                               @Header("AssignedTicket") String assignedTicket);

    @GET("/api/Response/RequestCompletedTicketListing/000001")
    Call<Object> getCompletedTickets(@Header("username") String uName,
                                     @Header("password") String password,
                                     @Header("MPID") String mPid,
                                     @Header("Content-Type") String type,
                                     @Header("AssignedTicket") String assignedTicket);

    @GET("/api/Response/RequestInProgressTicketListing/000001")
    Call<Object> getInProgressTickets(@Header("username") String uName,
                                      @Header("password") String password,
                                      @Header("MPID") String mPid,
                                      @Header("Content-Type") String type,
                                      @Header("AssignedTicket") String assignedTicket);


}
