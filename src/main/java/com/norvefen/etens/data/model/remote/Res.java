package com.norvefen.etens.data.model.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Common reply of the server: status 1 is success, otherwise message says why.
 */
public class Res {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        // Any other status counts as failure, including 0 when the reply has no status field.
        return 1 == status;
    }

    /**
     * May be null when the server sends no message.
     */
    public String getMessage() {
        return message;
    }
}
