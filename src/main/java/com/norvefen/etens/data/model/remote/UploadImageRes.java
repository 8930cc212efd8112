/*
 * Upload-image response that adds the server's stored file path to the fields inherited from Res.
 */
package com.norvefen.etens.data.model.remote;

import com.google.gson.annotations.SerializedName;

public class UploadImageRes extends Res {
    @SerializedName("FilePath")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
