/*
 * Declares one Retrofit GET endpoint for an account's latest transactions, sending the token as
 * the Authorization header and branchId and accountNumber as query parameters.
 */
package com.norsavio.touchlibrary.networks.retrofit;

import com.norsavio.touchlibrary.settings.models.MiniStatementListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("api/BankAccount/lastNumberofTransactions")
    Call<MiniStatementListResponse> lastNumberofTransactions(
            @Header("Authorization") String token,
            @Query("branchId") String branchId,
            @Query("accountNumber") String accountNumber
    );
}
