/*
 * Declares three form-encoded Retrofit POST calls to the token endpoints. Each takes the culture
 * as a path segment and sends the grant type, scope and client credentials as form fields. Each
 * returns an unexecuted Call<AccessTokenJson>. The calls differ only in their extra fields: a user
 * name and password, none at all, or a refresh token.
 */
package fr.pritadex.myairport.framework.identity.datasource.net

import fr.pritadex.myairport.framework.identity.datasource.net.model.AccessTokenJson
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface IdentityApiService {

    @FormUrlEncoded
    @POST("api/{culture}/user/token/login")
    fun getAccessToken(@Path(value = "culture") culture: String,
                       @Field(value = "GrantType") grantType: String,
                       @Field(value = "Scope") scope: String,
                       @Field(value = "ClientId") clientId: String,
                       @Field(value = "ClientSecret") clientSecret: String,
                       @Field(value = "UserName") username: String,
                       @Field(value = "Password") password: String
    ): Call<AccessTokenJson>



    /**
     * Sends the same client fields as login but no user fields.
     */
    @FormUrlEncoded
    @POST("api/{culture}/user/token/anonymous")
    fun getAnonymousAccessToken(@Path(value = "culture") culture: String,
                       @Field(value = "GrantType") grantType: String,
                       @Field(value = "Scope") scope: String,
                       @Field(value = "ClientId") clientId: String,
                       @Field(value = "ClientSecret") clientSecret: String
    ): Call<AccessTokenJson>

    /**
     * Adds the RefreshToken field to the client fields and posts them to the refresh path.
     */
    @FormUrlEncoded
    @POST("api/{culture}/user/token/refresh")
    fun refreshAccessToken(@Path(value = "culture") culture: String,
                           @Field(value = "GrantType") grantType: String,
                           @Field(value = "Scope") scope: String,
                           @Field(value = "ClientId") clientId: String,
                           @Field(value = "ClientSecret") clientSecret: String,
                           @Field(value = "RefreshToken") refreshToken: String
    ): Call<AccessTokenJson>
}
