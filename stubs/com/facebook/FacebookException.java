// Stand-in for Facebook's login error; the LoginManager stand-in raises none.
package com.facebook;

public class FacebookException extends RuntimeException {
}
