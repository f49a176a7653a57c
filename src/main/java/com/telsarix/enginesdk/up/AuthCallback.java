package com.telsarix.enginesdk.up;

/**
 * Receives the result of a licence authentication.
 */
public interface AuthCallback {
    void done(int result, AuthElement element, AuthResult authResult);
}
