// Stand-in for the live-streaming SDK's streaming profile: the layout, context, codec and resolution of a stream.
package com.selvalio.live;

import android.content.Context;

import com.selvalio.live.internal.api.UEncodingType;
import com.selvalio.live.widget.UAspectFrameLayout;

import java.util.Objects;

public class UStreamingProfile {

    public enum Resolution {
        RATIO_AUTO, RATIO_4x3, RATIO_16x9
    }

    public UAspectFrameLayout aspectFrameLayout;
    public Context context;
    public UEncodingType codecType;
    public Resolution resolution = Resolution.RATIO_AUTO;

    public UAspectFrameLayout getAspectFrameLayout() {
        return aspectFrameLayout;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UStreamingProfile)) {
            return false;
        }
        UStreamingProfile p = (UStreamingProfile) o;
        return aspectFrameLayout == p.aspectFrameLayout && context == p.context
                && codecType == p.codecType && resolution == p.resolution;
    }

    @Override
    public int hashCode() {
        return Objects.hash(aspectFrameLayout, context, codecType, resolution);
    }
}
