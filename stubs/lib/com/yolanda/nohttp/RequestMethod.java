/* Stand-in for NoHttp's RequestMethod: the HTTP method a request uses (the app posts only). */
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
