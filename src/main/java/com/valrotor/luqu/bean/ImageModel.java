/*
 * Public mutable holder: a text flag, a Drawable icon and a selection state defaulting to false.
 */
package com.valrotor.luqu.bean;

import android.graphics.drawable.Drawable;

public class ImageModel {
	public String flag = null;
	public Drawable icon = null;
	public boolean isSelected = false;
}
