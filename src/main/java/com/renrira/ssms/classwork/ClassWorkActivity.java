/*
 * Adds no members, so it behaves entirely as BaseActivity does.
 */
package com.renrira.ssms.classwork;

import com.renrira.ssms.base.BaseActivity;

public class ClassWorkActivity extends BaseActivity {
}
