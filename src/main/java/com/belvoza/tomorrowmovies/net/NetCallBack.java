/*
 * Three-way request outcome, each case receiving a string: success, failure, error.
 */
package com.belvoza.tomorrowmovies.net;

public interface NetCallBack {

    void onSuccess(String responseString);

    void onFails(String responseString);

    void onError(String responseString);
}
