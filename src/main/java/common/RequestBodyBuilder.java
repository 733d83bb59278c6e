/*
 * Fluent base for building an OkHttp RequestBody from a preset body, text, bytes, a file or
 * request parameters. Each setter returns the subclass type R so calls can be chained.
 */
package common;

import com.quavatro.ingkee.network.http.HttpParams;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class RequestBodyBuilder<R extends RequestBodyBuilder> extends o.RequestBuilder<R>{

    protected File file;
    protected String content;
    protected byte[] bytes;
    protected MediaType mediaType;
    protected boolean isFormBody = false;
    protected RequestBody requestBody;

    public RequestBodyBuilder(String url) {
        super(url);
    }

    public R file(File file) {
        this.file = file;
        // The unchecked cast to R lets chained calls keep the subclass type.
        return (R) this;
    }

    public R bytes(byte[] bytes) {
        this.bytes = bytes;
        // Setting bytes always replaces any earlier media type with the stream type.
        this.mediaType = HttpParams.MEDIA_TYPE_STREAM;
        return (R) this;
    }

    @Override
    public RequestBody requestBody() {
        // Sources are tried in a fixed order: preset body, content with media type, bytes with
        // media type, file, then params.
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null && mediaType != null) {
            return RequestBody.create(mediaType, content);
        } else if (bytes != null && mediaType != null) {
            return RequestBody.create(mediaType, bytes);
        } else if (file != null ) {
            // The media type may still be null here, which gives a body with no content type.
            return RequestBody.create(mediaType, file);
        } else {
            return o.HttpUtils.buildRequestBody(params, isFormBody);
        }
    }
}
