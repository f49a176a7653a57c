package kr.co.sellefen.wiseportal.library.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A class to providing default layout.<br>
 * DefalutTemplateLayout 기본 레이아웃 정보를 제공하는 클래스
 */
public class DefalutTemplateLayout extends RelativeLayout {

		/** 
		 * Top linear layout id<br>
		 * 상단 선형 레이아웃 아이디
		 */
		public static final int TOP_LINEAR_LAYOUT = 0;
		/** 
		 * Middle linear layout id<br>
		 * 중단 선형 레이아웃 아이디 
		 */
		public static final int CENTER_LINEAR_LAYOUT = 1;
		/** 
		 * Total linear layout id<br>
		 * 전체 선형 레이아웃 아이디 
		 */
		public static final int TOTAL_LINEAR_LAYOUT = 2;

	/**
	 * Creates the layout and builds its child layouts.
	 * <br>레이아웃을 생성하고 하위 레이아웃을 구성하는 생성자.
	 * 
	 * @param context
	 *            Context of an Activity.
	 * 				<br>Activity의 문맥.
	 */
	public DefalutTemplateLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Initialize setup layout.
	 * <br>레이아웃을 초기설정을 설정한다.
	 * 
	 * @param context
	 *            Context of an Activity.
	 * 				<br>Activity의 문맥.
	 */
	private void init(Context context) {

		// Layout Style
		// 레이아웃 스타일 설정
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// rgb(255, 255, 255) gives an opaque white background.
		this.setBackgroundColor(Color.rgb(255, 255, 255));

		// CONTAINER PARENT LAYOUT
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		// Baseline alignment is turned off so measuring the weighted children skips baseline work.
		containerLayout.setBaselineAligned(false);
		// Ids 0, 1 and 2 are the class constants, which callers use to look up these child
		// layouts.
		containerLayout.setId(TOTAL_LINEAR_LAYOUT);

		// Top layout
		LinearLayout topLinearLayout = new LinearLayout(context);
		// Height 0 with weight 75 sizes this strip from the parent's vertical space: 75 of 75 +
		// 687 = 762 shares, about 10%.
		topLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 75));
		topLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLinearLayout.setId(TOP_LINEAR_LAYOUT);

		// Center layout
		LinearLayout centerLinearLayout = new LinearLayout(context);
		// Height 0 with weight 687 makes this strip take the space the top strip leaves: 687 of
		// 762 shares, about 90% of the height.
		centerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 687));
		centerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		centerLinearLayout.setId(CENTER_LINEAR_LAYOUT);

		// Children are stacked in add order, so the top strip must be added before the center one.
		containerLayout.addView(topLinearLayout);
		containerLayout.addView(centerLinearLayout);
		addView(containerLayout);
	}
}
