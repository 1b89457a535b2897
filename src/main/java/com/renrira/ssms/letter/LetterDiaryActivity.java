/*
 * Declares a screen that inherits everything from BaseActivity and adds nothing.
 */
package com.renrira.ssms.letter;

import com.renrira.ssms.base.BaseActivity;

public class LetterDiaryActivity extends BaseActivity {
}
