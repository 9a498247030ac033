package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * Uploads one file (a multipart POST); the data of the answer is the stored file's path, shown
 * under ApiConfig.getHostImgUrl().
 */
public final class UpdateImageApi implements IRequestApi {

    private File file;

    @Override
    public String getApi() {
        return "zw-public/file/upload";
    }

    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }
}
