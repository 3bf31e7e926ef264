package com.telnevio.liveaddons.http.request;

/** The HTTP method of a request. */
public enum RequestMethod {
    /**
     * name() gives the exact upper-case verb, for example "GET".
     */
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS
}
