package com.selretor.phonelive.anim;

/**
 * The swipe animation of the broadcast screen; the screen keeps a field of it and uses none of its
 * members.
 */
public class TCSwipeAnimationController {
}
