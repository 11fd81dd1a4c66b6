/*
 * Helpers that set a view's background or an image view's drawable.
 */
package mobi.zendanix.sdk.android.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 为视图设置图片
 */
public class Decorator {
	/**
	 * 背景随按下、获得焦点和普通状态切换
	 */
	public static void setStateImage(View view, Drawable normal, Drawable focused,
			Drawable pressed) {
		// StateListDrawable uses the first state set that matches, so pressed wins over focused,
		// and the empty set, added last, is the fallback. A view that is both pressed and focused
		// therefore shows the pressed image.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_focused }, focused);
		states.addState(new int[] {}, normal);
		view.setBackgroundDrawable(states);
	}

	public static void setImage(ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}
}
