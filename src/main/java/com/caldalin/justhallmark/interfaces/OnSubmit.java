package com.caldalin.justhallmark.interfaces;

// use to create interface for OnSubmit
public interface OnSubmit {
    /**
     * The tag tells the listener which request this result belongs to.
     */
    void onSuccess(String tag, String message);
    void onFail(String tag, String message);
}
