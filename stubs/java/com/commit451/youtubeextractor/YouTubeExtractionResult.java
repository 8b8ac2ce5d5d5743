// Stand-in for com.commit451.youtubeextractor.YouTubeExtractionResult, which no registry serves here:
// the stream URLs of one video by quality, as YouTubeExtractor parsed them (format noted there).
package com.commit451.youtubeextractor;

import android.net.Uri;

import java.util.Map;

public class YouTubeExtractionResult {

    private static final int ITAG_240 = 36;
    private static final int ITAG_360 = 18;
    private static final int ITAG_720 = 22;
    private static final int ITAG_1080 = 37;

    private final Map<Integer, String> streams;

    YouTubeExtractionResult(Map<Integer, String> streams) {
        this.streams = streams;
    }

    private Uri uri(int itag) {
        String url = streams.get(itag);
        return url == null ? null : Uri.parse(url);
    }

    public Uri getSd240VideoUri() {
        return uri(ITAG_240);
    }

    public Uri getSd360VideoUri() {
        return uri(ITAG_360);
    }

    public Uri getBestAvailableQualityVideoUri() {
        for (int itag : new int[]{ITAG_1080, ITAG_720, ITAG_360, ITAG_240}) {
            if (streams.containsKey(itag)) {
                return uri(itag);
            }
        }
        return null;
    }
}
