/*
 * Compound view that inflates a layout of name, age, zodiac and location labels around a
 * WavyAvatarView and fills them from raw profile data. setInfo parses the birth string once and
 * derives both the age text and the zodiac from it. It then puts a gender icon on the age label.
 * The animating flag mirrors start and stop calls, so releaseAnimation stops only a running
 * animation before releasing the avatar.
 */
package com.galleza.lovemoons.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galleza.lovemoons.R;

import java.util.Calendar;

import utils.BirthdayUtils;
import o.XorCipher;
import com.opensource.svgaplayer.SVGAVideoEntity;
import shared.ZodiacInfo;
import shared.ZodiacTable;

public class HomeBigAvatarView extends ConstraintLayout {

	/**
	 * Key shared by XorCipher.unpack and the per-position mix in decode.
	 */
	private static long stringKey = -3530090657810513128L;

	private TextView zodiacView;
	private TextView ageView;
	private TextView locationView;
	private TextView nameView;
	private WavyAvatarView avatarView;
	private boolean animating;

	public HomeBigAvatarView(Context context) {
		super(context);
		this.animating = false;
		initViews();
	}

	public HomeBigAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.animating = false;
		initViews();
	}

	public HomeBigAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.animating = false;
		initViews();
	}

	private void initViews() {
		// With attachToRoot true, the layout's children become children of this view, which the
		// findViewById calls below depend on.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_timeline_big_avatar, this, true);
		zodiacView = findViewById(R.id.tv_timeline_big_zodiac);
		ageView = findViewById(R.id.tv_timeline_big_age);
		locationView = findViewById(R.id.tv_timeline_big_location);
		nameView = findViewById(R.id.tv_timeline_big_name);
		avatarView = findViewById(R.id.dv_timeline_big_avatar);
	}

	public void setZodiac(int drawable, int textRes) {
		zodiacView.setText(textRes);
		Drawable icon = getContext().getResources().getDrawable(drawable);
		// setCompoundDrawables draws with the bounds already set on the drawable, so without this
		// the icon would have zero size.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		zodiacView.setCompoundDrawables(icon, null, null, null);
	}

	public void setAvatar(String avatarUrl, int defaultImage) {
		avatarView.setPortrait(avatarUrl, defaultImage);
	}

	public void setWaveSvga(SVGAVideoEntity wavyAnimation) {
		if (wavyAnimation == null) {
			return;
		}
		avatarView.setWavyAnimation(wavyAnimation);
	}

	@SuppressLint("")
	public void setInfo(String name, String birth, int gender) {
		// INVISIBLE rather than GONE keeps the name's space, so the other labels do not shift.
		if (!TextUtils.isEmpty(name)) {
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(name);
		} else {
			nameView.setVisibility(View.INVISIBLE);
		}
		Calendar calendar = BirthdayUtils.INSTANCE.parseBirth(birth);
		if (calendar == null) {
			// When parseBirth returns null, the age label gets decode's fixed result instead of a
			// computed age.
			ageView.setText(decode(new char[]{}).intern());
		} else {
			// Concatenating with "" makes a String, so setText shows the number rather than
			// treating it as a resource ID.
			ageView.setText(BirthdayUtils.INSTANCE.calculateAge(calendar) + "");
		}
		// Without a parsed birth, the zodiac falls back to the home_star_shizi text and icon. If
		// ZodiacTable returns null for a parsed date, the label keeps whatever it showed before.
		ZodiacInfo zodiacInfo = calendar == null ? new ZodiacInfo(R.string.home_star_shizi, R.mipmap.ic_home_shizi) : ZodiacTable.getZodiac(calendar);
		if (zodiacInfo != null) {
			setZodiac(zodiacInfo.iconRes, zodiacInfo.textRes);
		}
		// Traced: gender 1 gives ic_home_male and 3 gives ic_home_unlimited. Any other value, such
		// as 0 or 2, keeps ic_home_female.
		int icon = R.mipmap.ic_home_female;
		if (gender != 1) {
			if (gender == 3) {
				icon = R.mipmap.ic_home_unlimited;
			}
		} else {
			icon = R.mipmap.ic_home_male;
		}
		Drawable genderIcon = getContext().getResources().getDrawable(icon);
		genderIcon.setBounds(0, 0, genderIcon.getMinimumWidth(), genderIcon.getMinimumHeight());
		ageView.setCompoundDrawables(genderIcon, null, null, null);
	}

	public void setLocation(String city) {
		if (TextUtils.isEmpty(city)) {
			// A null or empty city is replaced by decode's fixed result, and the location icon is
			// set either way.
			city = decode(new char[]{}).intern();
		}
		locationView.setText(city);
		Drawable locationIcon = getContext().getResources().getDrawable(R.mipmap.ic_home_location);
		locationIcon.setBounds(0, 0, locationIcon.getMinimumWidth(), locationIcon.getMinimumHeight());
		locationView.setCompoundDrawables(locationIcon, null, null, null);
	}

	public void setOnAvatarClickListener(OnClickListener listener) {
		avatarView.setOnClickListener(listener);
	}

	public boolean isAnimating() {
		return this.animating;
	}

	public void startAnimation() {
		avatarView.startAnimation();
		this.animating = true;
	}

	public void stopAnimation() {
		avatarView.stopAnimation();
		this.animating = false;
	}

	public void releaseAnimation() {
		// Stops the avatar only if a start was not yet matched by a stop, then releases avatarView
		// in every case.
		if (isAnimating()) {
			avatarView.stopAnimation();
			this.animating = false;
		}
		this.avatarView.release();
	}

	// Decodes an encoded string literal; the first four chars are the per-string key.
	private static String decode(char[] data) {
		char[] chars = XorCipher.unpack(stringKey, data);
		// Each char after the four key chars is XORed with the key char at i % 4, then with its
		// zero-based offset times stringKey. The char cast keeps the low 16 bits.
		for (int i = 4; i < chars.length; i++) {
			long mixed = chars[i] ^ chars[i % 4];
			long offset = i - 4;
			chars[i] = (char) (int) (mixed ^ offset * stringKey);
		}
		return new String(chars, 4, chars.length - 4);
	}

}
