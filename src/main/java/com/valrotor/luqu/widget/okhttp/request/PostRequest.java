package com.valrotor.luqu.widget.okhttp.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request. The body is, in this order of precedence: multipart (form fields from params plus
 * the file parts) when files were added, the JSON text given to upJson, or a form of params.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private String json;
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** Sends json as an application/json body. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** One file part named key for every file; makes the body multipart. */
    public PostRequest addFileParams(String key, List<File> files) {
        // Giving the same key again replaces its earlier file list.
        fileParams.put(key, files);
        return this;
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        // When files were added, json is ignored.
        if (fileParams.isEmpty()) {
            if (json != null) {
                // params are not sent when a JSON body is used.
                return builder.url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return builder.url(url).post(form.build()).build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
            for (File file : entry.getValue()) {
                // The type is guessed from the extension, e.g. "a.jpg" gives image/jpeg. Unknown
                // extensions fall back to application/octet-stream.
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
        }
        return builder.url(url).post(multipart.build()).build();
    }
}
