/*
 * Has no body; it relies entirely on BaseActivity's behavior.
 */
package com.renrira.ssms.common;

import com.renrira.ssms.base.BaseActivity;

public class WebViewLinkActivity extends BaseActivity {
}
