/*
 * Response wrapper: Gson fills data from the response body, and subscribers read it through
 * getData.
 */
package com.privitro.teacherqual.bean;

public class BasicModel<T> {

    private T data;

    public T getData() {
        return data;
    }
}
