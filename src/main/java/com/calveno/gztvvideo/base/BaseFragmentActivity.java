package com.calveno.gztvvideo.base;

/**
 * Base of the screens that hold fragments.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
