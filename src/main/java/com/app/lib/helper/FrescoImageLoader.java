package com.app.lib.helper;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bb.aa.util.NetInfoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.App;

public class FrescoImageLoader
{

	/**
	 * Starts the animatable only if it is stopped and stops it only if it is running; does nothing
	 * when the view, its controller or its animatable is null.
	 */
	public static void setAnimating(SimpleDraweeView mSimpleDraweeView, boolean isAnimating)
	{
		if(mSimpleDraweeView == null)return;
		
		if(mSimpleDraweeView.getController() == null)return;
		
		Animatable animatable = mSimpleDraweeView.getController().getAnimatable();
		if(animatable == null)return;
		if(isAnimating)
		{
			if(animatable != null && !animatable.isRunning())
			{
				animatable.start();
			}
		}else
		{
			if(animatable != null && animatable.isRunning())
			{
				animatable.stop();
			}
		}
	}
	
	/**
	 * Loads the resource without starting animations.
	 */
	public static void loadResourceImage(int resId, SimpleDraweeView image){
		loadResourceImageAutoPlay(resId, image, false);
    }
    
    public static void loadResourceImageAutoPlay(int resId, SimpleDraweeView image, boolean autoPlay){
		ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res://mipmap/" + resId))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
		
    }
    
    /**
     * Decodes the resource at w by h and shows thumbUrl as a low-res request first; a null
     * thumbUrl goes through nullToEmpty before parsing.
     */
    public static void loadResourceImageWithThumb(int resId, String thumbUrl, 
											int w, int h, SimpleDraweeView image, boolean autoPlay)
	{
		ImageRequestBuilder requestBuilder = ImageRequestBuilder
										.newBuilderWithSource(Uri.parse("res://mipmap/" + resId))
										.setResizeOptions(new ResizeOptions(w, h));
        ImageRequest request = requestBuilder.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(NetInfoUtils.nullToEmpty(thumbUrl))))
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
		
	}
	
	/**
	 * There are no null checks, so a null image throws NullPointerException at getController.
	 */
	public static void loadUriImage(Uri uri, SimpleDraweeView image, boolean autoPlay)
	{ 
		ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(uri)
                        .build();
		
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
    }
	
    /**
     * Autoplay on, no thumbnail.
     */
    public static void loadImage(String uri, SimpleDraweeView image){
		
		loadImageWithThumbnail(uri, "", image, true);
    }
	
	public static void loadSizedImage(String uri, SimpleDraweeView image, int w, int h, 
									   boolean autoPlay, ControllerListener<ImageInfo> controllerListener){
		loadSizedImageWithListener(uri, "", image,  w, h,  autoPlay,  controllerListener);
    }
	
	public static void loadImageAutoPlay(String uri, SimpleDraweeView image, boolean autoPlay){
		loadImageWithThumbnail(uri, "", image, autoPlay);
    }
	
	/**
	 * Returns without touching the view for a null uri; controllerListener receives the
	 * controller's load events.
	 */
	public static void loadImageWithCallback(String uri, SimpleDraweeView image, 
									  boolean autoPlay,
									  ControllerListener<ImageInfo> controllerListener){
		if(uri == null)return;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setControllerListener(controllerListener)
                .setImageRequest(request)
                .setOldController(image.getController())
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
    }
	/**
	 * 获取缩略图
	 * @param uri 网络路径
	 * @param resizeUri 缩略图地址
	 * @param w 显示宽度
	 * @param h 显示高度
	 */
	public static void loadThumbnailImage(String uri, 
								   String resizeUri, 
								   int w, int h, 
								   SimpleDraweeView image)
	{
		loadThumbnailResized(uri,  resizeUri,  w,  h, image, true);
    }

	/**
	 * A null uri shows the bg_e5e5e5 colour resource and returns, so image must be non-null here.
	 * Otherwise the main image is decoded at w by h, and resizeUri is the low-res request.
	 */
	public static void loadThumbnailResized(String uri,
									 String resizeUri, 
									 int w, int h, SimpleDraweeView image, boolean autoPlay){
		if(uri == null)
        {
            image.setImageResource(R.color.bg_e5e5e5);
            return;
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(w, h));
        ImageRequest request = requestBuilder.build();
        
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(NetInfoUtils.nullToEmpty(resizeUri))))
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
		
	}
    
    /**
	 * 加载带有 thumbnails的图片，如果没有缩略图，resizeUri传nul
	 * @param resizeUri 缩略图路径
	 */
	public static void loadImageWithThumb(String uri, 
									 String resizeUri, 
									 SimpleDraweeView image)
	{
		loadImageWithThumbnail(uri, resizeUri, image, true);
    }

	/**
	 * Combines resizing, a low-res thumbnail and a listener; a null uri returns without a
	 * placeholder, unlike loadThumbnailResized.
	 */
	public static void loadSizedImageWithListener(String uri, 
									 String resizeUri, 
									 SimpleDraweeView image, 
										   int w, int h, boolean autoPlay,
										   ControllerListener<ImageInfo> controllerListener){
		if(uri == null)return;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
								.setResizeOptions(new ResizeOptions(w, h))
                							.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                												.setControllerListener(controllerListener)
                												.setImageRequest(request)
                												.setOldController(image.getController())
                .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(NetInfoUtils.nullToEmpty(resizeUri))))
                												.setAutoPlayAnimations(autoPlay)
                												.build();
        image.setController(controller);
    }
    
	/**
	 * Shared target of loadImage, loadImageAutoPlay and loadImageWithThumb; returns early on a
	 * null uri or view and applies no resizing.
	 */
	public static void loadImageWithThumbnail(String uri,
									   String resizeUri, 
									   SimpleDraweeView image, boolean autoPlay){
		if(uri == null)return;
		
		if(image == null )return;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(image.getController())
                .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(NetInfoUtils.nullToEmpty(resizeUri))))
                .setAutoPlayAnimations(autoPlay)
                .build();
        image.setController(controller);
		
	}
	
    /**
	 * 播放 lottie 动画
	 * 动画资源与图片自己处理
	 */
	public static void playLottieAnimation(Context context, LottieAnimationView lottie, String jsonName, String imgDir, float scale)
	{
		playLottieWithListener(context, lottie, jsonName, imgDir, scale, null);
	}
	
	
	/**
	 * 显示 lottie 动画静态
	 * 动画资源与图片自己处理
	 */
	public static void showLottieStatic(Context context, 
								LottieAnimationView lottie, 
								String jsonName, 
								String imgDir, 
								float scale, 
								float progress)
	{
		if(lottie == null) return;

		// Loads the composition synchronously on the calling thread, then cancels any running
		// animation and sets the given progress without playing.
		LottieComposition compositionLoader = LottieComposition.Factory.fromFileSync(context, jsonName);

		lottie.cancelAnimation();
		lottie.setProgress(progress);
		lottie.setComposition(compositionLoader);
		lottie.setImageAssetsFolder(imgDir);
		lottie.setScale(scale);
	}
	
	
	/**
	 * 播放 lottie 动画
	 * 动画资源与图片自己处理
	 */
	public static void playLottieWithListener(Context context, LottieAnimationView lottie, 
											  String jsonName, String imgDir, float scale, AnimatorListenerAdapter listener)
	{
		if (lottie == null) return;

		// Same synchronous load as showLottieStatic, but progress is reset to 0 and playback
		// starts at the end.
		LottieComposition compositionLoader = LottieComposition.Factory.fromFileSync(context, jsonName);

		lottie.cancelAnimation();
		lottie.setProgress(0f);
		lottie.setComposition(compositionLoader);
		lottie.setImageAssetsFolder(imgDir);
		lottie.setScale(scale);
		// Listeners added here stay on the view through later calls, since nothing here removes
		// them.
		if (listener != null)
		{
			lottie.addAnimatorListener(listener);
		}
		lottie.playAnimation();
	}

	/**
	 * The blur postprocessor receives blurRadius first and iterations last, the reverse of this
	 * method's parameter order, and uses the application context from App. Any exception is
	 * printed and swallowed, leaving the view's previous controller in place.
	 */
	public static void loadBlurredResource(SimpleDraweeView draweeView, int resId, int iterations, int blurRadius)
	{
		try
		{
			ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse("res://mipmap/" + resId))
				.setPostprocessor(new BlurPostProcessor(blurRadius, App.getInstance(), iterations))
				.build();

			DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(draweeView.getController())
				.setImageRequest(request)
				.build();
			draweeView.setController(controller);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same blur path for a string uri, without resizing.
	 */
	public static void loadBlurredUri(SimpleDraweeView draweeView, String uri, int iterations, int blurRadius)
	{
		try
		{
			ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(uri))
				.setPostprocessor(new BlurPostProcessor(blurRadius, App.getInstance(), iterations))
				.build();
			DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(draweeView.getController())
				.setImageRequest(request)
				.build();
			draweeView.setController(controller);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Blurs and also decodes at w by h pixels.
	 */
	public static void loadBlurredResizedUri(SimpleDraweeView draweeView, String uri, int w, int h, int iterations, int blurRadius)
	{
		try
		{
			ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(uri))
				.setPostprocessor(new BlurPostProcessor(blurRadius, App.getInstance(), iterations))
				.setResizeOptions(new ResizeOptions(w, h)) //调整图片大小（以像素为单位）。这里指定图片的宽和高（单位是px）。
				.build();
			DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(draweeView.getController())
				.setImageRequest(request)
				.build();
			draweeView.setController(controller);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
