/*
 * Declares no members, so it serializes with exactly the four keys of RegisterRequest.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

public class RegisterRequestExt extends RegisterRequest {

}
