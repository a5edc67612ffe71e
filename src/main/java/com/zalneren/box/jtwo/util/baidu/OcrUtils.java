/*
 * Runs text recognition as two chained HTTP form posts. The first exchanges the client credentials
 * for an access token, and flatMap then posts the Base64 picture with that token in the query
 * string. Both JSON replies are parsed into JsonObject, and the outcome is delivered on the
 * Android main thread. An error message in the recognition body goes to onFail as is, and thrown
 * or network errors go to onFail with a prefix. Otherwise the words of each result line are joined
 * by line breaks.
 */
package com.zalneren.box.jtwo.util.baidu;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * Baidu's OCR REST API (accurate_basic): an access token from the client credentials, then the
 * picture; the recognised lines come back joined by line breaks.
 */
public class OcrUtils {
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final String HOST = "https://aip.baidubce.com";

    /**
     * The Disposable returned by subscribe is not kept, and the lint warning about that is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public static void accurateBasic(Context context, String imageBase64, Callback callback) {
        RxHttp.postForm(HOST + "/oauth/2.0/token")
                .add("grant_type", "client_credentials")
                .add("client_id", API_KEY)
                .add("client_secret", SECRET_KEY)
                .asClass(JsonObject.class)
                .flatMap(token -> {
                    // A token reply without access_token throws here. That ends the chain in the
                    // error handler with the service's error_description, or an empty text if it
                    // has none.
                    if (!token.has("access_token")) throw new IllegalStateException(text(token, "error_description"));
                    return RxHttp.postForm(HOST + "/rest/2.0/ocr/v1/accurate_basic?access_token=" + text(token, "access_token"))
                            .add("image", imageBase64)
                            .asClass(JsonObject.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.has("error_msg")) {
                        callback.onFail(text(result, "error_msg"));
                        return;
                    }
                    StringBuilder words = new StringBuilder();
                    // A body without words_result and without error_msg reaches onSuccess as an
                    // empty string, not as a failure.
                    if (result.has("words_result")) {
                        for (JsonElement line : result.getAsJsonArray("words_result")) {
                            if (words.length() > 0) words.append('\n');
                            words.append(text(line.getAsJsonObject(), "words"));
                        }
                    }
                    callback.onSuccess(words.toString());
                }, e -> callback.onFail("识别失败：" + e.getMessage()));
    }

    private static String text(JsonObject json, String key) {
        // A missing key reads as an empty string, so callers need no null checks.
        return json.has(key) ? json.get(key).getAsString() : "";
    }
}
