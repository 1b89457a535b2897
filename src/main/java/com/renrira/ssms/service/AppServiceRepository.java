/*
 * Fetches lookup lists and visitor records through AppService for the user captured by the base
 * constructor. Every method passes the literal "mobile" and that user's token, then enqueues the
 * call. The list endpoints go through enqueueArray with a JsonArrayToListConverter built from a
 * TypeToken. The visitor check goes through enqueueObject with its own mapping to a Boolean.
 * Results reach callers only through the listeners.
 */
package com.renrira.ssms.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.student.edit.category.UniqueObj;
import com.renrira.ssms.visitor_pass.model.Visitor;

import java.util.List;

import retrofit2.Call;

public class AppServiceRepository extends AbstractRepository<AppService> {

    public AppServiceRepository(Context context) {
        super(context, AppService.class);
    }

    public void fetchPhysicalDisabilityCategories(OnSuccessListener<List<UniqueObj>> onSuccessListener) {
        Call<ZResponse> call = service.physicalDisabilityCategories("mobile", currentUser.getToken());
        // The anonymous TypeToken subclass keeps the generic type List<UniqueObj> available at run
        // time; the same pattern repeats in the other list fetches.
        enqueueArray(call, new JsonArrayToListConverter<>(onSuccessListener, new TypeToken<List<UniqueObj>>() {
        }.getType()));
    }

    public void fetchCasteCategories(OnSuccessListener<List<UniqueObj>> onSuccessListener) {
        Call<ZResponse> call = service.casteCategories("mobile", currentUser.getToken());
        enqueueArray(call, new JsonArrayToListConverter<>(onSuccessListener, new TypeToken<List<UniqueObj>>() {
        }.getType()));
    }

    public void fetchCastes(OnSuccessListener<List<UniqueObj>> onSuccessListener) {
        Call<ZResponse> call = service.castes("mobile", currentUser.getToken());
        enqueueArray(call, new JsonArrayToListConverter<>(onSuccessListener, new TypeToken<List<UniqueObj>>() {
        }.getType()));
    }

    public void fetchReligions(OnSuccessListener<List<UniqueObj>> onSuccessListener) {
        Call<ZResponse> call = service.religions("mobile", currentUser.getToken());
        enqueueArray(call, new JsonArrayToListConverter<>(onSuccessListener, new TypeToken<List<UniqueObj>>() {
        }.getType()));
    }

    public void visitorList(int page, int size, OnSuccessListener<List<Visitor>> onSuccessListener) {
        // The fourth argument is page * size, so page 2 with size 20 passes 40, while size is
        // passed unchanged; a page of 0 therefore passes 0.
        Call<ZResponse> call = service.getVisitorList("mobile", currentUser.getToken(), page * size, size);
        enqueueArray(call, new JsonArrayToListConverter<>(onSuccessListener, new TypeToken<List<Visitor>>() {
        }.getType()));
    }

    public void checkVisitor(long passPk, long visitorPk, int status, OnSuccessListener<Boolean> onSuccessListener) {
        Call<ZResponse> call = service.checkVisitor("mobile", currentUser.getToken(), passPk, visitorPk, status);
        // Reports true only when the object exists, has a "success" member and that member reads
        // as true; a null object or a missing key gives false, never a null Boolean.
        enqueueObject(call, jsonObject -> {
            onSuccessListener.onSuccess(jsonObject != null && jsonObject.get("success") != null && jsonObject.get("success").getAsBoolean());
        });
    }
}
