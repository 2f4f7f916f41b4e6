// Stand-in for the kuloud library's ViewUtil: the same helpers as ViewUtils under the name PasswordForgotActivity imports.
package com.kuloud.android.util;

public final class ViewUtil extends ViewUtils {
}
