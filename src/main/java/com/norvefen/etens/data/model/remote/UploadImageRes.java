package com.norvefen.etens.data.model.remote;

import com.c.a.a.c_2;

/**
 * Reply to an image upload, carrying the file path under "FilePath".
 */
public class UploadImageRes extends Res {
    @c_2(a = "FilePath")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
