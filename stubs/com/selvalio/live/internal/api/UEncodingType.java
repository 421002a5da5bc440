// Stand-in for the live-streaming SDK's encoder choice: hardware MediaCodec or software x264.
package com.selvalio.live.internal.api;

public enum UEncodingType {
    MEDIA_CODEC, MEDIA_X264
}
