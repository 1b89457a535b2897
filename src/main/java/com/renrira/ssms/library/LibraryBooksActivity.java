/*
 * Declares a screen that adds no code to what BaseActivity provides.
 */
package com.renrira.ssms.library;

import com.renrira.ssms.base.BaseActivity;

public class LibraryBooksActivity extends BaseActivity {
}
