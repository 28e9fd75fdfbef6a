/*
 * Builds and applies a Fresco image load for one SimpleDraweeView. Callers chain setters on
 * LoadImageFrescoBuilder, then call build(), which rejects a circle combined with rounded corners
 * and runs the private constructor. That constructor does all the work at once: it creates the
 * main image request, an optional low-resolution request, a controller and a drawee hierarchy,
 * then sets both on the view. setViewPerformance copies the optional placeholder, progress, retry,
 * failure, background and rounding settings into the hierarchy and the controller builder, so the
 * load starts as a side effect of build().
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * ImageLoadFresco.java
 * com.valtedex.rundapro.utils
 */
public class ImageLoadFresco
{
    private static final String TAG = "ImageLoadFresco";
    private SimpleDraweeView mSimpleDraweeView;
    private Context mContext;

    /**
     * Collects options with defaults of centre-crop scaling, a 3000 by 3000 resize target, corner
     * radius 10, and no circle, rounding, border, listener or subscriber. Only the context, view
     * and URL are required through the constructor, and each setter returns this for chaining.
     */
    public static class LoadImageFrescoBuilder {
        private Context mContext;
        //图片控件
        private SimpleDraweeView mSimpleDraweeView;
        // 占位图片
        private Drawable mPlaceHolderImage;
        // 加载进度条
        private Drawable mProgressBarImage;
        // 重试图片
        private Drawable mRetryImage;
        // 失败图片
        private Drawable mFailureImage;
        // 背景图片
        private Drawable mBackgroundImage;
        // 是否为圆
        private boolean mIsCircle = false;
        // 设置圆角
        private float mRadius = 10;
        // 是否设置圆角
        private boolean mIsRadius = false;
        // 是否设置圆边框
        private boolean mIsBorder = false;
        // 图片地址
        private String mUrl;
        // 低分辨率图片地址
        private String mUrlLow;
        // 图片的缩放方式
        private ScalingUtils.ScaleType mActualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
        //设置对图片进行压缩
        private ResizeOptions mResizeOptions = new ResizeOptions(3000, 3000);
        //控制器监听
        private ControllerListener mControllerListener;
        //解码后位图的回调
        private BaseBitmapDataSubscriber mBitmapDataSubscriber;

        /**
         * 构造者模式设置Fresco的属性
         */
        public LoadImageFrescoBuilder(Context context, SimpleDraweeView simpleDraweeView, String url) {
            mContext = context;
            mSimpleDraweeView = simpleDraweeView;
            mUrl = url;
        }

        public ImageLoadFresco build() {
            Logger.d(TAG, "图片开始加载 viewId=" + mSimpleDraweeView.getId() + " url" + mUrl);

            // Circle and corner rounding both set the hierarchy's RoundingParams, so at most one
            // may be on; with both, build throws before any request is made. The log line above
            // runs first, so it is written even when this check fails.
            if (mIsCircle && mIsRadius) {
                throw new IllegalArgumentException("图片不能同时设置圆角和圆形");
            }

            return new ImageLoadFresco(this);
        }

        public LoadImageFrescoBuilder setBitmapDataSubscriber(BaseBitmapDataSubscriber bitmapDataSubscriber) {
            mBitmapDataSubscriber = bitmapDataSubscriber;
            return this;
        }

        public LoadImageFrescoBuilder setUrlLow(String urlLow) {
            mUrlLow = urlLow;
            return this;
        }

        public LoadImageFrescoBuilder setActualImageScaleType(ScalingUtils.ScaleType actualImageScaleType) {
            mActualImageScaleType = actualImageScaleType;
            return this;
        }

        public LoadImageFrescoBuilder setPlaceHolderImage(Drawable placeHolderImage) {
            mPlaceHolderImage = placeHolderImage;
            return this;
        }

        public LoadImageFrescoBuilder setProgressBarImage(Drawable progressBarImage) {
            mProgressBarImage = progressBarImage;
            return this;
        }

        public LoadImageFrescoBuilder setRetryImage(Drawable retryImage) {
            mRetryImage = retryImage;
            return this;
        }

        public LoadImageFrescoBuilder setFailureImage(Drawable failureImage) {
            mFailureImage = failureImage;
            return this;
        }

        public LoadImageFrescoBuilder setBackgroundImage(Drawable backgroundImage) {
            mBackgroundImage = backgroundImage;
            return this;
        }

        /**
         * colorId is looked up as a drawable resource, so a color resource comes back as a
         * drawable that fills the background and replaces any background drawable set earlier.
         */
        public LoadImageFrescoBuilder setBackgroupImageColor(int colorId) {
            mBackgroundImage = ContextCompat.getDrawable(mContext, colorId);
            return this;
        }

        public LoadImageFrescoBuilder setIsCircle(boolean isCircle) {
            mIsCircle = isCircle;
            return this;
        }

        /**
         * isBorder only has an effect when isCircle is true, because setViewPerformance adds the
         * border only inside the circle branch.
         */
        public LoadImageFrescoBuilder setIsCircle(boolean isCircle, boolean isBorder) {
            mIsBorder = isBorder;
            mIsCircle = isCircle;
            return this;
        }

        public LoadImageFrescoBuilder setIsRadius(boolean isRadius) {
            mIsRadius = isRadius;
            return this;
        }

        /**
         * The radius is stored even when isRadius is false, so a later setIsRadius(true) still
         * uses it.
         */
        public LoadImageFrescoBuilder setIsRadius(boolean isRadius, float radius) {
            mRadius = radius;
            return setIsRadius(isRadius);
        }


        public LoadImageFrescoBuilder setRadius(float radius) {
            mRadius = radius;
            return this;
        }


        /**
         * 设置对图片进行压缩
         *
         * @param resizeOptions 设置宽高
         */
        public LoadImageFrescoBuilder setResizeOptions(ResizeOptions resizeOptions) {
            mResizeOptions = resizeOptions;
            return this;
        }

        public LoadImageFrescoBuilder setControllerListener(ControllerListener controllerListener) {
            mControllerListener = controllerListener;
            return this;
        }
    }

    private ImageLoadFresco(LoadImageFrescoBuilder builder) {
        mContext = builder.mContext;
        mSimpleDraweeView = builder.mSimpleDraweeView;
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(mContext.getResources());
        // 设置主图请求
        ImageRequest thumbnail = ImageRequestBuilder.newBuilderWithSource(Uri.parse(builder.mUrl)).setResizeOptions(builder.mResizeOptions).build();
        PipelineDraweeControllerBuilder mController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
        // 设置低分辨率图
        if (builder.mUrlLow != null) {
            // When a low-resolution URL is set, it is requested alongside the main one and shown
            // until the main image arrives. It gets no resize options.
            ImageRequest fullRequest = ImageRequest.fromUri(builder.mUrlLow);
            mController.setLowResImageRequest(fullRequest);
        }
        mController.setImageRequest(thumbnail);

        // Options are applied while the controller is still a builder, because tap-to-retry is set
        // on it there and must be in place before build() is called below.
        setViewPerformance(builder, hierarchyBuilder, mController);

        if (builder.mControllerListener != null) {
            mController.setControllerListener(builder.mControllerListener);
        }

        AbstractDraweeController controller = mController.build();

        if (builder.mBitmapDataSubscriber != null) {
            // With a subscriber, the decoded image is fetched through the pipeline a second time
            // for the same request, separately from the drawee controller. CallerThreadExecutor
            // runs the callbacks on whatever thread finishes the fetch, so the subscriber cannot
            // assume it is on the UI thread.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(thumbnail, mSimpleDraweeView.getContext());
            dataSource.subscribe(builder.mBitmapDataSubscriber, CallerThreadExecutor.getInstance());
        }

        mSimpleDraweeView.setHierarchy(hierarchyBuilder.build());
        mSimpleDraweeView.setController(controller);
    }

    /**
     * 设置页面的展示性能
     */
    private void setViewPerformance(LoadImageFrescoBuilder builder, GenericDraweeHierarchyBuilder hierarchyBuilder, PipelineDraweeControllerBuilder mController) {
        hierarchyBuilder.setActualImageScaleType(builder.mActualImageScaleType);
        // With FOCUS_CROP the focus point is fixed at (0, 0), the top-left corner, so cropping
        // keeps that corner visible rather than the centre.
        if (builder.mActualImageScaleType == ScalingUtils.ScaleType.FOCUS_CROP) {
            hierarchyBuilder.setActualImageFocusPoint(new PointF(0, 0));
        }

        // 占位图片
        if (builder.mPlaceHolderImage != null) {
            // The placeholder is drawn at its own size and centred, without scaling.
            hierarchyBuilder.setPlaceholderImage(builder.mPlaceHolderImage, ScalingUtils.ScaleType.CENTER);
        }

        //loading动画
        if (builder.mProgressBarImage != null) {
            // The progress drawable is wrapped so it spins, one full turn every 2000 ms.
            hierarchyBuilder.setProgressBarImage(new AutoRotateDrawable(builder.mProgressBarImage, 2000));
        }

        // 重试图片，点击重试
        if (builder.mRetryImage != null) {
            // Tap-to-retry is switched on only when a retry image exists; a failed load then shows
            // that image, and a tap restarts the request.
            mController.setTapToRetryEnabled(true);
            hierarchyBuilder.setRetryImage(builder.mRetryImage);
        }


        // 失败图片
        if (builder.mFailureImage != null) {
            hierarchyBuilder.setFailureImage(builder.mFailureImage);
        }

        // 背景图片
        if (builder.mBackgroundImage != null) {
            hierarchyBuilder.setBackground(builder.mBackgroundImage);
        }

        //圆形设置
        if (builder.mIsCircle) {
            // The border is white and 2.0 pixels wide; without the border flag a plain circle mask
            // is used.
            if (builder.mIsBorder) {
                hierarchyBuilder.setRoundingParams(RoundingParams.asCircle().setBorder(Color.WHITE, 2.0f));
            } else {
                hierarchyBuilder.setRoundingParams(RoundingParams.asCircle());
            }

        }
        // 半径设置
        if (builder.mIsRadius) {
            // Every corner gets mRadius. build() has already ruled out the circle flag, so this
            // branch never overwrites a circle set just above.
            hierarchyBuilder.setRoundingParams(RoundingParams.fromCornersRadius(builder.mRadius));
        }
    }


}
