// Stand-in for the Yandex mobile ads SDK's NativeAdViewBinder (the SDK is not served here): which
// view of a NativeAdView shows which text asset; the stand-in ads have no icon, media, feedback or
// warning, so those views are not kept.
package com.yandex.mobile.ads.nativeads;

import android.widget.ImageView;
import android.widget.TextView;

public class NativeAdViewBinder {

    private final Builder mBuilder;

    private NativeAdViewBinder(Builder builder) {
        mBuilder = builder;
    }

    public NativeAdView getNativeAdView() {
        return mBuilder.mNativeAdView;
    }

    public TextView getAgeView() {
        return mBuilder.mAgeView;
    }

    public TextView getBodyView() {
        return mBuilder.mBodyView;
    }

    public TextView getPriceView() {
        return mBuilder.mPriceView;
    }

    public TextView getCallToActionView() {
        return mBuilder.mCallToActionView;
    }

    public TextView getSponsoredView() {
        return mBuilder.mSponsoredView;
    }

    public TextView getDomainView() {
        return mBuilder.mDomainView;
    }

    public TextView getTitleView() {
        return mBuilder.mTitleView;
    }

    public static class Builder {
        private final NativeAdView mNativeAdView;
        private TextView mAgeView;
        private TextView mBodyView;
        private TextView mPriceView;
        private TextView mCallToActionView;
        private TextView mSponsoredView;
        private TextView mDomainView;
        private TextView mTitleView;

        public Builder(NativeAdView nativeAdView) {
            mNativeAdView = nativeAdView;
        }

        public Builder setAgeView(TextView view) {
            mAgeView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            mBodyView = view;
            return this;
        }

        public Builder setPriceView(TextView view) {
            mPriceView = view;
            return this;
        }

        public Builder setCallToActionView(TextView view) {
            mCallToActionView = view;
            return this;
        }

        /**
         * This setter and the media, feedback and warning setters drop their view, so those views
         * stay as inflated; the SDK binder keeps them and fills them from the ad.
         */
        public Builder setIconView(ImageView view) {
            return this;
        }

        public Builder setMediaView(MediaView view) {
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            mSponsoredView = view;
            return this;
        }

        public Builder setDomainView(TextView view) {
            mDomainView = view;
            return this;
        }

        public Builder setFeedbackView(ImageView view) {
            return this;
        }

        public Builder setTitleView(TextView view) {
            mTitleView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
