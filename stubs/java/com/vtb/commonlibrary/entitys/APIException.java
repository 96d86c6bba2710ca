package com.vtb.commonlibrary.entitys;

/**
 * Stand-in for the maker's base library: a failed server request.
 */
public class APIException extends Exception {
    public APIException(String message) {
        super(message);
    }
}
