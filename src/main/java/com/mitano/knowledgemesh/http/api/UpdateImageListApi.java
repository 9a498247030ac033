package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

/**
 * Uploads several files in one multipart POST; the data of the answer is the list of the stored
 * files' paths, in the order of the files.
 */
public final class UpdateImageListApi implements IRequestApi {

    private List<File> files;

    @Override
    public String getApi() {
        return "zw-public/file/uploadList";
    }

    public UpdateImageListApi setFiles(List<File> files) {
        this.files = files;
        return this;
    }
}
