package com.selretor.phonelive.utils;

import android.view.animation.Animation;

/**
 * The 3D turn animation of the live screens; they keep fields of it and use none of its members.
 */
public class Rotate3dAnimation extends Animation {
}
