/*
 * Reports child additions, child removals and errors, each as an untyped Object.
 */
package com.welterex.it_telecheckup.util;

public interface CallBackDataListener {

    public void onSuccessChildAdded(Object data);
    public void onSuccessChildRemoved(Object data);

    public void onError(Object error);

}
