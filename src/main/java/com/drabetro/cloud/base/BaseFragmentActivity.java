package com.drabetro.cloud.base;

/**
 * Base of the screens that host fragments. AppCompatActivity is already a FragmentActivity, so
 * this shares BaseActivity's whole life cycle.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
