/*
 * Shows one native ad inside a RelativeLayout that inflates the native_banner layout into itself
 * and binds its child views. A caller first passes the ad to setNativeAd and then calls showAd.
 * showAd fills a placeholder block with the ad's title, body, price and warning, waits one layout
 * pass to measure that block's height in dp, and hands the height to showAdInternal. That step
 * hides the placeholders, clears the texts, sizes the media view from the ad's aspect ratio within
 * that height, and binds the ad to the views through the ad SDK. A successful bind restores the ad
 * label, records the show time, notifies the OnShowNative listener and enlarges the warning if
 * needed. mShow stops later calls from repeating the work.
 */
package com.quasabex.audiochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.Utils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.base.api.utils.PojoUtils;
import com.quasabex.base.utils.PixelsUtils;
import com.yandex.mobile.ads.common.AdBindingResult;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeAdWarning;

import timber.log.Timber;

public class NativeMediaBanner extends RelativeLayout {

    /**
     * Becomes true when showAdInternal starts, and showAd then returns early. It is set before
     * binding, so it stays true even if the bind fails.
     */
    public boolean mShow;

    /**
     * The height of the placeholder content block in dp, measured after layout in showAd. It is
     * null until then.
     */
    private Integer mAllowHeight;
    /**
     * Guards init so the layout is inflated and bound only once per instance.
     */
    private boolean isInit;

    private NativeAd mNativeAd;

    /**
     * The wall-clock time, in milliseconds, of the last successful bind.
     */
    private Long mTimeShow;

    /**
     * Optional. It is told after each successful bind and skipped when null.
     */
    private OnShowNative mListenerShow;

    public void setNativeListenerShow(OnShowNative listenerShow) {
        this.mListenerShow = listenerShow;
    }

    @BindView(R.id.native_ad_view)
    NativeAdView mNativeAdView;

    @BindView(R.id.native_container)
    RelativeLayout mNativeContainer;

    @BindView(R.id.native_icon)
    ImageView mNativeIcon;

    @BindView(R.id.native_ad_info)
    TextView mNativeAdInfo;

    @BindView(R.id.native_ad_age)
    TextView mNativeAge;

    @BindView(R.id.native_title)
    TextView mNativeTitle;

    @BindView(R.id.native_description)
    TextView mNativeDescription;

    @BindView(R.id.native_price)
    TextView mNativePrice;

    @BindView(R.id.native_button)
    Button mNativeButton;

    @BindView(R.id.native_media)
    MediaView mNativeMedia;

    @BindView(R.id.native_warning)
    TextView mNativeWarning;

    @BindView(R.id.native_domain)
    TextView mNativeDomain;

    @BindView(R.id.native_feedback)
    ImageView mNativeFeedback;

    @BindView(R.id.native_content)
    View mViewContent;

    @BindView(R.id.native_mask_button)
    View mViewMaskButton;

    @BindView(R.id.native_mask_warning)
    AppCompatTextView mViewMaskWarning;

    @BindView(R.id.native_bottom)
    View mViewBottom;

    /**
     * Every constructor calls init, so the child views are bound as soon as the banner exists.
     */
    public NativeMediaBanner(Context context) {
        super(context);
        init();
    }

    public NativeMediaBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeMediaBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates native_banner with this view as the attached parent, then binds the annotated
     * fields against it. ButterKnife.bind must come after the inflate, because the required child
     * views do not exist before it.
     */
    void init() {

        if (isInit) return;
        isInit = true;

        LayoutInflater.from(getContext()).inflate(R.layout.native_banner, this, true);

        ButterKnife.bind(this);

        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.tag(getContext().getString(R.string.timber_ads)).d("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.tag(getContext().getString(R.string.timber_ads)).d("onDetachedFromWindow");
    }

    /**
     * Only stores the ad; nothing is shown until showAd. A later call replaces the ad used by the
     * next show.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        Utils.logger("onAds: setNativeAd");
    }

    /**
     * Requires setNativeAd first; with no ad it only logs and returns. This is the first half of a
     * two-step show, and the second half runs in the callback posted at the end.
     */
    public void showAd() {

        if (mNativeAd == null) {
            Utils.logger("onAds: mNativeAd null");
            return;
        }

        //Уже показана реклама, дальнейшие вызовы методов не выполняем
        if (mShow) {
            Utils.logger("onAds: mShow = true");
            return;
        }

        Utils.logger("onAds: NativeMediaBanner#showAd()");

        // The background is cleared here and set to bg_native_ads only in showAdInternal, so it
        // appears only once the ad itself is being bound.
        mNativeContainer.setBackground(null);

        setVisibility(View.VISIBLE);
        mNativeAdView.setVisibility(View.VISIBLE);
        mNativeMedia.setVisibility(View.VISIBLE);

        // The placeholder content and masks are made visible so that mViewContent takes part in
        // layout and gets a real height for the measurement below.
        mViewContent.setVisibility(View.VISIBLE);
        mViewMaskButton.setVisibility(View.VISIBLE);
        mViewMaskWarning.setVisibility(View.VISIBLE);
        mViewBottom.setVisibility(View.VISIBLE);

        // Each optional asset controls its own field. When PojoUtils.isNotNull rejects the asset,
        // the view is GONE and keeps its old text; otherwise the view is shown with the asset's
        // text.
        boolean isVisible = PojoUtils.isNotNull(mNativeAd.getAdAssets().getTitle());
        mNativeTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mNativeTitle.setText(mNativeAd.getAdAssets().getTitle());
        }

        isVisible = PojoUtils.isNotNull(mNativeAd.getAdAssets().getBody());
        mNativeDescription.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mNativeDescription.setText(mNativeAd.getAdAssets().getBody());
        }

        isVisible = PojoUtils.isNotNull(mNativeAd.getAdAssets().getPrice());
        mNativePrice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mNativePrice.setText(mNativeAd.getAdAssets().getPrice());
        }

        // Only visibility is decided for the icon here; no image is set, and the icon view is
        // handed to the binder later.
        isVisible = PojoUtils.isNotNull(mNativeAd.getAdAssets().getIcon());
        mNativeIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        // The warning text goes into the placeholder mask, not into mNativeWarning, which is
        // registered with the binder later.
        isVisible = PojoUtils.isNotNull(mNativeAd.getAdAssets().getWarning());
        mViewMaskWarning.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            mViewMaskWarning.setText(mNativeAd.getAdAssets().getWarning().getValue());
        }

        mViewContent.setVisibility(View.VISIBLE);
        mViewMaskButton.setVisibility(View.VISIBLE);

        //Высоту блока с содержимым берём после его отрисовки
        this.mViewContent.post(() -> {
            mAllowHeight = PixelsUtils.pxToDp(getContext(), mViewContent.getHeight());
            Timber.tag("appcall").e("allowHeight %s", mAllowHeight);
            showAdInternal(mAllowHeight);
        });
    }

    /**
     * allowHeight is in dp, and a value of 0 or less turns off media resizing below.
     */
    private void showAdInternal(int allowHeight) {

        //Устанавливаем background
        mNativeContainer.setBackgroundResource(R.drawable.bg_native_ads);

        mNativeAdView.setVisibility(View.VISIBLE);
        mNativeAdInfo.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);

        // Set before binding, so even a failed bind keeps later showAd calls from running again.
        mShow = true;
        Utils.logger("onAds: NativeMediaBanner#showAdInternal()");

        // The measuring placeholders are hidden and every bound text view is emptied, so no text
        // set in showAd is left before the binder fills the views.
        mViewContent.setVisibility(View.GONE);
        mViewMaskButton.setVisibility(View.GONE);
        mViewMaskWarning.setVisibility(View.GONE);
        mViewBottom.setVisibility(View.GONE);

        mNativeAge.setText("");
        mNativeDomain.setText("");
        mNativeTitle.setText("");
        mNativeDescription.setText("");
        mNativePrice.setText("");
        mNativeWarning.setText("");
        mNativeMedia.setVisibility(View.GONE);
        mNativeWarning.setVisibility(View.GONE);

        final NativeAdViewBinder.Builder binder = new NativeAdViewBinder.Builder(mNativeAdView);

        // Width-to-height ratio, where 0 means unknown and disables resizing. The image size is
        // read first, and the media aspect ratio overrides it whenever media is present.
        double ratioWidthHeight = 0;
        if (mNativeAd.getAdAssets().getImage() != null) {
            double imageWidth = mNativeAd.getAdAssets().getImage().getWidth();
            double imageHeight = mNativeAd.getAdAssets().getImage().getHeight();
            Timber.tag("appcall").e("imageAd: imageWidth %s, imageHeight %s", imageWidth, imageHeight);

            ratioWidthHeight = imageWidth / imageHeight;
        }

        if (mNativeAd.getAdAssets().getMedia() != null) {
            ratioWidthHeight = mNativeAd.getAdAssets().getMedia().getAspectRatio();
            Timber.tag("appcall").e("media ratio: %s", ratioWidthHeight);
        }

        boolean needResize = ratioWidthHeight > 0;
        boolean isPortraitOnly = getResources().getBoolean(R.bool.portrait_only);

        // Resizing happens only with a known ratio, a measured height above 0 and the
        // portrait_only boolean resource set to true.
        if (needResize && allowHeight > 0 && isPortraitOnly) {
            double ratioH = 1.0 / ratioWidthHeight;
            double ratioW = ratioWidthHeight;

            Timber.tag("appcall").e("ratioH %s, ratioW %s", ratioH, ratioW);

            // The media width starts at 300 dp and its height follows the ratio. When that height
            // is not below allowHeight, the height is capped at allowHeight and the width shrinks
            // to keep the ratio. Example: a 600x300 image gives ratio 2.0 and h = round(0.5 * 300)
            // = 150. With allowHeight 200 the media becomes 300x150 dp; with allowHeight 100 it
            // becomes 200x100 dp.
            int fixedW = 300; //300 - исходная ширина

            ViewGroup.LayoutParams layoutParams = mNativeMedia.getLayoutParams();
            int h = (int) Math.round(ratioH * fixedW);
            if (h < allowHeight) {
                layoutParams.height = PixelsUtils.dpToPx(getContext(), h);
                layoutParams.width = PixelsUtils.dpToPx(getContext(), fixedW);
            } else {
                layoutParams.height = PixelsUtils.dpToPx(getContext(), allowHeight);
                layoutParams.width = PixelsUtils.dpToPx(getContext(), Math.round(allowHeight * ratioW));
            }

            mNativeMedia.setLayoutParams(layoutParams);

            // The same set of views is registered whether or not the media was resized.
            binder
                    .setAgeView(mNativeAge)
                    .setBodyView(mNativeDescription)
                    .setPriceView(mNativePrice)
                    .setCallToActionView(mNativeButton)
                    .setIconView(mNativeIcon)
                    .setMediaView(mNativeMedia)
                    .setSponsoredView(mNativeAdInfo)
                    .setDomainView(mNativeDomain)
                    .setFeedbackView(mNativeFeedback)
                    .setTitleView(mNativeTitle)
                    .setWarningView(mNativeWarning);
        } else {

            binder
                    .setAgeView(mNativeAge)
                    .setBodyView(mNativeDescription)
                    .setPriceView(mNativePrice)
                    .setCallToActionView(mNativeButton)
                    .setIconView(mNativeIcon)
                    .setMediaView(mNativeMedia)
                    .setSponsoredView(mNativeAdInfo)
                    .setDomainView(mNativeDomain)
                    .setFeedbackView(mNativeFeedback)
                    .setTitleView(mNativeTitle)
                    .setWarningView(mNativeWarning);
        }

        // The domain asset is passed to AdUtils before binding.
        AdUtils.setDomain(mNativeAd.getAdAssets().getDomain());

        final NativeAdViewBinder nativeAdViewBinder = binder.build();

        // The result decides the path. On Failure, the exception is logged under the ads tag and
        // reported to metrics, and the label check, show time, listener and warning sizing are all
        // skipped.
        final AdBindingResult adBindingResult = mNativeAd.bindNativeAd(nativeAdViewBinder);

        if (adBindingResult instanceof AdBindingResult.Failure) {

            final Exception exception = ((AdBindingResult.Failure)adBindingResult).getException();

            Timber.tag(getContext().getString(R.string.timber_ads)).e(exception);

            YandexMetricaUtils.error(getContext().getString(R.string.ad_metrica_native_error), exception);
        } else {

            checkNativeInfo();

            mTimeShow = System.currentTimeMillis();

            if (mListenerShow != null) {
                mListenerShow.onShow();
            }

            // Runs after the listener; applyWarningMinimumArea does its own measuring in a posted
            // callback.
            applyWarningMinimumArea();

            AdUtils.nativeSize(mNativeContainer, false);
        }
    }

    /**
     * Многострочное предупреждение
     */
    private void applyWarningMinimumArea() {
        // Treats the warning's minimum required area as a percentage of the ad view's width and
        // raises the warning's minimum height so that share fits as an area. Nothing happens when
        // there is no warning or the area is 0 or less.
        final NativeAdWarning nativeAdWarning = mNativeAd.getAdAssets().getWarning();

        final float minimumRequiredArea;

        if (nativeAdWarning  == null || (minimumRequiredArea = nativeAdWarning.getMinimumRequiredArea()) <= 0) {
            return;
        }

        mNativeAdView.post(() -> {
            int nativeViewWidthPx = mNativeAdView.getWidth();
            int nativeViewHeightPx = mNativeAdView.getHeight();
            int nativeWarningWidthPx = mNativeWarning.getWidth();

            //если вью еще не отрисовано - выходим
            if (nativeViewWidthPx <= 0 || nativeViewHeightPx <= 0 || nativeWarningWidthPx <= 0) {
                return;
            }

            // Example: an ad view of 1000x500 px, a warning 1000 px wide and 40 px tall, and an
            // area of 10 give a ratio of 0.1, so 100 px are required. The maximum height is 500 -
            // 40 = 460, the extra width is 1000 - 100 = 900, and ceil(460 * 100 / 900) = 52, so
            // the warning's minimum height becomes 52 px.
            float minimumRequiredWidthRatio = minimumRequiredArea / 100;

            if (minimumRequiredWidthRatio >= 1) {
                //field is greater than container, aborting
                return;
            }

            int nativeAdViewMaximumHeightPx = Math.max(0, nativeViewHeightPx - mNativeWarning.getHeight());

            float minimumRequiredWidthPx = minimumRequiredWidthRatio * nativeViewWidthPx;

            float extraSpaceForMinimumHeight = nativeWarningWidthPx - minimumRequiredWidthPx;

            if (extraSpaceForMinimumHeight <= 0) {
                //nothing to do, static view meets requirements
                return;
            }

            int acceptableRequiredHeightPx = (int) Math.ceil(nativeAdViewMaximumHeightPx * minimumRequiredWidthPx / extraSpaceForMinimumHeight);

            // The height only ever grows: a warning already at least this tall is left alone, and
            // requestLayout applies the new minimum.
            if (mNativeWarning.getHeight() < acceptableRequiredHeightPx) {
                mNativeWarning.setMinHeight(acceptableRequiredHeightPx);
                mNativeWarning.requestLayout();
            }
        });
    }

    /**
     * mNativeAdInfo is made visible in showAdInternal before binding. If it is not visible
     * afterwards, it gets the ad_native_info_text string and is shown again.
     */
    private void checkNativeInfo() {
        //Если пометка "Реклама" скрыта - показываем её
        if (mNativeAdInfo.getVisibility() != VISIBLE) {
            mNativeAdInfo.setText(getContext().getString(R.string.ad_native_info_text));
            mNativeAdInfo.setVisibility(VISIBLE);
        }
    }

    /**
     * Notified after each successful bind in showAdInternal.
     */
    public interface OnShowNative {
        void onShow();
    }
}
