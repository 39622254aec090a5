package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains the results of a [LoginManager]'s logIn request.
 */
data class LoginResult
@JvmOverloads
constructor(
    /**
     * The new AccessToken for the logged in user.
     *
     * @property new AccessToken
     */
    val accessToken: AccessToken
    ,
    /**
     * When loging in, this will be the new AuthenticationToken for the logged in user.
     *
     * @property AuthenticationToken
     */
    val authenticationToken: AuthenticationToken? = null
    ,
    /**
     * The set of recently granted permissions, if any.
     *
     * @property recentlyGrantedPermissions
     */
    val recentlyGrantedPermissions: Set<String>
    ,
    /**
     * The set of recently declined permissions, if any.
     *
     * @property recentlyDeniedPermissions
     */

    val recentlyDeniedPermissions: Set<String>

    )
