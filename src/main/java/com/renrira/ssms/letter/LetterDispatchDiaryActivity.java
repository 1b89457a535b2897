/*
 * Declares a screen with an empty body; BaseActivity supplies all behaviour.
 */
package com.renrira.ssms.letter;

import com.renrira.ssms.base.BaseActivity;

public class LetterDispatchDiaryActivity extends BaseActivity {
}
