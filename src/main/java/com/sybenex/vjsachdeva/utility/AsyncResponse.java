/*
 * Callback through which a finished task hands its String result to processFinish.
 */
package com.sybenex.vjsachdeva.utility;

public interface AsyncResponse {
    void processFinish(String output);
}
