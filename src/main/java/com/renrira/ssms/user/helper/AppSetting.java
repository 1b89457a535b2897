/*
 * Gson fills this from JSON by reading the pdf_viewer value nested under general_setting. There
 * are no setters, so both values stay as parsed and are null when their keys are absent.
 */
package com.renrira.ssms.user.helper;

import com.google.gson.annotations.SerializedName;

/**
 * Settings shared by every role's module settings.
 */
public class AppSetting {
    @SerializedName("general_setting")
    private GeneralSetting generalSetting;

    public GeneralSetting getGeneralSetting() {
        return generalSetting;
    }

    public static class GeneralSetting {
        private String pdf_viewer;

        public String getPdf_viewer() {
            return pdf_viewer;
        }
    }
}
