package com.valrotor.luqu.widget.okhttp.request;

import okhttp3.Request;

/**
 * GET request of the URL as given.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        // params are not added to the URL. Any query must already be part of url.
        return builder.url(url).get().build();
    }
}
