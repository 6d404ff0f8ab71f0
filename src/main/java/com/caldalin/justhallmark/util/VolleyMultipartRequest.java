/*
 * Builds a multipart/form-data body by hand for Volley. Subclasses supply the parts by overriding
 * getByteData, and getBody writes one section per map entry, then the closing boundary.
 * getBodyContentType announces the same boundary. The response is not parsed and is passed as a
 * raw NetworkResponse to the listener given at construction.
 */
package com.caldalin.justhallmark.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Posts multipart/form-data with one file part for each entry of getByteData(), under the
 * entry's key, and hands the raw NetworkResponse to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Derived from this instance's identity hash, giving something like "volley-1234567". The
     * header and the body both read this one field, so they always agree.
     */
    private final String boundary = "volley-" + System.identityHashCode(this);
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The default null means no file parts, so getBody then emits only the closing boundary line.
     */
    protected Map<String, DataPart> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // For key "image1", file "a.jpg" and type "image/jpeg", this writes the
                    // boundary line, a Content-Disposition naming image1 and a.jpg, the
                    // Content-Type line, and the blank line that separates the headers from the
                    // raw bytes.
                    bos.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.mimeType
                            + "\r\n\r\n").getBytes("UTF-8"));
                    bos.write(part.content);
                    // A CRLF ends the part's content before the next boundary.
                    bos.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The final boundary with a trailing "--" marks the end of the multipart body.
            bos.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Status, headers and data pass through unchanged, with a cache entry taken from the
        // response headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String mimeType;

        public DataPart(String fileName, byte[] content, String mimeType) {
            this.fileName = fileName;
            this.content = content;
            this.mimeType = mimeType;
        }
    }
}
