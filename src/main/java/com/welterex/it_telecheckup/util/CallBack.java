/*
 * Success and error callbacks that pass results as untyped Object values.
 */
package com.welterex.it_telecheckup.util;

public interface CallBack {
    public void onSuccess(Object obj);

    public void onError(Object obj);
}
