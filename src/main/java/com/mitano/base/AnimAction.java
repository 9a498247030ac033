package com.mitano.base;

/**
 * Window animation styles that dialog builders take in setAnimStyle.
 */
public interface AnimAction {

    /** The system's dialog animation: the dialog fades and scales in and out. */
    int DIALOG_ANIM = android.R.style.Animation_Dialog;
}
