/*
 * Shows a full-screen overlay with no shadow and no animation, and it reacts only to taps. The
 * overlay is split into bands: view1 is as tall as the y coordinate passed in location[1], and
 * view2's height follows the screen width plus a fixed margin. A tap on view1, view2 or view3
 * calls the optional play listener and then closes the overlay. Back press and outside touches do
 * not close it.
 */
package com.dorvezo.in.ui.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.enums.PopupAnimation;
import com.bb.aa.util.ConfigUtils;
import com.lxj.xpopup.XPopup;
import com.dorvezo.in.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class ScrollPass3ScreenDialog extends FullScreenPopupView {

	public Context context;

	/**
	 * An on-screen position array; only index 1, the y value, is read, so it must hold at least
	 * two elements.
	 */
	public int[] location;
	public PlayClickListener onClickPlayListener;

	public ScrollPass3ScreenDialog(@NonNull Context context, int[] location, PlayClickListener onClickPlayListener) {
		super(context);
		this.context = context;
		this.location = location;
		this.onClickPlayListener = onClickPlayListener;
	}

	public int ani_time = 500;

	/**
	 * Builds and shows the overlay; the popup callback supplied here does nothing in any of its
	 * methods.
	 */
	public static ScrollPass3ScreenDialog show(Context context, int[] locations, PlayClickListener onClickPlayListener) {
		ScrollPass3ScreenDialog dialog;
		dialog = new ScrollPass3ScreenDialog(context, locations, onClickPlayListener);
		new XPopup.Builder(context)
				.dismissOnBackPressed(false)
				.dismissOnTouchOutside(false)
				.hasShadowBg(false)
				.setPopupCallback(new XPopupCallback() {
					@Override
					public void onShow() {
					}

					@Override
					public boolean onBackPressed() {
						return false;
					}

					@Override
					public void onDismiss() {
					}

					@Override
					public void beforeShow() {
					}

					@Override
					public void onCreated() {
					}
				})
				.popupAnimation(PopupAnimation.NoAnimation)
				.asCustom(dialog)
				.show();
		return dialog;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.layout_dialog_scrollpass3sceen;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		View view1 = findViewById(R.id.view1);
		LinearLayout.LayoutParams view1Param = (LinearLayout.LayoutParams) view1.getLayoutParams();
		// The top band is sized to the given y coordinate, so it fills the screen down to that
		// point.
		view1Param.height = location[1];
		view1.setLayoutParams(view1Param);
		RelativeLayout view2 = findViewById(R.id.view2);
		LinearLayout.LayoutParams view2Param = (LinearLayout.LayoutParams) view2.getLayoutParams();
		// Integer math with a 211:374 ratio to screen width plus 58dp; for a 1080 px wide screen,
		// 211×1080×100/374/100 gives 609 px before the 58dp is added.
		view2Param.height = 211 * ConfigUtils.getScreenWidth() * 100 / 374 / 100 + ConfigUtils.dp2px(58);
		view2.setLayoutParams(view2Param);
		// One shared listener: it calls onClickPlay if a listener is set, then dismisses in every
		// case.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickPlayListener != null) {
					onClickPlayListener.onClickPlay();
				}
				dismiss();
			}
		};
		view1.setOnClickListener(onClickListener);
		view2.setOnClickListener(onClickListener);

		View view3 = findViewById(R.id.view3);
		view3.setOnClickListener(onClickListener);
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	public interface PlayClickListener {
		void onClickPlay();
	}
}
