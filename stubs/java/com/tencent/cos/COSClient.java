// Stand-in for the Tencent COS Android SDK, legacy API (not served by any registry): only the members this app calls.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads files to COS: a multipart POST (op=upload, insertOnly, filecontent) to
 * {endPoint}/{appid}/{bucket}/{cosPath}, with the request's sign as Authorization. The server
 * answers {"code":0,"message":..,"data":{"access_url":..}}; code 0 is success.
 */
public class COSClient {

    private final String appid;
    private final COSConfig config;
    private final OkHttpClient http = new OkHttpClient();

    public COSClient(Context context, String appid, COSConfig config, String persistenceId) {
        this.appid = appid;
        this.config = config;
    }

    /** Uploads on the calling thread and tells the request's listener how it went. */
    public COSResult putObject(final PutObjectRequest request) {
        COSResult result = new COSResult();
        try {
            final File file = new File(request.getSrcPath());
            RequestBody fileBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return file.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    try (InputStream in = new FileInputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            sink.write(buffer, 0, n);
                            sent += n;
                            request.getListener().onProgress(request, sent, file.length());
                        }
                    }
                }
            };
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("op", "upload")
                    .addFormDataPart("insertOnly", request.getInsertOnly())
                    .addFormDataPart("filecontent", file.getName(), fileBody)
                    .build();
            String url = config.getEndPoint().replaceFirst("/+$", "") + "/" + appid + "/" + request.getBucket()
                    + "/" + request.getCosPath().replaceFirst("^/+", "");
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .header("Authorization", request.getSign())
                    .post(body)
                    .build();
            try (Response response = http.newCall(httpRequest).execute()) {
                JSONObject reply = new JSONObject(response.body().string());
                result.code = reply.optInt("code", response.code());
                result.msg = reply.optString("message");
                JSONObject data = reply.optJSONObject("data");
                if (data != null) {
                    result.access_url = data.optString("access_url", null);
                }
            }
        } catch (Exception e) {
            result.code = -1;
            result.msg = String.valueOf(e);
        }
        if (result.code == 0) {
            request.getListener().onSuccess(request, result);
        } else {
            request.getListener().onFailed(request, result);
        }
        return result;
    }
}
