// Stand-in for com.commit451.youtubeextractor.YouTubeExtractor, which no registry serves here: it fetches
// a video's stream list from YouTube's get_video_info endpoint through Retrofit and parses it.
//
// Reply format parsed (what the backend stand-in serves for www.youtube.com):
//   GET https://www.youtube.com/get_video_info?video_id=ID
//   HTTP 200, body form-encoded (application/x-www-form-urlencoded), for example
//     status=ok&video_id=ID&url_encoded_fmt_stream_map=<MAP, URL-encoded>
//   MAP, once decoded, is a comma-separated list of streams; each stream is itself form-encoded with at
//   least itag and url (url URL-encoded; other keys such as type and quality are ignored), e.g.
//     itag=22&url=https%3A%2F%2Fhost%2Fv720.mp4,itag=18&url=https%3A%2F%2Fhost%2Fv360.mp4,itag=36&url=...
//   itag 36 = 240p (getSd240VideoUri), 18 = 360p (getSd360VideoUri), 22 = 720p, 37 = 1080p;
//   getBestAvailableQualityVideoUri is the first present of 37, 22, 18, 36 (null if none).
//   A body with status other than "ok" (e.g. status=fail&reason=...), or without
//   url_encoded_fmt_stream_map, fails the call (onFailure) with the reason.
package com.commit451.youtubeextractor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class YouTubeExtractor {

    private static final String BASE_URL = "https://www.youtube.com/";

    private final Api api;

    private YouTubeExtractor() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(new ResultConverterFactory())
                .build()
                .create(Api.class);
    }

    public static YouTubeExtractor create() {
        return new YouTubeExtractor();
    }

    public Call<YouTubeExtractionResult> extract(String videoId) {
        return api.getVideoInfo(videoId);
    }

    interface Api {
        @GET("get_video_info")
        Call<YouTubeExtractionResult> getVideoInfo(@Query("video_id") String videoId);
    }

    static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.trim().split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    static class ResultConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != YouTubeExtractionResult.class) {
                return null;
            }
            return new Converter<ResponseBody, YouTubeExtractionResult>() {
                @Override
                public YouTubeExtractionResult convert(ResponseBody body) throws IOException {
                    Map<String, String> info = parseForm(body.string());
                    String status = info.get("status");
                    String streamMap = info.get("url_encoded_fmt_stream_map");
                    if (!"ok".equals(status) || streamMap == null) {
                        throw new IOException("get_video_info failed: " + (info.containsKey("reason") ? info.get("reason") : "status " + status));
                    }
                    Map<Integer, String> streams = new HashMap<>();
                    for (String stream : streamMap.split(",")) {
                        Map<String, String> fields = parseForm(stream);
                        if (fields.get("itag") != null && fields.get("url") != null) {
                            try {
                                streams.put(Integer.parseInt(fields.get("itag").trim()), fields.get("url"));
                            } catch (NumberFormatException e) {
                                // A stream with an itag that is no number is none of the known qualities.
                            }
                        }
                    }
                    return new YouTubeExtractionResult(streams);
                }
            };
        }
    }
}
