// Stand-in for the Hyphenate chat SDK's exception, thrown when an account can't be created.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
