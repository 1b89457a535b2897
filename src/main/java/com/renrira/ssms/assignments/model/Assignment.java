/*
 * Model of an assignment, together with static server calls to list, delete, add and update
 * assignments. Each call builds an AppService through ServiceLoader, passes a fixed "mobile" first
 * argument and the user's token, and hands the Call to Entity's callService with the class the
 * reply is converted into. add and update send the fields one by one, with the sections reduced by
 * getSectionPks to a JSON array string of pks.
 */
package com.renrira.ssms.assignments.model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.CallResponse;
import com.renrira.ssms.model.ClassSection;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.Entity;

import java.util.List;

import retrofit2.Call;

/**
 * An assignment given to class sections on a date ("yyyy-MM-dd"), under a teacher.
 */
public class Assignment extends Entity {
    /**
     * Stays 0 until the server has assigned one; AddOrEditAssignmentActivity uses 0 to choose add
     * over update.
     */
    private long pk;
    private String title;
    private String description;
    private String date;
    private List<ClassSection> sections;
    /**
     * Boxed so that an assignment can carry no teacher; the form checks it for null before
     * comparing.
     */
    private Long teacher_pk;
    private String teacher_name;

    /**
     * Fetches one page of the assignments dated from startDate to endDate ("yyyy-MM-dd") for the
     * sections whose pks are in the JSON array ("[]" means all sections).
     */
    public static void list(Context context, String token, String startDate, String endDate, String sections,
                            int offset, int limit, Callback<Assignment[]> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        // offset and limit page the results, so a caller fetches more by raising offset.
        Call<ZResponse> call = service.assignments("mobile", token, startDate, endDate, sections, offset, limit);
        callService(context, callback, call, false, Assignment[].class);
    }

    public static void delete(Context context, String token, long pk, Callback<CallResponse> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        Call<ZResponse> call = service.deleteAssignment("mobile", token, pk);
        callService(context, callback, call, false, CallResponse.class);
    }

    /**
     * Saves the given assignment as a new one; the callback gets the saved assignment.
     */
    public static void add(Context context, String token, Assignment assignment, Callback<Assignment> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        // No pk is sent here; the callback gets the saved assignment converted from the server's
        // reply.
        Call<ZResponse> call = service.addAssignment("mobile", token, assignment.title, assignment.description,
                assignment.date, assignment.getSectionPks(), assignment.teacher_pk);
        callService(context, callback, call, true, Assignment.class);
    }

    public static void update(Context context, String token, Assignment assignment, Callback<Assignment> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        // Unlike add, the pk is sent first so the server knows which assignment to replace.
        Call<ZResponse> call = service.updateAssignment("mobile", token, assignment.pk, assignment.title,
                assignment.description, assignment.date, assignment.getSectionPks(), assignment.teacher_pk);
        callService(context, callback, call, true, Assignment.class);
    }

    /**
     * The sections' pks as a JSON array string, as the server takes them.
     */
    private String getSectionPks() {
        // Sections with pks 4 and 7 give "[4,7]"; a null or empty list gives "[]".
        JsonArray pks = new JsonArray();
        if (sections != null) {
            for (ClassSection section : sections) {
                pks.add(section.getPk());
            }
        }
        return pks.toString();
    }

    public long getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ClassSection> getSections() {
        return sections;
    }

    public void setSections(List<ClassSection> sections) {
        this.sections = sections;
    }

    public Long getTeacher_pk() {
        return teacher_pk;
    }

    public void setTeacher_pk(Long teacher_pk) {
        this.teacher_pk = teacher_pk;
    }

    public String getTeacher_name() {
        return teacher_name;
    }
}
