/*
 * Title bar built from the anx_title layout. initView reads the title_view attributes to fill
 * texts, show optional image buttons and choose a background. It then routes clicks on seven
 * children to a single CallBackListener by view id. A child is switched to VISIBLE only when its
 * attribute is present; otherwise it keeps the layout's own visibility. Setters adjust texts and
 * styles afterwards, and a bottom divider can be added once, then recolored or hidden.
 */
package com.android.anxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.anxing.R;
import com.android.anxing.callback.CallBackListener;

public class TitleView extends RelativeLayout implements View.OnClickListener{
	/** 标题左边的按钮 */
	public Button titleLeftBtn;
	/** 标题中间的按钮 */
	public Button titleMiddleBtn;
	/** 标题右边的按钮 */
	public Button titleRightBtn;
	
	/** 标题左边的文本 */
	public TextView titleLeftTextView;
	/** 标题中间的文本 */
	public TextView titleMiddleTextView;
	/** 标题右边的文本 */
	public TextView titleRightTextView;
	/** 标题左边的图片按钮 */
	public ImageButton titleLeftIbtn;
	/** 标题左边的图片按钮 */
	public ImageButton titleLeftIbtn_s;
	/** 标题右边的图片按钮 */
	public ImageButton titleRightIbtn;
	/** 标题右边的图片按钮 */
	public ImageButton titleRightIbtn_s;
	/** 标题中见的图片 */
	public ImageView titleMiddleImageView;
	/** 标题 */
	private CharSequence titleViewTitleText;
	/** 左边显示的文本信息 */
	private CharSequence titleViewLeftText;
	/** 右边显示的文本信息 */
	private CharSequence titleViewRightText;
	
	/** 左边按钮显示的图片 */
	private int ibtnLeftDrawable;
	/** 左边按钮显示的图片 */
	private int ibtnLeftDrawable_s;
	/** 右边按钮显示的图片 */
	private int ibtnRightDrawable;
	/** 右边按钮显示的图片 */
	private int ibtnRightDrawable_s;
	/** 中间显示的图片 */
	private int ivMiddleDrawable;
	/** 设置点击事件后会有一些回调动作在此 */
	private CallBackListener callback;
	/**
	 * Created by the first addBottomLine call and null until then.
	 */
	private View bottomLineView;

	/** 设置点击动作 */
	public void setCallback(CallBackListener callback) {
		// Until a listener is set, onClick ignores every click.
		this.callback = callback;
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public TitleView(Context context) {
		super(context);
		// With no attrs, every attribute reads as absent: only the default background is applied
		// and no optional child is switched on.
		initView(context, null);
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void initView(Context context, AttributeSet attrs) {
		// Inflates into this view itself, so the findViewById calls below search the bar's own
		// children.
		View.inflate(context, R.layout.anx_title, this);
		titleLeftBtn = (Button) findViewById(R.id.bt_title_left);
		titleMiddleBtn = (Button) findViewById(R.id.bt_title_middle);
		titleRightBtn = (Button) findViewById(R.id.bt_title_right);
		titleLeftTextView = (TextView) findViewById(R.id.tv_title_left);
		titleMiddleTextView = (TextView) findViewById(R.id.tv_title_middle);
		titleRightTextView = (TextView) findViewById(R.id.tv_title_right);
		titleLeftIbtn = (ImageButton) findViewById(R.id.ibt_title_left);
		titleLeftIbtn_s = (ImageButton) findViewById(R.id.ibt_title_left_s);
		titleRightIbtn = (ImageButton) findViewById(R.id.ibt_title_right);
		titleRightIbtn_s = (ImageButton) findViewById(R.id.ibt_title_right_s);
		titleMiddleImageView = (ImageView) findViewById(R.id.iv_title_middle);
		// 获取自定义属性和默认值
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.title_view);
		titleViewLeftText = typedArray.getText(R.styleable.title_view_left_text);
		titleViewRightText = typedArray.getText(R.styleable.title_view_right_text);
		titleViewTitleText = typedArray.getText(R.styleable.title_view_title_text);
		//导航
		ibtnLeftDrawable = typedArray.getResourceId(R.styleable.title_view_left_image, -1);
		// -1 marks an unset image attribute for these ids. It is tested below before any
		// setImageResource call.
		ibtnLeftDrawable_s =  typedArray.getResourceId(R.styleable.title_view_left_image_s, -1);
		ibtnRightDrawable = typedArray.getResourceId(R.styleable.title_view_right_image, -1);
		ibtnRightDrawable_s = typedArray.getResourceId(R.styleable.title_view_right_image_s, -1);
		ivMiddleDrawable = typedArray.getResourceId(R.styleable.title_view_middle_image, -1);
		// 设置背景
		int backgroundResourceId = typedArray.getResourceId(R.styleable.title_view_title_background, -1);
		// A resource reference wins. Otherwise a literal color is used when the attribute is
		// present, and the fixed default only when it is absent. hasValue decides rather than the
		// -1 default, because -1 is itself a valid opaque color.
		if (backgroundResourceId != -1) {
			setBackgroundResource(backgroundResourceId);
		} else {
			int color = typedArray.getColor(R.styleable.title_view_title_background, -1);
			if (typedArray.hasValue(R.styleable.title_view_title_background)) {
				setBackgroundColor(color);
			} else {
				setBackgroundColor(Color.parseColor("#44B74F"));
			}
		}
		
		//显示标题
		if (!TextUtils.isEmpty(titleViewTitleText)) {
			// The title goes on the middle Button; initView never fills titleMiddleTextView.
			titleMiddleBtn.setText(titleViewTitleText);
			titleMiddleBtn.setVisibility(View.VISIBLE);
		}
		// 显示左边文本信息
		if (!TextUtils.isEmpty(titleViewLeftText)) {
			titleLeftTextView.setText(titleViewLeftText);
			titleLeftTextView.setVisibility(View.VISIBLE);
		}
		// 显示右边文本信息
		if (!TextUtils.isEmpty(titleViewRightText)) {
			titleRightTextView.setText(titleViewRightText);
			titleRightTextView.setVisibility(View.VISIBLE);
		}
		// 显示标题左侧按钮
		if(ibtnLeftDrawable!=-1){
			titleLeftIbtn.setVisibility(View.VISIBLE);
			titleLeftIbtn.setImageResource(ibtnLeftDrawable);
			// A secondary _s button appears only when its primary image is also set, so a lone _s
			// attribute is ignored.
			if(ibtnLeftDrawable_s!=-1){
				titleLeftIbtn_s.setVisibility(View.VISIBLE);
				titleLeftIbtn_s.setImageResource(ibtnLeftDrawable_s);
			}
		}
		// 显示标题右边按钮
		if(ibtnRightDrawable!=-1){
			titleRightIbtn.setVisibility(View.VISIBLE);
			titleRightIbtn.setImageResource(ibtnRightDrawable);
			if(ibtnRightDrawable_s!=-1){
				titleRightIbtn_s.setVisibility(View.VISIBLE);
				titleRightIbtn_s.setImageResource(ibtnRightDrawable_s);
			}
		}
		//显示标题中间图标
		if(ivMiddleDrawable!=-1){
			titleMiddleImageView.setVisibility(View.VISIBLE);
			titleMiddleImageView.setImageResource(ivMiddleDrawable);
		}
		// Recycled only after the last attribute read; typedArray must not be read after this.
		typedArray.recycle();
		// titleLeftBtn, titleRightBtn and titleMiddleImageView get no listener, so taps on them
		// never reach the callback.
		titleMiddleBtn.setOnClickListener(this);
		titleLeftTextView.setOnClickListener(this);
		titleRightTextView.setOnClickListener(this);
		titleLeftIbtn.setOnClickListener(this);
		titleLeftIbtn_s.setOnClickListener(this);
		titleRightIbtn.setOnClickListener(this);
		titleRightIbtn_s.setOnClickListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// addStyle runs on every layout pass, after the superclass has placed the children.
		super.onLayout(changed, l, t, r, b);
		setstyle();
	}

	private void setstyle() {
		addStyle();
	}

	/*
	 * 修改标题
	 */
	public void setTitle(String title) {
		// Changes only the shown text. Unlike setTitle(Context, int), it leaves titleViewTitleText
		// at its earlier value.
		titleMiddleBtn.setText(title);
	}

	public void setTitle(Context context, int stringId) {
		titleViewTitleText = context.getResources().getString(stringId);
		titleMiddleBtn.setText(titleViewTitleText);
	}

	/*
	 * 修改左侧标题
	 */
	public void setLeftTitle(String title) {
		titleLeftTextView.setText(title);
	}

	/*
	 * 设置左侧标题字体大小
	 */
	public void setLeftTitleSize(int size) {
		// The sp size is converted to pixels with the current display metrics and then set in px.
		// With scaledDensity 2.0, size 14 becomes 28px.
		titleLeftTextView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
						getResources().getDisplayMetrics()));
	}

	/*
	 * 设置左侧标题字体颜色
	 */
	public void setLeftTitleColor(int color) {
		titleLeftTextView.setTextColor(color);
	}

	/*
	 * 修改右侧标题
	 */
	public void setRightTitle(String title) {
		titleRightTextView.setText(title);
	}

	/*
	 * 设置右侧标题字体大小
	 */
	public void setRightTitleSize(int size) {
		// Same sp-to-px conversion as setLeftTitleSize.
		titleRightTextView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
						getResources().getDisplayMetrics()));
	}

	/*
	 * 设置右侧标题字体颜色
	 */
	public void setRightTitleColor(int color) {
		titleRightTextView.setTextColor(color);
	}

	private void addStyle() {
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}
/**
 * 添加底部分割线
 */
	public void addBottomLine(int RlineColor) {
		// RlineColor is a color or drawable resource id, not a color value, and -1 selects the
		// default gray. Once the line exists, later calls only recolor it, and a later -1 leaves
		// the color unchanged.
		if (bottomLineView != null) {
			if (RlineColor != -1)
				bottomLineView.setBackgroundResource(RlineColor);
			return;
		}
		bottomLineView = new View(getContext());

		// The line is full width and exactly one pixel tall, whatever the density.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				1);
		// getLayoutParams() must be non-null, so call this only after a parent has given the bar
		// layout params. A WRAP_CONTENT or MATCH_PARENT height places the line below the middle
		// title button; a fixed height pins it to the bar's bottom edge.
		if (getLayoutParams().height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT
				|| getLayoutParams().height == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
			lp1.addRule(RelativeLayout.BELOW, R.id.bt_title_middle);

		} else {
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		if (RlineColor == -1)
			bottomLineView.setBackgroundResource(R.color.anx_gray_ADADAD);
		else
			bottomLineView.setBackgroundResource(RlineColor);
		addView(bottomLineView, lp1);

	}
/**
 * 是否显示分割线
 * @param visibility
 */
	public void isShowBottomLine(int visibility) {
		if (bottomLineView != null) {
			// Takes a View visibility constant such as View.GONE. Before addBottomLine has been
			// called, this does nothing.
			bottomLineView.setVisibility(visibility);
		}
	}
	/*
	 * 设置按键点击事件
	 */
	@Override
	public void onClick(View v) {
		if (callback != null) {
			// Each registered id maps to one callback method, which receives this bar so that one
			// listener can serve several bars.
			switch (v.getId()) {
				case R.id.ibt_title_left:
					callback.onImageViewLeftClick(this);
					break;
				case R.id.ibt_title_left_s:
					callback.onImageViewLeftSClick(this);
					break;
			case R.id.bt_title_middle:
				callback.onTextCenterClick(this);
				break;
			case R.id.tv_title_left:
				callback.onTextLeftClick(this);
				break;
				case R.id.ibt_title_right:
					callback.onImageViewRightClick(this);
					break;
				case R.id.ibt_title_right_s:
					callback.onImageViewRightSClick(this);
					break;
			case R.id.tv_title_right:
				callback.onTextRightClick(this);
				break;
			default:
				break;
			}
		}
	}
}
