/*
 * Student form of AppSetting, adding no fields or behaviour of its own.
 */
package com.renrira.ssms.app.model.student;

import com.renrira.ssms.user.helper.AppSetting;

public class StudentAppSetting extends AppSetting {
}
